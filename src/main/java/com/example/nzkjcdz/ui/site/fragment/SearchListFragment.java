/*
 * Shows the charging stations within 10 km of a searched place as a sorted list, and lets the user
 * open a station's details, navigate to it, or book it. After initData sets up the title and
 * adapter from the SearchInfo argument, getNetworkRequest loads the booking options into
 * jsonReservationListtwo and desc, then fetches stations with or without the login token. Each
 * station response is filtered by straight-line distance to the search point, sorted by each
 * station's distance field, and stored in list, which mAdapter shows and which click positions
 * index into. Booking uses a bottom dialog whose grid also reports its clicks to this fragment;
 * the chosen time and cost are kept in fields and posted to the booking endpoint.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.bespeak.activity.BespeakDetailsActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.money.bean.AmountMoneyInfo;
import com.example.nzkjcdz.ui.site.activity.GPSNaviActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.site.adapter.ReservationAdapter;
import com.example.nzkjcdz.ui.site.adapter.ReservationAdapterTwo;
import com.example.nzkjcdz.ui.site.adapter.SiteListTwoAdapter;
import com.example.nzkjcdz.ui.site.bean.AllSiteInfo;
import com.example.nzkjcdz.ui.site.bean.AllSiteInfoTwo;
import com.example.nzkjcdz.ui.site.bean.JsonReservation;
import com.example.nzkjcdz.ui.site.bean.JsonSubmitAppointment;
import com.example.nzkjcdz.ui.site.bean.SearchInfo;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 附近站点列表(搜索地址)
 */
