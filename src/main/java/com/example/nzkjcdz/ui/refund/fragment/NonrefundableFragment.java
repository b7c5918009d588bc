/*
 * Shows the refund-application screen: a header with the refundable and non-refundable totals, and
 * a body that switches between a RecyclerView of refundable recharge orders and a ListView of
 * non-refundable orders. initData wires the views and refresh listeners, getNetworkRequest starts
 * the first load, and getDatasTwo fetches one page at a time. It uses the shared index field as
 * the page number and merges each page into refund_list and norefund_list. The tab field is set by
 * the two switch rows in onClick and decides which list a successful load reveals. The confirm
 * button opens a dialog that posts the last loaded refundable amount, and a back event on EventBus
 * closes the host activity.
 */
package com.example.nzkjcdz.ui.refund.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.refund.adapter.NoRefundsTwoAdapter;
import com.example.nzkjcdz.ui.refund.adapter.RefundableAdapter;
import com.example.nzkjcdz.ui.refund.bean.JosnRefund;
import com.example.nzkjcdz.ui.refund.bean.back;
import com.example.nzkjcdz.ui.refundrecord.activity.RefundRecordActivity;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 申请退款的不可退款
 */

public class NonrefundableFragment extends BaseFragment implements BGAOnRVItemClickListener, BGAOnItemChildClickListener {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_Refund_Instructions)
    TextView tv_Refund_Instructions;
    @BindView(R.id.tv_Contact_Customer_Service)
    TextView tv_Contact_Customer_Service;
    @BindView(R.id.bt_refund_Record)
    Button bt_refund_Record;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_tv_Noorder)
    LinearLayout ll_tv_Noorder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    @BindView(R.id.ll_Non_refundable)
    LinearLayout ll_Non_refundable;
    @BindView(R.id.tv_nomoney)
    TextView tv_nomoney;
    @BindView(R.id.ll_refundable)
    LinearLayout ll_refundable;
    @BindView(R.id.tv_item_name)
    TextView tv_item_name;
    @BindView(R.id.ll_fragment)
    LinearLayout ll_fragment;
    /**
     * Feeds recyclerView; after each successful page it receives refund_list through setData.
     */
    private RefundableAdapter refundsAdapter;
    /**
     * Wraps norefund_list directly, so that list is changed in place and only notifyDataSetChanged
     * is needed to refresh the ListView.
     */
    private NoRefundsTwoAdapter noRefundsAdapter;
    /**
     * Refundable amount in the server's integer unit, which is shown divided by 100. Each
     * successful load overwrites it, and submitRefund sends it as a string.
     */
    private int refundBalance;
    /**
     * Copied from the host activity's intent in initData. refundInstruction is shown by ShowRefund
     * and passed on to the refund record screen.
     */
    private String refundInstruction,balance,balanceStr;
    /**
     * Collects recharge items across pages and is cleared only when page 1 arrives.
     */
    private List<JosnRefund.DataBean.RechargeListsBean> refund_list = new ArrayList<>();
    private List<JosnRefund.DataBean.NotRefundListBean> norefund_list = new ArrayList<>();
    /**
     * One-based page number sent as "page". Pull-to-refresh resets it to 1, load-more increments
     * it, and a failed request steps it back.
     */
    private int index=1;
    private int maxIndex=1;
    /**
     * After a load, "1" reveals the refundable list and any other value reveals the non-refundable
     * list; onClick sets "1" or "2" when a switch row is tapped.
     */
    private String tab="1";

    @Override
    protected int getLayoutResource() {
        return R.layout.refund_fargment;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroyView, so OnbackEvent receives back events only
        // while the view exists.
        EventBus.getDefault().register(this);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        titleBar.setTitle("申请退款");
        titleBar.setMenuVisibility(View.VISIBLE);
        titleBar.setMenu("退款记录");
        // Title bar back and menu clicks are routed into this fragment's onClick.
        titleBar.setMenuOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        // The extras are read from the hosting activity's intent, so that activity must supply
        // them; a missing extra leaves its field null.
        Intent intent = getActivity().getIntent();
        balance=intent.getStringExtra("balance");
        balanceStr=intent.getStringExtra("balanceStr");
        refundInstruction=intent.getStringExtra("refundInstruction");
        // ll_fragment starts hidden to match the default "1" tab; tapping the non-refundable row
        // makes it visible.
        ll_fragment.setVisibility(View.GONE);
        refundsAdapter = new RefundableAdapter(recyclerView, R.layout.item_refundable);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.setAdapter(refundsAdapter);
        noRefundsAdapter = new NoRefundsTwoAdapter(getActivity(),norefund_list);
        listview.setAdapter(noRefundsAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1, which makes onSuccess clear both lists
                // before adding the new page.
                index=1;
                getDatasTwo();

            }
        });
        // Load-more stays off until a response shows the current index is not the last page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The index advances before the request; onFailure rolls it back so the next
                // attempt asks for the same page.
                index=index+1;
                getDatasTwo();
            }
        });

    }
    @Override
    public void getNetworkRequest() {
        // Both onFailure and onSuccess of getDatasTwo dismiss this wait dialog.
        LoadUtils.showWaitProgress(getActivity(), "");
        getDatasTwo();


    }

    private void getDatasTwo() {
        // The endpoint is built from the scheme, host, port, API prefix and path held in
        // RequestURLTwo.
        String http_url= RequestURLTwo.http+ RequestURLTwo.getNew_Url()+RequestURLTwo.getNew_Port()+RequestURLTwo.API+RequestURLTwo.refundList;
        Map<String, Object> maps = new HashMap<>();
        // The token travels as a header, and the body carries the list type and the current page.
        maps.put("selectType", "1");
        maps.put("page", index);
        OkHttpClientManager.getInstance().PostforHeader(http_url, App.getInstance().getToken()+"", maps, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Undoes the load-more increment so a retry requests the same page; page 1 is
                // never decremented.
                if (index > 1) {
                    index = index - 1;
                }
                // The callback may arrive after the fragment has been detached, when there is no
                // activity to post UI work to.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.out("查询可退款列表失败","");
                        LoadUtils.dissmissWaitProgress();
                        // A null view means the bindings were cleared by unbind, so no view may be
                        // touched.
                        if (ll_tv_Noorder == null) {
                            return;
                        }
                        showToast("连接失败,请稍后再试!");
                        ll_tv_Noorder.setVisibility(View.VISIBLE);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
            }
            @Override
            public void onSuccess(Response response, long rspTime) throws IOException {
                // The body is read once, on the callback thread, before switching to the UI
                // thread, because reading it consumes the stream.
                final String json = response.body().string();
                Utils.out("不获取可退款列表成功!", json);
                LoadUtils.dissmissWaitProgress();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new Gson();
                            // Parsing happens inside the try, so a malformed body is caught and
                            // logged and the finally block still stops the refresh animations.
                            JosnRefund josnRefund = gson.fromJson(json.trim().toString(), new TypeToken<JosnRefund>() {
                            }.getType());
                            // Code 0 marks success; any other code shows the server's message as a
                            // toast.
                            if (josnRefund.getCode() == 0) {
                                Utils.out("tab",""+tab);
                                ll_tv_Noorder.setVisibility(View.GONE);
                                if (tab.equals("1")){
                                    tv_item_name.setText("可退款订单");
                                    recyclerView.setVisibility(View.VISIBLE);
                                }else {
                                    tv_item_name.setText("不可退款订单");
                                    listview.setVisibility(View.VISIBLE);
                                }
                                // Amounts arrive as integers and are shown with two decimals after
                                // dividing by 100. For example, 12345 becomes "123.45" and 5
                                // becomes "0.05".
                                refundBalance=josnRefund.getData().getRefundableAmount();
                                DecimalFormat df = new DecimalFormat("0.00");
                                String balance = df.format((Double.valueOf(josnRefund.getData().getRefundableAmount()) / 100));
                                tv_money.setText(""+balance);
                                String format = df.format((Double.valueOf(josnRefund.getData().getNonRefundableAmount()) / 100));
                                tv_nomoney.setText(""+format);
                                // Load-more is turned off when the current page equals the
                                // reported page count. With 3 pages, index 3 disables it and index
                                // 2 keeps it on.
                                int notRefundListPageSize = josnRefund.getData().getNotRefundListPageSize();
                                Utils.out("不可退款的页码",notRefundListPageSize+"---"+index);
                                if (index==notRefundListPageSize){
                                    refreshLayout.setEnableLoadMore(false);
                                }else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                // The lists are cleared on the first page only; later pages are
                                // appended to it.
                                if (index == 1) {
                                    norefund_list.clear();
                                    refund_list.clear();
                                }
                                // Recharge items are appended before the empty check below, so
                                // refund_list still grows when the non-refundable page is empty.
                                refund_list.addAll(josnRefund.getData().getRechargeLists());
                                refundsAdapter.setData(refund_list);
                                // An empty non-refundable page shows the empty view and stops
                                // further load-more, overriding the page-count check above.
                                if (josnRefund.getData().getNotRefundList().size() == 0) {
                                    ll_tv_Noorder.setVisibility(View.VISIBLE);
                                    refreshLayout.setEnableLoadMore(false);
                                    noRefundsAdapter.notifyDataSetChanged();
                                } else {
                                    ll_tv_Noorder.setVisibility(View.GONE);
                                    for (JosnRefund.DataBean.NotRefundListBean bean : josnRefund.getData().getNotRefundList()) {
                                        norefund_list.add(bean);
                                    }

                                    // This code already runs on the UI thread, so runOnUiThread
                                    // executes the notification at once.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            noRefundsAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            } else {
                                showToast(josnRefund.getMsg() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success, an error code or a parse exception alike; the
                            // null check covers views cleared by unbind.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                            LoadUtils.dissmissWaitProgress();
                        }
                    }
                });
            }
        });
    }

    /**
     * Socket-based list request that sends the token, seller number, type and page in a JSON body.
     * Its response callback only logs and dismisses the wait dialog, leaving the lists untouched.
     */
    private void getDatas() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("sellerNo", Constants.sellerNo);
        jsonObject.addProperty("selectType", 1);
        jsonObject.addProperty("page", index);
        HttpSocket httpSocket0 = new HttpSocket();
        httpSocket0.setInterfaceName(RequestURL.refundList)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {

                    @Override
                    public void onPostFailure() {
                        Utils.out("查询可退款列表失败","");
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                        // On failure it shows the empty view and stops any running refresh or
                        // load-more animation.
                        ll_tv_Noorder.setVisibility(View.VISIBLE);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onPostResponse(String result) {
                        Utils.out("查询退款列表成功",result);
                        LoadUtils.dissmissWaitProgress();
                    }
                })
                .star(httpSocket0);



    }


    /**
     * Handles taps from the six ButterKnife-bound views and from the title bar, which initData
     * routed here.
     */
    @Override
    @OnClick({R.id.tv_Refund_Instructions, R.id.tv_Contact_Customer_Service, R.id.bt_refund_Record,R.id.bt_ok,R.id.ll_Non_refundable, R.id.ll_refundable})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Refund_Instructions:
                ShowRefund();
                break;
            case R.id.tv_Contact_Customer_Service:
                startActivity(new Intent(getContext(), KfActivity.class));
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.bt_ok:
                Ok();
                break;
            // Switching to the refundable tab hides ll_fragment. When refund_list is empty, only
            // the empty view is changed and both lists keep their current visibility.
            case R.id.ll_refundable:
                ll_fragment.setVisibility(View.GONE);
                tab="1";
                tv_item_name.setText("可退款订单");
                if (refund_list.size()==0){
                    ll_tv_Noorder.setVisibility(View.VISIBLE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    ll_tv_Noorder.setVisibility(View.GONE);
                }
                break;
            // Switching to the non-refundable tab shows ll_fragment and swaps to the ListView when
            // norefund_list has items.
            case R.id.ll_Non_refundable:
                ll_fragment.setVisibility(View.VISIBLE);
                tab="2";
                tv_item_name.setText("不可退款订单");
                if (norefund_list.size()==0){
                    ll_tv_Noorder.setVisibility(View.VISIBLE);
                }else {
                    ll_tv_Noorder.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
                break;
            // The record button and the title bar menu both open the refund record screen and pass
            // it the refund instructions.
            case R.id.bt_refund_Record:
            case R.id.tv_menu:
                Intent intent = new Intent(getContext(), RefundRecordActivity.class);
                intent.putExtra("refundInstruction",refundInstruction);
                startActivity(intent);
                break;

        }
    }
    /**
     * Asks for confirmation first: the confirm button calls submitRefund and the cancel button
     * dismisses the dialog.
     */
    private void Ok() {
        final DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showDialog(getContext(), "提交申请退款", "退款金额将根据充值途径和记录原路退回,可能会分多笔到账。", "确定", "取消");
        dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
            @Override
            public void onSave() {
                    submitRefund();
            }

            @Override
            public void onCancel() {
                if (dialogUtils != null) {
                    dialogUtils.dismiss();
                }
            }

        });
    }

    /**
     * Posts refundBalance from the most recent successful list load, so the amount depends on an
     * earlier getDatasTwo success; before one, it is 0.
     */
    private void submitRefund() {
        System.out.print("商家号："+Constants.sellerNo+"可退金额:"+refundBalance+"");
        LoadUtils.showWaitProgress(getActivity(), "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        // The amount is sent as a string in the integer unit the server returned, not as the value
        // divided for display.
        jsonObject.addProperty("balance",refundBalance+"");
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.refundApply)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {

                    @Override
                    public void onPostFailure() {
                        Utils.out("查询一键退款失败","");
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");

                    }

                    @Override
                    public void onPostResponse(String result) {

                    }

                })
                .star(httpSocket);
    }

    /**
     * Shows the refund instructions from the intent in a dialog with a single button; both
     * callbacks do nothing.
     */
    private void ShowRefund() {
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showRefundMsg(getContext(), "退款规则",""+refundInstruction, "确定");
        dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
            @Override
            public void onSave() {

            }

            @Override
            public void onCancel() {

            }

        });
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initData, so the fragment stops receiving events once its view
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A back event whose message flag is true finishes the hosting activity.
     */
    @Subscribe
    public void OnbackEvent(back b) {
        if (b.getMsg()) {
            getActivity().finish();
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }
}
