/*
 * Shows the records returned for one invoice id. initData reads the id from the fragment arguments
 * and prepares the list view, getNetworkRequest posts that id to the queryConsumes endpoint, and
 * the reply is parsed on the UI thread into list, which the adapter displays. Tapping a row opens
 * OrderDetailsActivity for that record. The back icon posts BackEvent and BackScanEvent, and this
 * fragment also listens for BackScanEvent so it can close its activity. It registers with EventBus
 * in initData and unregisters in onDestroyView, so those two calls must stay paired.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.invoicebillhistory.DividerItemDecoration;
import com.example.nzkjcdz.ui.invoicebillhistory.adapter.InvoicehistoryOrderAdapter;
import com.example.nzkjcdz.ui.invoicebillhistory.bean.JsonElectronicbillingdetails;
import com.example.nzkjcdz.ui.invoicebillhistory.bean.Orderlist;
import com.example.nzkjcdz.ui.record.activity.OrderDetailsActivity;
import com.example.nzkjcdz.ui.scan.event.BackEvent;
import com.example.nzkjcdz.ui.scan.event.BackScanEvent;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDetailsListFragment extends BaseFragment implements BGAOnRVItemClickListener, BGAOnItemChildClickListener {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;

    private InvoicehistoryOrderAdapter adapter;
    public ArrayList<Orderlist> bigList = new ArrayList<>();
    private boolean isRefresh = true;
    private String id;
    private String tag = "InvoiceListFragment";
    List<Integer> billIds = new ArrayList<Integer>();

    /**
     * Rows shown by the adapter; entries are only appended, so each successful reply adds to what
     * is already held, and positions from row clicks index into this same list.
     */
    private List<JsonElectronicbillingdetails.DataBean> list = new ArrayList<>();


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_invoicedetails_history_list;
    }

    @Override
    protected void initData() {
        // Needed for onBackScanEvent to receive events; matched by the unregister call in
        // onDestroyView.
        EventBus.getDefault().register(this);
        titleBar.setTitle("电子开票详情");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // Requires arguments to be set, and "id" must be non-null because it is dereferenced
        // below. Bundle.getIntegerArrayList gives null when "billIds" is missing, which replaces
        // the initial empty list.
        billIds = getArguments().getIntegerArrayList("billIds");
        id = getArguments().getString("id");
        Utils.out("billIds", "" + id.toString());

        adapter = new InvoicehistoryOrderAdapter(recyclerView, R.layout.item_invoice_orderlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 0, 10, getResources().getColor(R.color.transparent)));
        recyclerView.setAdapter(adapter);
        // Both pull gestures are off, so list is filled only by the request started in
        // getNetworkRequest.
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        mRefreshLayout.setEnableRefresh(false);
        adapter.setOnRVItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }


    @Override
    protected void getNetworkRequest() {
        // The wait dialog shown here is closed by getDataTwo's callbacks; onFailure skips closing
        // it when it returns early because the activity is already gone.
        LoadUtils.showWaitProgress(getActivity(), "正在查询中，请稍后...");
        getDataTwo();
    }

    private void getDataTwo() {
        // The URL is scheme + host + port, followed by the API prefix and the queryConsumes path.
        String https = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port();
        String url = https + RequestURLTwo.API + RequestURLTwo.queryConsumes;
        JSONObject object = new JSONObject();
        // If put throws, the error is only printed, and the request still goes out without
        // invoiceId.
        try {
            object.put("invoiceId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
        // Concatenating with an empty string turns a null token into the text null instead of
        // failing.
        okHttpClientManager.PostToJson(url, String.valueOf(object), App.getInstance().getToken() + "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Checked before getActivity() is used, because it returns null once the fragment
                // is detached and runOnUiThread would then fail.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the isAdded check, so the dialog closes even if the
                        // fragment was detached after the outer check.
                        LoadUtils.dissmissWaitProgress();
                        if (!isAdded()) {
                            return;
                        }
                        showToast("连接失败,请稍后再试!");
                        rl_comment.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long time) throws IOException {
                // The body is read here on the callback thread; ResponseBody.string() can be
                // consumed only once.
                final String json = response.body().string();
                Utils.out("获取电子开票详情成功!",json);
                // Dismissal happens before the destroy check, so the dialog closes even when the
                // reply is then discarded.
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        // An empty body changes nothing and leaves rl_comment as it was.
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            JsonElectronicbillingdetails jsonOrderDetails = gson.fromJson(json.trim().toString(), new TypeToken<JsonElectronicbillingdetails>() {
                            }.getType());

                            // Code 0 means success: with three data items, list grows by three and
                            // is handed to the adapter, while zero items leave the adapter
                            // untouched. Any other code shows rl_comment and the message, which
                            // appears as the text null when msg is null.
                            if (jsonOrderDetails.getCode() == 0) {
                                rl_comment.setVisibility(View.GONE);
                                if (jsonOrderDetails.getData().size() == 0) {
                                } else {
                                    for (int i = 0; i < jsonOrderDetails.getData().size(); i++) {
                                        list.add(jsonOrderDetails.getData().get(i));
                                    }
                                    // Passes list itself, so adapter positions line up with the
                                    // list indexes used in onRVItemClick.
                                    adapter.setData(list);
                                }
                            } else {
                                rl_comment.setVisibility(View.VISIBLE);
                                showToast("" + jsonOrderDetails.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // BackScanEvent is also received by onBackScanEvent in this same fragment.
            EventBus.getDefault().post(new BackEvent(true));
            EventBus.getDefault().post(new BackScanEvent(true));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops onBackScanEvent from firing after the views are released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackScanEvent(BackScanEvent scanEvent) {

        // Finishes the activity only when neither tagged detail fragment is in the manager; if
        // "OrderDetailFragment" is found, the back event leaves the activity open.
        Fragment f = getFragmentManager().findFragmentByTag("ReceiptDetailsFragment");
        Fragment f2 = getFragmentManager().findFragmentByTag("OrderDetailFragment");
        if (f2 == null && f == null) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the inflated layout; initData and the callbacks use them,
        // and onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Any exception, such as one from a position outside list, is printed instead of crashing
        // the click.
        try {
            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
            // billNo comes from getBusId, and orderId is the record id as text.
            intent.putExtra("billNo", list.get(position).getBusId());
            intent.putExtra("orderId", "" + list.get(position).getId());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }
}
