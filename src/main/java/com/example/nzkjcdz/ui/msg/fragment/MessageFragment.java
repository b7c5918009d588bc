/*
 * Shows the seller's message list, both on first load and on pull-to-refresh. It posts the seller
 * id with the user token, parses the reply into MessageInfo and fills the list that backs
 * MessageAdapter. Each message id is checked against the ids stored through the DaoSession; ids
 * not yet stored are inserted and flagged isRead=true, which makes the adapter show its marker.
 * Tapping a row clears that flag, redraws the list and opens either the booking details or a web
 * page. Network callbacks move to the UI thread and stop once the activity is gone or the fragment
 * is detached.
 */
package com.example.nzkjcdz.ui.msg.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.db.DaoSession;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.bespeak.activity.BespeakDetailsActivity;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.example.nzkjcdz.ui.msg.adapter.MessageAdapter;
import com.example.nzkjcdz.ui.msg.bean.MessageDBInfo;
import com.example.nzkjcdz.ui.msg.bean.MessageInfo;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class MessageFragment extends BaseFragment implements BGAOnRVItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;

    private MessageAdapter adapter;
    /**
     * This is the same list given to the adapter. It is cleared and refilled only on a code-0
     * reply, and onRVItemClick reads rows from it by position, so any other outcome keeps the
     * previous rows on screen.
     */
    private ArrayList<MessageInfo.MessageReports> list = new ArrayList<>();   // 消息列表

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setTitle("我的消息");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);

        adapter = new MessageAdapter(recyclerView, R.layout.item_message);    //消息列表适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(this);
        mRefreshLayout.setEnableLoadMore(false);   //关闭加载更多

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a token no request is made: the empty prompt is shown and the refresh
                // header is stopped at once so it does not keep spinning.
                if (App.getInstance().getToken() != null) {
                    getDatasTwo();     //获取商家消息,更新返回
                } else {
                    tv_prompt.setVisibility(View.VISIBLE);
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    protected void getNetworkRequest() {
        getDatasTwo();
    }


    //获取商家消息,更新返回
    private void getDatasTwo() {
        // The wait dialog opened here is closed on each callback path, including the finally block
        // of the success handler.
        LoadUtils.showWaitProgress(getContext(), "");
        String allPath = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.querySellerMessageTwo;
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", RequestURLTwo.getSellerId());
        // The token goes in as a header value, and both handlers hand their view work to
        // runOnUiThread.
        OkHttpClientManager.getInstance().PostforHeader(allPath, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // These checks end the callback once the activity is gone or the fragment is
                // detached, since getActivity() and the views are used below.
                if (destroyUtil.isDestroy(getActivity())) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        try {
                            Utils.out("我的消息失败", "");
                            showToast("连接失败,请稍后再试!");
                            // The prompt appears only when nothing was loaded before, so a failed
                            // refresh keeps the old rows visible.
                            tv_prompt.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                                // finishRefresh(false) ends the refresh header in its failed
                                // state.
                                mRefreshLayout.finishRefresh(false);
                            }
                            LoadUtils.dissmissWaitProgress();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long bytes) throws IOException {
                // The body is read before the lifecycle checks, so it is consumed even when the
                // result is then dropped.
                String json = response.body().string();
                Utils.out("获取商家消息成功!", json);
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity())) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtils.logjson(json);
                            if (json != null) {
                                // A body containing both "timestamp" and "path" is treated as an
                                // error reply that does not match MessageInfo, and only a toast is
                                // shown.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    MessageInfo messageInfo = new Gson().fromJson(json, MessageInfo.class);
                                    if (messageInfo.code == 0) {
                                        ArrayList<MessageInfo.MessageReports> messReports = messageInfo.data;
                                        DaoSession daoSession = App.getInstance().daoSession;
                                        List<MessageDBInfo> allMsg = daoSession.getMessageDBInfoDao().loadAll();   //数据库保存的已读消息

                                        // For each message, all stored ids are scanned; with 20
                                        // messages and 50 stored ids that is 1000 comparisons.
                                        for (MessageInfo.MessageReports dbInfos : messReports) {
                                            boolean isRead = false;
                                            for (MessageDBInfo subMessages : allMsg) {
                                                String msgId = subMessages.getMsgId();
                                                if (msgId.equals(dbInfos.id)) {
                                                    isRead = true;
                                                }
                                            }
                                            // A first-seen id is stored right away, so on the next
                                            // load the same message is found and gets
                                            // isRead=false, which hides its marker.
                                            if (isRead == false) {
                                                //未读消息
                                                MessageDBInfo dbInfo = new MessageDBInfo();
                                                dbInfo.setMsgId(dbInfos.id);
                                                daoSession.insert(dbInfo);
                                                dbInfos.isRead = true;
                                            } else {
                                                //已读消息
                                                dbInfos.isRead = false;
                                            }
                                        }
                                        list.clear();
                                        list.addAll(messReports);
                                        adapter.setData(list);
                                    } else if (messageInfo.code == 99999) {
                                        LoadUtils.dissmissWaitProgress();
                                        UserUtils.clearUserStatus();
                                        DialogUtils.showDialog(getContext(), "下线通知", messageInfo.msg + "");
                                    } else {
                                        showToast("请求失败,请稍后再试!");
                                    }
                                    tv_prompt.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
                                }
                            }
                        } catch (Exception e1) {
                            // A parse error, or a null data list hitting the loop, lands here; the
                            // old rows stay and the prompt follows their count.
                            e1.printStackTrace();
                            showToast("数据格式有误!");
                            tv_prompt.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
                        } finally {
                            // This runs on every path through run(), so the wait dialog and the
                            // refresh header are always stopped.
                            LoadUtils.dissmissWaitProgress();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button, registered in initData, is handled here; it closes the
        // host activity.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        try {
            MessageInfo.MessageReports messageReports = list.get(position);
            // The first branch runs when linkUrl is null or detailType is "3", and passes linkUrl
            // as the booking id. Other rows open linkUrl as a web page only when it is not empty.
            if ((messageReports.linkUrl == null) | messageReports.detailType.equals("3")) {
                // Clearing isRead hides the row's marker. The change is in memory only, so the
                // next load sets the flag again from the stored ids.
                messageReports.isRead = false;
                //跳转到详情
                Intent intent = new Intent(getContext(), BespeakDetailsActivity.class);
                intent.putExtra("appointBillId", "" + messageReports.linkUrl);
                startActivity(intent);
            } else {
                messageReports.isRead = false;
                if (!messageReports.linkUrl.equals("")) {  //链接地址
                    Intent intent = new Intent(App.getInstance(), MsgDetailsActivity.class);
                    intent.putExtra("url", messageReports.linkUrl);
                    intent.putExtra("title", "消息详情");
                    startActivity(intent);
                }
            }
            // Redraws the list so the cleared marker disappears. A bad position or a null field is
            // caught below and only printed.
            adapter.notifyDataSetChangedWrapper();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
