/*
 * Shows the user's collected charging sites in a paged pull-to-refresh list, and opens a site's
 * detail screen when a row is tapped. initData sets up the title bar, adapter and
 * refresh/load-more listeners and registers on EventBus, and getNetworkRequest makes the first
 * request behind a wait dialog. getDatasTwo posts the page number and location with the token,
 * then on the UI thread merges the parsed page into the shared list, switches load-more on or off,
 * and toggles the empty view. The index field holds the last requested page and is stepped back
 * when a load-more request fails. A RefreshMyEvent reloads from page 1, and the EventBus
 * registration is removed in onDestroyView.
 */
package com.example.nzkjcdz.ui.collect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.amap.api.navi.model.NaviLatLng;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.collect.adapter.CollectionAdapter;
import com.example.nzkjcdz.ui.collect.bean.CollectionInfo;
import com.example.nzkjcdz.ui.personal.event.RefreshMyEvent;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心我的收藏
 */

public class CollectionFragment extends BaseFragment implements BGAOnRVItemClickListener {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;      // 下拉刷新布局
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;                // 评论为空

    /**
     * Last requested page, starting at 1. Refresh resets it, load-more increments it before the
     * request, and a failed request above page 1 decrements it again.
     */
    private int index = 1;
    /**
     * Rows gathered across pages. It is cleared only when a page-1 response succeeds and is handed
     * whole to the adapter after each response.
     */
    private ArrayList<CollectionInfo.DataBeanX.ChargeCollect> list = new ArrayList<>();    // 收藏的集合
    private CollectionAdapter adapter;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initData() {
        setStatusBar();
        // Paired with the unregister in onDestroyView so RefreshMyEvent stops arriving once the
        // view is gone.
        EventBus.getDefault().register(this);
        titleBar.setTitle("我的收藏");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // 布局管理器
        adapter = new CollectionAdapter(recyclerView, R.layout.item_collection);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.setAdapter(adapter);
        // Item里的按钮条目被点击
        adapter.setOnRVItemClickListener(this);
        // Load-more starts off and is switched on only after a successful response reports more
        // pages than the one just loaded.
        mRefreshLayout.setEnableLoadMore(false);
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                index=1;
                getDatasTwo(index);
            }
        });
        // 上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request, so onFailure must subtract one for a retry
                // to ask for the same page.
                index++;
                getDatasTwo(index);
            }
        });
    }

    @Override
    protected void getNetworkRequest() {
        // The wait dialog is dismissed in both the failure and the success callbacks.
        LoadUtils.showWaitProgress(getActivity(),"");
        getDatasTwo(index);
    }

    /**
     * 获取集合数据(新API)
     */
    private void getDatasTwo(int index) {
        // The parameter index shadows the field, so the callbacks below judge by the page this
        // request asked for, even if the field changes meanwhile.
        final NaviLatLng location = App.getInstance().whereLocation;
        // 真实的接口地址
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryCollection;
        // 创建存放参数的集合
        Map<String, Object> map = new HashMap<>();
        map.put("page", index);
        // When no position is known, fixed fallback coordinates are sent so the request always
        // carries both fields.
        if(location==null && location==null){
            // 经度
            map.put("longitude", 113.48067);
            // 纬度
            map.put("latitude", 23.18139);
        }else{
            // 经度
            map.put("longitude", location.getLongitude());
            // 纬度
            map.put("latitude", location.getLatitude());
        }
        Utils.out("我的站点收藏分页查询提交的数据", "" + map.toString());
        // 发送请求
        OkHttpClientManager.getInstance().PostforHeader(url, ""+App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(final IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                            // Rolls back a failed load-more. For example, if the request for page
                            // 3 fails, the field returns to 2 and the next load-more asks for 3
                            // again. A failed page 1 leaves it at 1.
                            if (index > 1) CollectionFragment.this.index = index - 1;
                            if (null != mRefreshLayout) {
                                mRefreshLayout.finishLoadMore();
                                // finishRefresh(false) ends the pull-down animation as a failed
                                // refresh.
                                mRefreshLayout.finishRefresh(false);
                            }
                            // Rows already loaded stay on screen, so the empty view appears only
                            // if nothing has been loaded at all.
                            if (list == null || list.size() == 0){
                                rl_comment.setVisibility(View.VISIBLE);
                            }else{
                                rl_comment.setVisibility(View.GONE);
                            }
                            showToast("连接失败,请稍后再试!");
                        }
                    });
            }

            @Override
            public void onSuccess(Response response, long resultTime) throws IOException {
                // The body is read on the callback thread before switching to the UI thread.
                final String json = response.body().string();
                Utils.out("我的站点收藏分页查询成功!", json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) & isAdded())
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LogUtils.logjson(json);
                                if (json != null) {
                                    // A body containing both "timestamp" and "path" is treated as
                                    // an error reply. It is not parsed, and the list and empty
                                    // view are left untouched.
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        CollectionInfo info = new Gson().fromJson(json, CollectionInfo.class);
                                        if (info.code == 0) {
                                            // Load-more stays enabled only while the current page
                                            // is below the server's page count. For example,
                                            // with pages = 3, loading page 3 turns it off.
                                            if (info.data.pages<=index){
                                                mRefreshLayout.setEnableLoadMore(false);  //  加载完毕
                                            }else{
                                                mRefreshLayout.setEnableLoadMore(true);   //  允许加载
                                            }
                                            // Page 1 (first load, pull-down, or event reload)
                                            // replaces the list, and later pages append to it.
                                            if(index == 1){
                                                // 清空集合
                                                list.clear();
                                            }
                                            if (info.data.data != null) {
                                                list.addAll(info.data.data);
                                            }
                                        }else if(info.code == 99999){ // 被强制下线
                                            // Code 99999 clears the stored user status and shows a
                                            // notice dialog with the server message, leaving the
                                            // list as it was.
                                            LoadUtils.dissmissWaitProgress();
                                            UserUtils.clearUserStatus();
                                            DialogUtils.showDialog(getContext(), "下线通知", info.msg + "");
                                        } else
                                            showToast("" + info.msg);

                                        // Runs for success and for error codes alike, so the empty
                                        // view always matches what the list now holds.
                                        if (list == null || list.size() == 0){
                                            rl_comment.setVisibility(View.VISIBLE);
                                        }else{
                                            rl_comment.setVisibility(View.GONE);
                                        }
                                        adapter.setData(list);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors or missing fields land here, and the finally block
                                // still stops both refresh animations.
                                e.printStackTrace();
                            }finally {
                                LoadUtils.dissmissWaitProgress();
                                // Skips finishing the animations when the refresh layout reference
                                // is null.
                                if (null==mRefreshLayout) return;
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();

                            }
                        }
                    });
            }
        });
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        try {
            // position indexes the same list given to the adapter. Any exception here, such as an
            // out-of-range position, is caught and dropped without opening anything.
            CollectionInfo.DataBeanX.ChargeCollect chargeCollect = list.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("siteId", String.valueOf(chargeCollect.id));
            bundle.putString("name", chargeCollect.name);
            // Every collected site is opened with the same fixed runType value.
            bundle.putString("runType", "其他");
            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so it can call getDatasTwo and touch views directly, as the
     * refresh listeners do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyEvent(RefreshMyEvent event){
        // 判空
        if(App.getInstance().getToken() != null){
            // Reloads from page 1 so the list is replaced.
            index = 1;
            getDatasTwo(index);
        }
    }
    /**
     * 销毁方法
     */
    @Override
    public void onDestroyView() {
        // 注销Eventbus事件
        EventBus.getDefault().unregister(this);
        // Unregistering first keeps later events from starting requests whose callbacks would
        // update views that are being released.
        super.onDestroyView();
    }
}
