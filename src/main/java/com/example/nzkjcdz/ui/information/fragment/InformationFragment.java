/*
 * Shows a pull-to-refresh list of activity entries fetched from the server, with load-more turned
 * off. Both the base class's network hook and a pull gesture call getData. getData posts a JSON
 * body to the queryDynamicsActivity interface through HttpSocket and, on a zero result code,
 * refills dynamicsactivityNewS and hands it to InformationAdapter. The item click handler reads
 * that same list by position, opening EventActivity when the entry has a link and the full-screen
 * picture viewer otherwise. Every response or failure ends the refresh animation.
 */
package com.example.nzkjcdz.ui.information.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.ui.home.activity.EventActivity;
import com.example.nzkjcdz.ui.home.adapter.InformationAdapter;
import com.example.nzkjcdz.ui.home.bean.BroadcastInfo;
import com.example.nzkjcdz.ui.other.activity.LookBigPictureActivity;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;

/**
 * @description : 资讯
 */

public class InformationFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.lv_information)
    ListView lv_information;
    private InformationAdapter advertisementAdapter;
    /**
     * Entries from the latest successful response; clicks index it by adapter position, so its
     * order must match what the adapter was last given.
     */
    private ArrayList<BroadcastInfo.DynamicsActivity> dynamicsactivityNewS = new ArrayList<>();

    @Override
    protected void getNetworkRequest() {
        getData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_imformation;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("资讯");
        titleBar.setBackOnClick(this);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }
        });
        //是否启用加载更多功能
        mRefreshLayout.setEnableLoadMore(false);
        //设置下拉刷新的监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull re-runs the same request; the callbacks in getData call finishRefresh,
                // which is what stops the header animation.
                getData();
            }
        });

        advertisementAdapter = new InformationAdapter(getActivity(), R.layout.item_advertisementtwo);
        lv_information.setAdapter(advertisementAdapter);
        advertisementAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {

                Intent intent;
                // Position i is used directly on the field list, which relies on the adapter
                // having received this list in its last setData call.
                BroadcastInfo.DynamicsActivity dynamicsactivity = dynamicsactivityNewS.get(i);
                // Only a null link selects the picture viewer; an empty string is non-null and
                // still opens EventActivity with that empty url.
                if (dynamicsactivity.linkUrl != null) {
                    intent = new Intent(App.getInstance(), EventActivity.class);
                    intent.putExtra("url", dynamicsactivity.linkUrl);
                    intent.putExtra("title", dynamicsactivity.title);
                    startActivity(intent);
                } else {
                    // The viewer takes a list of URLs plus a start index, so the single photo is
                    // wrapped in a one-element list shown from index 0.
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(dynamicsactivity.photopath);
                    intent = new Intent(App.getInstance(), LookBigPictureActivity.class);
                    intent.putStringArrayListExtra("image_urls", urls);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                }
            }
        });
    }

    private void getData() {
        HttpSocket httpSocket = new HttpSocket();
        JsonObject jsonObject = new JsonObject();
        // The body carries one fixed address property; nothing from the user or the UI changes the
        // query.
        jsonObject.addProperty("address", "广州市");
        httpSocket.setInterfaceName(RequestURL.queryDynamicsActivity)
                .setContentJson(jsonObject.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                // Passing false to finishRefresh ends the pull animation as a failed refresh; the
                // null check guards against the bound view being absent when the callback runs.
                LoadUtils.dissmissWaitProgress();
                Utils.out("获首页轮播图失败", "");
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onPostResponse(String response) {

                Utils.out("获首页轮播图成功11111", response);
                //具体逻辑看服务器返回的json数据
                if (response != null && !response.equals("")) {
                    Gson gson = new Gson();
                    BroadcastInfo broadcastInfo = gson.fromJson(response, BroadcastInfo.class);
                    if (broadcastInfo.code == 0) {
                        // Clearing before refilling makes each successful refresh replace the list
                        // rather than append to it; if the server list is null or empty, the
                        // adapter is given an empty list and the screen empties.
                        dynamicsactivityNewS.clear();
                        if (broadcastInfo.data.dynamicsactivityNewS != null && broadcastInfo.data.dynamicsactivityNewS.size() > 0) {
                            for (BroadcastInfo.DynamicsActivity dynamicsactivity : broadcastInfo.data.dynamicsactivityNewS) {
                                dynamicsactivityNewS.add(dynamicsactivity);
                            }
                        }
                        advertisementAdapter.setData(dynamicsactivityNewS);
                    } else if (broadcastInfo.code == 40102) {
                        UserUtils.clearUserStatus();
                        DialogUtils.show20Dialog(getActivity());
                    }
                }
                // Runs for every response, including empty ones and non-zero codes, so the refresh
                // header always stops.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        }).star(httpSocket);
    }

    @Override
    public void onClick(View v) {
    }
}
