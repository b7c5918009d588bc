/*
 * Shows a refund screen with the refundable amount, the non-refundable amount and two switchable
 * lists of orders, and lets the user apply to refund the whole refundable amount. The list data
 * comes page by page from a refund-list endpoint. initData wires the title bar, the two adapters
 * and the pull-to-refresh and load-more callbacks, which reset or advance the shared page counter
 * index and then call getDatasTwo. Each successful page rewrites both amount captions, stores the
 * raw refundable amount in refundBalance, appends rows to both backing lists (clearing them first
 * on page 1) and decides whether load-more stays enabled. Confirming the refund dialog posts
 * refundBalance to the refund-apply endpoint; on success it broadcasts a RefundEvent over EventBus
 * and finishes the host activity.
 */
package com.example.nzkjcdz.ui.refund.fragment;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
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
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.refund.adapter.NoRefundsTwoAdapter;
import com.example.nzkjcdz.ui.refund.adapter.RefundableAdapter;
import com.example.nzkjcdz.ui.refund.bean.JosnRefund;
import com.example.nzkjcdz.ui.refund.bean.JsonRefundTwo;
import com.example.nzkjcdz.ui.refund.bean.back;
import com.example.nzkjcdz.ui.refund.util.RefundEvent;
import com.example.nzkjcdz.ui.refundrecord.activity.RefundRecordActivity;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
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
 * The BindView annotations inject the views. Both item-click callbacks from the listener
 * interfaces have empty bodies, so tapping a row does nothing here.
 */
