/*
 * Lets the user type a station name, sends it to one of two station-list endpoints, and shows the
 * returned stations in a list whose rows open a detail screen. A search starts from the keyboard's
 * search action or the search button. Both trim the text, reject empty input, show a wait dialog,
 * hide the keyboard, post a SearchEvent and call search(). search() clears the shared list and
 * picks the endpoint by whether App holds a token. Each reply is parsed on the UI thread into
 * list, which is handed to the adapter and later read by position in onRVItemClick.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.amap.api.maps.model.LatLng;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.site.adapter.SearchAdpter;
import com.example.nzkjcdz.ui.site.bean.AllSiteInfoTwo;
import com.example.nzkjcdz.ui.site.bean.SearchInfo;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;
import com.example.nzkjcdz.ui.site.event.SearchEvent;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFragment implements BGAOnRVItemClickListener {
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_list_key)
    EditText et_list_key;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initData; every reply handler gives it the same list object, so the adapter rows
     * and list stay in step.
     */
    private SearchAdpter adpter;
    /**
     * Rows from the latest reply, emptied by search() and by the parse-error handlers;
     * onRVItemClick indexes it with the adapter position.
     */
    private ArrayList<SearchInfo> list = new ArrayList<>();
    @BindView(R.id.ll_position)
    LinearLayout ll_position;
    /**
     * Read from SharedPreferences once in initData and sent as areaName with every search, so a
     * city stored later is not seen until initData runs again.
     */
    private String cityName;
    @BindView(R.id.tv_show)
    TextView tv_show;
    private boolean isClear = false;
    /**
     * The layout's original tv_show text; the failure handlers overwrite tv_show with an error
     * message, and an empty result sets this text back.
     */
    private CharSequence emptyText;


    @Override
    protected void initData() {
        setStatusBar();
        emptyText = tv_show.getText();
        // The adapter must exist before it is attached to the RecyclerView and given this fragment
        // as its item-click listener on the lines below.
        adpter = new SearchAdpter(recyclerView, R.layout.itme_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.setAdapter(adpter);
        adpter.setOnRVItemClickListener(this);
        et_list_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed (true); other actions return false
                // so the EditText keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String string = et_list_key.getText().toString().trim();
                    if (string.equals("")) {
                        showToast("请输入需要搜索的内容!");
                    } else {
                        LoadUtils.showWaitProgress(getActivity(), "");
                        Utils.hideSoftKeyBoard(et_list_key, getActivity());
                        // The event is posted before the request, so subscribers get the keyword
                        // even when the request later fails.
                        EventBus.getDefault().post(new SearchEvent(string));
                        search(string);
                    }
                    return true;
                }
                return false;
            }
        });
        cityName = SPUtils.getSharedStringData(getContext(), "cityName");
    }

    private void search(String string) {
        // Clearing first drops the previous query's rows; if the reply has a nonzero code nothing
        // is added, and the adapter is handed this empty list.
        list.clear();
        // With no token the unlisted endpoint is used without an auth header; otherwise
        // getDatasTwo sends the token in a header.
        if (App.getInstance().getToken() == null) {
            getStationListUnlisteds(string);
        } else {
            getDatasTwo(string);
        }
    }

    private void getStationListUnlisteds(String string) {
        // The URL is joined from RequestURLTwo parts in a fixed order: scheme, host, port, API
        // prefix, then the endpoint path.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getStationListUnlisted;
        Map<String, String> datas = new HashMap<>();
        datas.put("stationName", string);
        // Concatenating with "" turns the seller id into the String the form map needs.
        datas.put("sellerId", RequestURLTwo.getSellerId() + "");
        // areaName is empty when no city is stored or the city equals the fixed value on the next
        // line; any other city is sent as is, e.g. a stored "X" sends areaName "X".
        if (!TextUtils.isEmpty(cityName)) {
            if (cityName.equals("全国")) {
                datas.put("areaName", "");
            } else {
                datas.put("areaName", cityName + "");
            }
        } else {
            datas.put("areaName", "");
        }
        Utils.out("未登录站点搜索查询提交的数据", datas.toString());
        OkHttpClientManager.getInstance();
        // Both callbacks switch to the UI thread with runOnUiThread before touching any view.
        OkHttpClientManager.doPost(url, datas, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Views are touched only while the Activity is alive and the fragment is added;
                // otherwise the failure is dropped.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoadUtils.dissmissWaitProgress();
                                showToast("连接失败,请稍后再试！");
                                // The list is hidden rather than emptied, and tv_show shows the
                                // error text until a later empty result restores emptyText.
                                tv_show.setVisibility(View.VISIBLE);
                                tv_show.setText("连接失败,请稍后再试！");
                                recyclerView.setVisibility(View.GONE);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long time) throws IOException {
                // body().string() consumes the response body, so it is read once here and the
                // captured string is reused inside the UI runnable.
                final String json = response.body().string();
                Utils.out("未登录站点分页查询返回的数据（）", json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoadUtils.dissmissWaitProgress();
                                LogUtils.logjson(json);
                                if (json != null) {
                                    // A body holding both keys is treated as an error-shaped
                                    // reply: a toast is shown and it is not parsed.
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        AllSiteInfoTwo allSiteInfo = new Gson().fromJson(json, AllSiteInfoTwo.class);
                                        // Only code 0 fills rows and shows ll_position; any other
                                        // code leaves list empty.
                                        if (allSiteInfo.code == 0) {
                                            ll_position.setVisibility(View.VISIBLE);
                                            // An empty data list shows emptyText in place of the
                                            // RecyclerView; a non-empty one shows the list again.
                                            if (allSiteInfo.data.data.size() == 0) {
                                                tv_show.setText(emptyText);
                                                tv_show.setVisibility(View.VISIBLE);
                                                recyclerView.setVisibility(View.GONE);
                                            } else {
                                                tv_show.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.VISIBLE);
                                            }
                                            for (SiteInfo siteInfo : allSiteInfo.data.data) {
                                                String name = siteInfo.name;
                                                String long1 = "0";
                                                // A null coordinate becomes "0"; e.g. latitude null
                                                // and longitude "113.2" give LatLng(0.0, 113.2). A
                                                // non-numeric string throws NumberFormatException
                                                // and lands in the catch below.
                                                if (siteInfo.longitude == null) {
                                                    long1 = "0";
                                                } else {
                                                    long1 = siteInfo.longitude;
                                                }
                                                String latit = "0";
                                                if (siteInfo.latitude == null) {
                                                    latit = "0";
                                                } else {
                                                    latit = siteInfo.latitude;
                                                }
                                                LatLng latLng = new LatLng(Double.valueOf(latit),
                                                        Double.valueOf(long1));
                                                double lats = Double.valueOf(latit);
                                                double longs = Double.valueOf(long1);
                                                LatLng latLngs = new LatLng(lats, longs);
                                                // The row's distance text comes from
                                                // Utils.getDistance for the site's position.
                                                String distance = Utils.getDistance(latLng);
                                                SearchInfo searchInfo = new SearchInfo();
                                                searchInfo.name = name;
                                                // Type 2 marks the row as a station, which
                                                // onRVItemClick sends to SiteDetailActivity.
                                                searchInfo.type = 2;
                                                searchInfo.id = siteInfo.id;
                                                searchInfo.amCloseTime = siteInfo.closeTimeAm;
                                                searchInfo.amOpenTime = siteInfo.openTimeAm;
                                                searchInfo.pmCloseTime = siteInfo.closeTimePm;
                                                searchInfo.pmOpenTime = siteInfo.openTimePm;
                                                searchInfo.distance = distance;
                                                searchInfo.izHaveVendingMachine = siteInfo.izHaveVendingMachine;
                                                list.add(searchInfo);
                                            }
                                        }
                                        // Runs for every parsed reply that is not error-shaped,
                                        // whatever its code, so the adapter always reflects list.
                                        adpter.setData(list);
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or null-field failure is printed, the rows are cleared
                                // and a toast is shown.
                                e.printStackTrace();
                                list.clear();
                                adpter.setData(list);
                                showToast("数据格式有误!");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same request and reply handling as getStationListUnlisteds except for the getStationList
     * endpoint and the token sent through PostforHeader; a change to one handler usually needs the
     * same change in the other.
     */
    private void getDatasTwo(String name) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getStationList;
        Map<String, String> datas = new HashMap<>();
        datas.put("stationName", name);
        datas.put("sellerId", RequestURLTwo.getSellerId() + "");
        if (!TextUtils.isEmpty(cityName)) {
            if (cityName.equals("全国")) {
                datas.put("areaName", "");
            } else {
                datas.put("areaName", cityName + "");
            }
        } else {
            datas.put("areaName", "");
        }
        Utils.out("搜索站点提交的数据", datas.toString());
        OkHttpClientManager.getInstance();
        // search() calls this only when the token is non-null, so the header value is the token
        // itself.
        OkHttpClientManager.PostforHeader(url, App.getInstance().getToken() + "", datas, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Same lifecycle guard as the unlisted failure handler: views are touched only
                // while the fragment is still added.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoadUtils.dissmissWaitProgress();
                                showToast("连接失败,请稍后再试！");
                                tv_show.setVisibility(View.VISIBLE);
                                tv_show.setText("连接失败,请稍后再试！");
                                recyclerView.setVisibility(View.GONE);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long time) throws IOException {
                final String json = response.body().string();
                Utils.out("站点列表分页查询返回的数据（）", json);
                // The wait dialog is dismissed here on the callback thread and again inside the UI
                // runnable.
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoadUtils.dissmissWaitProgress();
                                LogUtils.logjson(json);
                                if (json != null) {
                                    // Error-shaped replies are detected by the same two keys as in
                                    // getStationListUnlisteds.
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        AllSiteInfoTwo allSiteInfo = new Gson().fromJson(json, AllSiteInfoTwo.class);
                                        if (allSiteInfo.code == 0) {
                                            ll_position.setVisibility(View.VISIBLE);
                                            if (allSiteInfo.data.data.size() == 0) {
                                                tv_show.setText(emptyText);
                                                tv_show.setVisibility(View.VISIBLE);
                                                recyclerView.setVisibility(View.GONE);
                                            } else {
                                                tv_show.setVisibility(View.GONE);
                                                recyclerView.setVisibility(View.VISIBLE);
                                            }
                                            // Each SiteInfo is mapped to a SearchInfo row exactly
                                            // as in getStationListUnlisteds, with null coordinates
                                            // defaulting to "0".
                                            for (SiteInfo siteInfo : allSiteInfo.data.data) {
                                                String name = siteInfo.name;
                                                String long1 = "0";
                                                if (siteInfo.longitude == null) {
                                                    long1 = "0";
                                                } else {
                                                    long1 = siteInfo.longitude;
                                                }
                                                String latit = "0";
                                                if (siteInfo.latitude == null) {
                                                    latit = "0";
                                                } else {
                                                    latit = siteInfo.latitude;
                                                }
                                                LatLng latLng = new LatLng(Double.valueOf(latit),
                                                        Double.valueOf(long1));
                                                double lats = Double.valueOf(latit);
                                                double longs = Double.valueOf(long1);
                                                LatLng latLngs = new LatLng(lats, longs);
                                                String distance = Utils.getDistance(latLng);
                                                SearchInfo searchInfo = new SearchInfo();
                                                searchInfo.name = name;
                                                searchInfo.type = 2;
                                                searchInfo.id = siteInfo.id;
                                                searchInfo.amCloseTime = siteInfo.closeTimeAm;
                                                searchInfo.amOpenTime = siteInfo.openTimeAm;
                                                searchInfo.pmCloseTime = siteInfo.closeTimePm;
                                                searchInfo.pmOpenTime = siteInfo.openTimePm;
                                                searchInfo.distance = distance;
                                                searchInfo.izHaveVendingMachine = siteInfo.izHaveVendingMachine;
                                                list.add(searchInfo);
                                            }
                                        }
                                        adpter.setData(list);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse or null-field failure empties list and the adapter
                                // together, so a tap can never index a row that is gone.
                                list.clear();
                                adpter.setData(list);
                                showToast("数据格式有误!");
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters this fragment from the default EventBus before the base class tears the view
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * ButterKnife binds this method to clicks on both ids through SearchFragment_ViewBinding.
     */
    @OnClick({R.id.tv_search, R.id.ll_back})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_search:
                // The same trim, empty check and search sequence as the keyboard search action in
                // initData.
                String string = et_list_key.getText().toString().trim();
                if (string.equals("")) {
                    showToast("请输入需要搜索的内容!");
                } else {
                    LoadUtils.showWaitProgress(getActivity(), "");
                    Utils.hideSoftKeyBoard(et_list_key, getActivity());
                    EventBus.getDefault().post(new SearchEvent(string));
                    search(string);
                }
                break;
            case R.id.ll_back:
                // Back finishes the host Activity instead of popping a fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Utils.hideSoftKeyBoard(et_list_key, getActivity());
        // position comes from the adapter, so it is only valid while the adapter holds this same
        // list.
        SearchInfo searchInfo = list.get(position);
        // Copies the row back into a SiteInfo because Utils.isAllTimeOpen takes one; coordinates
        // are not copied.
        SiteInfo finalData = new SiteInfo();
        finalData.id = searchInfo.id;
        finalData.name = searchInfo.name;
        finalData.closeTimeAm = searchInfo.amCloseTime;
        finalData.openTimeAm = searchInfo.amOpenTime;
        finalData.closeTimePm = searchInfo.pmCloseTime;
        finalData.openTimePm = searchInfo.pmOpenTime;
        finalData.izHaveVendingMachine = searchInfo.izHaveVendingMachine;
        if (searchInfo.type == 2) {
            if (finalData != null) {
                // isAllTimeOpen is called again for each branch. Tag 0 or 3 opens the detail
                // screen at once, tag 1 after a toast and 500 ms, tag 2 after a toast with the
                // opening hours and 3000 ms; any other tag opens nothing.
                if (Utils.isAllTimeOpen(finalData).tag == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("siteId", String.valueOf(finalData.id));
                    bundle.putString("name", finalData.name);
                    bundle.putBoolean("izHaveVendingMachine", finalData.izHaveVendingMachine);
                    bundle.putString("runType", "其他");
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (Utils.isAllTimeOpen(finalData).tag == 1) {
                    showLongToast("站点升级中，请选择其他站点");
                    // A no-argument Handler binds to the current thread's Looper, the main thread
                    // during a click; the delay gives the toast time to be seen.
                    mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed task may run after the fragment is detached, when
                            // getActivity() can return null, so it stops unless still added.
                            if (!isAdded()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(finalData.id));
                            bundle.putString("name", finalData.name);
                            // Only this branch adds the "tag" extra, set to "1", for the detail
                            // screen.
                            bundle.putString("tag", String.valueOf(1));
                            bundle.putBoolean("izHaveVendingMachine", finalData.izHaveVendingMachine);
                            bundle.putString("runType", "其他");
                            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }, 500);
                } else if (Utils.isAllTimeOpen(finalData).tag == 2) {
                    mHandler = new Handler();
                    // The toast text appends the allopentime string from the isAllTimeOpen result.
                    showLongToast("未在站点运营时间，运营时间为" + Utils.isAllTimeOpen(finalData).allopentime);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(finalData.id));
                            bundle.putString("name", finalData.name);
                            bundle.putBoolean("izHaveVendingMachine", finalData.izHaveVendingMachine);
                            bundle.putString("runType", "其他");
                            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }, 3000);
                } else if (Utils.isAllTimeOpen(finalData).tag == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("siteId", String.valueOf(finalData.id));
                    bundle.putString("name", finalData.name);
                    bundle.putBoolean("izHaveVendingMachine", finalData.izHaveVendingMachine);
                    bundle.putString("runType", "其他");
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        } else {
            // Rows of any other type open SearchListFragment on the back stack, with the
            // SearchInfo passed as a Serializable argument.
            SearchListFragment fragment = new SearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchInfo", searchInfo);
            fragment.setArguments(bundle);
            switchContentAndAddToBackStack(fragment, "SearchListFragment");
        }
    }
}
