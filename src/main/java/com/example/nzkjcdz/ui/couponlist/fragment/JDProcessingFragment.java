/*
 * Shows a pull-to-refresh list of group-buy coupon teams and lets the user share one to WeChat as
 * a mini program card. On the first network request and on each refresh, getData posts a filter to
 * the server. The reply is parsed with Gson on the UI thread, and the shared list field is
 * refilled so that the adapter, which holds the same list, redraws. Tapping a row copies that
 * item's fields into extras for the details screen. The adapter's share callback builds the WeChat
 * request and uses compressBitmapToData to shrink the thumbnail.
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

public class JDProcessingFragment extends BaseFragment {


    /**
     * Backs both the adapter and the row-click handler. It is cleared and refilled in place rather
     * than replaced, because the adapter keeps this same reference.
     */
    private List<JsonCouponList.DataBean> list = new ArrayList<>();
    private CouponListAdapter couponListAdapter;
    @BindView(R.id.lv_couponlist)
    ListView lv_couponlist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    TextView loading;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_processing;
    }

    @Override
    protected void initData() {
        setStatusBar();
        // Only pull-to-refresh is enabled, so each request reloads the whole list; there is no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        // The adapter gets onCheckListener, so its share action ends up in this fragment.
        couponListAdapter = new CouponListAdapter(getContext(), list, onCheckListener);
        lv_couponlist.setAdapter(couponListAdapter);
        lv_couponlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Every extra except the member names is turned into a String with "" +, so a null
                // field arrives as the text "null" rather than as a missing extra.
                intent.putExtra("UseRangeEnum", "" + list.get(i).isIsAllStation());
                intent.putExtra("couponName", "" + list.get(i).getCouponType());
                intent.putExtra("couponValidPeriod", "" + list.get(i).getCouponValidPeriod());
                intent.putExtra("couponRate", "" + list.get(i).getCouponRate());
                intent.putExtra("memberCount", "" + list.get(i).getMemberCount());
                intent.putExtra("teamStatus", "" + list.get(i).getTeamStatus());
                intent.putExtra("missingPeople", "" + list.get(i).getMissingPeople());

                intent.putExtra("limitBalance", "" + list.get(i).getLimitBalance());
                intent.putExtra("promotionId", "" + list.get(i).getPromotionId());
                intent.putExtra("teamId", "" + list.get(i).getTeamId());
                // The member-name list goes through as a Serializable, so the cast needs the list
                // the bean returns to implement Serializable.
                intent.putExtra("list", (Serializable) list.get(i).getMemberNames());
                // The deadline is sent under the key "countdown".
                intent.putExtra("countdown", "" + list.get(i).getDeadline());
                intent.setClass(getActivity(), CouponListDetailsActivity.class);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reruns the same request that the first load uses, and each callback
                // path ends the refresh animation.
                getData();
            }
        });

    }

    @Override
    protected void getNetworkRequest() {
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The endpoint is built by joining scheme, host, port, API prefix and the group-team path,
        // with no separators added here.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getGroupTeam;
        JSONObject jsonObject = new JSONObject();
        try {
            // These three filters ask for GroupBuy promotions that are in progress. The reply is
            // filtered again by teamStatus further down.
            jsonObject.put("promotionStatus", "processing");
            jsonObject.put("type", "GroupBuy");
            jsonObject.put("teamStatus", "PinQuanZhong");
            Utils.out("查询拼券列表提交的参数",jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance()
                .PostToJson(url, "" + jsonObject.toString(), "" + App.getInstance().getToken(), new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        // A result that arrives after the activity is destroyed or the fragment is
                        // detached is dropped. Past that point getActivity() could be null.
                        if (!destroyUtil.isDestroy(getActivity())) {
                            if (JDProcessingFragment.this.isAdded()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // unbind sets bound views to null, so the views are
                                        // checked before use.
                                        if (refreshLayout != null) {
                                            refreshLayout.finishRefresh();
                                        }
                                        if (loading == null || lv_couponlist == null) {
                                            return;
                                        }
                                        loading.setVisibility(View.VISIBLE);
                                        lv_couponlist.setVisibility(View.GONE);
                                        // On a failure the placeholder view shows the
                                        // connection-failed text in place of the list.
                                        loading.setText("连接失败");
                                    }
                                });

                            }
                        }

                    }

                    @Override
                    public void onSuccess(Response response, long netSpeed) throws IOException {
                        // The body is read on the callback thread before the switch to the UI
                        // thread. It can be read only once, so it is kept in a final String for
                        // the Runnable.
                        final String json = response.body().string();
                        Utils.out("查询拼券列表返回的数据",json);
                        if (!destroyUtil.isDestroy(getActivity())) {
                            if (JDProcessingFragment.this.isAdded()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (refreshLayout != null) {
                                            refreshLayout.finishRefresh();
                                        }
                                        if (loading == null || lv_couponlist == null) {
                                            return;
                                        }
                                        // An empty body only ends the refresh and leaves the views
                                        // as they were.
                                        if (!TextUtils.isEmpty(json)) {

                                            JsonCouponList jsonCouponList;
                                            try {
                                                jsonCouponList = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonCouponList>() {
                                                }.getType());
                                            } catch (JsonParseException e) {
                                                e.printStackTrace();
                                                // Bad JSON is logged and the old list stays on
                                                // screen.
                                                return;
                                            }
                                            // A code of 0 counts as success. Any other code is
                                            // shown to the user through the message branch below.
                                            if (jsonCouponList.getCode() == 0) {
                                                if (jsonCouponList.getData().size() != 0) {
                                                    loading.setVisibility(View.GONE);
                                                    lv_couponlist.setVisibility(View.VISIBLE);

                                                    // Only items whose teamStatus is exactly
                                                    // "PinQuanZhong" are kept. For example, if 3 items
                                                    // come back and 1 matches, the list shows 1 row. If
                                                    // none match, the list is visible but empty.
                                                    list.clear();
                                                    for (JsonCouponList.DataBean dataBean : jsonCouponList.getData()) {
                                                        if (dataBean.getTeamStatus().equals("PinQuanZhong")) {
                                                            list.add(dataBean);
                                                        }

                                                        // A redraw is posted once for each returned item,
                                                        // matched or not, so the adapter redraws after the
                                                        // list is complete.
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                couponListAdapter.notifyDataSetChanged();
                                                            }
                                                        });

                                                    }
                                                } else {
                                                    // An empty data array shows the placeholder with
                                                    // whatever text it already has. The list is not
                                                    // cleared here, so the old rows stay in the hidden
                                                    // adapter.
                                                    loading.setVisibility(View.VISIBLE);
                                                    lv_couponlist.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // The server message is shown twice, as a toast and
                                                // as the placeholder text.
                                                showToast("" + jsonCouponList.getMsg());
                                                loading.setVisibility(View.VISIBLE);
                                                lv_couponlist.setVisibility(View.GONE);
                                                loading.setText("" + jsonCouponList.getMsg());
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
     * No click handling is needed. The list and refresh layout use their own listeners.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * 转发xcx
     */
    private CouponListAdapter.OnCheckListener onCheckListener = new CouponListAdapter.OnCheckListener() {
        @Override
        public void onCheckListener(int pisition, List<JsonCouponList.DataBean> list, String tpye) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (tpye.equals("0")) {
                        // A new WeChat API handle is created for each share.
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID"); //微信appid
                        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                        miniProgramObject.webpageUrl = "http://www.qq.com";
                        miniProgramObject.miniprogramType = 2;
                        //使用原始id
                        miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID"; //xcx的id

                        // The mini program page gets promotionId and teamId as query parameters.
                        // This lets it open the same team that the row shows.
                        miniProgramObject.path = "/pages/couponDetails/couponDetails?" + "promotionId=" + list.get(pisition).getPromotionId() + "&" + "teamId=" + list.get(pisition).getTeamId();//跳转小程序页面路径
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                        String couponType = list.get(pisition).getCouponType();
                        // Four coupon type codes are swapped for display labels. Any other
                        // non-empty code, and a null or empty one, is put into the title
                        // unchanged.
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
                        // The title and the description are built as the same sentence.
                        msg.title = "拼券啦，京东通用" + couponType + "，拼的是速度"; //小程序的消息标题，不支持分享到朋友圈
                        msg.description = "拼券啦，京东通用" + couponType + "，拼的是速度"; //小程序消息 desc

                        // The banner resource is decoded and compressed until it is under 50 KB,
                        // then used as the card thumbnail.
                        msg.thumbData = compressBitmapToData(BitmapFactory.decodeResource(getResources(), R.mipmap.new_jd_banner), 50);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction id is "miniProgram" followed by the current time in
                        // milliseconds.
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        //分享到会话
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);

                    }
                }
            });

        }

    };
    private String buildTransaction(final String type) {
        // A null type gives just the millisecond timestamp, with no prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * bitmap转byte[] 设置压缩图片的最大值
     *
     * @param bmp
     * @param bitmapQuality
     * @return
     */
    public static byte[] compressBitmapToData(Bitmap bmp, float bitmapQuality) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The first try is at quality 100. If that is already small enough, the loop never
            // runs.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The size uses integer division, so 51199 bytes counts as 49 KB and meets a limit of
            // 50. The first pass re-encodes at 100, and the quality then steps down 90, 80 … 10.
            while ( baos.toByteArray().length / 1024 >= bitmapQuality) {
                baos.reset();// 重置baos即清空baos
                bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                // After the try at quality 1 the loop stops and returns that result, even if it is
                // still over the limit.
                if (options == 1) {
                    break;
                }
                options -= 10;// 每次都减少10
                if (options <= 0) {
                    // After 10 the next step would be 0, so it is clamped to 1. This gives one
                    // last try at the lowest quality.
                    options = 1;
                }
            }
            byte[] bytes = baos.toByteArray();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // 关闭流
                baos.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return null;
    }
}
