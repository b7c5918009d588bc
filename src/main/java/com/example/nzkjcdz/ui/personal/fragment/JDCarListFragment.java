/*
 * Lists the user's certified vehicles page by page. initData registers for EventBus events, shows
 * a wait dialog, requests page 1 and hands the row list to the adapter. Pull-to-refresh resets to
 * page 1, and load-more advances the page field before each request. getData posts the page number
 * with the login token, and its callback parses the JSON on the UI thread: page 1 replaces the
 * rows and later pages append, and the callback also toggles the empty hint and load-more and ends
 * the refresh animations. An IsCharing event with message 201 reloads from page 1.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.personal.activity.HeadActivity;
import com.example.nzkjcdz.ui.personal.adapter.JDCarListAdapter;
import com.example.nzkjcdz.ui.personal.bean.JsonCarList;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆认证列表(分页加载)
 */
public class JDCarListFragment extends BaseFragment {


    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.lv_car_list)
    ListView lv_car_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_show)
    TextView tv_show;
    /**
     * The same list instance is given to JDCarListAdapter, so rows are changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<JsonCarList.DataBean.RecordsBean> list = new ArrayList<>();
    /**
     * Highest page requested, counting from 1. Load-more raises it before requesting, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private JDCarListAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_car_list;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy, because EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);
        setStatusBar();
        titleBar.setTitle("车辆认证");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        LoadUtils.showWaitProgress(getContext(),"");
        getData(page);
        adapter = new JDCarListAdapter(getContext(),list);
        lv_car_list.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the field makes later load-more requests count on from page 1 again.
                page = 1;
                getData(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field is raised before the call; if the request fails, onFailure lowers it
                // so the next load-more asks for the same page again.
                page++;
                getData(page);
            }
        });
    }

    /**
     * 获取车辆列表
     * @param page 页码
     */
    private void getData(int page) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url()+ RequestURLTwo.getNew_Port () + RequestURLTwo.API + RequestURLTwo.selectVehiclePage;
        JSONObject obj = new JSONObject();
        try {
            // The body carries only the page number, e.g. page 3 sends {"page":3}.
            obj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.out("车辆审核提交的参数",obj.toString());
        OkHttpClientManager.getInstance().PostToJson(url, obj.toString(), App.getInstance().getToken() + "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                LoadUtils.dissmissWaitProgress();
                // Only a load-more that is still the latest is rolled back. If page 3 fails while
                // the field is still 3, it returns to 2; if a refresh already reset the field to
                // 1, or page 1 failed, nothing changes.
                if (page > 1 && JDCarListFragment.this.page == page) {
                    JDCarListFragment.this.page = page - 1;
                }
                // unbind nulls mRefreshLayout, so it can be null when the response arrives.
                if (mRefreshLayout != null){
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(Response call, long id) throws IOException {
                final String json = call.body().string();
                Utils.out("车辆审核列表成功!", json);
                LoadUtils.dissmissWaitProgress();
                // Stop when destroyUtil reports the activity gone or the fragment is no longer
                // added, since the code below needs getActivity and the bound views.
                if(destroyUtil.isDestroy(getActivity())){
                    return;
                }
                if(!isAdded()){ // 此fragment 已不在activity 中
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (!TextUtils.isEmpty(json)) {
                            // A body that contains timestamp is treated as malformed and is not
                            // parsed.
                            if (json.contains("timestamp")) {
                                showToast("数据格式有误!");
                            } else {
                                JsonCarList jsonCarList = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonCarList>() {
                                }.getType());
                                // Code 0 means success; any other code shows the server's msg as a
                                // toast.
                                if (jsonCarList.getCode() == 0) {
                                    // An empty page shows the empty hint; an empty first page also
                                    // clears existing rows. The load-more state stays as it was.
                                    if (jsonCarList.getData().getRecords().size() == 0) {
                                        tv_show.setVisibility(View.VISIBLE);
                                        if (page == 1) {
                                            list.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        tv_show.setVisibility(View.GONE);
                                        if (page == 1) {
                                            list.clear();
                                        }
                                        // Load-more is switched off when the page just loaded
                                        // equals the total page count, e.g. page 4 of 4, and
                                        // switched on for page 2 of 4.
                                        if(page == jsonCarList.getData().getPages()){
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }else{
                                            mRefreshLayout.setEnableLoadMore(true);
                                        }
                                        for (JsonCarList.DataBean.RecordsBean recordsBean : jsonCarList.getData().getRecords()) {

                                            list.add(recordsBean);
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                } else {
                                    showToast("" + jsonCarList.getMsg());
                                }
                            }
                        } else {
                            showToast("当前数据为空!");
                        }

                        // Both animations end after every outcome handled here, including the
                        // error toasts, so neither a refresh nor a load-more keeps spinning.
                        if (mRefreshLayout != null){
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });

            }
        });
    }

    /**
     * iv_back is not bound here; its case runs only if the title-bar back listener set in initData
     * passes the back view to this method.
     */
    @OnClick({R.id.btn_add_car})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                getActivity().finish();
                break;
            case R.id.btn_add_car://添加认证车辆
                startActivity(new Intent(getActivity(), HeadActivity.class));
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Subscribe
    public void onEventMainThread(IsCharing isCharing) {
        // Message 201 reloads the list from page 1.
        if (isCharing.getMsg().equals("201")) {//刷新车辆列表
            page = 1;
            getData(1);
        }
    }

    /**
     * Unregistering here stops the bus from holding or calling this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
