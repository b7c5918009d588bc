/*
 * Shows the user's coupons returned for status 1 in a pull-to-refresh list, with a text view that
 * takes the list's place on failure, empty results or server errors. onCreateView opens a wait
 * dialog and calls InitView, which starts the request and binds CouponAdapter to
 * couponDataBeanList. The network callback switches to the UI thread, parses the body with Gson,
 * refills that list in place and posts messages that make the handler redraw the adapter. Tapping
 * a coupon whose use range is "ZhiDing" stores its site name in name and then opens a popup
 * showing it. BuldData is a separate entry point that puts discountAdapter on the same list view
 * for a given list.
 */
package com.example.nzkjcdz.ui.discount.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.discount.adapter.CouponAdapter;
import com.example.nzkjcdz.ui.discount.adapter.discountAdapter;
import com.example.nzkjcdz.ui.discount.bean.JsonCoupon;
import com.example.nzkjcdz.ui.discount.bean.dislistBean;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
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

/**
 * 优惠券有效
 */
public class ValidFragment extends Fragment {
    /**
     * The one list view on screen; it shows couponAdapter from InitView and is switched to
     * discountAdapter only if BuldData is called.
     */
    private ListView stlist;
    private SmartRefreshLayout refreshLayout;
    private CouponAdapter couponAdapter;
    private discountAdapter disadapter;
    private Gson gson = new Gson();
    private List<dislistBean> quan = new ArrayList<>();
    /**
     * Shared by the network callback, which clears and refills it, by the click listener, which
     * indexes it by list position, and by couponAdapter, which is built on this same list object.
     * It must therefore be changed in place and never reassigned.
     */
    private List<JsonCoupon.DataBean.CouponDataBean> couponDataBeanList = new ArrayList<>();
    /**
     * Message view shown in the list's place; every branch that shows it hides stlist, and the one
     * branch that shows the list hides it.
     */
    private TextView loading;
    /**
     * Site name of the last tapped "ZhiDing" coupon; CouponDetailsShow reads it, so it must be set
     * before that call.
     */
    private String name;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discount, container, false);
        stlist = view.findViewById(R.id.yhqlist);
        loading = view.findViewById(R.id.loading);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The wait dialog opened here is closed by whichever network callback runs, before that
        // callback checks whether the fragment is still attached.
        LoadUtils.showWaitProgress(getActivity(), "");
        InitView();
        return view;
    }

    /**
     * Built without a Looper, so it runs on the thread that constructs the fragment. Only what 1
     * does anything, a redraw of couponAdapter. The refill loop runs on the UI thread, so queued
     * messages are handled after the loop ends: three coupons give three redraws of the full list.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                couponAdapter.notifyDataSetChanged();
            }
        }
    };

    private void InitView() {
        // The request starts before the adapter is created; results reach the screen through
        // runOnUiThread and through couponDataBeanList, which the adapter holds.
        getDataTwo();
        couponAdapter = new CouponAdapter(getContext(), couponDataBeanList);
        stlist.setAdapter(couponAdapter);
        // Only pull-to-refresh is used. Each refresh sends the same request again, and the
        // callback ends the refresh animation.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataTwo();
            }
        });

        stlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes couponDataBeanList directly, matching the adapter's order. Only
                // "ZhiDing" coupons open the popup; taps on any other coupon do nothing.
                if (couponDataBeanList.get(position).getUseRangeEnum().equals("ZhiDing")) {
                    //指定使用
                    name = couponDataBeanList.get(position).getAvailableSiteName();
                    CouponDetailsShow();
                }
            }
        });
    }

    /**
     * 获取优惠券
     */
    private void getDataTwo() {
        // The URL is the concatenation of scheme, host, port, API prefix and endpoint. The token
        // travels as a header and the posted map carries status 1.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.couponList;
        Map map = new HashMap();
        map.put("status", 1);
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Dismissed before the attachment check so the dialog closes even if the fragment
                // is gone. The UI is touched only after that check, because getActivity() can be
                // null once detached.
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !ValidFragment.this.isAdded()) { //判断是否已经销毁
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        stlist.setVisibility(View.GONE);
                        loading.setText("请求失败,请稍后再试!");
                        loading.setVisibility(View.VISIBLE);
                        if (refreshLayout != null) {
                            // finishRefresh(false) ends the pull-to-refresh as unsuccessful.
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });

            }

            @Override
            public void onSuccess(Response response, long time) throws IOException {
                // The body can be read only once, so it is kept as a final string for the
                // UI-thread runnable.
                final String json = response.body().string();
                Utils.out("查询有效优惠卷返回的数据", json);
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !ValidFragment.this.isAdded()) { //判断是否已经销毁
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (!TextUtils.isEmpty(json)) {
                            // A body containing both "timestamp" and "path" is treated as
                            // malformed and is never parsed as a coupon list.
                            if (json.contains("timestamp") && json.contains("path")) {
                                Toast.makeText(getActivity(), "数据格式有误!", Toast.LENGTH_SHORT).show();
                            } else {
                                JsonCoupon jsonNearbyBeanList;
                                try {
                                    // A parse error is turned into null, so bad JSON and a literal
                                    // JSON null reach the same toast below.
                                    jsonNearbyBeanList = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonCoupon>() {
                                    }.getType());
                                } catch (JsonSyntaxException e) {
                                    jsonNearbyBeanList = null;
                                }
                                if (jsonNearbyBeanList == null) {
                                    Toast.makeText(getActivity(), "数据格式有误!", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                }
                                // Code 0 is success; 40102 and 500 have their own branches, and
                                // any other code shows the server message.
                                if (jsonNearbyBeanList.getCode() == 0) {
                                    // A missing data object, a missing list and an empty list all
                                    // show the empty message. The previous list contents are left
                                    // as they were.
                                    if (jsonNearbyBeanList.getData() == null || jsonNearbyBeanList.getData().getCouponData() == null
                                            || jsonNearbyBeanList.getData().getCouponData().size() == 0) {
                                        stlist.setVisibility(View.GONE);
                                        loading.setText("暂无有效券！");
                                        loading.setVisibility(View.VISIBLE);
                                    } else {
                                        loading.setVisibility(View.GONE);
                                        stlist.setVisibility(View.VISIBLE);
                                        // Cleared and refilled in place so couponAdapter, which
                                        // holds this list object, sees the new rows.
                                        couponDataBeanList.clear();
                                        for (JsonCoupon.DataBean.CouponDataBean data : jsonNearbyBeanList.getData().getCouponData()) {
                                            couponDataBeanList.add(data);
                                            Log.d("所有未使用的优惠券", data.getCouponTypeEnum());
                                            Message message = new Message();
                                            message.what = 1;
                                            handlers.sendMessage(message);
                                        }
                                    }
                                } else if (jsonNearbyBeanList.getCode() == 40102) {
                                    // Code 40102 clears the stored user state and then shows the
                                    // dialog from DialogUtils.
                                    UserUtils.clearUserStatus();
                                    DialogUtils.show20Dialog(getActivity());
                                } else if (jsonNearbyBeanList.getCode() == 500) {
                                    // showToast shows the server message centred on screen.
                                    showToast("" + jsonNearbyBeanList.getMsg());
                                } else if (jsonNearbyBeanList.getCode() != 0) {
                                    // Reached for any code other than 0, 40102 and 500. The list
                                    // is hidden and the server message is shown in its place.
                                    stlist.setVisibility(View.GONE);
                                    loading.setText(jsonNearbyBeanList.getMsg());
                                    loading.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * 指定使用
     */
    private void CouponDetailsShow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.dialog_coupon_details, null);
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);

        // Width wraps the content and height is fixed at 800 pixels. The last argument makes the
        // popup focusable so it can receive the back key.
        final PopupWindow mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, 800, true);
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is open. The dismiss
        // listener restores it to 1, so every way of closing the popup must go through dismiss.
        attributes.alpha = 0.4f;
        getActivity().getWindow().setAttributes(attributes);
        mPopWindow.setFocusable(true);
        // With outside touches disabled, only the back key and the close icon can close the popup.
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setAnimationStyle(R.style.popDownToTop);
        mPopWindow.setContentView(popupView);
        // Transparent background, so only the popup layout's own drawing is visible.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1f;
                getActivity().getWindow().setAttributes(attributes);
            }
        });
        // Back is caught on the popup's content view, which is why that view is made focusable in
        // touch mode above. The listener dismisses the popup and consumes the key.
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        GridView gvCouponDetails = popupView.findViewById(R.id.gv_coupon_details);
        ImageView ivClose = popupView.findViewById(R.id.iv_closs);
        TextView tvName = popupView.findViewById(R.id.tv_name);
        // stlist only supplies the window token; the popup is centred in that window with zero
        // offset.
        View view = stlist;
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // String concatenation turns a null name into the text "null".
        tvName.setText("" + name);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
    }


    /**
     * Shows a given dislistBean list through discountAdapter. The first non-empty call creates
     * that adapter and replaces couponAdapter on stlist. Later calls only notify, so the adapter
     * keeps the list from the first call. An empty list shows the empty message and leaves the
     * adapter unchanged.
     */
    public void BuldData(List<dislistBean> lists) {
        if (lists.size() == 0) {
            stlist.setVisibility(View.GONE);
            loading.setText("暂无有效券！");
            loading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.GONE);
            stlist.setVisibility(View.VISIBLE);
            if (disadapter == null) {
                disadapter = new discountAdapter(lists, getContext());
                stlist.setAdapter(disadapter);
            } else {
                disadapter.notifyDataSetChanged();
            }
        }
    }

    protected void showToast(String content) {
        // Uses the application context, so the toast needs neither the fragment nor its activity.
        Toast toast = Toast.makeText(App.getInstance(), content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
