/*
 * Shows one appointment bill, named by the "appointBillId" intent extra, and lets the user cancel
 * or renew it while it is in progress. Every server call goes through post(name), which sends the
 * id with the user's token. On the UI thread it then either renders the bill with show, or, after
 * a cancel or renew, posts an IsCharing event and queries again. show stops any earlier timer and
 * starts a countdown for an in-progress bill, and when that countdown finishes it queries again.
 * onDestroy cancels the timer.
 */
package com.example.nzkjcdz.ui.bespeak.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.bespeak.bean.JsonOneAppintment;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 预约详情：电站、预约时长、费用、剩余时间倒计时；进行中的预约可取消、可续约，时间到预约结束
 */
public class BespeakDetailsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_station_name)
    TextView tv_station_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_appoint_time)
    TextView tv_appoint_time;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.ll_operate)
    LinearLayout ll_operate;

    /**
     * Countdown for the current bill. It is replaced on each show and cancelled in onDestroy, so a
     * finished screen does not start a query when it runs out.
     */
    private CountDownTimer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bespeak_details;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("预约详情");
        titleBar.setBackOnClick(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_continue).setOnClickListener(this);
        // First load. The same query runs again after a cancel or renew succeeds and when the
        // countdown ends.
        post(RequestURLTwo.getAppointBill);
    }

    /**
     * 以 appointBillId 请求预约单接口(查询、取消、续约)，取消、续约成功后重新查询
     */
    private void post(final String name) {
        // The wait dialog is closed in both callbacks before the destroyed check, so it is closed
        // even if the screen has gone.
        LoadUtils.showWaitProgress(this, "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + name;
        Map<String, String> map = new HashMap<>();
        // The "" + prefix turns a missing extra into the text "null" rather than putting a null
        // value in the map.
        map.put("id", "" + getIntent().getStringExtra("appointBillId"));
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(BespeakDetailsActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showShortToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long te) throws IOException {
                // The body is read on the callback thread, and only the finished string is handed
                // to the UI runnable.
                final String json = response.body().string();
                Utils.out(name, json);
                LoadUtils.dissmissWaitProgress();
                // UI work is skipped if the activity was destroyed while the request ran.
                if (!destroyUtil.isDestroy(BespeakDetailsActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonOneAppintment answer = new Gson().fromJson(json, JsonOneAppintment.class);
                            // A non-zero code shows the server message and stops there, so a
                            // failed cancel or renew does not query again.
                            if (answer.getCode() != 0) {
                                showShortToast("" + answer.getMsg());
                            } else if (name.equals(RequestURLTwo.getAppointBill)) {
                                show(answer.getData().getAppointBillDto());
                            } else {
                                showShortToast("" + answer.getMsg());
                                // 通知首页：取消后隐藏倒计时，续约后重新查询预约
                                EventBus.getDefault().post(new IsCharing(name.equals(RequestURLTwo.cancelAppointBill) ? "3" : "2"));
                                // Queries again so the screen shows the new status and time after
                                // a cancel or renew.
                                post(RequestURLTwo.getAppointBill);
                            }
                        }
                    });
                }
            }
        });
    }

    private void show(JsonOneAppintment.DataBean.AppointBillDtoBean bill) {
        tv_station_name.setText(bill.getStationName());
        tv_address.setText(bill.getStationAddress());
        tv_appoint_time.setText(bill.getAppointTime() + "分钟");
        tv_cost.setText(String.format("%.2f元", bill.getWaitCost()));
        // Stops the old countdown first; otherwise a second query would leave two timers writing
        // to tv_countdown.
        if (mTimer != null) {
            mTimer.cancel();
        }
        boolean inProgress = "JinXingZhong".equals(bill.getAppointStatus());
        ll_operate.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        if (!inProgress) {
            // The three closed statuses map by index to the labels in the same order. Any other
            // status, including null, gives -1 and shows the unknown-state text.
            int i = Arrays.asList("YiWanCheng", "YiQuXiao", "ChaoShi").indexOf(bill.getAppointStatus());
            tv_countdown.setText(i < 0 ? "未知状态" : new String[]{"已完成", "已取消", "已超时"}[i]);
            return;
        }
        // appointDuration is in seconds, and it is widened to long before the multiply, so 900
        // becomes 900000 ms with a tick every second.
        mTimer = new CountDownTimer(bill.getAppointDuration() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 125300 ms becomes 126 s and shows
                // 02:06.
                long s = (millisUntilFinished + 999) / 1000;
                tv_countdown.setText(String.format("剩余时间%02d:%02d", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                // 时间到，预约结束：重新查询预约单的状态
                post(RequestURLTwo.getAppointBill);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled after the super call so a running countdown cannot fire onFinish and send a
        // request for a dead screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow comes through the title bar listener, and the two buttons get their
        // listeners in initData. Each button sends its endpoint name through post.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_cancel:
                post(RequestURLTwo.cancelAppointBill);
                break;
            case R.id.btn_continue:
                post(RequestURLTwo.continueAppointBill);
                break;
        }
    }
}
