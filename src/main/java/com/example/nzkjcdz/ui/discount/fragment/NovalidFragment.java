/*
 * Shows the user's invalid coupons in a pull-to-refresh list. onCreateView binds the list, the
 * status text and the refresh layout, then InitView attaches an adapter over couponDataBeanList
 * and starts the first fetch. Each later pull fetches again. getDataTwo posts status 2 with the
 * token header and parses the reply as JsonCoupon on the UI thread. Then it either refills the
 * shared list and notifies the adapter through a Handler, or hides the list and shows a message in
 * the status text. getData is a socket-based variant that fills the same list with status 3.
 */
package com.example.nzkjcdz.ui.discount.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.discount.adapter.InvalidCouponAdapter;
import com.example.nzkjcdz.ui.discount.adapter.discountAdapter;
import com.example.nzkjcdz.ui.discount.bean.JsonCoupon;
import com.example.nzkjcdz.ui.discount.bean.dislistBean;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class NovalidFragment extends Fragment {

    /**
     * Ended by every fetch outcome with finishRefresh, so the spinner stops whether the request
     * succeeds or fails.
     */
    private com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    private ListView stlist;
    /**
     * Doubles as the empty, error and failure message slot; it is shown whenever stlist is hidden.
     */
    private TextView loading;
    private Gson gson = new Gson();
    private discountAdapter disadapter;
    private List<dislistBean> quan = new ArrayList<>();
    private InvalidCouponAdapter invalidCouponAdapter;
    /**
     * The same list object is given to InvalidCouponAdapter, and the fetch callbacks clear and
     * refill it in place before notifying the adapter.
     */
    private List<JsonCoupon.DataBean.CouponDataBean> couponDataBeanList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be found before InitView runs, because InitView and the fetch callbacks use
        // stlist, loading and refreshLayout directly.
        View view = inflater.inflate(R.layout.fragment_discount, container, false);
        stlist = (ListView) view.findViewById(R.id.yhqlist);
        loading = (TextView) view.findViewById(R.id.loading);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        InitView();

        return view;
    }

    private void InitView() {
        // The adapter starts over an empty list; rows appear only after a successful fetch fills
        // it and notifies.
        invalidCouponAdapter = new InvalidCouponAdapter(getContext(), couponDataBeanList);
        stlist.setAdapter(invalidCouponAdapter);
        // The first load starts before the refresh listener is attached; both go through
        // getDataTwo.
        getDataTwo();
        refreshLayout.setEnableLoadMore(false);//禁用
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataTwo();
            }
        });
    }
    /**
     * Requests coupons with status 2 from the couponList endpoint; the URL is joined from
     * constants the same way as the other discount loaders.
     */
    private void getDataTwo(){
        String url = RequestURLTwo.http+RequestURLTwo.getNew_Url()+
                RequestURLTwo.getNew_Port()+RequestURLTwo.API+RequestURLTwo.couponList;
        Map<String,Object> params = new HashMap<>();
        params.put("status",2);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "",
                params, new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        // The network callback may outlive the fragment, so UI work runs only
                        // while the activity is alive and the fragment attached.
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On network failure the list is hidden and the failure text
                                    // shown, and the refresh ends with its success flag false.
                                    stlist.setVisibility(View.GONE);
                                    loading.setText("请求失败,请稍后再试!");
                                    loading.setVisibility(View.VISIBLE);
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh(false);
                                    }
                                    refreshLayout.finishRefresh(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Response response, long times) throws IOException {
                        // Read once into a final string so the UI-thread runnable can use it after
                        // this callback returns.
                        final String json = response.body().string();
                        Utils.out("查询无效优惠卷返回的数据", json);
                        LoadUtils.dissmissWaitProgress();
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Refresh is ended before parsing so the spinner stops on
                                    // every later branch, including the early return on bad JSON.
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh();
                                    }
                                    if (!TextUtils.isEmpty(json)) {
                                        // A body containing both "timestamp" and "path" is treated
                                        // as an error payload, so a format-error toast is shown
                                        // instead of parsing.
                                        if (json.contains("timestamp") && json.contains("path")) {
                                            Toast.makeText(getActivity(), "数据格式有误!", Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {

                                            Gson gson = new Gson();
                                            JsonCoupon jsonCoupon;
                                            // Malformed JSON is turned into null, and a body that
                                            // trims to empty also makes Gson return null, so one
                                            // null check covers both.
                                            try {
                                                jsonCoupon = gson.fromJson(json.trim().toString(),
                                                        new TypeToken<JsonCoupon>() {
                                                        }.getType());
                                            } catch (JsonSyntaxException e) {
                                                jsonCoupon = null;
                                            }
                                            if (jsonCoupon == null) {
                                                Toast.makeText(getActivity(), "数据格式有误!", Toast.LENGTH_SHORT)
                                                        .show();
                                                return;
                                            }

                                            // 0    请求成功返回
                                            if (jsonCoupon.getCode() == 0) {
//判断数据不为空
                                                if (jsonCoupon.getData() == null || jsonCoupon.getData().getCouponData() == null
                                                        || jsonCoupon.getData().getCouponData().size() == 0) {
                                                    stlist.setVisibility(View.GONE);
                                                    loading.setText("暂无失效券！");
                                                    loading.setVisibility(View.VISIBLE);
                                                } else {
                                                    // Cleared first so a refresh replaces rather than
                                                    // appends: 3 coupons, then a refresh returning 2,
                                                    // leaves 2 rows.
                                                    couponDataBeanList.clear();
                                                    stlist.setVisibility(View.VISIBLE);
                                                    loading.setVisibility(View.GONE);
                                                    for (JsonCoupon.DataBean.CouponDataBean couponDataBean : jsonCoupon.getData().getCouponData()) {
                                                        couponDataBeanList.add(couponDataBean);
                                                        // One message is posted per coupon, so 3 coupons
                                                        // queue 3 notifyDataSetChanged calls; each sees the
                                                        // list as filled by the time it runs.
                                                        Message message = new Message();
                                                        message.what = 1;
                                                        handlers.sendMessage(message);
                                                    }
                                                }

                                            } else if (jsonCoupon.getCode() == 99999  ) {
                                                // Code 99999 clears the stored user status and shows
                                                // a dialog with the server's message; the list and
                                                // status text are left as they were.
                                                LoadUtils.dissmissWaitProgress();
                                                UserUtils.clearUserStatus();
                                                DialogUtils.showDialog(getContext(),"下线通知",""+jsonCoupon.getMsg());
                                            } else {
                                                // Any other code puts the server's message in the
                                                // status text in place of the list.
                                                stlist.setVisibility(View.GONE);
                                                loading.setText(jsonCoupon.getMsg());
                                                loading.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }
                                }
                            });
                        }

                    }
                });
    }
    /**
     * Created when the fragment is constructed; the no-argument Handler runs handleMessage on the
     * looper of the constructing thread.
     */
    private Handler handlers = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is acted on; it refreshes the adapter after the list has been changed
            // in place.
            if (msg.what == 1) {
                invalidCouponAdapter.notifyDataSetChanged();
            }

        }

    };
    /**
     * Sends status 3 and the token as a JSON body to the socket interface; its callbacks update
     * the views directly and share couponDataBeanList with getDataTwo.
     */
    private void getData(){
        JsonObject obj = new JsonObject();
        obj.addProperty("status", 3);
        obj.addProperty("token", App.getInstance().getToken());
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.youhuiquan)
                .setContentJson(obj.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostResponse(String response) {
                        Log.d("wxc1517","   无效    "+response);
                        if(refreshLayout!=null){
                            refreshLayout.finishRefresh();
                        }
                        Gson gson = new Gson();
                        JsonCoupon jsonCoupon = gson.fromJson(response.trim().toString(),new TypeToken<JsonCoupon>(){}.getType());
                        //0    请求成功返回
                        if(jsonCoupon.getCode()==0){
//判断数据不为空
                            if(jsonCoupon.getData().getCouponData().size()==0){
                                stlist.setVisibility(View.GONE);
                                loading.setText("暂无无效券！");
                                loading.setVisibility(View.VISIBLE);
                            }else{
                                // Same clear-then-refill and per-coupon notify as getDataTwo, so
                                // the latest response fully replaces the list.
                                couponDataBeanList.clear();
                                for(JsonCoupon.DataBean.CouponDataBean couponDataBean:jsonCoupon.getData().getCouponData()){
                                    couponDataBeanList.add(couponDataBean);
                                    Message message = new Message();
                                    message.what = 1;
                                    handlers.sendMessage(message);
                                }
                            }

                        }else{
                            // A non-zero code shows the server message in place of the list; 99999
                            // gets no special handling on this path.
                            stlist.setVisibility(View.GONE);
                            loading.setText(jsonCoupon.getMsg());
                            loading.setVisibility(View.VISIBLE);
                            return;
                        }
                    }

                    @Override
                    public void onPostFailure() {
                        // On socket failure the list is hidden, the failure text shown and the
                        // refresh ended with false.
                        stlist.setVisibility(View.GONE);
                        loading.setText("请求失败,请稍后再试!");
                        loading.setVisibility(View.VISIBLE);
                        if(refreshLayout!=null){
                            refreshLayout.finishRefresh(false);
                        }
                    }
                })
                .star(socket);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
