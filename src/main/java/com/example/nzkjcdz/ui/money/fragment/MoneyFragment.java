/*
 * Shows a wallet screen with cash and reward balances, a paged list of income and expense records,
 * and buttons for recharge and refund. Loading runs as a chain: getDatasTwo fetches the account,
 * fills the balance views and the fields later passed to the refund screen, and only then calls
 * getFlowingWaterTwo for one page of records. The refresh listeners and the record request share
 * the paging state: index is the page, lastBalance is the cursor the server returns, and mList
 * holds the rows gathered so far for the adapter. EventBus payment and refund events call the
 * older socket-based getDatas, and a back event finishes the activity. Registration in initData is
 * paired with unregistration in onDestroyView.
 */
package com.example.nzkjcdz.ui.money.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.money.activity.PayActivity;
import com.example.nzkjcdz.ui.money.adapter.MoneyAdapter;
import com.example.nzkjcdz.ui.money.bean.AccountInfo;
import com.example.nzkjcdz.ui.money.bean.MoneyInfo;
import com.example.nzkjcdz.ui.money.event.PayMoneyEvent;
import com.example.nzkjcdz.ui.refund.activity.RefundActivity;
import com.example.nzkjcdz.ui.refund.bean.back;
import com.example.nzkjcdz.ui.refund.util.RefundEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName MoneyFragment
 * @Description 我的钱包
 */
public class MoneyFragment extends BaseFragment{

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    @BindView(R.id.bt_pay_money)
    Button bt_pay_money;

