/*
 * Shows one merchant's totals for a chosen period. initData reads the merchant account, period
 * number and display name from the arguments and fills the header. getNetworkRequest sends times
 * and operatorNo to queryAllSellerInfo and copies the matching entry's bill count, power and money
 * into the text views. On failReason 40102 it clears the user status and shows a dialog instead.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.personal.bean.BusinessStatisticsInfo;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;

/**
 * 商家统计详情：一个商家(参数 operatorNo)在所选周期(参数 times)内的充电单数、电量和金额
 */
public class ReportStatisticsDetailsFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_seller_name)
    TextView tv_seller_name;
    @BindView(R.id.tv_cycle)
    TextView tv_cycle;
    @BindView(R.id.tv_bill_count)
    TextView tv_bill_count;
    @BindView(R.id.tv_power)
    TextView tv_power;
    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Indexed by the period number, so index 0 is an empty placeholder and 1 to 5 run from today
     * to all time; times 3, for example, shows 本月.
     */
    private static final String[] CYCLES = {"", "今天", "本周", "本月", "今年", "所有"};

    private String operatorNo;
    private int times;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_report_statistics_details;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("商家详情");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        operatorNo = getArguments().getString("operatorNo");
        times = getArguments().getInt("times");
        // sellerName goes through Html.fromHtml, so markup or entities in the name are rendered
        // rather than shown literally.
        tv_seller_name.setText(Html.fromHtml(getArguments().getString("sellerName")));
        tv_cycle.setText(CYCLES[times]);
    }

    @Override
    protected void getNetworkRequest() {
        LoadUtils.showWaitProgress(getActivity(), "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("times", times);
        jsonObject.addProperty("operatorNo", operatorNo);
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.queryAllSellerInfo)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }

                    @Override
                    public void onPostResponse(String response) {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("获取商家统计详情成功", response);
                        // A null reply, or tv_money already cleared by unbind after the view is
                        // gone, ends handling here, so a late reply does not touch released views.
                        if (response == null || tv_money == null) {
                            return;
                        }
                        BusinessStatisticsInfo info = new Gson().fromJson(response, BusinessStatisticsInfo.class);
                        // failReason 0 is the only success value; any nonzero value other than
                        // 40102 just shows a generic toast.
                        if (info.failReason == 0) {
                            if (info.sellerinfosList != null) {
                                // Every entry is scanned and each one whose sellerAccount equals
                                // operatorNo is written, so with duplicates the last match wins;
                                // with no match the views keep whatever they showed.
                                for (BusinessStatisticsInfo.SellerinfosList seller : info.sellerinfosList) {
                                    if (seller.sellerAccount.equals(operatorNo)) {
                                        tv_bill_count.setText(seller.billCount + "单");
                                        tv_power.setText(seller.power + "度");
                                        // money is counted in hundredths: 12345 becomes 123.45 and
                                        // 5 becomes 0.05, always with two decimals.
                                        tv_money.setText(new DecimalFormat("0.00").format(seller.money / 100.0) + "元");
                                    }
                                }
                            }
                        } else if (info.failReason == 40102) {
                            UserUtils.clearUserStatus();
                            DialogUtils.show20Dialog(getActivity());
                        } else {
                            showToast("请求失败,请稍后再试!");
                        }
                    }
                }).star(socket);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
        }
    }
}
