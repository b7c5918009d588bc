/*
 * Screen that lists coupons the user can buy with integral, pages through them and exchanges one
 * on tap. getData posts a page number and, on the UI thread, either appends the records to the
 * shared list or shows the placeholder; pull-to-refresh and load-more drive it through the shared
 * index field. The adapter calls back through onCheckImageListener: an exchange request posts the
 * coupon id and reloads page 1 on success, and a station tap opens a popup with the station names.
 * Network callbacks check that the fragment still has an activity before they touch any view.
 */
package com.example.nzkjcdz.ui.integralexchangecoupon.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.integralexchangecoupon.adapter.IntegralAdapter;
import com.example.nzkjcdz.ui.integralexchangecoupon.bean.Json;
import com.example.nzkjcdz.ui.integralexchangecoupon.bean.JsonIntegrl;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

 public class IntegralExchangeCouponFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.lv_integral)
    ListView lv_integral;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    private IntegralAdapter integralAdapter;
    /**
     * Page currently loaded, starting at 1. It is reset to 1 by refresh and after a successful
     * exchange, and raised by load-more.
     */
    private int index = 1;
    /**
     * Records from every page loaded so far. The adapter holds this same list, so changing it and
     * calling notifyDataSetChanged updates the rows. It is cleared only when a page-1 reply
     * arrives.
     */
    private List<JsonIntegrl.DataBean.RecordsBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_integralexchangecoupon;
    }

    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setTitle("优惠兑换");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        integralAdapter = new IntegralAdapter(getContext(), list, onCheckImageListener);
        lv_integral.setAdapter(integralAdapter);
        // Load-more stays off until a reply shows that more pages remain.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes the success handler clear the list before it adds
                // records.
                index = 1;
                getData(index);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The index is raised before the request; if the request fails, the failure
                // handler lowers it again.
                index++;
                getData(index);
            }
        });

    }

    @Override
    protected void getNetworkRequest() {
        // Only the first load shows the wait dialog; both callbacks of getData dismiss it.
        LoadUtils.showWaitProgress(getContext(), "");
        getData(index);
    }

    private void getData(final int page) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getCouponDetailPage;
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        Utils.out("积分兑换优惠券列表提交的参数", map.toString());
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException i) {
                LoadUtils.dissmissWaitProgress();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The index is rolled back only if it still equals the failed page and
                        // that page was above 1. For example, if page 3 fails while index is 3,
                        // index becomes 2, so the next load-more asks for page 3 again. Page 1 is
                        // never rolled back.
                        if (page > 1 && index == page) {
                            index--;
                        }
                        showToast("连接失败,请稍后再试!");
                        // The view fields are nulled once the binding is released, so the refresh
                        // layout is checked before use.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.finishRefresh(false);
                        }
                        // Any failure switches to the placeholder and hides the list and header,
                        // even when earlier pages had loaded.
                        tv_show.setVisibility(View.VISIBLE);
                        ll_show.setVisibility(View.GONE);
                        lv_integral.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess(Response r, long c) throws IOException {
                // The body is read before the activity check, so it is consumed even when the
                // fragment has gone.
                final String s = r.body().string();
                Utils.out("获取积分兑换优惠券列表成功!", s);
                LoadUtils.dissmissWaitProgress();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    final JsonIntegrl jsonIntegrl = new Gson().fromJson(s.trim().toString(), new TypeToken<JsonIntegrl>() {
                    }.getType());
                    // Any code other than 0 only shows the server message; the list and the
                    // placeholder are left as they were.
                    if (jsonIntegrl.code == 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty records array on any page shows the placeholder and
                                // hides the list and the integral header.
                                if (jsonIntegrl.data.records.size()!=0){
                                    tv_show.setVisibility(View.GONE);
                                    ll_show.setVisibility(View.VISIBLE);
                                    lv_integral.setVisibility(View.VISIBLE);
                                    tv_integral.setText(jsonIntegrl.data.consumeIntegral+"");
                                    // The total page count is compared with index, not with the
                                    // page argument. For example, with pages=2 and index=2 there
                                    // is nothing more to fetch, so load-more is turned off; with
                                    // index=1 it is turned on.
                                    if (jsonIntegrl.data.pages == index) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    // Page 1 replaces the list; later pages are appended after the
                                    // existing rows.
                                    if (index == 1) {
                                        list.clear();
                                    }
                                    for (JsonIntegrl.DataBean.RecordsBean bean : jsonIntegrl.data.records) {
                                        list.add(bean);
                                    }
                                    integralAdapter.notifyDataSetChanged();
                                }else{
                                    tv_show.setVisibility(View.VISIBLE);
                                    ll_show.setVisibility(View.GONE);
                                    lv_integral.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("" + jsonIntegrl.msg);
                            }
                        });
                    }
                    // Both animations are ended for either code outcome; an empty body skips this
                    // and the animation keeps running.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * The adapter invokes this callback with the row position, its own record list and a type
     * string. The type string picks the action, and any other value does nothing.
     */
    IntegralAdapter.OnCheckImageListener onCheckImageListener = new IntegralAdapter.OnCheckImageListener() {

        @Override
        public void onCheckListener(final int position, final List<JsonIntegrl.DataBean.RecordsBean> list, final String type) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type.equals("兑换")) {
                        // The row's id becomes the couponDetailId of the exchange request.
                        getintegralExchangeCoupon(list.get(position).id);
                    } else if (type.equals("站点")) {
                        // Adding "" turns a null stationNames into the text "null" rather than
                        // passing null to setText.
                        CouponDetailsShow(list.get(position).stationNames + "");
                    }
                }
            });
        }
    };

    /**
     * Shows a popup with the given station names. The activity window is dimmed to alpha 0.4 while
     * the popup is open, and the dismiss listener restores alpha 1.0 however the popup is closed:
     * back key, close icon or the popup's own dismissal.
     */
    private void CouponDetailsShow(String name) {
        View inflate = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_coupon_details, null);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        // Width wraps the content and height is fixed at 800 pixels. The final true makes the
        // popup focusable so its content view receives key events.
        final PopupWindow mPopWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, 800, true);
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 0.4f;    // dim the window behind the popup
        getActivity().getWindow().setAttributes(layoutParams);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setAnimationStyle(R.style.popDownToTop);
        mPopWindow.setContentView(inflate);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });
        // Because the content view has focus, the back key reaches this listener. Dismissing here
        // runs the dismiss listener, which undims the window.
        inflate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        ImageView iv_closs = (ImageView) inflate.findViewById(R.id.iv_closs);
        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        // The list view only supplies the window token; the popup is centred on the screen with no
        // offset.
        View payModeParent = lv_integral;
        mPopWindow.showAtLocation(payModeParent, Gravity.CENTER, 0, 0);
        tv_name.setText(name);
        iv_closs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Posts the chosen coupon's id with the user token. On code 0 it shows the server message as a
     * long toast and reloads page 1, so the list and integral figure are refreshed. Any other code
     * only shows the message. An empty body leaves nothing but the dismissed wait dialog.
     */
    private void getintegralExchangeCoupon(final int couponDetailId) {
        LoadUtils.showWaitProgress(getContext(), "正在兑换优惠券,请稍等...");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.integralExchangeCoupon;
        Map<String, Object> map = new HashMap<>();
        map.put("couponDetailId", couponDetailId);
        Utils.out("积分兑换优惠券提交的参数", map.toString());
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException i) {
                LoadUtils.dissmissWaitProgress();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response r, long c) throws IOException {
                final String s = r.body().string();
                Utils.out("获取积分兑换优惠券成功!", s);
                LoadUtils.dissmissWaitProgress();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    final Json jsonIntegrl = new Gson().fromJson(s.trim().toString(), new TypeToken<Json>() {
                    }.getType());
                    if (jsonIntegrl.code == 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLongToast("" + jsonIntegrl.msg);
                                // The reload starts at page 1 so the list is rebuilt rather than
                                // appended to.
                                index = 1;
                                getData(index);
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("" + jsonIntegrl.msg);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // titleBar.setBackOnClick(this) sends the back arrow here, and tapping it closes the
        // hosting activity.
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        }
    }
}