    @BindView(R.id.tv_titles)
    TextView tv_title;
    /**
     * Created once in initData. Each successful record page gives it the whole of mList again.
     */
    private MoneyAdapter adapter;
    private int index=1;// 当前第index页
    private int maxIndex=1;//总的页数
    /**
     * Holds rows from every page loaded since the last refresh. It is cleared only when page 1
     * arrives, and the adapter receives this same list instance.
     */
    private List<MoneyInfo.Money> mList=new ArrayList<>();

    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.tv_menu)
    TextView tv_menu;

    /**
     * The most recently parsed record response. It is replaced on each success, including non-zero
     * codes, whose msg is then shown.
     */
    private MoneyInfo mMoneyInfo;
    /**
     * Paging cursor sent with each record request and replaced by the value the server returns. A
     * pull-to-refresh resets it to 0 so the server starts from the first page again.
     */
    private double lastBalance=0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_money;
    }

    @Override
    protected void initData() {

        // Must run before any payment, refund or back event is posted, and is undone in
        // onDestroyView. Registering twice without that unregister would make EventBus throw.
        EventBus.getDefault().register(this);

        titleBar.setTitle("我的钱包");
        titleBar.setMenu("申请退款");
        titleBar.setMenuVisibility(View.VISIBLE);
        // Both the menu and the back view route to this fragment's onClick. They are told apart
        // there by view id.
        titleBar.setMenuOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);

         adapter=new MoneyAdapter(recyclerView,R.layout.item_money);

        // The layout manager is built on the application context, not on the activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // A refresh sets page 1 and cursor 0, then reloads the account. That reload triggers the
        // record request, which clears mList when page 1 comes back.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index=1;
                lastBalance=0;
                getDatasTwo();
            }
        });
        // Load-more also goes through the account request before the records. The incremented
        // index is rolled back by either failure handler.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                index=index+1;
                getDatasTwo();
            }
        });

        PersonInfoTwo infoTwo=App.getInstance().getPersonInfoTwo();
        if (infoTwo != null){
            // League members and members of type 2 see neither the recharge button nor the refund
            // menu.
            if (infoTwo.data.izLeaguer || infoTwo.data.memberType == 2){
                bt_pay_money.setVisibility(View.GONE);
                titleBar.setMenuVisibility(View.GONE);
            }else if (infoTwo.data.izLeaguer){
                tv_reward.setText("0.00");
            }
        }
    }

    @Override
    protected void getNetworkRequest() {
        getDatasTwo();
    }

    /********
     * 获取流水 新接口
     */
    private void getFlowingWaterTwo(){
        // The address is assembled from scheme, host, port, API prefix and endpoint. The token
        // travels as a header through PostforHeader rather than in params.
        String url= RequestURLTwo.http+ RequestURLTwo.getNew_Url()+RequestURLTwo.getNew_Port()+RequestURLTwo.API
                +RequestURLTwo.querRevenue;
        Map<String,Object> params=new HashMap<>();
        params.put("lastBalance",lastBalance);
        params.put("page",index);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", params,
                new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        // The callback can arrive after the user has left. UI work runs only if
                        // destroyUtil reports the activity alive and the fragment is still added,
                        // so that getActivity() and the bound views are usable.
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.out("获取流水失败", "");
                                    if (index > 1) {
                                        // Undoes the increment made by load-more, so the next
                                        // attempt asks for the same page again. Page 1 is never
                                        // decremented.
                                        index = index - 1;
                                    }
                                    showToast("连接失败,请稍后再试!");
                                    LoadUtils.dissmissWaitProgress();
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh();
                                        refreshLayout.finishLoadMore();
                                    }

                                    tv_title.setVisibility(View.VISIBLE);
                                    tv_title.setText("连接失败,请稍后再试!");
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Response response, long duration) throws IOException {
                        // The body is read here, before the lifecycle check, so it is consumed
                        // even when the result is dropped afterwards.
                        final String json = response.body().string();
                        Utils.out("获取 收支记录（账户流水）成功!", json);
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Gson gson = new Gson();
                                        mMoneyInfo = gson.fromJson(json, MoneyInfo.class);
                                        // Code 0 means success, and 99999 means the session was
                                        // ended by the server. Any other code only shows the
                                        // server message.
                                        if (mMoneyInfo.code == 0) {

                                            //得到页数
                                            maxIndex = mMoneyInfo.data.pages;
                                            //加载状态
                                            if(index == maxIndex) {
                                                // On the last page load-more is turned off. For
                                                // example, with pages 3 and index 3 it is disabled,
                                                // while index 2 of 3 keeps it on. If pages is 0,
                                                // index 1 does not match, so the empty-list check
                                                // further down turns it off instead.
                                                refreshLayout.setEnableLoadMore(false);
                                            } else {
                                                refreshLayout.setEnableLoadMore(true);
                                            }

                                            List<MoneyInfo.Money> list = mMoneyInfo.data.revenuelist;

                                            // 如果是刷新的话，就要清空里边的数据再添加
                                            if (index == 1) {
                                                mList.clear();
                                            }
                                            for (MoneyInfo.Money m : list) {
                                                mList.add(m);
                                            }
                                            // Stored so the next load-more request continues from
                                            // where this page ended.
                                            lastBalance = mMoneyInfo.data.lastBalance;
                                            adapter.setData(mList);

                                            // Checks the accumulated list, not just this page, so
                                            // the empty message appears only when nothing has
                                            // loaded at all.
                                            if (mList.size() == 0) {
                                                tv_title.setVisibility(View.VISIBLE);
                                                tv_title.setText("暂无收支记录!");
                                                refreshLayout.setEnableLoadMore(false);
                                            } else {
                                                tv_title.setVisibility(View.GONE);
                                            }
                                        } else if (mMoneyInfo.code == 99999) {
                                            LoadUtils.dissmissWaitProgress();
                                            // Clears the stored login state before the offline
                                            // dialog so that later requests do not reuse the
                                            // rejected token.
                                            UserUtils.clearUserStatus();
                                            DialogUtils.showDialog(getContext(), "下线通知",
                                                    "" + mMoneyInfo.msg);
                                        }  else {
                                            showToast(""+mMoneyInfo.msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Runs on every outcome, including an exception during
                                        // parsing, so the refresh and load-more indicators always
                                        // stop.
                                        if (refreshLayout != null) {
                                            refreshLayout.finishRefresh();
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void getDatasTwo() {
        // This wait dialog is dismissed by whichever callback fires. It is not dismissed by
        // getFlowingWaterTwo on success, which reuses it without showing a new one.
        LoadUtils.showWaitProgress(getContext(), "");
        String url= RequestURLTwo.http+ RequestURLTwo.getNew_Url()+RequestURLTwo.getNew_Port()+RequestURLTwo.API
                +RequestURLTwo.queryAccountTwo;
        // The body is empty because the account is identified by the token header alone.
        Map<String,Object> params=new HashMap<>();
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", params,
                new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadUtils.dissmissWaitProgress();
                                    showToast("连接失败,请稍后再试!");
                                    // Rolls back a load-more increment when the account step
                                    // fails, because the record page was never requested.
                                    if (index > 1) {
                                        index = index - 1;
                                    }
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh();
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Response response, long duration) throws IOException {
                        final String json = response.body().string();
                        Utils.out("获取会员账户列表成功!", json);
                        // Dismissed before the lifecycle check, so the dialog closes even when the
                        // result is then ignored.
                        LoadUtils.dissmissWaitProgress();
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (json != null) {
                                            Gson gson = new Gson();
                                            AccountInfo mAccountInfo = gson.fromJson(json, AccountInfo.class);

                                            if (mAccountInfo.code == 0){
                                                // Kept only so the refund screen can show it, via
                                                // the tv_menu click.
                                                refundInstruction = mAccountInfo.data.refundInstruction;

                                                // 更新个人信息中的账户余额
                                                if (App.getInstance().getPersonInfoTwo() != null) {
                                                    // Writes the new balance into the shared profile
                                                    // object so other screens reading App see it without
                                                    // a separate request.
                                                    App.getInstance().getPersonInfoTwo().data.accountBalance = mAccountInfo.data.accblance;
                                                }

                                                // At least one integer digit and two or three
                                                // fraction digits. For example, 0.05 prints as
                                                // "0.05" and 123.4 as "123.40".
                                                DecimalFormat df = new DecimalFormat("######0.00#");
                                                if (mAccountInfo.data.accounts != null) {
                                                    //现金余额和奖励余额，单位为分
                                                    balanceStr = mAccountInfo.data.cashBlance == null ? "0" : mAccountInfo.data.cashBlance;
                                                    // Cents become yuan. For example, a cashBlance of
                                                    // "12345" gives 123.45, shown as "123.45". A null
                                                    // value is treated as "0" and shows "0.00", while a
                                                    // non-numeric string throws and lands in the catch
                                                    // below.
                                                    double balanceDouble = Double.parseDouble(balanceStr) / 100;
                                                    // Saved for the refund intent together with the raw
                                                    // cent string in balanceStr.
                                                    balance = df.format(balanceDouble);
                                                    tv_money.setText("" + df.format(balanceDouble));
                                                    String rewardBlance = mAccountInfo.data.rewardBlance == null ? "0" : mAccountInfo.data.rewardBlance;
                                                    double rewardDouble = Double.parseDouble(rewardBlance) / 100;
                                                    PersonInfoTwo infoTwo = App.getInstance().getPersonInfoTwo();
                                                    if (infoTwo != null) {
                                                        // League members always see a reward of 0.00
                                                        // whatever the server sends. If there is no cached
                                                        // profile, the reward view keeps its previous text.
                                                        if (infoTwo.data.izLeaguer) {
                                                            tv_reward.setText("0.00");
                                                        } else {
                                                            tv_reward.setText("" + df.format(rewardDouble));
                                                        }
                                                    }
                                                    // Records are requested only after the account has
                                                    // been parsed with a non-null accounts list. They
                                                    // use the index and lastBalance set by whoever
                                                    // started this load.
                                                    getFlowingWaterTwo();
                                                } else if (refreshLayout != null) {
                                                    refreshLayout.finishRefresh();
                                                    refreshLayout.finishLoadMore();
                                                }
                                            } else if (mAccountInfo.code == 99999) {
                                                LoadUtils.dissmissWaitProgress();
                                                UserUtils.clearUserStatus();
                                                DialogUtils.showDialog(getContext(), "下线通知",
                                                        "" + mAccountInfo.msg);
                                                if (refreshLayout != null) {
                                                    refreshLayout.finishRefresh();
                                                    refreshLayout.finishLoadMore();
                                                }
                                            } else {
                                                LoadUtils.dissmissWaitProgress();
                                                showToast("获取账户失败,请稍后再试!");
                                                if (refreshLayout != null) {
                                                    refreshLayout.finishRefresh();
                                                    refreshLayout.finishLoadMore();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (refreshLayout != null) {
                                            refreshLayout.finishRefresh();
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Set from a successful account response. It stays null until one arrives.
     */
    private String refundInstruction;
    /**
     * Raw cash balance in cents as a string, passed to the refund screen unformatted.
     */
    private String balanceStr;
    /**
     * Cash balance formatted in yuan with the pattern above.
     */
    private String balance;

    @Override
    @OnClick({R.id.bt_pay_money,R.id.tv_menu})
    public void onClick(View v) {
        switch (v.getId()){
            // The back view reaches this case through titleBar.setBackOnClick(this), not through
            // @OnClick.
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.bt_pay_money://充值
                startActivity(new Intent(getActivity(),PayActivity.class));
                break;

            case R.id.tv_menu://退款
                Intent intent = new Intent(getActivity(), RefundActivity.class);
                // If the account has not loaded yet, all three extras are null.
                intent.putExtra("balance", balance);
                intent.putExtra("balanceStr", balanceStr);
                intent.putExtra("refundInstruction", refundInstruction);
                startActivity(intent);
                break;

        }
    }

    /**
     * Sent as accountId by getFlowingWater.
     */
    private String accountId;
    /**
     * 查询账户列表（旧接口）
     */
    private void getDatas(){
        // The older socket API carries the token inside the JSON body instead of in a header.
        JsonObject object=new JsonObject();
        object.addProperty("token",App.getInstance().getToken());
        HttpSocket socket=new HttpSocket();
        socket.setInterfaceName(RequestURL.queryAccount)
                .setContentJson(object.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        Utils.out("账号列表失败","");
                        LoadUtils.dissmissWaitProgress();

                        showToast("连接失败,请稍后再试!");
                        if (refreshLayout != null) {
                            // Passing false tells the refresh layout that the load failed, unlike
                            // the plain calls used elsewhere.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onPostResponse(String s) {
                    }
                }).star(socket);
    }

    /********
     * 获取流水 旧接口
     */
    private void getFlowingWater(){
        // Sends the same paging state as getFlowingWaterTwo, plus accountId and the token in the
        // body.
        JsonObject object=new JsonObject();
        object.addProperty("token",App.getInstance().getToken());
        object.addProperty("accountId",accountId);
        object.addProperty("lastBalance",lastBalance);
        object.addProperty("page",index);
        HttpSocket socket=new HttpSocket();
        socket.setInterfaceName(RequestURL.querRevenue)
                .setContentJson(object.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        Utils.out("获取流水失败","");
                        showToast("连接失败,请稍后再试!");
                        LoadUtils.dissmissWaitProgress();

                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText("连接失败,请稍后再试!");
                    }

                    @Override
                    public void onPostResponse(String s) {
                        Utils.out("获取流水成功",s);
                        LoadUtils.dissmissWaitProgress();
                    }
                }).star(socket);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initData. After this the fragment receives no more events,
        // even though the instance may live on.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the wait dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayMoneyEvent(PayMoneyEvent event) {
        try {
            if (event.isPayOK()) {
                LoadUtils.showWaitProgress(getActivity(), "");
                // Resets to page 1 but leaves lastBalance unchanged.
                index = 1;
                getDatas();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void OnbackEvent(back back) {
        if (back.getMsg()){
            getActivity().finish();
        }
    }

    /*
     * 退款成功后刷新账户
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyEvent(RefundEvent event) {
        // Reloads only when the event reports a refund took place.
        if (event.isRefund()) {
            getDatas();
        }
    }

    /**
     * Returns true when there is no activity or it is finishing. On API 17 and later it also
     * returns true when the activity is destroyed, while earlier versions check only for
     * finishing.
     */
    public boolean isDestroy(Activity activity) {
        if (activity == null) {
            return true;
        } else if (activity.isFinishing()) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        } else {
            return false;
        }
    }

}
