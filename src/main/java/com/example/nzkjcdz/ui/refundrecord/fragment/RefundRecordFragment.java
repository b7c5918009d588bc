/*
 * Shows the user's refund history as a paged list loaded by POST request, with pull-to-refresh,
 * load-more, and a detail screen for a tapped row. initData wires the title bar, adapter, row
 * clicks and refresh listeners, and getNetworkRequest shows a wait dialog and requests the current
 * page through getDatasTwo. Answers are parsed on the main thread: page 1 replaces the shared
 * refundListsBeans list and later pages append to it. The index field holds the page last asked
 * for; refresh resets it, load-more raises it, and a failed request steps it back.
 */
package com.example.nzkjcdz.ui.refundrecord.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.refundrecord.activity.RefundRecordDatelActivity;
import com.example.nzkjcdz.ui.refundrecord.adapter.RefundRecordAdpter;
import com.example.nzkjcdz.ui.refundrecord.bean.JsonRefundRecordhistory;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class RefundRecordFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Backing list handed to the adapter and changed in place, so notifyDataSetChanged is enough
     * for the adapter to see new rows.
     */
    private List<JsonRefundRecordhistory.DataBean.RecordsBean> refundListsBeans = new ArrayList<>();
    private RefundRecordAdpter refundRecordAdpter;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    /**
     * Page number, starting at 1; only the refresh and load-more listeners and the failure
     * rollback change it.
     */
    private int index=1;

    @Override
    protected int getLayoutResource() {
        return R.layout.refundrecord_fargment;
    }
   /**
    * Read from the hosting activity's intent in initData and passed on to the detail screen; the
    * +"" there turns a missing value into the text "null".
    */
   private String refundInstruction;
    @Override
    protected void initData() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        titleBar.setTitle("退款记录");
        titleBar.setBackVisibility(View.VISIBLE);
      refundInstruction=getActivity().getIntent().getStringExtra("refundInstruction");//退款须知
        refundRecordAdpter = new RefundRecordAdpter(getContext(), refundListsBeans);
        listview.setAdapter(refundRecordAdpter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //work out the money 直接 带元的所以先除100
                double Balance = Double.parseDouble(String.valueOf(refundListsBeans.get(position).getBalance()))/100;
                String time = refundListsBeans.get(position).getCreateTime();
                String AuditOpinion = refundListsBeans.get(position).getAuditOpinion();
                String SerialNumber = refundListsBeans.get(position).getSerialNumber();
                String Statu = refundListsBeans.get(position).getCheckStatus();
                String remark = refundListsBeans.get(position).getRemark();
                // refundBus is an untyped Object, so it is sent as text through +"", as remark is.
                Object refundBus = refundListsBeans.get(position).getRefundBus();
                Intent intent = new Intent();
                intent.putExtra("Balance", Balance);
                intent.putExtra("time", time);
                intent.putExtra("AuditOpinion", AuditOpinion);
                intent.putExtra("SerialNumber", SerialNumber);
                intent.putExtra("Statu", Statu);
                intent.putExtra("remark", remark+"");
                intent.putExtra("refundBus", refundBus+"");
                intent.putExtra("refundInstruction", refundInstruction+"");
                intent.setClass(getContext(), RefundRecordDatelActivity.class);
                startActivity(intent);
            }
        });
        // Load-more stays off until a successful answer shows there are pages beyond the one
        // requested.
        refreshLayout.setEnableLoadMore(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1 so the answer clears the list instead of appending to it.
                index = 1;
                getDatasTwo(index);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The field is raised before the request; onFailure lowers it again if this page
                // fails.
                index++;
                getDatasTwo(index);
            }
        });
    }

    @Override
    public void getNetworkRequest() {
        // The dialog is dismissed in both the failure and success callbacks.
        LoadUtils.showWaitProgress(getActivity(),"");
        getDatasTwo(index);
    }

    /**
     * The parameter shadows the field, so the callbacks below see the page this request asked for
     * even if the field has moved on since.
     */
    private void getDatasTwo(int index) {

        String url= RequestURLTwo.http+RequestURLTwo.getNew_Url()+RequestURLTwo.getNew_Port()+RequestURLTwo.API+RequestURLTwo.refundListHis;
        Map<String,Object> map=new HashMap<>();
        map.put("page",index);
        map.put("selectType","1");
        // The token travels as a header value; +"" turns a null token into the text "null".
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken()+"", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(final IOException ioException) {
                // A finished activity or detached fragment has no views to update, and getActivity
                // may be null, so the answer is dropped.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                        // A failed load more steps the page back so the next attempt asks for it again.
                        if (index > 1 && RefundRecordFragment.this.index == index) {
                            // E.g. load-more for page 3 fails while the field is still 3: the
                            // field drops to 2, and the next load-more asks for 3 again; if a
                            // refresh had reset the field to 1 meanwhile, nothing changes.
                            RefundRecordFragment.this.index = index - 1;
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long mis) throws IOException {
                // The body is read here, on the callback's thread, before switching threads.
                final String json = response.body().string();
                Utils.out("获取退款记录列表成功!", json);
                // Dismissed before the checks below so the dialog also closes when the answer is
                // dropped.
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded() || TextUtils.isEmpty(json)) {
                    return;
                }
                // The list, its prompt and the refresh layout are views, so the answer is handled on the
                // main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Utils.out("查询退款历史账单列表成功", json);
                            if (json != null) {
                                final JsonRefundRecordhistory josnRefundrecord = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonRefundRecordhistory>() {
                                }.getType());
                                if (josnRefundrecord.getCode() == 0) {
                                    // Compares the requested page with the page count, e.g. pages
                                    // = 3: page 3 turns load-more off, pages 1 and 2 leave it on.
                                    // With no records, pages may differ from 1 and turn it on, but
                                    // the empty check below turns it off again.
                                    if(index==josnRefundrecord.getData().getPages()){
                                        refreshLayout.setEnableLoadMore(false);
                                    }else {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                    // Only page 1 clears the list; later pages keep earlier rows.
                                    if(index==1) {
                                        refundListsBeans.clear();
                                    }
                                    for (final JsonRefundRecordhistory.DataBean.RecordsBean bean : josnRefundrecord.getData().getRecords()) {
                                        refundListsBeans.add(bean);
                                        // Each added record queues one adapter refresh; they run
                                        // after this runnable ends, once the list is complete.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                refundRecordAdpter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                } else if (josnRefundrecord.getCode() == 99999) {
                                    // Code 99999 clears the stored user status and shows the
                                    // server's message in a dialog instead of updating the list.
                                    LoadUtils.dissmissWaitProgress();
                                    // 弹出下线通知
                                    UserUtils.clearUserStatus();
                                    DialogUtils.showDialog(getContext(), "下线通知", josnRefundrecord.getMsg() + "");
                                } else {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(josnRefundrecord.getMsg() + "");
                                        }
                                    });
                                }
                                // Runs after every parsed answer whatever its code, so an error on
                                // the first load still shows the empty prompt.
                                if (refundListsBeans.size() == 0) {
                                    tv_prompt.setVisibility(View.VISIBLE);
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    tv_prompt.setVisibility(View.GONE);
                                }
                            } else {
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadMore();
                                }
                                showToast("连接失败,请稍后再试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block stops both indicators and the wait dialog on every
                            // path, including a failed parse.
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
     * Sends token, seller number and select type as JSON through HttpSocket to the refund-history
     * interface. A failure closes the dialog, shows a toast and marks the refresh as failed; the
     * response callback does nothing with the answer.
     */
    private void getDatas() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("sellerNo", Constants.sellerNo);
        jsonObject.addProperty("selectType", "1");
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.refundListHis).setContentJson(jsonObject.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                Utils.out("查询退款历史账单列表失败", "");
                LoadUtils.dissmissWaitProgress();
                showToast("连接失败,请稍后再试!");
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onPostResponse(String json) {

            }
        }).star(httpSocket);
    }

    /**
     * titleBar.setBackOnClick(this) routes the back icon here, which closes the hosting activity;
     * other views are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

}
