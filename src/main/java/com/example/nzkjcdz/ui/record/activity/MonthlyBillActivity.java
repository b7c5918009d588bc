/*
 * Shows, for one month, the number of charging orders and the sum of their actual amounts.
 * initData takes the month from the intent or uses the current month. getDatas then requests page
 * 1 and, after each successful page, requests the next until the reported page count is reached,
 * adding to count and money as it goes. The totals are written to the views only after the last
 * page, and the wait dialog stays up across all pages.
 */
package com.example.nzkjcdz.ui.record.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.bean.jsonMyOrder;
import com.example.nzkjcdz.utils.DateUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

//月结单：一个月的充电次数和消费合计
public class MonthlyBillActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_month)
    TextView tv_month;//月份
    @BindView(R.id.tv_count)
    TextView tv_count;//充电次数
    @BindView(R.id.tv_money)
    TextView tv_money;//消费合计

    /**
     * Sent as the server's month filter and also used for the heading.
     */
    private String month;//yyyy-MM
    /**
     * These are running totals built up over all pages; nothing in this class resets them.
     */
    private int count;
    private int money;//分

    @Override
    protected void initData() {
        titleBar.setTitle("月结单");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        //month 是订单时间，如 2019-05-12 10:30:00，取年月；还没有订单时取本月
        String time = getIntent().getStringExtra("month");
        month = TextUtils.isEmpty(time) ? DateUtils.getSimpleDate("yyyy-MM") : time.substring(0, 7);
        // The single dash becomes 年, so 2019-05 is shown as 2019年05月.
        tv_month.setText(month.replace("-", "年") + "月");
        LoadUtils.showWaitProgress(this, "");
        // Pages are numbered from 1.
        getDatas(1);
    }

    //逐页取这个月的订单，合计次数和金额
    private void getDatas(final int page) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()
                + RequestURLTwo.API + RequestURLTwo.orderByMember;
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("month", month);
        OkHttpClientManager.PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showShortToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long l) throws IOException {
                final String json = response.body().string();
                Utils.out("获取月结单成功!", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jsonMyOrder orders = new Gson().fromJson(json, jsonMyOrder.class);
                        // A non-zero code stops paging, and totals from earlier pages are not
                        // shown.
                        if (orders.getCode() != 0) {
                            LoadUtils.dissmissWaitProgress();
                            showShortToast("" + orders.getMsg());
                            return;
                        }
                        for (jsonMyOrder.DataBeanX.DataBean order : orders.getData().getData()) {
                            count++;
                            // actualMoney is added in the same unit as money, fen.
                            money += order.getActualMoney();
                        }
                        // Each reply requests the next page. With pages = 3 the requests go 1, 2,
                        // 3, and only the third reply reaches the else branch. With pages 0 or 1,
                        // the first reply ends the loop.
                        if (page < orders.getData().getPages()) {
                            getDatas(page + 1);
                        } else {
                            LoadUtils.dissmissWaitProgress();
                            tv_count.setText("充电" + count + "次");
                            // Fen to yuan with two decimals: money 12345 shows as 合计123.45元.
                            tv_money.setText("合计" + new DecimalFormat("0.00").format(money / 100.0) + "元");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monthly_bill;
    }

    @Override
    protected View getTitleBar() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        // Only the back view closes the screen; other clicks are ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
