/*
 * Shows the user's invoice records as a paged list and opens a details page when a row is tapped.
 * initData binds the title bar, the adapter over the shared list, and the pull-to-refresh and
 * load-more listeners. getNetworkRequest shows a wait dialog and asks for page 1. getInvoiceData
 * posts selectType "1" with a page number, and on success hands the body to GsonToJson on the UI
 * thread, which parses it, clears the list only for page 1, appends the records and switches
 * load-more on or off. The field polling is the current page and is shared by the listeners, the
 * failure path and the parser.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.invoicebillhistory.adapter.InvoicebillhistoryTwoAdapter;
import com.example.nzkjcdz.ui.invoicebillhistory.bean.InvoiceRecordList;
import com.example.nzkjcdz.ui.invoicebillhistory.bean.JsonInvoicehistorylist;
import com.example.nzkjcdz.ui.scan.event.BackEvent;
import com.example.nzkjcdz.ui.scan.event.BackScanEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceListFragment extends BaseFragment implements BGAOnRVItemClickListener, BGAOnItemChildClickListener {
    Unbinder unbinder;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.recyclerView)
    ListView listView;
    /**
     * Copied from Constants in initData and passed to each details page it opens.
     */
    private String sellerNo;
    public ArrayList<InvoiceRecordList> bigList = new ArrayList<InvoiceRecordList>();
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    private boolean mIsRefreshing = true;
    /**
     * Current page number: starts at 1, is reset to 1 by refresh, goes up by one on each
     * load-more, and goes back down when a later page fails.
     */
    private int polling = 1;
    private String tag = "InvoiceListFragment";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_invoice_history_list;
    }

    @Override
    protected void initData() {
        setStatusBar();
        // Read once here, so a later change to Constants.sellerNo is not seen by pages opened from
        // this list.
        sellerNo = Constants.sellerNo;
        EventBus.getDefault().register(this);
        titleBar.setTitle("发票记录");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);

        // The adapter and this fragment share the same list object, so GsonToJson only has to
        // change the list and call notifyDataSetChanged.
        adapter = new InvoicebillhistoryTwoAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReceiptDetailsFragment contentFragment = new ReceiptDetailsFragment();
                Bundle args = new Bundle();
                args.putString("sellerNo", sellerNo);
                // The id is the record's numeric id as a string, which ReceiptDetailsFragment
                // sends back to the server as invoiceId.
                args.putString("invoiceId", String.valueOf(list.get(position).getId()));
                contentFragment.setArguments(args);
                // The tag is the details fragment's simple name, which onBackScanEvent later looks
                // up on the back stack.
                switchContentAndAddToBackStack(contentFragment, ReceiptDetailsFragment.class.getSimpleName());

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; the failure path rolls it back.
                polling++;
                getInvoiceData(polling);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes GsonToJson clear the list before adding the new rows.
                polling = 1;
                getInvoiceData(polling);
            }
        });
    }

    @Override
    protected void getNetworkRequest() {
        LoadUtils.showWaitProgress(getActivity(), "正在查询中，请稍后...");
        getInvoiceData(1);
    }

    /**
     * The parameter shadows the field: the request uses the page passed in, but GsonToJson reads
     * the field when it decides whether to clear the list.
     */
    private void getInvoiceData(final int polling) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryInvoiceOrder;
        Map<String, Object> map = new HashMap<>();
        map.put("selectType", "1");
        map.put("page", polling);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Skips all UI work once the host activity is gone or the fragment is detached.
                // isAdded is checked again inside the runnable because the fragment can detach
                // before the runnable runs.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        if (!isAdded()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishLoadMore(false);
                        mRefreshLayout.finishLoadMore(false);
                        Utils.out("查询发票列表记录失败", "");
                        showToast("连接失败,请稍后再试!");
                        // A failed later page is asked for again on the next load-more.
                        if (polling > 1) {
                            InvoiceListFragment.this.polling = polling - 1;
                        }
                        // The empty placeholder shows only when nothing has loaded yet, so a
                        // failed load-more keeps the rows already on screen.
                        if (list == null || list.size() == 0) {
                            rl_comment.setVisibility(View.VISIBLE);
                        } else {
                            rl_comment.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long msg) throws IOException {
                LoadUtils.dissmissWaitProgress();
                // The body is read before the switch to the UI thread, so the network read stays
                // off the UI thread.
                final String json = response.body().string();
                Utils.out("获取发票列表返回的数据", json);

                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        GsonToJson(json);
                    }
                });
            }
        });
    }

    /**
     * Expects code 0 for success, 99999 for a forced logout, and any other code for an error whose
     * msg is shown as a toast.
     */
    private void GsonToJson(String json) {
        Gson gson = new Gson();
        Type type = new TypeToken<JsonInvoicehistorylist>() {
        }.getType();
        final JsonInvoicehistorylist jsonUpdateVersion = gson.fromJson(json.trim().toString(), type);

        if (jsonUpdateVersion.getCode() == 0) {
            // Page 1 replaces the list. Any later page is appended, so pages 1 then 2 of ten rows
            // each leave twenty rows.
            if (polling == 1) {
                list.clear();
            }
            // getData and getInvoiceRecordList are used without null checks, so a success response
            // must carry both.
            for (JsonInvoicehistorylist.DataBean.InvoiceRecordListBean item : jsonUpdateVersion.getData().getInvoiceRecordList()) {
                list.add(item);
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rl_comment.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            });
            if (adapter == null) {
                adapter = new InvoicebillhistoryTwoAdapter(getActivity(), list);
                listView.setAdapter(adapter);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsRefreshing) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            // Example: with totalSize 3, loading page 3 gives 3 >= 3 and load-more is turned off,
            // while page 2 leaves it on.
            if (polling >= jsonUpdateVersion.getData().getTotalSize()) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else if (jsonUpdateVersion.getCode() == 99999) {
            LoadUtils.dissmissWaitProgress();
            // Clears the stored user state before the logout dialog shows the server's message.
            UserUtils.clearUserStatus();
            DialogUtils.showDialog(getContext(), "下线通知", "" + jsonUpdateVersion.getMsg());
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("" + jsonUpdateVersion.getMsg());
                }
            });
        }


        // Runs whatever the code was, so the refresh and load-more spinners stop after errors too.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Both events go out before the activity is finished. The details fragment listens
                // for BackScanEvent and closes itself when it gets one.
                EventBus.getDefault().post(new BackEvent(true));
                EventBus.getDefault().post(new BackScanEvent(true));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views are unbound, so no event reaches a fragment whose bound
        // views are released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackScanEvent(BackScanEvent event) {
        // Close the activity unless the details page is on the back stack
        if (getFragmentManager().findFragmentByTag("ReceiptDetailsFragment") == null) {
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated root. onDestroyView releases them through
        // this unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        try {
            ReceiptDetailsFragment contentFragment = new ReceiptDetailsFragment();
            Bundle args = new Bundle();
            args.putString("sellerNo", sellerNo);
            // Reads bigList rather than the adapter's list; any exception here, such as an index
            // out of range, is printed and swallowed.
            args.putString("invoiceId", String.valueOf(bigList.get(position).id));
            contentFragment.setArguments(args);
            switchContentAndAddToBackStack(contentFragment, ReceiptDetailsFragment.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private InvoicebillhistoryTwoAdapter adapter;
    /**
     * Backing data for the adapter, filled only by GsonToJson and read by the row click handler.
     */
    private List<JsonInvoicehistorylist.DataBean.InvoiceRecordListBean> list = new ArrayList<>();

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
    }

}