public class RefundFragment extends BaseFragment implements BGAOnRVItemClickListener, BGAOnItemChildClickListener {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.bt_ok)
    Button bt_ok;
    @BindView(R.id.tv_Refund_Instructions)
    TextView tv_Refund_Instructions;
    @BindView(R.id.tv_Contact_Customer_Service)
    TextView tv_Contact_Customer_Service;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_nomoney)
    TextView tv_nomoney;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ll_refundable)
    LinearLayout ll_refundable;
    @BindView(R.id.ll_Non_refundable)
    LinearLayout ll_Non_refundable;
    @BindView(R.id.ll_tv_Noorder)
    LinearLayout ll_tv_Noorder;
    @BindView(R.id.tv_item_name)
    TextView tv_item_name;
    @BindView(R.id.bt_refund_Record)
    Button bt_refund_Record;
    @BindView(R.id.ll_fragment)
    LinearLayout ll_fragment;

    /**
     * Adapter for the ListView of non-refundable orders. It is built around norefund_list, so its
     * rows change only when that list is edited and notifyDataSetChanged is called.
     */
    private NoRefundsTwoAdapter noRefundsAdapter;
    /**
     * Adapter for the RecyclerView of refundable orders. Rows reach it through setData after each
     * successful page.
     */
    private RefundableAdapter refundsAdapter;
    /**
     * Refundable rows accumulated across pages. It is cleared only when page 1 arrives, so a
     * refresh replaces the list and load-more extends it.
     */
    private List<JosnRefund.DataBean.RechargeListsBean> refund_list = new ArrayList<>();
    /**
     * Non-refundable rows, kept under the same page-1 clearing rule as refund_list.
     */
    private List<JosnRefund.DataBean.NotRefundListBean> norefund_list = new ArrayList<>();
    /**
     * These values are read from the host activity's intent in initData. refundInstruction is
     * shown by the rules dialog and forwarded to the refund record screen.
     */
    private String balance, balanceStr, refundInstruction;
    /**
     * index is the page sent with the next list request. Pull-to-refresh resets it to 1, and
     * load-more increments it before the request goes out.
     */
    private int index = 1, maxIndex = 1;
    /** Last refundable page that loaded successfully; a failed request puts index back to it. */
    private int loadedIndex = 1;
    /**
     * Selected list: "1" shows the refundable RecyclerView and "2" shows the non-refundable
     * ListView. Every successful load re-applies the visibility for the current value.
     */
    private String tab = "1";
    /**
     * Refundable amount exactly as the server returned it; the captions divide it by 100. It is
     * the balance sent with a refund application and stays 0 until a list load succeeds.
     */
    private int refundBalance;


    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so back events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        titleBar.setTitle("申请退款");
        titleBar.setMenuVisibility(View.VISIBLE);
        titleBar.setMenu("退款记录");
        titleBar.setMenuOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);

        // The extras come from the host activity's intent, not from fragment arguments. Any
        // missing extra is read as null.
        Intent intent = getActivity().getIntent();
        balance = intent.getStringExtra("balance");
        balanceStr = intent.getStringExtra("balanceStr");
        refundInstruction = intent.getStringExtra("refundInstruction");
        ll_fragment.setVisibility(View.GONE);
        // The RecyclerView uses a vertical LinearLayoutManager with divider lines. Its row taps go
        // to the empty onRVItemClick.
        refundsAdapter = new RefundableAdapter(recyclerView, R.layout.item_refundable);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.setAdapter(refundsAdapter);
        refundsAdapter.setOnRVItemClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
        //不可退款
        noRefundsAdapter = new NoRefundsTwoAdapter(getActivity(), norefund_list);
        listview.setAdapter(noRefundsAdapter);
        // Pull-to-refresh restarts from page 1. getDatasTwo then clears both lists when that page
        // arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                getDatasTwo();
            }
        });
        // Load-more stays off until a response reports a page count different from the current
        // index.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent. If the request fails,
                // getDatasTwo puts index back to loadedIndex, so the same page is requested next
                // time.
                index++;
                getDatasTwo();
            }
        });


    }

    /***
     * 查询退款列表（第2页），同时刷新可退款与不可退款列表
     */
    private void getDatasThree() {
        String interfaceName = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.refundList;
        Map<String, Object> map = new HashMap<>();
        map.put("selectType", "1");
        map.put("page", 2);
        OkHttpClientManager clientManager = OkHttpClientManager.getInstance();
        clientManager.PostforHeader(interfaceName, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.out("查询可退款列表失败", "");
                        LoadUtils.dissmissWaitProgress();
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
            public void onSuccess(Response response, long costTime) throws IOException {
                final String json = response.body().string();
                Utils.out("获取不可退款列表成功!", json);
                LoadUtils.dissmissWaitProgress();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JosnRefund jsonRefund = new Gson().fromJson(json.trim().toString(), new TypeToken<JosnRefund>() {
                            }.getType());
                            if (jsonRefund.getCode() == 0) {
                                ll_tv_Noorder.setVisibility(View.GONE);
                                if (tab.equals("1")) {
                                    tv_item_name.setText("可退款订单");
                                    recyclerView.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                } else {
                                    tv_item_name.setText("不可退款订单");
                                    recyclerView.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                                refundBalance = jsonRefund.getData().getRefundableAmount();
                                String money = new DecimalFormat("0.00").format(Double.valueOf(jsonRefund.getData().getRefundableAmount()) / 100);
                                tv_money.setText(money + "");
                                String refundBalance = new DecimalFormat("0.00").format(Double.valueOf(jsonRefund.getData().getNonRefundableAmount()) / 100);
                                tv_nomoney.setText(refundBalance + "");
                                int max = jsonRefund.getData().getRefundListPageSize();
                                Utils.out("页码", max + "---" + index);
                                if (index == max) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                refund_list.clear();
                                if (jsonRefund.getData().getRechargeLists().size() == 0) {
                                    ll_tv_Noorder.setVisibility(View.VISIBLE);
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    ll_tv_Noorder.setVisibility(View.GONE);
                                    for (JosnRefund.DataBean.RechargeListsBean refundModel : jsonRefund.getData().getRechargeLists()) {
                                        refund_list.add(refundModel);
                                    }
                                    refundsAdapter.setData(refund_list);
                                }
                                int max2 = jsonRefund.getData().getNotRefundListPageSize();
                                Utils.out("不可退款的页码", max2 + "---" + index);
                                if (index == max2) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                norefund_list.clear();
                                if (jsonRefund.getData().getNotRefundList().size() == 0) {
                                    ll_tv_Noorder.setVisibility(View.VISIBLE);
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    ll_tv_Noorder.setVisibility(View.GONE);
                                    for (JosnRefund.DataBean.NotRefundListBean refundModel : jsonRefund.getData().getNotRefundList()) {
                                        norefund_list.add(refundModel);
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            noRefundsAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            } else {
                                showToast(jsonRefund.getMsg() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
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
     * Shows the wait dialog and loads the page held in index. That page is 1 unless a refresh or
     * load-more has changed it.
     */
    @Override
    public void getNetworkRequest() {
        LoadUtils.showWaitProgress(getActivity(), "");
        getDatasTwo();
    }

    /***
     * 分页查询可退款列表
     */
    private void getDatasTwo() {
        // The URL is assembled from the scheme, host, port and API path held by RequestURLTwo. The
        // body carries selectType 1 and the page number, and the token is passed to PostforHeader.
        String interfaceName = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.refundList;
        Map<String, Object> map = new HashMap<>();
        map.put("selectType", "1");
        map.put("page", index);
        OkHttpClientManager clientManager = OkHttpClientManager.getInstance();
        clientManager.PostforHeader(interfaceName, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The destroyed-activity and isAdded checks stop the callback from touching views
                // or getActivity() after the fragment has left its activity.
                if (!destroyUtil.isDestroy(getActivity()))
                    if (RefundFragment.this.isAdded())
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.out("查询可退款列表失败", "");
                                // Rolls back a failed page. For example, after page 2 has loaded,
                                // load-more sets index to 3, and a failure restores 2 so the next
                                // load-more requests 3 again. A failed refresh likewise restores
                                // the last loaded page rather than 1.
                                index = loadedIndex;
                                LoadUtils.dissmissWaitProgress();
                                showToast("连接失败,请稍后再试!");
                                // The no-order notice is shown on failure even when rows from
                                // earlier pages are still in the list.
                                ll_tv_Noorder.setVisibility(View.VISIBLE);
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        });
            }

            @Override
            public void onSuccess(Response response, long costTime) throws IOException {
                // The body is read on the callback's own thread. Only the parsing and view work
                // are posted to the UI thread.
                final String json = response.body().string();
                Utils.out("获取可退款列表成功!", json);
                // The wait dialog is dismissed before the lifecycle checks, so it closes even when
                // the fragment is gone. The finally block below dismisses it again.
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity())) {
                    if (RefundFragment.this.isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The catch below handles parse errors and missing data inside
                                    // the response, and only prints the stack trace. The finally
                                    // block still stops the refresh animations.
                                    JosnRefund jsonRefund = new Gson().fromJson(json.trim().toString(), new TypeToken<JosnRefund>() {
                                    }.getType());
                                    if (jsonRefund.getCode() == 0) {
                                        // Only a code 0 response records this page as loaded, so a
                                        // later network failure rolls back to it.
                                        loadedIndex = index;
                                        ll_tv_Noorder.setVisibility(View.GONE);
                                        if (tab.equals("1")) {
                                            tv_item_name.setText("可退款订单");
                                            recyclerView.setVisibility(View.VISIBLE);
                                            listview.setVisibility(View.GONE);
                                        } else {
                                            tv_item_name.setText("不可退款订单");
                                            recyclerView.setVisibility(View.GONE);
                                            listview.setVisibility(View.VISIBLE);
                                        }
                                        // The field keeps the raw integer for submitRefundTwo. The
                                        // captions show the value divided by 100 with two
                                        // decimals, so 12345 becomes 123.45.
                                        refundBalance = jsonRefund.getData().getRefundableAmount();
                                        String money = new DecimalFormat("0.00").format(Double.valueOf(jsonRefund.getData().getRefundableAmount()) / 100);
                                        tv_money.setText(money + "");
                                        // This local String shadows the int field of the same
                                        // name. The non-refundable caption therefore leaves the
                                        // field set just above unchanged.
                                        String refundBalance = new DecimalFormat("0.00").format(Double.valueOf(jsonRefund.getData().getNonRefundableAmount()) / 100);
                                        tv_nomoney.setText(refundBalance + "");
                                        // Load-more is turned off once the current page equals the
                                        // refundable page count. With 3 pages, it is on after
                                        // pages 1 and 2 and off after page 3.
                                        int max = jsonRefund.getData().getRefundListPageSize();
                                        Utils.out("页码", max + "---" + index);
                                        if (index == max) {
                                            refreshLayout.setEnableLoadMore(false);
                                        } else {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                        // Clearing only on page 1 lets later pages append to the
                                        // rows already shown.
                                        if (index == 1) {
                                            refund_list.clear();
                                        }
                                        // An empty page 1 shows the no-order notice and turns
                                        // load-more off. An empty later page falls into the else
                                        // branch, which hides the notice and appends nothing.
                                        if (jsonRefund.getData().getRechargeLists().size() == 0 && index == 1) {
                                            ll_tv_Noorder.setVisibility(View.VISIBLE);
                                            refreshLayout.setEnableLoadMore(false);
                                        } else {
                                            ll_tv_Noorder.setVisibility(View.GONE);
                                            for (JosnRefund.DataBean.RechargeListsBean refundModel : jsonRefund.getData().getRechargeLists()) {
                                                refund_list.add(refundModel);
                                            }
                                            // setData receives the whole accumulated list each
                                            // time, not only the new page.
                                            refundsAdapter.setData(refund_list);
                                        }
                                        // The non-refundable rows follow the same page counter.
                                        // They are appended from each page's notRefundList, and
                                        // their own page count is not checked here.
                                        if (index == 1) {
                                            norefund_list.clear();
                                        }
                                        for (JosnRefund.DataBean.NotRefundListBean noRefundModel : jsonRefund.getData().getNotRefundList()) {
                                            norefund_list.add(noRefundModel);
                                        }
                                        // The ListView adapter was built on norefund_list, so this
                                        // notification alone makes it redraw the appended rows.
                                        noRefundsAdapter.notifyDataSetChanged();
                                    } else {
                                        showToast(jsonRefund.getMsg() + "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Runs for success, error codes and parse failures alike, so
                                    // the refresh and load-more spinners always stop.
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh();
                                        refreshLayout.finishLoadMore();
                                    }
                                    LoadUtils.dissmissWaitProgress();
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    private void getDatas() {
        JsonObject paramData = new JsonObject();
        paramData.addProperty("token", App.getInstance().getToken());
        paramData.addProperty("sellerNo", Constants.sellerNo);
        paramData.addProperty("selectType", 1);
        paramData.addProperty("page", index);
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.refundList).setContentJson(paramData.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                Utils.out("查询可退款列表失败", "");
                LoadUtils.dissmissWaitProgress();
                showToast("连接失败,请稍后再试!");
                ll_tv_Noorder.setVisibility(View.VISIBLE);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onPostResponse(String response) {
                Utils.out("查询退款列表成功", response);
                LoadUtils.dissmissWaitProgress();
            }
        }).star(socket);
    }

    /**
     * The annotation binds clicks on the listed views. initData also hands this fragment to the
     * title bar as its back and menu click listener.
     */
    @OnClick({R.id.bt_ok, R.id.ll_Non_refundable, R.id.ll_refundable, R.id.tv_Refund_Instructions, R.id.tv_Contact_Customer_Service, R.id.tv_menu})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.bt_ok:
                Ok();
                break;
            case R.id.tv_Refund_Instructions:
                ShowRefund();
                break;
            case R.id.tv_Contact_Customer_Service:
                startActivity(new Intent(getContext(), KfActivity.class));
                break;
            // Switching tabs only changes the caption and which list is visible. No request is
            // made, and the no-order notice stays hidden until the next load.
            case R.id.ll_refundable:
                tab = "1";
                tv_item_name.setText("可退款订单");
                recyclerView.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                ll_tv_Noorder.setVisibility(View.GONE);
                break;
            case R.id.ll_Non_refundable:
                tab = "2";
                tv_item_name.setText("不可退款订单");
                ll_tv_Noorder.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_menu:
                // Opens the refund record screen and passes along the refund instructions received
                // from the intent.
                Intent intent = new Intent(getContext(), RefundRecordActivity.class);
                intent.putExtra("refundInstruction", refundInstruction);
                startActivity(intent);
                break;

        }
    }

    /**
     * Asks for confirmation first. Only the confirm button leads to submitRefundTwo; cancel just
     * dismisses the dialog.
     */
    private void Ok() {
        final DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showDialog(getContext(), "提交申请退款", "退款金额将根据充值途径和记录原路退回,可能会分多笔到账。", "确定", "取消");
        dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
            @Override
            public void onSave() {
                submitRefundTwo();
            }

            @Override
            public void onCancel() {
                if (dialogUtils != null) {
                    dialogUtils.dismiss();
                }
            }
        });

    }

    /***
     * 提交退款申请
     */

    private void submitRefundTwo() {
        // The wait dialog shown here is dismissed on every reply path below.
        LoadUtils.showWaitProgress(getActivity(), "");
        // The application sends only the refundable amount from the last successful list load. The
        // token is passed to PostforHeader, as in the list request.
        String interfaceName = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.refundApply;
        Map<String, Object> map = new HashMap<>();
        map.put("balance", refundBalance);
        OkHttpClientManager clientManager = OkHttpClientManager.getInstance();
        clientManager.PostforHeader(interfaceName, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()))
                    if (RefundFragment.this.isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utils.out("查询申请退款失败", "");
                                LoadUtils.dissmissWaitProgress();
                                showToast("连接失败,请稍后再试!");
                            }
                        });
                    }
            }

            @Override
            public void onSuccess(Response response, long costTime) throws IOException {
                final String json = response.body().string();
                Utils.out("获取申请退款成功!", json);
                LoadUtils.dissmissWaitProgress();
                // Same lifecycle checks as the list request, so no dialog or toast is shown once
                // the fragment is detached.
                if (!destroyUtil.isDestroy(getActivity())) {
                    if (RefundFragment.this.isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (json != null) {
                                        final JsonRefundTwo jsonRefund = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonRefundTwo>() {
                                        }.getType());
                                        // Code 0 tells other EventBus subscribers the refund
                                        // succeeded and then closes the host activity, which also
                                        // removes this fragment.
                                        if (jsonRefund.getCode() == 0) {
                                            EventBus.getDefault().post(new RefundEvent(true));
                                            showToast("" + jsonRefund.getMsg());
                                            getActivity().finish();
                                        } else if (jsonRefund.getCode() == 99999) {
                                            LoadUtils.dissmissWaitProgress();
                                            UserUtils.clearUserStatus();
                                            DialogUtils.showDialog(getContext(), "下线通知", jsonRefund.getMsg() + "");
                                        } else {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast("" + jsonRefund.getMsg());
                                                }
                                            });
                                        }
                                    } else {
                                        showToast("连接失败,请稍后再试!");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Dismisses the wait dialog whether the reply parsed, failed
                                    // to parse or was null.
                                    LoadUtils.dissmissWaitProgress();
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    private void submitRefund() {
        System.out.print("商家号：" + Constants.sellerNo + "可退金额:" + refundBalance);
        LoadUtils.showWaitProgress(getActivity(), "");
        JsonObject paramData = new JsonObject();
        paramData.addProperty("token", App.getInstance().getToken());
        paramData.addProperty("balance", refundBalance + "");
        HttpSocket socket = new HttpSocket();
        socket.setInterfaceName(RequestURL.refundApply).setContentJson(paramData.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                Utils.out("查询一键退款失败", "");
                LoadUtils.dissmissWaitProgress();
                showToast("连接失败,请稍后再试!");
            }

            @Override
            public void onPostResponse(String response) {
                try {
                    Utils.out("查询一键退款成功", response);
                    if (response != null) {
                        final JsonRefundTwo jsonRefund = new Gson().fromJson(response.trim().toString(), new TypeToken<JsonRefundTwo>() {
                        }.getType());
                        if (jsonRefund.getCode() == 0) {
                            EventBus.getDefault().post(new RefundEvent(true));
                            showToast("" + jsonRefund.getMsg());
                            getActivity().finish();
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("" + jsonRefund.getMsg());
                                }
                            });
                        }
                    } else {
                        showToast("连接失败,请稍后再试!");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    LoadUtils.dissmissWaitProgress();
                }
            }
        }).star(socket);

    }

    /**
     * Shows the refund rules text from the intent. If that extra was missing, the concatenation
     * turns null into the text "null".
     */
    private void ShowRefund() {
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showRefundMsg(getContext(), "退款规则", refundInstruction + "", "确定");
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
    protected int getLayoutResource() {
        // The BindView ids declared above must all be present in this layout.
        return R.layout.refund_fargment;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    /**
     * Pairs with the register call in initData. A new view that runs initData again registers
     * afresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives back events posted on EventBus. A true message closes the host activity, and a
     * false one is ignored.
     */
    @Subscribe
    public void OnbackEvent(back backEvent) {
        if (backEvent.getMsg()) {
            getActivity().finish();
        }
    }
}
