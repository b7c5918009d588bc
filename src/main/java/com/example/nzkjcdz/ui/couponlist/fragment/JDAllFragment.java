/*
 * Shows a pull-to-refresh list of group-buy coupon teams and handles the actions on each row. On
 * load and on every refresh, getData posts a JSON query with the user token and refills the shared
 * list from the reply, then notifies the adapter. Row taps and the adapter's OnCheckListener open
 * the details screen with the row's fields as extras, share the team to a WeChat chat as a
 * mini-program card, or call startGroup, whose success triggers getData again. All network
 * callbacks hop to the UI thread and check that the activity and fragment are still alive and the
 * bound views are not null before touching them.
 */
package com.example.nzkjcdz.ui.couponlist.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.couponlist.activity.CouponListDetailsActivity;
import com.example.nzkjcdz.ui.couponlist.adapter.CouponListAdapter;
import com.example.nzkjcdz.ui.couponlist.json.JsonCouponList;
import com.example.nzkjcdz.ui.couponlist.json.JsonstrtGroup;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected by the generated binding class, and unbinding sets them back to null, which
 * is why the callbacks below re-check them.
 */
public class JDAllFragment extends BaseFragment {
    @BindView(R.id.lv_couponlist)
    ListView lv_couponlist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    TextView loading;
    /**
     * Created once in initData; getData relies on it being non-null when a successful reply
     * arrives.
     */
    private CouponListAdapter couponListAdapter;
    /**
     * This list object is handed to the adapter and is never replaced, only cleared and refilled,
     * so row positions in the adapter and in this list refer to the same entries.
     */
    private List<JsonCouponList.DataBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_all;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Wires the adapter, the row click handler and the refresh listener; loading of data itself is
     * left to getNetworkRequest and pull-to-refresh.
     */
    @Override
    protected void initData() {
        setStatusBar();
        //设置是否启用上拉加载更多
        refreshLayout.setEnableLoadMore(false);
        // The onCheckListener field is already initialised when this runs, because field
        // initialisers complete before any instance method is called.
        couponListAdapter = new CouponListAdapter(getContext(), list, onCheckListener);
        lv_couponlist.setAdapter(couponListAdapter);
        // Every extra is sent as a String built with "" + value, so a boolean becomes "true" or
        // "false" and a null field becomes the text "null"; the details screen must parse them
        // back.
        lv_couponlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                //是否全站使用true:是 ,false:不是
                intent.putExtra("UseRangeEnum", "" + list.get(position).isIsAllStation());
                //券类型
                intent.putExtra("couponName", "" + list.get(position).getCouponType());
                //券的有效期
                intent.putExtra("couponValidPeriod", "" + list.get(position).getCouponValidPeriod());
                intent.putExtra("couponRate", "" + list.get(position).getCouponRate());
                //参团人数
                intent.putExtra("memberCount", "" + list.get(position).getMemberCount());
                intent.putExtra("teamStatus", "" + list.get(position).getTeamStatus());
                //缺几人
                intent.putExtra("missingPeople", "" + list.get(position).getMissingPeople());
                //限制的余额
                intent.putExtra("limitBalance", "" + list.get(position).getLimitBalance());
                intent.putExtra("promotionId", "" + list.get(position).getPromotionId());
                //团id
                intent.putExtra("teamId", "" + list.get(position).getTeamId());
                // 已参团的人list
                intent.putExtra("list", (Serializable) list.get(position).getMemberNames());
                // 剩余倒计时
                intent.putExtra("countdown", "" + list.get(position).getDeadline());
                // Only the member-name list is sent as a Serializable object rather than as text.
                intent.setClass(getActivity(), CouponListDetailsActivity.class);
                startActivity(intent);
            }
        });
        //触发刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    /**
     * Initial load goes through the same request as pull-to-refresh, so both paths update the
     * screen identically.
     */
    @Override
    protected void getNetworkRequest() {
        getData();
    }

    /**
     * 查询拼券列表接口
     */
    private void getData() {
        //拼接请求的url
        String urlEvent = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getGroupTeam;
        // The body always asks for processing group-buy promotions with any team status; a
        // JSONException while filling it only logs and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("promotionStatus", "processing");
            jsonObject.put("type", "GroupBuy");
            jsonObject.put("teamStatus", "All");
            //在控制台里打印请求的参数
            Utils.out("查询拼券列表提交的参数", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is concatenated to a string, so a null token is sent as "null".
        OkHttpClientManager
                .getInstance()
                .PostToJson(urlEvent, jsonObject.toString() + "", "" + App.getInstance().getToken(), new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        //判断界面是否已经不存在了
                        if (!destroyUtil.isDestroy(getActivity()) && JDAllFragment.this.isAdded()) {
                            // The response arrives off the UI thread, so all view changes are
                            // posted to it.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // The refresh indicator is stopped first so it stops even when
                                    // the views have already been unbound.
                                    if (refreshLayout != null) {
                                        //关闭刷新
                                        refreshLayout.finishRefresh();
                                    }
                                    // A null view means the binding has been cleared, so nothing
                                    // more is shown.
                                    if (loading == null || lv_couponlist == null) {
                                        return;
                                    }
                                    // On connection failure the list is hidden and the text view
                                    // is reused as a "connection failed" message.
                                    loading.setVisibility(View.VISIBLE);
                                    lv_couponlist.setVisibility(View.GONE);
                                    loading.setText("连接失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Response response, long spendTime) throws IOException {
                        // The body is read once here, outside the UI runnable, and captured as a
                        // final string for it.
                        final String json = response.body().string();
                        //在控制台里打印返回的数据
                        Utils.out("查询拼券列表返回的数据", json);
                        //判断界面是否已经不存在了
                        if (!destroyUtil.isDestroy(getActivity()) && JDAllFragment.this.isAdded()) {
                            // Same liveness guard as in onFailure; if the screen has gone, the
                            // parsed data is simply dropped.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (refreshLayout != null) {
                                        //关闭刷新
                                        refreshLayout.finishRefresh();
                                    }
                                    if (loading == null || lv_couponlist == null) {
                                        return;
                                    }
                                    // An empty body leaves the current list and text untouched
                                    // apart from stopping the refresh.
                                    if (!TextUtils.isEmpty(json)) {
                                        //String转JSON对象
                                        Gson gson = new Gson();
                                        JsonCouponList response;
                                        try {
                                            // A reply that is not valid JSON for JsonCouponList is
                                            // logged and ignored, leaving the previous contents on
                                            // screen.
                                            response = gson.fromJson(json.trim().toString(), new TypeToken<JsonCouponList>() {
                                            }.getType());
                                        } catch (JsonParseException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        // Code 0 means success; any other code shows the server's
                                        // message both as a toast and in the text view.
                                        if (response.getCode() == 0) {
                                            //data是拼券请求成功返回的数据
                                            if (response.getData().size() != 0) {
                                                loading.setVisibility(View.GONE);
                                                lv_couponlist.setVisibility(View.VISIBLE);
                                                // The old rows are discarded before adding the new
                                                // ones, so a refresh replaces the list rather than
                                                // appending to it.
                                                list.clear();
                                                //循环取出每个拼券的数据
                                                for (JsonCouponList.DataBean tpye : response.getData()) {
                                                    list.add(tpye);
                                                    // A notify is posted for each added row; the adapter
                                                    // ends up consistent once the last one runs.
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            couponListAdapter.notifyDataSetChanged();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // An empty data array shows the text view with
                                                // whatever text it currently holds instead of an
                                                // empty list.
                                                loading.setVisibility(View.VISIBLE);
                                                lv_couponlist.setVisibility(View.GONE);
                                            }
                                        } else {
                                            //msg是提示信息
                                            showToast("" + response.getMsg());
                                            loading.setVisibility(View.VISIBLE);
                                            lv_couponlist.setVisibility(View.GONE);
                                            loading.setText("" + response.getMsg());
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }


    /**
     * 按类型处理拼券条目的操作
     */
    private CouponListAdapter.OnCheckListener onCheckListener = new CouponListAdapter.OnCheckListener() {
        // The type string selects the action: "0" shares to WeChat, "1" starts a new team, "2"
        // opens details; any other value does nothing.
        @Override
        public void onCheckListener(final int position, final List<JsonCouponList.DataBean> _couponDataBeanList, final String tpye) {
            // Each action runs on the UI thread because it starts activities, shows dialogs or
            // decodes resources.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tpye.equals("0")) {

                        //跳转小程序
                        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
                        // The mini-program path carries the row's promotionId and teamId as query
                        // parameters, so the shared card opens that exact team.
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "http://www.qq.com";       //兼容低版本的网页链接
                        miniProgramObj.miniprogramType = 2;      // 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";      // 小程序原始id
                        miniProgramObj.path = "/pages/couponDetails/couponDetails?promotionId=" + _couponDataBeanList.get(position).getPromotionId() + "&teamId=" + _couponDataBeanList.get(position).getTeamId();
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        // Known coupon type codes are turned into Chinese labels for the share
                        // text, for example "DianFei" becomes the electricity-fee coupon label;
                        // unknown codes pass through unchanged and an empty code is left as it is.
                        String couponType = _couponDataBeanList.get(position).getCouponType();
                        if (!TextUtils.isEmpty(couponType)) {
                            if (couponType.equals("FuWuFei")) {
                                couponType = "服务费券";
                            } else if (couponType.equals("DianFei")) {
                                couponType = "电费券";
                            } else if (couponType.equals("XianJin")) {
                                couponType = "现金券";
                            } else if (couponType.equals("ZheKou")) {
                                couponType = "折扣券";
                            }
                        }
                        // Title and description use the same text built around the coupon label.
                        msg.title = "拼券啦，京东通用" + couponType + "，拼的是速度";
                        msg.description = "拼券啦，京东通用" + couponType + "，拼的是速度";
                        // The banner image becomes the card thumbnail after being JPEG-compressed
                        // toward a 50 KB target.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.new_jd_banner);
                        msg.thumbData = compressBitmapToData(bmp, 50);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction id is "miniProgram" followed by the current time in
                        // milliseconds, which lets a later WeChat callback be matched to this
                        // request.
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
                        iwxapi.sendReq(req);
                    } else if (tpye.equals("1")) {
                        //重新开团
                        startGroup(_couponDataBeanList.get(position).getPromotionId(), _couponDataBeanList.get(position).getTeamId());
                    } else if (tpye.equals("2")) {
                        //跳转详情页
                        Intent intent = new Intent();
                        //是否全站使用true:是 ,false:不是
                        intent.putExtra("UseRangeEnum", "" + list.get(position).isIsAllStation());
                        //券类型
                        intent.putExtra("couponName", "" + list.get(position).getCouponType());
                        //券的有效期
                        intent.putExtra("couponValidPeriod", "" + list.get(position).getCouponValidPeriod());
                        intent.putExtra("couponRate", "" + list.get(position).getCouponRate());
                        //参团人数
                        intent.putExtra("memberCount", "" + list.get(position).getMemberCount());
                        intent.putExtra("teamStatus", "" + list.get(position).getTeamStatus());
                        //缺几人
                        intent.putExtra("missingPeople", "" + list.get(position).getMissingPeople());
                        //限制的余额
                        intent.putExtra("limitBalance", "" + list.get(position).getLimitBalance());
                        intent.putExtra("promotionId", "" + list.get(position).getPromotionId());
                        //团id
                        intent.putExtra("teamId", "" + list.get(position).getTeamId());
                        // 已参团的人list
                        intent.putExtra("list", (Serializable) list.get(position).getMemberNames());
                        // 剩余倒计时
                        intent.putExtra("countdown", "" + list.get(position).getDeadline());
                        // This branch reads the row from the fragment's own list rather than from
                        // the list passed in, and sends the same extras as a row tap.
                        intent.setClass(getActivity(), CouponListDetailsActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    };

    /**
     * 重新开团的接口
     *
     * @param promotionId 券的promotionId
     * @param teamId      团id
     */
    private void startGroup(int promotionId, int teamId) {
        // The wait dialog is dismissed in both callbacks while the fragment is alive; a parse
        // failure returns only after it has been dismissed.
        LoadUtils.showWaitProgress(getContext(), "正在开团,请稍后...");
        // The body carries only the two ids; a JSONException here only logs and the request is
        // still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("promotionId", promotionId);
            jsonObject.put("teamId", teamId);
            //在控制台里打印请求的参数
            Utils.out("重新开团提交的参数", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is assembled the same way as in getData but ends with the join-team endpoint.
        OkHttpClientManager
                .getInstance()
                .PostToJson(RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.joinCouponTeam, jsonObject.toString() + "", "" + App.getInstance().getToken(), new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        //判断界面是否已经不存在了
                        if (!destroyUtil.isDestroy(getActivity()) && JDAllFragment.this.isAdded()) {
                            // The failure path stops any running refresh and closes the dialog,
                            // showing no message.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (refreshLayout != null) {
                                        //关闭刷新
                                        refreshLayout.finishRefresh();
                                    }
                                    LoadUtils.dissmissWaitProgress();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Response response, long spendTime) throws IOException {
                        // As in getData, the body is read once off the UI thread before the
                        // liveness check.
                        final String json = response.body().string();
                        //在控制台里打印返回的数据
                        Utils.out("重新开团返回的数据", json);
                        //判断界面是否已经不存在了
                        if (!destroyUtil.isDestroy(getActivity()) && JDAllFragment.this.isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // Dismissed before parsing, so an empty or malformed reply
                                    // still clears the dialog.
                                    LoadUtils.dissmissWaitProgress();
                                    if (!TextUtils.isEmpty(json)) {
                                        //String转JSON对象
                                        Gson gson = new Gson();
                                        JsonstrtGroup response;
                                        try {
                                            response = gson.fromJson(json.trim().toString(), new TypeToken<JsonstrtGroup>() {
                                            }.getType());
                                        } catch (JsonParseException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        // On success the list is reloaded through getData so the
                                        // new team appears; in both cases the server message is
                                        // shown as a toast.
                                        if (response.getCode() == 0) {
                                            //msg是提示信息
                                            showToast("" + response.getMsg());
                                            //刷新列表
                                            getData();
                                        } else {
                                            showToast("" + response.getMsg());
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 作用：生成一个唯一的字符串来标识这个请求，用于微信回调
     * 参数说明：type - 分享的类型
     */
    private String buildTransaction(final String type) {
        // A null type yields only the millisecond digits; otherwise the type is prefixed to them.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 作用：把得到的bitmap转换为byte进行压缩,(高于指定的大小则压缩质量)
     *
     * @param bmp     要压缩的图片
     * @param maxFull 目标最大大小(KB)
     */
    public static byte[] compressBitmapToData(final Bitmap bmp, final float maxFull) {

        // Closed in the finally block whether compression succeeds or not.
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // Any exception, including a null bitmap failing on compress, is logged and turns into a
        // null return.
        try {
            //质量压缩方法，这里100表示不压缩，把压缩后的像素存放到output里
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);

            //循环判断如果压缩后图片是否大于目标大小,大于继续压缩,直至小于目标大小或者质量为1
            int quality = 100;

            // Size is compared in whole kilobytes by integer division, so with maxFull 50 the loop
            // runs while the data is at least 51200 bytes.
            while ((output.toByteArray().length / 1024) >= maxFull) {
                //重置output为空
                output.reset();
                // The first pass compresses again at quality 100, then at 90, 80, down to 10, and
                // finally at 1, so at most eleven passes run inside the loop.
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                // After the quality-1 pass the loop stops even if the data is still over the
                // target, so the result can exceed maxFull.
                if (quality == 1) {
                    //最低压缩质量了,跳出
                    break;
                }
                // Going from 10 drops to 0, which the check below turns into 1 so that the last
                // pass uses the lowest valid quality.
                quality = quality - 10;

                if (quality <= 0) {
                    //质量最低为1
                    quality = 1;
                }
            }
            //返回压缩后的数据
            return output.toByteArray();
        } catch (final Exception e) {
            // Stream close errors are only logged; the already computed result is still returned.
            e.printStackTrace();
            return null;
        } finally {
            try {
                output.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }
}