public class SearchListFragment extends BaseFragment implements  BGAOnRVItemClickListener, BGAOnItemChildClickListener {
    /**
     * Views bound by ButterKnife from the layout given by getLayoutResource; initData and the
     * response handlers use them, so they are only valid once binding has run.
     */
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Empty-state prompt, shown instead of recyclerView whenever the filtered list is empty.
     */
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    /**
     * Search point read from the fragment arguments; when the distance filter builds its LatLng, x
     * goes in the latitude slot and y in the longitude slot.
     */
    private SearchInfo searchInfo;
    /**
     * Stations within 10 km of the search point, in display order. mAdapter is given this same
     * list, and the click handlers index it by adapter position, so it is cleared and refilled on
     * the UI thread just before sortDistance refreshes the adapter.
     */
    private ArrayList<SiteInfo> list = new ArrayList<>();
    private SiteListTwoAdapter mAdapter;
    private String[] Parkinglock;
    private ArrayList<AmountMoneyInfo> ParkinglockList = new ArrayList<>();
    /**
     * Both rule lists are cleared and refilled from each booking-options response; only the second
     * one backs the dialog grid and the selection logic in onItemChildClick.
     */
    private List<JsonReservation.DataBean.RulesBean> jsonReservationList = new ArrayList<>();
    private List<JsonReservation.DataBean.RuleTwoBean> jsonReservationListtwo = new ArrayList<>();
    private ReservationAdapter reservationAdapter;
    /**
     * Current booking dialog, kept in a field so that a successful submission can dismiss it.
     */
    private Dialog dialog;
    /**
     * Rule text from the booking-options response, shown in the dialog; it stays null until that
     * response arrives, and null + "" displays as the text null.
     */
    private String desc;
    /**
     * Grid adapter of the booking dialog, created again each time the dialog opens.
     */
    private ReservationAdapterTwo reservationAdapterTwop;
    /**
     * Time of the selected second-rule option, set in onItemChildClick. It and reservationCost are
     * not reset when a dialog closes, so a later dialog can submit the earlier choice.
     */
    private String reservationTimetwo;
    /**
     * Initial marker meaning no option has been chosen; SubmitAppointment compares against this
     * exact string, while SubmitAppointmentTwo checks reservationTimetwo instead.
     */
    private String reservationCost="未选择";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_list;
    }


    @Override
    protected void initData() {
        // Back clicks are routed to onClick below, which closes the fragment.
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        // The caller must put a SearchInfo under the key SearchInfo; if the argument is missing,
        // the next line throws.
        searchInfo = (SearchInfo) getArguments().getSerializable("SearchInfo");
        // Joins the place name and the suffix with a full-width space.
        titleBar.setTitle(searchInfo.name + "　" + "附近站点");
        mAdapter = new SiteListTwoAdapter(getActivity(), recyclerView, R.layout.item_sitetwo_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        recyclerView.setAdapter(mAdapter);
        // This fragment handles both whole-row clicks (onRVItemClick) and child-view clicks
        // (onItemChildClick) for the station rows.
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void getNetworkRequest() {
        // Booking options are requested first, but nothing orders this response against the
        // station response, so the booking dialog can open before desc and the grid data have
        // arrived.
        ReservationTwo(  );
        // A null token selects the public endpoint, which sends no token header; any non-null
        // token takes the logged-in path.
        if(App.getInstance().getToken()==null){
            getStationListUnlisteds();
        }else{
            getDatasTwo();
        }
    }
    /**
     *
     * 未登录状态
     * */
    private void getStationListUnlisteds() {
        // The address is concatenated from the scheme, host, port, API prefix and endpoint path
        // held in RequestURLTwo.
        String url = RequestURLTwo.http+RequestURLTwo.getNew_Url() +RequestURLTwo.getNew_Port()+ RequestURLTwo.API+ RequestURLTwo.getStationListUnlisted;
        Map<String, Object> map = new HashMap<>();
        map.put("sellerId", RequestURLTwo.getSellerId());//商家ID
        // Asks for every station of the seller in the area, on page 1; the 10 km cut is applied
        // locally, not by the server.
        map.put("isAll","1");//查询所有站点
        map.put("page", 1);//当前页
        // The nationwide choice is sent as the country name; any other cityName is sent as it is,
        // including null when no city is set.
        if(App.getInstance().cityName!=null&&App.getInstance().cityName.equals("全国")){
            map.put("areaName", "中国");
        }else{
            map.put("areaName", App.getInstance().cityName);
        }
        OkHttpClientManager.getInstance().doPost(url,map,new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {

                // Callbacks arrive off the main thread, so UI work is posted to it only while the
                // activity is alive and the fragment is attached; otherwise the result is dropped.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoadUtils.dissmissWaitProgress();
                                showToast("连接失败,请稍后再试！");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long userId) throws IOException {
                // The response body can be read only once, so it is copied into a String before
                // any thread hop.
                final String json = response.body().string();
                Utils.out("未登录站点分页查询返回的数据", json);
                // The progress dialog is dismissed here and then again inside the UI runnable.
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoadUtils.dissmissWaitProgress();
                                LogUtils.logjson(json);
                                if (json != null) {
                                    // A body that contains both a timestamp key and a path key is
                                    // treated as a server error payload, not as station data.
                                    boolean isError = json.contains("timestamp") && json.contains("path");
                                    if (isError) {
                                        showToast("数据格式有误!");
                                    } else {
                                        AllSiteInfoTwo allSiteInfo = new Gson().fromJson(json, AllSiteInfoTwo.class);
                                        // Code 0 means success; any other code shows a generic
                                        // failure toast and leaves the previous list on screen.
                                        int conde = allSiteInfo.code;
                                        if (conde == 0) {
                                            // Clearing first makes each response replace the list
                                            // instead of appending to it.
                                            list.clear();
                                            for (SiteInfo info : allSiteInfo.data.data) {
                                                // Missing coordinates become "0" so Double.valueOf
                                                // never receives null. An empty or non-numeric
                                                // string still throws, and the catch below swallows
                                                // it before sortDistance runs, so the adapter keeps
                                                // its old data.
                                                String stringLo = info.longitude == null ? "0" : info.longitude;
                                                String stringLa = info.latitude == null ? "0" : info.latitude;
                                                LatLng latLng1 = new LatLng(Double.valueOf(stringLa), Double.valueOf(stringLo));
                                                double setX = searchInfo.x;
                                                double setY = searchInfo.y;
                                                // The search point: searchInfo.x is used as latitude
                                                // and searchInfo.y as longitude.
                                                LatLng latLng2 = new LatLng(setX, setY);
                                                // info.distance comes from Utils.getDistance and is
                                                // the value used for sorting; it is separate from
                                                // the search-point distance computed next, which
                                                // only decides whether the station is included.
                                                info.distance = Double.parseDouble(com.example.nzkjcdz.utils.Utils.getDistance(latLng1));
                                                // Converts metres to kilometres rounded to two
                                                // decimals. For example, 12345 m becomes 1234.5,
                                                // rounds to 1235, and gives 12.35 km; 9996 m becomes
                                                // 999.6, rounds to 1000, and gives 10.0 km.
                                                float distance = Math.round(AMapUtils.calculateLineDistance(latLng1,latLng2) / 10) / 100f;
                                                com.example.nzkjcdz.utils.Utils.out("搜索地址离站点的距离", new DecimalFormat("0.00").format(distance) + "");
                                                // The 10 km radius is inclusive: the 10.0 km case
                                                // above is kept and the 12.35 km case is dropped.
                                                if ( distance <= 10.0f) {
                                                    list.add(info);
                                                }
                                            }
                                            // Sorts and refreshes the adapter in one call, so it
                                            // has to run on the UI thread after the loop has
                                            // filled the list.
                                            sortDistance(list, true);
                                            // An empty result hides the list and shows tv_prompt;
                                            // a non-empty one does the reverse.
                                            if (list.size() > 0) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                tv_prompt.setVisibility(View.GONE);
                                            } else {
                                                recyclerView.setVisibility(View.GONE);
                                                tv_prompt.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            showToast("获取数据失败,请稍后再试!");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LoadUtils.dissmissWaitProgress();
                            }
                        }
                    });
                }

            }
        });
    }
    /**
     * 查询所有站点
     * */
    private void getDatasTwo() {
        // Same flow as getStationListUnlisteds, but against the logged-in endpoint, with the token
        // sent as a header and no page parameter.
        String url = RequestURLTwo.http+RequestURLTwo.getNew_Url() +RequestURLTwo.getNew_Port()+ RequestURLTwo.API+ RequestURLTwo.getStationList;
        Map map = new HashMap<>();
        map.put("sellerId", RequestURLTwo.getSellerId());//商家ID
        map.put("isAll","1");//查询所有站点
        if(App.getInstance().cityName!=null&&App.getInstance().cityName.equals("全国")){
            map.put("areaName", "中国");
        }else{
            map.put("areaName", App.getInstance().cityName);
        }
        // token + "" would turn a null token into the text null; this path is taken only when
        // getNetworkRequest saw a non-null token.
        OkHttpClientManager.getInstance().PostforHeader(url,App.getInstance().getToken()+"",map,new OkHttpClientManager.OkHttpCallBack(){
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoadUtils.dissmissWaitProgress();
                                showToast("连接失败,请稍后再试！");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
                }

            }

            @Override
            public void onSuccess(Response response, long userId) throws IOException {
                // From here, processing matches the logged-out handler: error-shape check, code 0,
                // the 10 km filter, sorting, then switching between the list and the prompt.
                final String json=response.body().string();
                com.example.nzkjcdz.utils.Utils.out("站点列表分页查询返回的数据", json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoadUtils.dissmissWaitProgress();
                                LogUtils.logjson(json);
                                if (json != null) {
                                    boolean isError = json.contains("timestamp") && json.contains("path");
                                    if (isError) {
                                        showToast("数据格式有误!");
                                    } else {
                                        AllSiteInfoTwo allSiteInfo = new Gson().fromJson( json, AllSiteInfoTwo.class);
                                        int conde=allSiteInfo.code;
                                        if (conde==0) {
                                            list.clear();
                                            for (SiteInfo info : allSiteInfo.data.data) {
                                                String stringLo = info.longitude == null ? "0" : info.longitude;
                                                String stringLa = info.latitude == null ? "0" : info.latitude;
                                                // Station coordinates arrive as strings; an
                                                // unparsable value throws, which ends the loop
                                                // through the catch below.
                                                LatLng latLng1 = new LatLng(Double.valueOf(stringLa), Double.valueOf(stringLo));
                                                double setX = searchInfo.x;
                                                double setY = searchInfo.y;
                                                LatLng latLng2 = new LatLng(setX, setY);
                                                info.distance = Double.parseDouble(com.example.nzkjcdz.utils.Utils.getDistance(latLng1));
                                                float distance = Math.round(AMapUtils.calculateLineDistance(latLng1,latLng2) / 10) / 100f;
                                                com.example.nzkjcdz.utils.Utils.out("搜索地址离站点的距离", new DecimalFormat("0.00").format(distance) + "");
                                                if ( distance <= 10.0f) {
                                                    list.add(info);
                                                }
                                            }
                                            sortDistance(list, true);
                                            if (list.size() > 0) {
                                                recyclerView.setVisibility(View.VISIBLE);
                                                tv_prompt.setVisibility(View.GONE);
                                            } else {
                                                recyclerView.setVisibility(View.GONE);
                                                tv_prompt.setVisibility(View.VISIBLE);
                                            }
                                        }else {
                                            showToast("获取数据失败,请稍后再试!");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LoadUtils.dissmissWaitProgress();
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * 查询预约时间
     */
    private void ReservationTwo() {
        // Fetches the booking options with the token header and an empty body; it runs for
        // logged-out users as well.
        String url = RequestURLTwo.http+RequestURLTwo.getNew_Url() +RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.appointTime;
        HashMap map =new HashMap();
        OkHttpClientManager.getInstance().PostforHeader(url,App.getInstance().getToken()+"",map,new OkHttpClientManager.OkHttpCallBack(){

            @Override
            public void onFailure(IOException e) {
                // On failure nothing changes: the rule lists and desc keep whatever they already
                // held, so the dialog grid may be empty.
                if (!destroyUtil.isDestroy(getActivity()) && SearchListFragment.this.isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long userId) throws IOException {
                final String json = response.body().string();
                Utils.out("获取预约配置时间成功", json);
                if (!destroyUtil.isDestroy(getActivity()) && SearchListFragment.this.isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (json != null) {
                                // Both lists are cleared before the code is checked, so a non-zero
                                // code leaves the dialog with no options.
                                JsonReservation jsonReservation = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonReservation>() {
                                }.getType());
                                // Clearing before the refill keeps repeated loads from duplicating
                                // options.
                                jsonReservationList.clear();
                                jsonReservationListtwo.clear();

                                if (jsonReservation.getCode() == 0) {
                                    // Rules are added into the existing list objects, so the
                                    // fields keep referring to the same list instances across
                                    // reloads.
                                    for (JsonReservation.DataBean.RulesBean rule : jsonReservation.getData().getRules()) {
                                        jsonReservationList.add(rule);
                                    }
                                    // A code-0 response needs both rule arrays present, because
                                    // these loops iterate them directly.
                                    for (JsonReservation.DataBean.RuleTwoBean rule : jsonReservation.getData().getRuleTwo()) {
                                        jsonReservationListtwo.add(rule);
                                    }
                                    // desc becomes the rules text in the booking dialog.
                                    desc = jsonReservation.getData().getDesc();
                                }
                            }

                        }
                    });
                }

            }
        });
    }


    /**
     * 查询预约时间
     * */

    private void Reservation(){
        // Requests booking times over the HttpSocket channel, under the interface name appointTime
        // with the seller number. Both callbacks only log, so no field is updated.
        JsonObject jsonObject =new JsonObject();
        jsonObject.addProperty("sellerNo", Constants.sellerNo);
        HttpSocket httpSocket =new HttpSocket();
        httpSocket.setInterfaceName("appointTime")
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        com.example.nzkjcdz.utils.Utils.out("获取预约时间失败!", "");
                    }

                    @Override
                    public void onPostResponse(String json) {
                        com.example.nzkjcdz.utils.Utils.out("获取预约时间成功！", json);
                    }
                })
                .star(httpSocket);
    }
    /**
     * Station query over HttpSocket: it shows a progress dialog, sends the city as position
     * together with empty search and coordinate fields, and applies the same 10 km filter and sort
     * to the returned stations array.
     */
    private void getDatas() {
        LoadUtils.showWaitProgress(getActivity(), "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("globalsearchenum", "");
        // cityName has to be non-null here, because equals is called on it directly.
        if(App.getInstance().cityName.equals("全国")){
            jsonObject.addProperty("position", "中国");
        }else{
            jsonObject.addProperty("position", App.getInstance().cityName);
        }
        jsonObject.addProperty("longitude", "");
        jsonObject.addProperty("latitude", "");
        String url = "";
        // RequestURL.isBoss picks the query-all interface name instead of the regular one.
        if (RequestURL.isBoss) {
            url = RequestURL.queryAllGlobalSearch;//查询全部
        } else {
            url = RequestURL.queryGlobalSearch;//查询
        }
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(url)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        try {
                            LoadUtils.dissmissWaitProgress();
                            showToast("连接失败,请稍后再试！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPostResponse(String json) {
                        Utils.out("站点列表", json);
                        try {
                            LoadUtils.dissmissWaitProgress();
                            LogUtils.logjson(json);
                            if (json != null) {
                                AllSiteInfo allSiteInfo = new Gson().fromJson(json, AllSiteInfo.class);
                                // Success here means failReason equals "0"; a missing failReason
                                // throws and is caught below.
                                String code = allSiteInfo.failReason;
                                if (code.equals("0")) {
                                    list.clear();
                                    for (SiteInfo info : allSiteInfo.stations) {
                                        String stringLo = info.longitude == null ? "0" : info.longitude;
                                        String stringLa = info.latitude == null ? "0" : info.latitude;
                                        LatLng latLng1 = new LatLng(Double.valueOf(stringLa), Double.valueOf(stringLo));
                                        double setX = searchInfo.x;
                                        double setY = searchInfo.y;

                                        LatLng latLng2 = new LatLng(setX, setY);
                                        // The sort key and the filter distance are computed the
                                        // same way as in the token-based handlers.
                                        info.distance = Double.parseDouble(Utils.getDistance(latLng1));
                                        float distance = Math.round(AMapUtils.calculateLineDistance(latLng1, latLng2) / 10) / 100f;
                                        com.example.nzkjcdz.utils.Utils.out("搜索地址离站点的距离", new DecimalFormat("0.00").format(distance) + "");
                                        if ( distance <= 10.0f) {
                                            list.add(info);
                                        }
                                    }
                                    sortDistance(list, true);
                                    if (list.size() > 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        tv_prompt.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        tv_prompt.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    showToast("获取数据失败,请稍后再试!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoadUtils.dissmissWaitProgress();
                        }
                    }
                })
                .star(httpSocket);
    }

    /**
     * 站点列表排序
     *
     * @param list 站点集合
     */
    private void sortDistance(List<SiteInfo> list, boolean sort) {
        // With sort set to false, ordering is skipped, but the list is still pushed to the
        // adapter.
        if (sort) {
            Collections.sort(list, new Comparator<SiteInfo>() {
                @Override
                public int compare(SiteInfo information1, SiteInfo information2) {
                    // Compares by the sign of the difference instead of casting it to int, so
                    // close distances still order correctly: 1.2 against 1.6 gives -0.4, which an
                    // int cast would turn into 0, meaning equal.
                    if ((information1.distance - information2.distance) > 0) {
                        return 1;
                    } else if ((information1.distance - information2.distance) < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        // The adapter receives the fragment's own list each time, and the full refresh redraws
        // every row.
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
            // Only the title bar's back icon is handled; clicks from other ids do nothing.
            switch (v.getId()) {
                case R.id.iv_back:
                    finishFragment();
                    break;
            }
    }
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The catch covers an out-of-range position and failures inside Utils.isAllTimeOpen; in
        // either case the click is ignored.
        try {
            final SiteInfo bean = list.get(position);
            if (bean != null) {
                // isAllTimeOpen is evaluated again in each branch. Tags 0 and 3 open the detail
                // screen at once, tags 1 and 2 show a warning first and open it after a delay, and
                // any other tag does nothing.
                if (com.example.nzkjcdz.utils.Utils.isAllTimeOpen(bean).tag==0) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the station id as a string, its name, the
                    // vending-machine flag and a fixed run type.
                    bundle.putString("siteId", String.valueOf(bean.id));
                    bundle.putString("name", bean.name);
                    bundle.putBoolean("izHaveVendingMachine", bean.izHaveVendingMachine);
                    bundle.putString("runType","其他");
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }else if(com.example.nzkjcdz.utils.Utils.isAllTimeOpen(bean).tag==1){
                    showLongToast("站点升级中，请选择其他站点");
                    // The Handler is stored in mHandler, replacing any earlier one.
                    mHandler = new Handler();
                    mHandler.postDelayed(new Runnable(){
                        public void run() {
                            // The 500 ms delay lets the toast show first. If the fragment was
                            // detached in the meantime, getActivity would be null, so the launch
                            // is skipped.
                            if (!isAdded()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(bean.id));
                            bundle.putString("name", bean.name);
                            // Only this path adds tag "1" to the extras.
                            bundle.putString("tag", String.valueOf(1));
                            bundle.putBoolean("izHaveVendingMachine", bean.izHaveVendingMachine);
                            bundle.putString("runType","其他");
                            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);

                        }
                    }, 500);
                }else if(com.example.nzkjcdz.utils.Utils.isAllTimeOpen(bean).tag==2){
                    mHandler = new Handler();
                    // The message appends the allopentime field returned by a further
                    // isAllTimeOpen call.
                    showLongToast("未在站点运营时间，运营时间为"+com.example.nzkjcdz.utils.Utils.isAllTimeOpen(bean).allopentime);
                    mHandler.postDelayed(new Runnable(){
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(bean.id));
                            bundle.putString("name", bean.name);
                            bundle.putBoolean("izHaveVendingMachine", bean.izHaveVendingMachine);
                            bundle.putString("runType","其他");
                            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }, 3000);

                }else if(com.example.nzkjcdz.utils.Utils.isAllTimeOpen(bean).tag==3){
                    Bundle bundle = new Bundle();
                    bundle.putString("siteId", String.valueOf(bean.id));
                    bundle.putString("name", bean.name);
                    bundle.putBoolean("izHaveVendingMachine", bean.izHaveVendingMachine);
                    bundle.putString("runType","其他");
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Child clicks come from two sources: station rows through mAdapter, and option cells
        // through reservationAdapterTwop, which getReservation points at this fragment. So
        // position is a station index or an option index, depending on the id.
        switch (childView.getId()) {
            case R.id.tv_item_list_nav:
            case R.id.rl_navigation:
                // Both the navigation text and the navigation layout lead to the same navigation
                // handling.
                judgeCaution(list.get(position));
                break;
            case R.id.rl_reservation:
                // Opens the booking dialog for the tapped station.
                getReservation(list.get(position));
                break;
            case R.id.ll_reservationtwo:
                    // Single selection: the tapped option is marked checked and every other option
                    // is cleared.
                    if(jsonReservationListtwo!=null){
                        JsonReservation.DataBean.RuleTwoBean ruleTwoBean = jsonReservationListtwo.get(position);
                        for (JsonReservation.DataBean.RuleTwoBean rule : jsonReservationListtwo) {
                            // Compared by reference, so only the exact tapped object is marked,
                            // even if two options carry equal values.
                            if (rule == ruleTwoBean) {
                                rule.isChecked = true;
                            } else {
                                rule.isChecked = false;
                            }
                            reservationAdapterTwop.notifyDataSetChanged();
                        }
                        // getTime and getCost results are turned into strings with + "" and kept
                        // for the next submission.
                        reservationTimetwo = ruleTwoBean.getTime() + "";
                        reservationCost = ruleTwoBean.getCost() + "";
                    }
                    break;
        }
    }

    /*预约弹框展示*/

    private void getReservation(SiteInfo siteInfo) {

            // A new dialog is built on every tap and replaces the field, so only the latest dialog
            // can be reached by the dismiss after a successful submission.
            dialog = new Dialog(getContext(), R.style.DialogTheme);
            View inflate = View.inflate(getContext(), R.layout.dialog_reservation_msg, null);
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            //设置窗口从底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //设置窗口动画
            dialogWindow.setWindowAnimations(R.style.popDownToTop);
            //设置为宽度铺满
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dialog is shown before its views are wired; the listeners and grid data set
            // below still take effect because they target views inside its content.
            dialog.show();
            TextView tvRules = (TextView) inflate.findViewById(R.id.tv_Reservationrule);
            Button btOk = (Button) inflate.findViewById(R.id.bt_ok);

            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the tapped station's id to the token-based submission; siteInfo is
                    // captured from the method parameter.
                    SubmitAppointmentTwo(siteInfo.getID());
                }
            });
            // 规则公式
            ((TextView) inflate.findViewById(R.id.tv_Rules)).setText(desc + "");
            // Cancel only dismisses the dialog; the chosen option stays stored in the fields.
            Button btcancel = (Button) inflate.findViewById(R.id.bt_cancel);

            btcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            GridView gv = (GridView) inflate.findViewById(R.id.gv_re);

                // A new grid adapter is created per dialog but bound to the shared option list, so
                // the isChecked flags set on those option objects carry over.
                reservationAdapterTwop = new ReservationAdapterTwo(getContext());
                gv.setAdapter(reservationAdapterTwop);
                reservationAdapterTwop.setData(jsonReservationListtwo);
                // Routes cell clicks to onItemChildClick, where ll_reservationtwo updates the
                // selection.
                reservationAdapterTwop.setOnItemChildClickListener(this);

    }

    private void SubmitAppointmentTwo(String key) {
        // With no time selected, submission stops here with a prompt; reservationCost is not
        // checked, so it is sent as whatever value was last set.
        if (TextUtils.isEmpty(reservationTimetwo)) {
            showToast("请先选择预约项!");
            return;
        } else {
            LoadUtils.showWaitProgress(getContext(),"");
            // The body carries appointTime, waitCost and stationId; the token goes in a header.
            String url =  RequestURLTwo.http+RequestURLTwo.getNew_Url() +RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.addAppointBill;

            Map map = new HashMap();
            map.put("appointTime", reservationTimetwo);
            map.put("waitCost",reservationCost);
            map.put("stationId", key);
            OkHttpClientManager.getInstance().PostforHeader(url,App.getInstance().getToken()+"",map,new OkHttpClientManager.OkHttpCallBack(){
                @Override
                public void onFailure(IOException e) {
                    // The failure toast runs only while the activity is alive and the fragment is
                    // attached; the progress dialog is dismissed inside that guard.
                    if (!destroyUtil.isDestroy(getActivity()) && SearchListFragment.this.isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("连接失败,请稍后再试!");
                                LoadUtils.dissmissWaitProgress();
                                com.example.nzkjcdz.utils.Utils.out("", "提交预约失败");
                            }
                        });
                    }


                }

                @Override
                public void onSuccess(Response response, long userId) throws IOException {
                    // The body is read once into a String; the wait dialog is dismissed before any
                    // UI hop.
                    final String json = response.body().string();
                    com.example.nzkjcdz.utils.Utils.out("提交预约返回的数据", json);
                    LoadUtils.dissmissWaitProgress();
                    if (!destroyUtil.isDestroy(getActivity()) && SearchListFragment.this.isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (json != null) {
                                    JsonSubmitAppointment jsonSubmitAppointment = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonSubmitAppointment>() {
                                    }.getType());
                                    // Code 0 announces the booking through EventBus, closes the
                                    // dialog, and opens the booking details with the returned
                                    // status and bill id.
                                    if (jsonSubmitAppointment.getCode() == 0) {
                                        // IsCharing("2") is posted on the default EventBus; what
                                        // "2" means is up to its subscribers.
                                        EventBus.getDefault().post(new IsCharing("2"));
                                        // This already runs on the UI thread, so runOnUiThread
                                        // executes the dismiss immediately.
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                        Intent intent = new Intent(getActivity(), BespeakDetailsActivity.class);
                                        intent.putExtra("AppointStatusEnum", jsonSubmitAppointment.getData().getAppointStatus());
                                        intent.putExtra("appointBillId", jsonSubmitAppointment.getData().getId() + "");
                                        startActivity(intent);
                                    } else if (jsonSubmitAppointment.getCode() == 99999) {
                                        LoadUtils.dissmissWaitProgress();
                                        UserUtils.clearUserStatus();
                                        DialogUtils.showDialog(getContext(), "下线通知", jsonSubmitAppointment.getMsg() + "");
                                    } else {
                                        LoadUtils.dissmissWaitProgress();
                                        // Any other code shows the server message as a toast.
                                        showToast(jsonSubmitAppointment.getMsg() + "");
                                    }

                                }
                            }
                        });
                    }

                }
            });
        }
    }

    /**
     * HttpSocket variant of the booking submission: it requires a chosen cost, redirects to login
     * when there is no token, and sends the token, seller number, station, time and cost; the
     * reply is only logged.
     */
    private void SubmitAppointment(String key) {
        // Only the initial marker value blocks submission here.
        if (reservationCost.equals("未选择")) {
            showToast("请先选择预约时间!");
            return;
        }
        if (App.getInstance().getToken()==null) {
            // Starts LoginActivity with the application object as the context.
            startActivity(new Intent(App.getInstance(), LoginActivity.class));
            return;
        }else{
            LoadUtils.showWaitProgress(getActivity(), "");
            JsonObject jsonObject =new JsonObject();
            jsonObject.addProperty("token",App.getInstance().getToken());
            jsonObject.addProperty("sellerNo", Constants.sellerNo);
            jsonObject.addProperty("stationId",key);
            jsonObject.addProperty("appointTime", reservationTimetwo);
            jsonObject.addProperty("waitCost",reservationCost);

            HttpSocket httpSocket =new HttpSocket();
            httpSocket.setInterfaceName("addAppointBill")
                    .setContentJson(jsonObject.toString())
                    .setPostCallback(new HttpSocket.SocketPostCallback() {
                        @Override
                        public void onPostFailure() {
                            showToast("连接失败，请稍后再试!");
                            com.example.nzkjcdz.utils.Utils.out("提交预约时间失败!", "");
                            LoadUtils.dissmissWaitProgress();
                        }

                        @Override
                        public void onPostResponse(String json) {
                            com.example.nzkjcdz.utils.Utils.out("提交预约时间成功！", json);
                            LoadUtils.dissmissWaitProgress();
                        }
                    })
                    .star(httpSocket);
        }

    }


    /**
     * 按站点运营类型提示后进行导航
     *
     * @param data 站点信息
     */
    private void judgeCaution(SiteInfo data) {
        // A null run type navigates straight away; type "4" first shows a notice for two seconds;
        // every other type also navigates straight away.
        if(data.stationRunType!=null){
            if (data.stationRunType.equals("4")){
                final DialogUtils dialogUtils2 = new DialogUtils();
                // The dialog reference is kept so that the delayed task can close it.
                dialogUtils2.showDialogToast(getActivity(), "温馨提示", "仅支持捷电通支付充电", "").show();
                mHandler = new Handler();
                // After 2000 ms the notice is closed and navigation starts.
                mHandler.postDelayed(new Runnable(){
                    public void run() {
                        closedialog(dialogUtils2);
                        // whereLocation holds the current position. If it is null, getLatitude
                        // throws and the catch shows a no-location toast; a null or non-numeric
                        // station coordinate ends the same way.
                        NaviLatLng naviLatLng = App.getInstance().whereLocation;
                        try {
                            // GPSNaviActivity receives start and end as four doubles: the current
                            // latitude and longitude, and the station's latitude and longitude
                            // parsed from strings.
                            Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                            intent.putExtra("startLa", naviLatLng.getLatitude());
                            intent.putExtra("startLo", naviLatLng.getLongitude());
                            intent.putExtra("endLa", Double.valueOf(data.latitude));
                            intent.putExtra("endLo", Double.valueOf(data.longitude));
                            startActivity(intent);
                            com.example.nzkjcdz.utils.LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation + "    测试园区：     " + naviLatLng + "  y:" + Double.valueOf(data.longitude) + "  x:" + Double.valueOf(data.latitude));
                        } catch (Exception e) {
                            showToast("当前位置的数据为空，请稍后再试...");
                            e.printStackTrace();
                        }
                    }
                }, 2000);
            }else{
                // Same launch as in the delayed branch, without the notice.
                NaviLatLng naviLatLng = App.getInstance().whereLocation;
                try {
                    Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                    intent.putExtra("startLa", naviLatLng.getLatitude());
                    intent.putExtra("startLo", naviLatLng.getLongitude());
                    intent.putExtra("endLa", Double.valueOf(data.latitude));
                    intent.putExtra("endLo", Double.valueOf(data.longitude));
                    startActivity(intent);
                    com.example.nzkjcdz.utils.LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation + "    测试园区：     " + naviLatLng + "  y:" + Double.valueOf(data.longitude) + "  x:" + Double.valueOf(data.latitude));
                } catch (Exception e) {
                    showToast("当前位置的数据为空，请稍后再试...");
                    e.printStackTrace();
                }
            }
        }else{
            // A station with no run type gets the same immediate launch.
            NaviLatLng naviLatLng = App.getInstance().whereLocation;
            try {
                Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                intent.putExtra("startLa", naviLatLng.getLatitude());
                intent.putExtra("startLo", naviLatLng.getLongitude());
                intent.putExtra("endLa", Double.valueOf(data.latitude));
                intent.putExtra("endLo", Double.valueOf(data.longitude));
                startActivity(intent);
                com.example.nzkjcdz.utils.LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation + "    测试园区：     " + naviLatLng + "  y:" + Double.valueOf(data.longitude) + "  x:" + Double.valueOf(data.latitude));
            } catch (Exception e) {
                showToast("当前位置的数据为空，请稍后再试...");
                e.printStackTrace();
            }
        }

    }
    /**
     * 底部弹出框
     *
     * @param data 站点信息
     */
    private void showCaution(SiteInfo data) {
        // Bottom sheet offering in-app navigation and, when available, up to three external map
        // apps, each started with the station as the destination.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.map_navagation_sheet, null);
        Button daohanBtn = contentView.findViewById(R.id.daohan_btn);
        Button baiduBtn = contentView.findViewById(R.id.baidu_btn);
        Button gaodeBtn = contentView.findViewById(R.id.gaode_btn);
        Button tencentBtn = contentView.findViewById(R.id.tencent_btn);
        Button cancelBtn = contentView.findViewById(R.id.cancel_btn2);
        LinearLayout linBaidu = contentView.findViewById(R.id.Lin_baidu);
        LinearLayout linGaode = contentView.findViewById(R.id.Lin_gaode);
        LinearLayout linTencent = contentView.findViewById(R.id.Lin_tencent);
        final PopupWindow mBottomSheetPop = new PopupWindow(contentView);
        mBottomSheetPop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mBottomSheetPop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetPop.setContentView(contentView);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the sheet dismiss it.
        mBottomSheetPop.setBackgroundDrawable(new ColorDrawable(0x0000000));
        mBottomSheetPop.setOutsideTouchable(true);
        mBottomSheetPop.setFocusable(true);
        // Anchored to the decor view at the bottom, with no offset.
        mBottomSheetPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        daohanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same in-app navigation launch as in judgeCaution; the sheet closes afterwards
                // even when the launch failed.
                NaviLatLng naviLatLng = App.getInstance().whereLocation;
                try {
                    Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                    intent.putExtra("startLa", naviLatLng.getLatitude());
                    intent.putExtra("startLo", naviLatLng.getLongitude());
                    intent.putExtra("endLa", Double.valueOf(data.latitude));
                    intent.putExtra("endLo", Double.valueOf(data.longitude));
                    startActivity(intent);
                    com.example.nzkjcdz.utils.LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation + "    测试园区：     " + naviLatLng + "  y:" + Double.valueOf(data.longitude) + "  x:" + Double.valueOf(data.latitude));
                } catch (Exception e) {
                    showToast("当前位置的数据为空，请稍后再试...");
                    e.printStackTrace();
                }
                mBottomSheetPop.dismiss();
            }
        });
        //百度地图
        if (com.example.nzkjcdz.utils.Utils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
            linBaidu.setVisibility(View.VISIBLE);
            baiduBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coordinates go through Utils.gaoDeToBaidu first; elements 0 and 1 of the
                    // result become the destination's latitude and longitude, and the station name
                    // is URI-encoded.
                    double[] baiduMapPoi = com.example.nzkjcdz.utils.Utils.gaoDeToBaidu(Double.valueOf(data.latitude), Double.valueOf(data.longitude));

                    try {
                        // Intent.getIntent parses an intent: URI; a malformed string throws
                        // URISyntaxException, which is only logged, and the sheet still closes.
                        Intent intent = Intent.getIntent("intent://map/direction?" +
                                "destination=latlng:" + baiduMapPoi[0] + "," + baiduMapPoi[1] + "|name:" + Uri.encode(data.getName()) +         // 终点
                                " &mode=driving&&" +
                                "src=appname" +
                                "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent); // 启动调用
                    } catch (URISyntaxException e) {
                        Log.e("intent", e.getMessage());
                    }
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            linBaidu.setVisibility(View.GONE);
        }
        //高德地图
        if (com.example.nzkjcdz.utils.Utils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
            linGaode.setVisibility(View.VISIBLE);
            gaodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.example.nzkjcdz.utils.Utils.gaoDeToBaidu(Double.valueOf(data.latitude), Double.valueOf(data.longitude));
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.VIEW");
                    intent2.addCategory("android.intent.category.DEFAULT");
                    // The URI passes the raw station latitude and longitude, along with fixed dev
                    // and style values.
                    intent2.setData(Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng" + "&lat=" + Double.valueOf(data.latitude) + "&lon=" + Double.valueOf(data.longitude) + "&dev=" + 0 + "&style=" + 2));
                    startActivity(intent2);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            linGaode.setVisibility(View.GONE);
        }
        //腾讯地图
        Intent intent5 = new Intent();
        intent5.setAction("android.intent.action.VIEW");
        intent5.addCategory("android.intent.category.DEFAULT");
        intent5.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(data.getName()) + "&tocoord=" + Double.valueOf(data.latitude) + "," + Double.valueOf(data.longitude)));
        if (intent5.resolveActivity(App.getContext().getPackageManager()) != null) {
            linTencent.setVisibility(View.VISIBLE);
            tencentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent5);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            linTencent.setVisibility(View.GONE);
        }
        //取消按钮
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetPop != null) {
                    mBottomSheetPop.dismiss();
                }
            }
        });


    }
    /**
     * Null-safe close for the notice dialog used by judgeCaution's delayed task.
     */
    private void closedialog(DialogUtils dialogUtils2) {
        if (dialogUtils2 != null) {
            dialogUtils2.dialogdismiss();
        }
    }
}
