/*
 * Loads group-buy coupon teams that are in progress from the server and shows them in a
 * pull-to-refresh list. From the list the user can share a coupon as a WeChat mini-program card,
 * join a team for a promotion, or open a team's detail screen. initData wires the title bar, the
 * refresh listener, the adapter and row clicks, and getNetworkRequest then shows a progress dialog
 * and calls getData. getData refills the list that the adapter shows, on the UI thread. Adapter
 * button presses reach onCheckListener, which dispatches on a type code, and startGroup reloads
 * the list after a successful join. An IsCharing event with message "205" closes the host
 * activity.
 */
package com.example.nzkjcdz.ui.couponlist.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.couponlist.activity.CouponListDetailsActivity;
import com.example.nzkjcdz.ui.couponlist.activity.MyTicketActivity;
import com.example.nzkjcdz.ui.couponlist.adapter.CouponListAdapter;
import com.example.nzkjcdz.ui.couponlist.json.JsonCouponList;
import com.example.nzkjcdz.ui.couponlist.json.JsonstrtGroup;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponListFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.lv_couponlist)
    ListView lv_couponlist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    TextView loading;
    private CouponListAdapter couponListAdapter;//优惠列表
    /**
     * The adapter is built with this same list object, so getData clears and refills it in place
     * instead of swapping the reference. Row clicks and type codes 1 to 3 all index this list by
     * position.
     */
    private List<JsonCouponList.DataBean> list = new ArrayList<>();//优惠列表数据
    /**
     * The adapter calls this with a row position, its own list and a type code. "0" shares, "1"
     * and "3" call startGroup, "2" opens the detail screen, and any other code does nothing. The
     * work is posted with runOnUiThread so it runs on the UI thread whichever thread invoked the
     * callback.
     */
    private CouponListAdapter.OnCheckListener onCheckListener = new CouponListAdapter.OnCheckListener() {
        @Override
        public void onCheckListener(int position, List<JsonCouponList.DataBean> _couponDataBeanList, String tpye) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tpye.equals("0")) {
                        //分享小程序到微信
                        IWXAPI mWxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                        miniProgramObj.miniprogramType = 2;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                        // The page path carries the selected row's promotionId and teamId as query
                        // parameters, e.g. promotionId=12&teamId=34.
                        miniProgramObj.path = "/pages/couponDetails/couponDetails?promotionId=" + _couponDataBeanList.get(position).getPromotionId() + "&teamId=" + _couponDataBeanList.get(position).getTeamId();            //小程序页面路径;
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        // Maps the server's coupon type code to a display label. An unknown code
                        // is used as is, and a null code appears as "null" in the title.
                        String name = _couponDataBeanList.get(position).getCouponType();
                        if (!TextUtils.isEmpty(name)) {
                            if (name.equals("FuWuFei")) {
                                name = "服务费券";
                            } else if (name.equals("DianFei")) {
                                name = "电费券";
                            } else if (name.equals("XianJin")) {
                                name = "现金券";
                            } else if (name.equals("ZheKou")) {
                                name = "折扣券";
                            }
                        }
                        msg.title = "拼券啦，京东通用" + name + "，拼的是速度";                    // 小程序消息title
                        msg.description = "拼券啦，京东通用" + name + "，拼的是速度";               // 小程序消息desc
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.new_jd_banner);
                        // The thumbnail is JPEG-encoded at lower and lower quality until it is
                        // under 50 KB; see compressBitmapToData.
                        msg.thumbData = compressBitmapToData(thumb, 50);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction id is "miniProgram" followed by the current millisecond
                        // clock, so each share gets its own id.
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到微信会话
                        mWxApi.sendReq(req);
                    } else if (tpye.equals("1")) {
                        startGroup(list.get(position).getPromotionId());
                    } else if (tpye.equals("2")) {
                        // Every extra except "list" is sent as a string. Appending "" turns
                        // booleans and numbers into text and turns a null value into "null".
                        Intent intent = new Intent();
                        intent.putExtra("UseRangeEnum", list.get(position).isIsAllStation() + "");
                        intent.putExtra("couponName", list.get(position).getCouponType() + "");
                        intent.putExtra("couponValidPeriod", list.get(position).getCouponValidPeriod() + "");
                        intent.putExtra("couponRate", list.get(position).getCouponRate() + "");
                        intent.putExtra("memberCount", list.get(position).getMemberCount() + "");
                        intent.putExtra("teamStatus", list.get(position).getTeamStatus() + "");
                        intent.putExtra("missingPeople", list.get(position).getMissingPeople() + "");
                        intent.putExtra("limitBalance", list.get(position).getLimitBalance() + "");
                        intent.putExtra("promotionId", list.get(position).getPromotionId() + "");
                        intent.putExtra("teamId", list.get(position).getTeamId() + "");
                        intent.putExtra("list", (Serializable) list.get(position).getMemberNames());
                        intent.putExtra("countdown", list.get(position).getDeadline() + "");
                        intent.setClass(getActivity(), CouponListDetailsActivity.class);
                        startActivity(intent);
                    } else if (tpye.equals("3")) {
                        startGroup(list.get(position).getPromotionId());
                    }
                }
            });
        }
    };

    @Override
    protected void initData() {
        // Registration lets onEventMainThread receive IsCharing events posted to the default bus.
        EventBus.getDefault().register(this);
        setStatusBar();
        titleBar.setTitle("拼券列表");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        //下拉刷新
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });
        // The adapter receives the shared list and the type-code callback. Later list changes are
        // shown through notifyDataSetChanged.
        couponListAdapter = new CouponListAdapter(getContext(), list, onCheckListener);
        lv_couponlist.setAdapter(couponListAdapter);
        lv_couponlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose teamStatus is "WeiPinQuan" do not open the detail screen. Other rows
                // pass the same extras as type code "2".
                if (!list.get(position).getTeamStatus().equals("WeiPinQuan")) {
                    Intent intent = new Intent();
                    intent.putExtra("UseRangeEnum", list.get(position).isIsAllStation() + "");
                    intent.putExtra("couponName", list.get(position).getCouponType() + "");
                    intent.putExtra("couponValidPeriod", list.get(position).getCouponValidPeriod() + "");
                    intent.putExtra("couponRate", list.get(position).getCouponRate() + "");
                    intent.putExtra("memberCount", list.get(position).getMemberCount() + "");
                    intent.putExtra("teamStatus", list.get(position).getTeamStatus() + "");
                    intent.putExtra("missingPeople", list.get(position).getMissingPeople() + "");
                    intent.putExtra("limitBalance", list.get(position).getLimitBalance() + "");
                    intent.putExtra("promotionId", list.get(position).getPromotionId() + "");
                    intent.putExtra("teamId", list.get(position).getTeamId() + "");
                    intent.putExtra("list", (Serializable) list.get(position).getMemberNames());
                    intent.putExtra("countdown", list.get(position).getDeadline() + "");
                    intent.setClass(getActivity(), CouponListDetailsActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_couponlist;
    }

    @Override
    protected void getNetworkRequest() {
        // getData's callbacks dismiss this dialog on both success and failure.
        LoadUtils.showWaitProgress(getContext(),"");
        getData();
    }

    private void getData() {
        // The URL is built from the scheme, host, port, API prefix and endpoint constants.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getGroupTeam;
        JSONObject object = new JSONObject();
        try {
            // Asks only for "processing" promotions of type "GroupBuy". The catch only logs, so a
            // failed put still sends whatever was already added.
            object.put("promotionStatus", "processing");
            object.put("type", "GroupBuy");
            Utils.out("查询拼券列表提交的参数", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance();
        // Appending "" sends a null token as the text "null". Callbacks may arrive after the
        // screen has gone, so each one checks the activity and isAdded before touching the UI.
        OkHttpClientManager.PostToJson(url, object.toString() + "", App.getInstance().getToken() + "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {

                if (!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                LoadUtils.dissmissWaitProgress();
                                // unbind may already have nulled the views. Ending the refresh and
                                // the dialog comes first so they never stay stuck, and view
                                // updates are then skipped.
                                if (loading == null || lv_couponlist == null) {
                                    return;
                                }
                                loading.setVisibility(View.VISIBLE);
                                lv_couponlist.setVisibility(View.GONE);
                                loading.setText("连接失败");
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(Response response, long placeNameVersion) throws IOException {
                // OkHttp lets a body be read only once, and reading it blocks. It is read here,
                // before the hop to the UI thread.
                final String json = response.body().string();
                Utils.out("查询拼券列表返回的数据", json);
                if (!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                LoadUtils.dissmissWaitProgress();
                                if (loading == null || lv_couponlist == null) {
                                    return;
                                }
                                // An empty body leaves the list as it was; only the spinner and
                                // the dialog are ended.
                                if (!TextUtils.isEmpty(json)) {
                                    JsonCouponList jsonRequest;
                                    try {
                                        // A parse failure is logged and the list keeps its
                                        // previous rows.
                                        jsonRequest = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonCouponList>() {
                                        }.getType());
                                    } catch (JsonParseException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    // Code 0 means success. With data, the list is cleared and
                                    // refilled so the adapter shows exactly the new rows. With no
                                    // data, the placeholder text replaces the list and keeps
                                    // whatever text it last had.
                                    if (jsonRequest.getCode() == 0) {
                                        if (jsonRequest.getData().size() != 0) {
                                            loading.setVisibility(View.GONE);
                                            lv_couponlist.setVisibility(View.VISIBLE);
                                            list.clear();
                                            for (int i = 0; i < jsonRequest.getData().size(); i++) {
                                                list.add(jsonRequest.getData().get(i));
                                                // This already runs on the UI thread, so
                                                // runOnUiThread runs the notify at once, once for
                                                // each added item.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        couponListAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        } else {
                                            loading.setVisibility(View.VISIBLE);
                                            lv_couponlist.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Any other code shows the server message both as a toast
                                        // and in the placeholder.
                                        showToast(jsonRequest.getMsg() + "");
                                        loading.setVisibility(View.VISIBLE);
                                        lv_couponlist.setVisibility(View.GONE);
                                        loading.setText(jsonRequest.getMsg() + "");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @OnClick(R.id.rl_my_coupon)
    @Override
    public void onClick(View v) {
        // rl_my_coupon arrives through the generated binding, and iv_back through
        // titleBar.setBackOnClick(this). Any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_my_coupon:
                startActivity(new Intent(App.getContext(), MyTicketActivity.class));
                break;

        }

    }

    /**
     * Posts the promotion id to the join endpoint behind a progress dialog. On code 0 it toasts
     * the server message and calls getData to reload the list; on any other code it only toasts
     * the message.
     */
    private void startGroup(final int _promotionId) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.joinCouponTeam;
        LoadUtils.showWaitProgress(getContext(), "正在开团,请稍后...");
        JSONObject object = new JSONObject();
        try {
            object.put("promotionId", _promotionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.out("重新开团提交的参数", object.toString());
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostToJson(url, object.toString() + "", App.getInstance().getToken() + "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {

                if (!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed join only ends the spinner and the dialog and shows no
                                // message.
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                LoadUtils.dissmissWaitProgress();

                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(Response response, long placeNameVersion) throws IOException {
                final String json = response.body().string();
                Utils.out("重新开团返回的数据", json);
                if (!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                                // An empty body or a parse failure just leaves the screen
                                // unchanged once the dialog is gone.
                                if (!TextUtils.isEmpty(json)) {
                                    JsonstrtGroup jsonstrtGroup;
                                    try {
                                        jsonstrtGroup = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonstrtGroup>() {
                                        }.getType());
                                    } catch (JsonParseException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    if (jsonstrtGroup.getCode() == 0) {
                                        showToast(jsonstrtGroup.getMsg() + "");
                                        getData();
                                    } else {
                                        showToast(jsonstrtGroup.getMsg() + "");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Returns the type followed by the millisecond clock, e.g. "miniProgram" at 123 ms gives
     * "miniProgram123". A null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * @param maxSize 是以kb为单位的
     */
    public static byte[] compressBitmapToData(Bitmap bitmap, float maxSize) {
        // Encodes the bitmap as JPEG again and again, lowering the quality, until its size in
        // whole kilobytes drops below maxSize. It then returns the bytes of the last encoding.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            int quality = 100;
            // Size is bytes/1024 rounded down. With maxSize 50, 51199 bytes gives 49 and stops,
            // while 51200 gives 50 and tries again. The qualities tried are 100 (twice on the
            // first pass), then 90, 80 and so on down to 10, then 1.
            while ((stream.toByteArray().length / 1024) >= maxSize) {
                stream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                // Quality 1 is the last attempt, so the loop ends here even if the data is still
                // too large.
                if (quality == 1) {
                    break;
                }
                quality = quality - 10;
                // Stepping down from 10 reaches 0, which is raised to 1, the lowest JPEG quality.
                if (quality <= 0) quality = 1;
            }
            return stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @RequiresApi(api = 16)
    @Subscribe
    public void onEventMainThread(IsCharing event) {
        if (event.getMsg().equals("205")) {
            getActivity().finish();
        }

    }
}
