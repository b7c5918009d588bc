/*
 * Shows the user's coupon teams whose status is "PinQuanChengGong" in a pull-to-refresh list, and
 * opens CouponListDetailsActivity for a chosen team. getData posts a JSON filter to the group-team
 * endpoint and reads the reply on the main thread. It refills the shared list with matching
 * entries and tells the adapter to redraw. A row tap and the adapter's type "2" callback both
 * build the same detail Intent from that list. The bound view fields can be cleared by unbind, so
 * every response handler null-checks them before touching the UI.
 */
package com.example.nzkjcdz.ui.couponlist.fragment;

import android.content.Intent;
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

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼券成功
 * 
 */

public class JDCompletedFragment extends BaseFragment{


    /**
     * Assigned by JDCompletedFragment_ViewBinding and set back to null by its unbind, which is why
     * the network callbacks test these fields for null.
     */
    @BindView(R.id.lv_couponlist)
    ListView lv_couponlist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    TextView loading;
    /**
     * The same list object is handed to CouponListAdapter, refilled in place by getData and
     * indexed by adapter position in both click paths, so it must only be changed on the main
     * thread.
     */
    private List<JsonCouponList.DataBean> list = new ArrayList<>();//集合的声明
    private CouponListAdapter couponListAdapter;

    /**
     * Returns the same layout as JDOverFragment; both screens rely on it having lv_couponlist,
     * refreshLayout and loading.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_completed;
    }


    /**
     * Wires the adapter, row clicks and pull-to-refresh; it only sets up listeners and does not
     * load data itself.
     */
    @Override
    protected void initData() {
        setStatusBar();
        refreshLayout.setEnableLoadMore(false);//不启用上拉加载
        // onCheckListener is a field initializer, so it already holds its object when the fragment
        // is built, before initData runs.
        couponListAdapter = new CouponListAdapter(getContext(), list, onCheckListener);
        lv_couponlist.setAdapter(couponListAdapter);
        lv_couponlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Every extra is sent as a String built with ""+, so a boolean becomes "true" or
                // "false" and a null value becomes the text "null".
                intent.putExtra("UseRangeEnum",""+list.get(position).isIsAllStation());//适用范围
                intent.putExtra("couponName",""+list.get(position).getCouponType());//优惠券类型
                intent.putExtra("couponValidPeriod",""+list.get(position).getCouponValidPeriod());//优惠券有效期
                intent.putExtra("couponRate",""+list.get(position).getCouponRate());//折扣
                intent.putExtra("memberCount",""+list.get(position).getMemberCount());//拼券人数
                intent.putExtra("teamStatus",""+list.get(position).getTeamStatus());//拼券状态
                intent.putExtra("missingPeople",""+list.get(position).getMissingPeople());//缺几人
                intent.putExtra("limitBalance",""+list.get(position).getLimitBalance());   //订单金额条件
                intent.putExtra("promotionId",""+list.get(position).getPromotionId());   //优惠券id
                intent.putExtra("teamId",""+list.get(position).getTeamId());   //拼券团队id
                // Unlike the other extras, the member names are passed as the list object itself,
                // cast to Serializable.
                intent.putExtra("list", (Serializable) list.get(position).getMemberNames());   //拼券人
                intent.putExtra("countdown",""+list.get(position).getDeadline());
                intent.setClass(getActivity(), CouponListDetailsActivity.class);
                startActivity(intent);
            }
        });
        // Pulling down re-runs the same request; load-more is disabled, so each refresh replaces
        // the whole list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });
    }
    /**
     * Starts a load through getData, the same path used by pull-to-refresh.
     */
    @Override
    protected void getNetworkRequest() {
        getData();
    }

    /**
     * Builds the URL from the RequestURLTwo parts, posts the filter with the App token, and
     * handles both outcomes inside the callback.
     */
    private void getData() {
        String urlHome= RequestURLTwo.http +RequestURLTwo.getNew_Url()+RequestURLTwo.getNew_Port()+ RequestURLTwo.API+ RequestURLTwo.getGroupTeam;//查询拼券列表接口
        JSONObject obj = new JSONObject();
        try {
            // The server is asked for teams with status "PinQuanChengGong", and the reply is
            // filtered on that status again below.
            obj.put("promotionStatus","processing");
            obj.put("type","GroupBuy");
            obj.put("teamStatus","PinQuanChengGong");
            Utils.out("查询拼券列表提交的参数", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager okhttp = OkHttpClientManager.getInstance();
        // The token is concatenated with "", so a null token is sent as the string "null".
        okhttp.PostToJson(urlHome, obj.toString() + "", App.getInstance().getToken()+"", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(final IOException e) {
                // UI work is skipped unless destroyUtil.isDestroy returns false for the host
                // activity and isAdded() is true, so getActivity() is non-null when runOnUiThread
                // is called.
                if(!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The refresh spinner is stopped before the view null-check, so it
                                // ends even if the list views have been unbound.
                                if(refreshLayout!=null) {
                                    refreshLayout.finishRefresh();
                                }
                                if (loading == null || lv_couponlist == null) {
                                    return;
                                }
                                loading.setVisibility(View.VISIBLE);
                                loading.setText("连接失败");
                                lv_couponlist.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(Response response, final long sendTime) throws IOException {
                // The body is read here, before moving to the main thread, and the final copy is
                // captured by the Runnable.
                final String json = response.body().string();
                Utils.out("查询拼券列表返回的数据", json);
                if(!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(refreshLayout!=null) {
                                refreshLayout.finishRefresh();
                            }
                            if (loading == null || lv_couponlist == null) {
                                return;
                            }
                            // An empty body leaves the views as they were; only the refresh
                            // indicator has been stopped.
                            if (!TextUtils.isEmpty(json)) {
                                String json2 = json.trim();
                                JsonCouponList jsonResult;
                                try {
                                    // If parsing fails, the handler returns and the previous list
                                    // and visibility stay on screen.
                                    jsonResult = new Gson().fromJson(json2.toString(), new TypeToken<JsonCouponList>() {
                                    }.getType());
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // Code 0 means success; any other code shows the server's msg text
                                // in place of the list.
                                if (jsonResult.getCode() == 0) {
                                    if(jsonResult.getData().size()!=0) {
                                        loading.setVisibility(View.GONE);
                                        lv_couponlist.setVisibility(View.VISIBLE);
                                        // The list is emptied and then refilled with only the
                                        // entries that match. For example, five returned teams of
                                        // which two have status "PinQuanChengGong" leave two rows.
                                        list.clear();
                                        for (int i = 0; i < jsonResult.getData().size(); i++) {
                                            JsonCouponList.DataBean dataBean = jsonResult.getData().get(i);
                                            if(dataBean.getTeamStatus().equals("PinQuanChengGong")){
                                                list.add(dataBean);
                                            }
                                            // The adapter refresh is posted to the main thread
                                            // once per returned element, after that element has
                                            // been checked.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    couponListAdapter.notifyDataSetChanged();
                                                }
                                            });


                                        }
                                    }else{
                                        // With success but no data, the loading text is shown and
                                        // the list hidden; its current text and the list contents
                                        // are left unchanged.
                                        loading.setVisibility(View.VISIBLE);
                                        lv_couponlist.setVisibility(View.GONE);
                                    }
                                } else {
                                    loading.setVisibility(View.VISIBLE);
                                    // The message is shown both in the loading view and as a
                                    // toast; the ""+ means a null msg appears as "null".
                                    loading.setText("" + jsonResult.getMsg());
                                    lv_couponlist.setVisibility(View.GONE);
                                    showToast(jsonResult.getMsg() + "");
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
     * Adapter callback: it ignores its list parameter and reads JDCompletedFragment.this.list,
     * because that parameter shadows the field of the same name.
     */
    private CouponListAdapter.OnCheckListener onCheckListener = new CouponListAdapter.OnCheckListener() {
        @Override
        public void onCheckListener(final int position, List<JsonCouponList.DataBean> list, final String tpye) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only type "2" opens the details page, with the same extras as a row tap;
                    // other types do nothing.
                    if(tpye.equals("2")){
                        Intent intent = new Intent();
                        intent.putExtra("UseRangeEnum",""+ JDCompletedFragment.this.list.get(position).isIsAllStation());//适用范围
                        intent.putExtra("couponName",""+ JDCompletedFragment.this.list.get(position).getCouponType());//优惠券类型
                        intent.putExtra("couponValidPeriod",""+ JDCompletedFragment.this.list.get(position).getCouponValidPeriod());//优惠券有效期
                        intent.putExtra("couponRate",""+ JDCompletedFragment.this.list.get(position).getCouponRate());//折扣
                        intent.putExtra("memberCount",""+ JDCompletedFragment.this.list.get(position).getMemberCount());//拼券人数
                        intent.putExtra("teamStatus",""+ JDCompletedFragment.this.list.get(position).getTeamStatus());//拼券状态
                        intent.putExtra("missingPeople",""+ JDCompletedFragment.this.list.get(position).getMissingPeople());//缺几人
                        intent.putExtra("limitBalance",""+ JDCompletedFragment.this.list.get(position).getLimitBalance());   //订单金额条件
                        intent.putExtra("promotionId",""+ JDCompletedFragment.this.list.get(position).getPromotionId());   //优惠券id
                        intent.putExtra("teamId",""+ JDCompletedFragment.this.list.get(position).getTeamId());   //拼券团队id
                        intent.putExtra("list", (Serializable) JDCompletedFragment.this.list.get(position).getMemberNames());   //拼券人
                        intent.putExtra("countdown",""+ JDCompletedFragment.this.list.get(position).getDeadline());
                        intent.setClass(getActivity(), CouponListDetailsActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    };
    /**
     * Click handler required by BaseFragment; this screen handles no clicks through it.
     */
    @Override
    public void onClick(View v) {

    }
}
