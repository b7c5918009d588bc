/*
 * Shows the charging stations of the selected city as a paged list, with a map in a child fragment
 * as the other view, and lets the user filter, sort, navigate to a station and book one. Each load
 * goes to getDataTwo when a login token exists and to getStationListUnlisted when it does not.
 * Both append the page to mOriginalList, fill in distance and travel time, then call screenList.
 * screenList runs the filter chain and the chosen sort, writes the result back into mOriginalList
 * for the ListView, and copies it into distanceList or priceList for the RecyclerView. Filter
 * state lives in boolean fields and showAppointmenttime, set by checkboxes and popups, and nearly
 * every change resets index to 1 and reloads, because filtering only happens on the client. Failed
 * loads retry after 15 s through handler, user actions cancel pending retries, and EventBus
 * delivers city, preference and refresh events.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.db.DaoSession;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.bespeak.activity.BespeakDetailsActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.money.bean.AmountMoneyInfo;
import com.example.nzkjcdz.ui.reservationrule.activity.ReservationRuleActivity;
import com.example.nzkjcdz.ui.site.activity.CityPickerActivity;
import com.example.nzkjcdz.ui.site.activity.GPSNaviActivity;
import com.example.nzkjcdz.ui.site.activity.SearchActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.site.adapter.AdministrationAdpter;
import com.example.nzkjcdz.ui.site.adapter.DistanceAdpter;
import com.example.nzkjcdz.ui.site.adapter.ParkinglockListAdapter;
import com.example.nzkjcdz.ui.site.adapter.ReservationAdapter;
import com.example.nzkjcdz.ui.site.adapter.ReservationAdapterTwo;
import com.example.nzkjcdz.ui.site.adapter.SiteListTwoAdapter;
import com.example.nzkjcdz.ui.site.bean.AllSiteInfoTwo;
import com.example.nzkjcdz.ui.site.bean.Areas;
import com.example.nzkjcdz.ui.site.bean.DistanceInfo;
import com.example.nzkjcdz.ui.site.bean.JsonReservation;
import com.example.nzkjcdz.ui.site.bean.JsonSubmitAppointment;
import com.example.nzkjcdz.ui.site.bean.PreferenceInfo;
import com.example.nzkjcdz.ui.site.bean.SelectedCityInfo;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;
import com.example.nzkjcdz.ui.site.event.CityEvent;
import com.example.nzkjcdz.ui.site.event.PreferenceEvent;
import com.example.nzkjcdz.ui.site.event.ScreenEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.utils.popupwindow.ListSortAdapter;
import com.example.nzkjcdz.utils.popupwindow.ListSortInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图列表Fragment
 */
public class SiteListTwoFragment extends BaseFragment implements BGAOnRVItemClickListener, BGAOnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.btn_list_clear)
    Button mBtnListClear;
    @BindView(R.id.tv_list_key)
    TextView mTvListKey;
    @BindView(R.id.bt_city)
    Button bt_city;
    @BindView(R.id.rg_comment)
    RadioGroup mRgComment;
    @BindView(R.id.rb_sort)
    RadioButton rb_sort;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_site_stake)
    LinearLayout ll_site_stake;
    @BindView(R.id.ll_fragment)
    LinearLayout ll_fragment;
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.ll_empty)
    RelativeLayout mViewEmpty;
    @BindView(R.id.lv_sitelist)
    ListView lv_sitelist;
    @BindView(R.id.iv_amap)
    ImageView iv_amap;
    /**
     * Adapters for the region popup's grid: distanceAdpter shows distanceInfoList and
     * administrationAdpter shows administrationList, which holds only the single '全部' entry added
     * in initData. showRegionPopup creates new instances each time it opens.
     */
    AdministrationAdpter administrationAdpter;
    DistanceAdpter distanceAdpter;

    @BindView(R.id.cb_appointment)
    CheckBox cb_appointment;//可预约

    @BindView(R.id.cb_havefree)
    CheckBox cb_havefree;//空闲

    @BindView(R.id.cb_parkings)
    CheckBox cb_parkings;//是否有停车费

    @BindView(R.id.cb_open_all_day)
    CheckBox cb_open_all_day;//是否全天开放

    @BindView(R.id.cb_times)
    CheckBox cb_times;//15分钟内到达

    /**
     * Checkboxes inside the filter popup, looked up again each time showCommentPopup inflates it.
     * Their listeners write straight into ishavefree, isappointment and isparking, before the
     * popup's confirm is pressed.
     */
    private CheckBox cb_show_appointment;

    private CheckBox cb_show_havefree;

    private CheckBox cb_xsmftc;

    /**
     * Holds the isChecked state of the last tapped item in the booking dialog's second rule grid,
     * as set in onItemChildClick.
     */
    private boolean Ischecked;

    @BindView(R.id.tv_prompt)
    TextView tv_prompt;

    /**
     * Last parsed station-list response from either endpoint; each successful page load overwrites
     * it, and only its code, page count and data list are read.
     */
    private AllSiteInfoTwo allSiteInfo;

    /**
     * Booking configuration parsed by ReservationTwo; its two rule lists are copied into
     * jsonReservationList and jsonReservationListtwo and its description into desc.
     */
    private JsonReservation jsonReservation;

    /**
     * Labels of the arrival-time choices. Their array positions, 0 to 3, are the values
     * showAppointmenttime takes when one is picked in the filter popup's grid.
     */
    private String[] Parkinglock;

    /**
     * Booking dialog created by getReservation; it is dismissed after a successful submit, in
     * onPause unless the activity is finishing, and in onDestroy.
     */
    private Dialog dialog;

    GridView region_listView;
    TextView tv_distance;
    /**
     * ListView adapter built over mOriginalList itself, so changes to that list appear once
     * notifyDataSetChanged runs through the handlers message.
     */
    private SiteListadapter siteListadapter;
    private ReservationAdapter reservationAdapter;
    private ReservationAdapterTwo reservationAdapterTwop;

    SiteInfo data;

    private List<SiteInfo> distanceList = new ArrayList<>();//距离排序列表
    /**
     * Price-sorted copy of the filtered list. onRVItemClick reads it when sortInt is 2 and
     * distanceList otherwise, so a tapped position matches the list mAdapter was given.
     */
    private List<SiteInfo> priceList = new ArrayList<>();

    private SiteListTwoAdapter mAdapter;

    /**
     * Backing list of the ListView. Load callbacks append each page here, then screenList replaces
     * its contents with the filtered and sorted result, so sites dropped by a filter stay out when
     * later pages are appended until a page-1 reload rebuilds it.
     */
    private List<SiteInfo> mOriginalList = new ArrayList<>();

    /**
     * Sort choices in the order that sortInt indexes: 0 runs the score ranking, 1 sorts nearest
     * first, 2 sorts cheapest first.
     */
    private ArrayList<ListSortInfo> sortList = new ArrayList<>();

    private PopupWindow popupWindow;
    @BindView(R.id.tv_xian)
    TextView tv_xian;
    /**
     * These state and operator selections come from the stored preference row or a
     * PreferenceEvent; showCommentPopup uses typeSelected and operateSelected to decide which
     * options it draws as chosen.
     */
    private int typeSelected = 0;
    private int typeSelection = 0;
    private int operateSelected = 0;
    private int operateSelection = 0;
    /**
     * Current sort mode, an index into sortList. It starts at 1, matching the '离我最近' entry that
     * initData marks as checked.
     */
    private int sortInt = 1;
    /**
     * True while the list panels are shown and the map frame is hidden; rb_home toggles it and the
     * 'isMap' argument forces it to false.
     */
    private boolean isListView = false;
    private GridView gv_yysc;
    private TextView tv_all;
    /**
     * City sent as areaName with both list requests; the value '全国' is sent as '中国' instead.
     * onCityEvent replaces it when a new city is picked.
     */
    private String cityName = "";
    /**
     * Region last committed from the region popup. The popup's dismiss listener resets every
     * selection mark to it, or to '全市' while it is still null.
     */
    private DistanceInfo distanceInfo;
    private ArrayList<DistanceInfo> distanceInfoList = new ArrayList<>();
    private ArrayList<DistanceInfo> administrationList = new ArrayList<>();
    /**
     * Preference flags that only preset the popup's cb_parking, cb_free and cb_time; the filtering
     * in screenList reads the lowercase flags declared further down.
     */
    private boolean isParking = false;
    private boolean isFree = false;
    private boolean isTime = false;
    /**
     * Read from the 'isMap' fragment argument; when true the fragment starts with the map visible
     * and both list panels hidden.
     */
    private boolean isMap = false;
    /**
     * Page number of the current request. Refresh, every filter, sort, region, city and preference
     * change put it back to 1, load-more increments it, and page 1 is what clears mOriginalList in
     * the callbacks.
     */
    private int index = 1;
    /**
     * Position of the last tapped item in the first rule list, 101 until one is tapped. The
     * R.id.confirm case of onClick copies it into reservationindexTwo.
     */
    private int reservationIndex = 101;
    private int reservationindexTwo = 101;
    CheckBox cb_parking;
    RelativeLayout rl_parking;
    CheckBox cb_free;
    RelativeLayout rl_free;
    CheckBox cb_time;
    RelativeLayout rl_time;
    CheckBox cb_preference;
    TextView state_all;
    TextView state_filling;
    TextView state_complete;
    TextView state_reservation;
    TextView tv_reservation_all;
    TextView tv_reservation_one;
    TextView tv_reservation_two;
    TextView tv_reservation_three;
    TextView tv_operate_all;
    TextView tv_operate_cdw;
    TextView tv_operate_other;
    private ParkinglockListAdapter parkinglockListAdapter;
    /**
     * Arrival-time options shown in the filter popup's grid, built from Parkinglock in initData.
     * onItemChildClick keeps at most one of them checked.
     */
    private ArrayList<AmountMoneyInfo> ParkinglockList = new ArrayList<>();
    // 预约的时间详情集合
    private List<JsonReservation.DataBean.RulesBean> jsonReservationList = new ArrayList<>();

    /**
     * Second rule set shown in the booking dialog's grid; the tapped item supplies
     * reservationTimetwo and reservationCost to SubmitAppointmentTwo.
     */
    private List<JsonReservation.DataBean.RuleTwoBean> jsonReservationListtwo = new ArrayList<>();
    private String reservationTime;
    private String reservationTimetwo;
    private String reservationCost = "未选择";
    private String desc;

    /**
     * Arrival-time filter read by ShowAppointmenttime: 200 or 0 keeps every site, 1 keeps time in
     * (0, 15), 2 keeps [15, 30) and 3 keeps [30, 45). Example: tapping the third grid option
     * ('30分钟', position 2) sets it to 2.
     */
    private int showAppointmenttime = 200;

    private boolean isappointment = false;//可预约

    private boolean ishavefree = false;//是否有空闲桩

    private boolean isparking = false;//只看免停车费

    private boolean isopen = false;//是否全天开放

    private boolean istime = false;//是否选中时间

    /**
     * Retry handler. Each failed page load sends what = 1 with a 15000 ms delay, which repeats the
     * load for the current index. Region, sort, popup confirm, city and preference changes call
     * removeCallbacksAndMessages(null) first so a stale retry does not overwrite their result.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // The endpoint is chosen again when the retry fires, so a login that happens
                // between the failure and the retry switches the retry to getDataTwo.
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }

            }
        }
    };
    /**
     * Refreshes the ListView over mOriginalList. The load callbacks send this as its own message,
     * so the notify runs after the callback's runnable has returned, once distance and time are
     * filled in and screenList has filtered and sorted the list.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                siteListadapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * When true, sortDistance and sortList attach mAdapter to mRecyclerView again before giving it
     * data. User-driven reloads set it to true; onPause and becoming invisible set it to false, so
     * background reloads only swap the data.
     */
    private boolean isAdapter = true;


    /**
     * Restores stored preferences and the last picked city, wires the list, refresh and filter
     * checkbox listeners, and seeds the arrival-time, region and sort choices. It registers this
     * fragment on EventBus, and onDestroyView unregisters it, so the two calls must stay paired.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initData() {

        EventBus.getDefault().register(this);
        DaoSession daoSession = App.getInstance().daoSession;
        // Only the first stored PreferenceInfo row is read; with no rows, the field defaults
        // stand, which are false for the flags and 0 for the selections.
        List<PreferenceInfo> preMsg = daoSession.getPreferenceInfoDao().loadAll();
        if (preMsg.size() > 0) {
            PreferenceInfo preferenceInfo = preMsg.get(0);
            isParking = preferenceInfo.getIsParking();
            isFree = preferenceInfo.getIsFree();
            isTime = preferenceInfo.getIsTime();
            operateSelected = preferenceInfo.getOperate();
            operateSelection = preferenceInfo.getOperate();
            typeSelected = preferenceInfo.getStateType();
            typeSelection = preferenceInfo.getStateType();
        }
        // Stays true only when no non-home city row exists; the block after the arrival-time setup
        // then falls back to a fixed default city and its coordinates.
        boolean isFrist = true;
        List<SelectedCityInfo> selectedCityInfos = daoSession.getSelectedCityInfoDao().loadAll();
        if (selectedCityInfos.size() > 0) {
            // If several non-home rows exist, the last one wins. Y (latitude) is passed as the
            // first NaviLatLng argument and X (longitude) as the second, matching how onCityEvent
            // stores them. A null or non-numeric X or Y throws NumberFormatException.
            for (SelectedCityInfo msgInfo : selectedCityInfos) {
                if (!msgInfo.getIsHome()) {
                    String cityName = msgInfo.getName();
                    String x = msgInfo.getX();
                    String y = msgInfo.getY();
                    isFrist = false;
                    bt_city.setText(cityName);
                    App.getInstance().cityName = cityName;
                    NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(y), Double.parseDouble(x));
                    App.getInstance().userLocation = naviLatLng;
                }
            }
        }

        // The ListView and the RecyclerView use different adapters: siteListadapter shows
        // mOriginalList directly, while mAdapter only gets data from sortDistance or sortList.
        siteListadapter = new SiteListadapter(getContext(), mOriginalList, onItemListener);
        lv_sitelist.setAdapter(siteListadapter);
        mAdapter = new SiteListTwoAdapter(getActivity(), mRecyclerView, R.layout.item_sitetwo_list);

        lv_sitelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // All three sort modes read mOriginalList here, because after screenList that list
                // already holds the sites in the order the ListView shows them.
                SiteInfo data = null;
                if (sortInt == 0) {
                    data = mOriginalList.get(i);
                } else if (sortInt == 1) {
                    data = mOriginalList.get(i);
                } else if (sortInt == 2) {
                    data = mOriginalList.get(i);
                }
                DialogUtils dialogUtils = new DialogUtils();
                if (data != null) {
                    // Utils.isAllTimeOpen decides the path. Tags 0 and 3 open the detail screen at
                    // once; tags 1 and 2 first show a notice and open it 1500 ms later, closing
                    // the notice afterwards; any other tag does nothing.
                    if (Utils.isAllTimeOpen(data).tag == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("siteId", String.valueOf(data.id));
                        bundle.putString("name", data.name);
                        bundle.putBoolean("izHaveVendingMachine", data.izHaveVendingMachine);
                        Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else if (Utils.isAllTimeOpen(data).tag == 1) {
                        dialogUtils.showDialogToast(getActivity(), "温馨提示", "站点升级中，请选择其他站点", "").show();
                        mHandler = new Handler();
                        SiteInfo finalData = data;
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // The delayed runnable can fire after the fragment has been
                                // detached, when getActivity() would return null, so it stops here
                                // in that case.
                                if (!isAdded()) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("siteId", String.valueOf(finalData.id));
                                bundle.putString("name", finalData.name);
                                // Only this upgrade path passes the extra 'tag' value '1' to the
                                // detail screen; the other paths send just the id, name and
                                // vending-machine flag.
                                bundle.putString("tag", String.valueOf(1));
                                bundle.putBoolean("izHaveVendingMachine", finalData.izHaveVendingMachine);
                                Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                                closedialog(dialogUtils);
                            }

                        }, 1500);
                    } else if (Utils.isAllTimeOpen(data).tag == 2) {
                        mHandler = new Handler();
                        dialogUtils.showDialogToast(getActivity(), "温馨提示", "未在站点运营开放时间", "运营时间为" + Utils.isAllTimeOpen(data).allopentime).show();
                        SiteInfo finalData1 = data;
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("siteId", String.valueOf(finalData1.id));
                                bundle.putString("name", finalData1.name);
                                bundle.putBoolean("izHaveVendingMachine", finalData1.izHaveVendingMachine);
                                Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                                closedialog(dialogUtils);
                            }

                        }, 1500);
                    } else if (Utils.isAllTimeOpen(data).tag == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("siteId", String.valueOf(data.id));
                        bundle.putString("name", data.name);
                        bundle.putBoolean("izHaveVendingMachine", data.izHaveVendingMachine);
                        Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });



        // Rebuilt unchecked every time initData runs, so no arrival-time option is marked until
        // the popup grid or cb_times marks one.
        ParkinglockList.clear();
        Parkinglock = new String[]{"不限", "15分钟", "30分钟", "45分钟"};
        for (int i = 0; i < Parkinglock.length; i++) {
            AmountMoneyInfo amountMoneyInfo = new AmountMoneyInfo();
            amountMoneyInfo.isChecked = false;
            amountMoneyInfo.money = Parkinglock[i];
            ParkinglockList.add(amountMoneyInfo);
        }

        // Without a stored non-home city, the list starts on '广州市' with fixed coordinates, which
        // also become App's userLocation.
        if (isFrist) {
            bt_city.setText("广州市");
            App.getInstance().cityName = "广州市";
            NaviLatLng naviLatLng = new NaviLatLng(23.168472, 113.435521);
            App.getInstance().userLocation = naviLatLng;
        }
        cityName = App.getInstance().cityName;
        // Only an argument of true changes the starting view; with no arguments, or false, the
        // layout's own visibility is kept.
        if (getArguments() != null) {
            isMap = getArguments().getBoolean("isMap");
            if (isMap) {
                isListView = false;
                ll_list.setVisibility(View.GONE);
                ll_site_stake.setVisibility(View.GONE);
                ll_fragment.setVisibility(View.VISIBLE);
            }
        }
        // The map lives in a child fragment placed in site_frame; ll_fragment contains it and is
        // the panel shown whenever the list panels are hidden.
        getChildFragmentManager().beginTransaction().replace(R.id.site_frame, new AMapFragment1()).commit();
        // Region choices come from the distance string array with '全市' preselected. Every other
        // name must be a number followed by 'KM', such as '5KM', because filterDistance parses it.
        String[] regionList = getActivity().getResources().getStringArray(R.array.distance);
        for (int i = 0; i < regionList.length; i++) {
            DistanceInfo distanceInfo = new DistanceInfo();
            distanceInfo.name = regionList[i];
            distanceInfo.isSelect = distanceInfo.name.equals("全市");
            distanceInfoList.add(distanceInfo);
        }
        DistanceInfo distanceInfo = new DistanceInfo();
        distanceInfo.name = "全部";
        distanceInfo.isSelect = true;
        administrationList.add(distanceInfo);
        // Insertion order matters: positions 0, 1 and 2 become the sortInt values, and only '离我最近'
        // starts checked to match sortInt = 1.
        ListSortInfo info1 = new ListSortInfo("智能排序", false);
        ListSortInfo info2 = new ListSortInfo("离我最近", true);
        ListSortInfo info3 = new ListSortInfo("价格最低", false);
        sortList.add(info1);
        sortList.add(info2);
        sortList.add(info3);
        // Load-more stays off until a page response reports more pages than the index just loaded.
        mRefreshLayout.setEnableLoadMore(false);

        // Pull-to-refresh restarts at page 1, which makes the callback clear mOriginalList before
        // adding, and also refetches the booking configuration.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                index = 1;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
                ReservationTwo();
            }
        });
        // Load-more asks for the next page; the callback appends it without clearing, and
        // screenList then filters and sorts the combined list again.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                index++;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
                ReservationTwo();
            }
        });


        /**
         * 空闲
         */
        cb_havefree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Filtering runs on the client inside screenList, so each checkbox change sets its
                // flag and reloads from page 1 to rebuild the list from unfiltered server data.
                // The same applies to the three listeners below.
                index = 1;
                if (isChecked) {
                    ishavefree = true;
                    LoadUtils.showWaitProgress(getContext(), "");
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                } else {
                    ishavefree = false;
                    LoadUtils.showWaitProgress(getContext(), "");
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }
            }
        });


        /**
         * 可预约
         */
        cb_appointment.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                index = 1;
                if (isChecked) {
                    LoadUtils.showWaitProgress(getContext(), "");
                    isappointment = true;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                } else {
                    LoadUtils.showWaitProgress(getContext(), "");
                    isappointment = false;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }
            }
        });
        /**
         * 是否15分钟达
         */
        cb_times.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                index = 1;
                if (isChecked) {

                    LoadUtils.showWaitProgress(getContext(), "");
                    // Calling setChecked with the state the box already has does not fire this
                    // listener again, because CompoundButton only notifies on an actual change.
                    cb_times.setChecked(true);
                    istime = true;
                    // cb_times and the popup's '15分钟' option share showAppointmenttime: checked
                    // means 1, and unchecked means 200 (no limit) together with unmarking the
                    // option at index 1.
                    showAppointmenttime = 1;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                } else {
                    LoadUtils.showWaitProgress(getContext(), "");
                    cb_times.setChecked(false);
                    istime = false;
                    showAppointmenttime = 200;
                    ParkinglockList.get(1).isChecked = false;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }
            }
        });


        /**
         * 停车费
         */
        cb_parkings.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                index = 1;
                if (isChecked) {

                    LoadUtils.showWaitProgress(getContext(), "");
                    isparking = true;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                } else {
                    LoadUtils.showWaitProgress(getContext(), "");
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                    // The flag is cleared after the request is sent, but the response is handled
                    // later on the main thread, so screenList still sees false.
                    isparking = false;
                }
            }
        });

    }

    /**
     * Submits a booking for station ID using the time and cost picked in the booking dialog's
     * second rule grid; without a picked time it only shows a toast. Code 0 posts IsCharing('2'),
     * closes the dialog and opens the booking detail screen; code 99999 clears the login and shows
     * a notice; any other code shows the server message.
     */
    private void SubmitAppointmentTwo(final String ID) {
        if (TextUtils.isEmpty(reservationTimetwo)) {
            showToast("请先选择预约项!");
        } else {
            LoadUtils.showWaitProgress(getContext(), "");
            // Every request in this class builds its URL the same way from RequestURLTwo parts;
            // only the final path constant differs.
            String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.addAppointBill;
            Map<String, String> map = new HashMap<>();
            map.put("appointTime", "" + reservationTimetwo);
            map.put("waitCost", "" + reservationCost);
            map.put("stationId", "" + ID);
            OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
                @Override
                public void onFailure(IOException e) {
                    if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("连接失败,请稍后再试!");
                                LoadUtils.dissmissWaitProgress();
                                Utils.out("", "提交预约失败");
                            }
                        });

                    }
                }

                @Override
                public void onSuccess(Response response, long id) throws IOException {
                    // The body is read before the hop to the UI thread; the progress indicator is
                    // dismissed here and again in the error branches.
                    final String json = response.body().string();
                    Utils.out("提交预约返回的数据", json);
                    LoadUtils.dissmissWaitProgress();
                    if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (json != null) {
                                    Gson gson = new Gson();
                                    JsonSubmitAppointment jsonSubmitAppointment = gson.fromJson(json.trim().toString(), new TypeToken<JsonSubmitAppointment>() {
                                    }.getType());
                                    if (jsonSubmitAppointment.getCode() == 0) {
                                        EventBus.getDefault().post(new IsCharing("2"));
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
                                        intent.putExtra("appointBillId", "" + jsonSubmitAppointment.getData().getId());
                                        startActivity(intent);
                                    } else if (jsonSubmitAppointment.getCode() == 99999) {
                                        LoadUtils.dissmissWaitProgress();
                                        UserUtils.clearUserStatus();
                                        DialogUtils.showDialog(getContext(), "下线通知", "" + jsonSubmitAppointment.getMsg());
                                    } else {
                                        LoadUtils.dissmissWaitProgress();
                                        showToast("" + jsonSubmitAppointment.getMsg());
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
     * Fetches the booking configuration with the current token and fills the two rule lists and
     * desc that getReservation shows. A failed request leaves the previous lists and desc as they
     * were.
     */
    private void ReservationTwo() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.appointTime;
        Map<String, String> map = new HashMap<>();
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }

            @Override
            public void onSuccess(final Response response, long id) throws IOException {
                final String json = response.body().string();
                Utils.out("获取预约配置时间成功", json);
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (json != null) {
                                Gson gson = new Gson();
                                jsonReservation = gson.fromJson(json.trim().toString(), new TypeToken<JsonReservation>() {
                                }.getType());
                                // Both lists are emptied before the code check, so a non-zero code
                                // leaves them empty, and the booking dialog then shows tv_show
                                // instead of the grid.
                                jsonReservationList.clear();
                                jsonReservationListtwo.clear();
                                if (jsonReservation.getCode() == 0) {
                                    List<JsonReservation.DataBean.RulesBean> rules = jsonReservation.getData().getRules();
                                    for (JsonReservation.DataBean.RulesBean rulesBean : rules) {
                                        jsonReservationList.add(rulesBean);
                                    }
                                    List<JsonReservation.DataBean.RuleTwoBean> ruleTwo = jsonReservation.getData().getRuleTwo();
                                    for (JsonReservation.DataBean.RuleTwoBean ruleTwoBean : ruleTwo) {
                                        jsonReservationListtwo.add(ruleTwoBean);
                                    }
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
     * Loads one page of stations for cityName with the token in the request header, then filters,
     * sorts and shows them. A failure schedules a retry of the same page through handler.
     */
    private void getDataTwo(final int index) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getStationList;
        // The raw map holds an Integer page next to String values, so it is not typed as
        // Map<String, String>.
        Map map = new HashMap<>();
        map.put("sellerId", RequestURLTwo.getSellerId());
        map.put("page", index);
        // cityName can only be null if App's cityName was null when initData copied it; a null
        // value is sent as is.
        if (cityName != null && cityName.equals("全国")) {
            map.put("areaName", "中国");
        } else {
            map.put("areaName", cityName);
        }
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Skips all UI work once the activity is destroyed or the fragment detached.
                // Otherwise it ends the refresh as failed, shows the empty state if mOriginalList
                // is empty, and schedules a retry of the same page in 15 s.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishLoadMore();
                                    // finishRefresh(false) marks the pull-to-refresh as failed.
                                    mRefreshLayout.finishRefresh(false);
                                }
                                LoadUtils.dissmissWaitProgress();
                                showEmpty(mOriginalList);
                                if (handler != null) {
                                    handler.sendEmptyMessageDelayed(1, 15000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long id) throws IOException {
                final String json = response.body().string();
                Utils.out("站点列表分页查询返回的数据", json);
                LogUtils.logjson(json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty body ends the callback here, before the refresh layout is
                            // finished.
                            if (TextUtils.isEmpty(json) || json == null) {
                                return;
                            }
                            // A body that contains both 'timestamp' and 'path' is treated as an
                            // error payload rather than station data and only produces a toast.
                            if (json.contains("timestamp") && json.contains("path")) {
                                showToast("数据格式有误!");
                            } else {
                                Gson gson = new Gson();
                                allSiteInfo = gson.fromJson(json, AllSiteInfoTwo.class);
                                if (allSiteInfo.code == 0) {
                                    tv_prompt.setVisibility(View.GONE);
                                    // pages is the total page count: on the last page, for example
                                    // pages 3 and index 3, load-more is switched off; otherwise it
                                    // is switched on.
                                    if (allSiteInfo.data.pages == index) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    // Page 1 replaces the list; any later page is appended to what
                                    // screenList left there.
                                    if (index == 1) {
                                        mOriginalList.clear();
                                    }
                                    List<SiteInfo> list = allSiteInfo.data.data;
                                    for (SiteInfo siteInfo : list) {
                                        mOriginalList.add(siteInfo);
                                    }
                                    // Sent before the loop below, but the message is handled only
                                    // after this runnable returns, so the ListView refresh sees
                                    // the filled-in distances and the screenList result.
                                    Message message = new Message();
                                    message.what = 1;
                                    handlers.sendMessage(message);
                                    EventBus.getDefault().post(new ScreenEvent(mOriginalList));
                                    for (SiteInfo data : mOriginalList) {
                                        // Missing coordinates become 0. time is distance / 30 *
                                        // 60, the minutes needed at 30 distance units per hour:
                                        // distance 10 gives '20.0'. The filters and sorts in
                                        // screenList read these two fields.
                                        String longitude = data.longitude == null ? "0" : data.longitude;
                                        String latitude = data.latitude == null ? "0" : data.latitude;
                                        data.distance = Double.parseDouble(Utils.getDistance(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))));
                                        data.time = Double.toString(data.distance / 30 * 60);
                                    }
                                    screenList(mOriginalList);
                                } else {
                                    showEmpty(mOriginalList);
                                }
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Override from BaseFragment that loads the current page, choosing the endpoint by whether a
     * token exists, and fetches the booking configuration.
     */
    @Override
    protected void getNetworkRequest() {
        if (App.getInstance().getToken() == null) {
            getStationListUnlisted(index);
        } else {
            getDataTwo(index);
        }
        ReservationTwo();
    }

    /**
     * Anonymous variant of getDataTwo: it uses doPost with no token header and the
     * getStationListUnlisted endpoint. The response handling is the same, except that the ListView
     * refresh message is sent after screenList rather than before it.
     */
    private void getStationListUnlisted(final int index) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getStationListUnlisted;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sellerId", RequestURLTwo.getSellerId());
        paramsMap.put("page", index);
        if (cityName != null && cityName.equals("全国")) {
            paramsMap.put("areaName", "中国");
        } else {
            paramsMap.put("areaName", cityName);
        }
        OkHttpClientManager.getInstance().doPost(url, paramsMap, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishLoadMore();
                                    mRefreshLayout.finishRefresh(false);
                                }

                                LoadUtils.dissmissWaitProgress();
                                showEmpty(mOriginalList);
                                if (handler != null) {
                                    handler.sendEmptyMessageDelayed(1, 15000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long id) throws IOException {
                final String json = response.body().string();
                Utils.out("没有登录站点列表分页查询返回的数据", json);
                LogUtils.logjson(json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(json) || json == null) {
                                return;
                            }
                            if (json.contains("timestamp") && json.contains("path")) {
                                showToast("数据格式有误!");
                            } else {
                                Gson gson = new Gson();
                                allSiteInfo = gson.fromJson(json, AllSiteInfoTwo.class);
                                if (allSiteInfo.code == 0) {
                                    tv_prompt.setVisibility(View.GONE);
                                    if (allSiteInfo.data.pages == index) {
                                        mRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        mRefreshLayout.setEnableLoadMore(true);
                                    }
                                    if (index == 1) {
                                        mOriginalList.clear();
                                    }
                                    List<SiteInfo> list = allSiteInfo.data.data;
                                    for (SiteInfo siteInfo : list) {
                                        mOriginalList.add(siteInfo);
                                    }
                                    EventBus.getDefault().post(new ScreenEvent(mOriginalList));

                                    for (SiteInfo data : mOriginalList) {
                                        String longitude = data.longitude == null ? "0" : data.longitude;
                                        String latitude = data.latitude == null ? "0" : data.latitude;
                                        data.distance = Double.parseDouble(Utils.getDistance(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))));
                                        data.time = Double.toString(data.distance / 30 * 60);
                                    }
                                    screenList(mOriginalList);
                                    Message message = new Message();
                                    message.what = 1;
                                    handlers.sendMessage(message);
                                } else {
                                    showEmpty(mOriginalList);
                                }

                                if (mRefreshLayout != null) {
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Handles taps in the RecyclerView. The position indexes distanceList for sorts 0 and 1 and
     * priceList for sort 2, the same lists sortDistance and sortList hand to mAdapter. Navigation
     * then follows the same tag rules as the ListView click in initData; any exception, such as an
     * out-of-range position, is printed and ignored.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

        SiteInfo data = null;
        try {
            if (sortInt == 0) {
                data = distanceList.get(position);
            } else if (sortInt == 1) {
                data = distanceList.get(position);
            } else if (sortInt == 2) {
                data = priceList.get(position);
            }
            DialogUtils dialogUtils = new DialogUtils();
            if (data != null) {
                if (Utils.isAllTimeOpen(data).tag == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("siteId", String.valueOf(data.id));
                    bundle.putString("name", data.name);
                    bundle.putBoolean("izHaveVendingMachine", data.izHaveVendingMachine);
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (Utils.isAllTimeOpen(data).tag == 1) {
                    dialogUtils.showDialogToast(getActivity(), "温馨提示", "站点升级中，请选择其他站点", "").show();
                    mHandler = new Handler();
                    SiteInfo finalData = data;
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(finalData.id));
                            bundle.putString("name", finalData.name);
                            bundle.putString("tag", String.valueOf(1));
                            bundle.putBoolean("izHaveVendingMachine", finalData.izHaveVendingMachine);
                            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            closedialog(dialogUtils);
                        }

                    }, 1500);
                } else if (Utils.isAllTimeOpen(data).tag == 2) {
                    mHandler = new Handler();
                    dialogUtils.showDialogToast(getActivity(), "温馨提示", "未在站点运营开放时间", "运营时间为" + Utils.isAllTimeOpen(data).allopentime).show();
                    SiteInfo finalData1 = data;
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(finalData1.id));
                            bundle.putString("name", finalData1.name);
                            bundle.putBoolean("izHaveVendingMachine", finalData1.izHaveVendingMachine);
                            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            closedialog(dialogUtils);
                        }

                    }, 1500);
                } else if (Utils.isAllTimeOpen(data).tag == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("siteId", String.valueOf(data.id));
                    bundle.putString("name", data.name);
                    bundle.putBoolean("izHaveVendingMachine", data.izHaveVendingMachine);
                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the region filter below tv_xian. Tapping an entry commits it at once and reloads page
     * 1; confirm commits whichever entry is marked; the dismiss listener then sets the marks back
     * to the committed choice, so marks that were never committed are dropped.
     */
    private void showRegionPopup() {
        View contentView = View.inflate(getActivity(), R.layout.view_list_region, null);
        tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
        region_listView = (GridView) contentView.findViewById(R.id.region_listView);
        RelativeLayout rl_main = (RelativeLayout) contentView.findViewById(R.id.rl_main);

        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        // cancel and tv_distance go through this fragment's onClick, which dismisses the popup or
        // switches the grid back to the distance list.
        cancel.setOnClickListener(this);
        TextView confirm = (TextView) contentView.findViewById(R.id.confirm);

        tv_distance.setOnClickListener(this);

        distanceAdpter = new DistanceAdpter(App.getInstance(), R.layout.item_distancetwo);
        administrationAdpter = new AdministrationAdpter(App.getInstance(), R.layout.item_distance);

        region_listView.setAdapter(distanceAdpter);
        distanceAdpter.setData(distanceInfoList);
        // A focusable, full-size popup; with a background drawable set and outside touch enabled,
        // touches outside its content dismiss it.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If several entries were marked, the last marked one wins; with none marked,
                // distanceInfo keeps its previous value.
                for (DistanceInfo info : distanceInfoList) {
                    if (info.isSelect) {
                        distanceInfo = info;
                    }
                }
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);
                LoadUtils.showWaitProgress(getContext(), "");
                index = 1;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        distanceAdpter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View itemView, int position) {
                // Marks are set by comparing names, so exactly the tapped entry ends up selected
                // as long as no two entries share a name.
                DistanceInfo info = distanceInfoList.get(position);
                for (DistanceInfo info1 : distanceInfoList) {
                    info1.isSelect = info.name.equals(info1.name);
                }
                distanceAdpter.setData(distanceInfoList);
                for (DistanceInfo info1 : distanceInfoList) {
                    if (info1.isSelect) {
                        distanceInfo = info1;
                    }
                }
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);
                LoadUtils.showWaitProgress(getContext(), "");
                index = 1;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (DistanceInfo info : distanceInfoList) {
                    if (distanceInfo == null) {
                        info.isSelect = info.name.equals("全市");
                    } else {
                        info.isSelect = info.name.equals(distanceInfo.name);
                    }
                }
            }
        });
        // On API 24 and above the height is set to the space below tv_xian, that is screen height
        // minus its bottom edge: a 1920 px screen with tv_xian ending at 400 px gives 1520 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            tv_xian.getGlobalVisibleRect(visibleFrame);
            int height = tv_xian.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        }
    }

    /**
     * Builds the filter popup from the current state. Its three checkboxes write ishavefree,
     * isappointment and isparking at once, its grid sets showAppointmenttime through
     * onItemChildClick, and its confirm button mirrors the flags onto the main layout's
     * checkboxes, whose own listeners reload the list.
     */
    private void showCommentPopup() {
        View contentView = View.inflate(getActivity(), R.layout.view_list_screentwo, null);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        LinearLayout ll_main = (LinearLayout) contentView.findViewById(R.id.ll_main);
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
            }
        });

        tv_all = (TextView) contentView.findViewById(R.id.tv_all);
        rl_parking = (RelativeLayout) contentView.findViewById(R.id.rl_parking);
        cb_parking = (CheckBox) contentView.findViewById(R.id.cb_parking);
        rl_free = (RelativeLayout) contentView.findViewById(R.id.rl_free);
        cb_free = (CheckBox) contentView.findViewById(R.id.cb_free);
        rl_time = (RelativeLayout) contentView.findViewById(R.id.rl_time);
        cb_time = (CheckBox) contentView.findViewById(R.id.cb_time);
        cb_preference = (CheckBox) contentView.findViewById(R.id.cb_preference);
        state_all = (TextView) contentView.findViewById(R.id.state_all);
        state_filling = (TextView) contentView.findViewById(R.id.state_filling);
        state_complete = (TextView) contentView.findViewById(R.id.state_complete);
        state_reservation = (TextView) contentView.findViewById(R.id.state_reservation);
        tv_reservation_all = (TextView) contentView.findViewById(R.id.tv_reservation_all);
        tv_reservation_one = (TextView) contentView.findViewById(R.id.tv_reservation_one);
        tv_reservation_two = (TextView) contentView.findViewById(R.id.tv_reservation_two);
        tv_reservation_three = (TextView) contentView.findViewById(R.id.tv_reservation_three);
        tv_operate_all = (TextView) contentView.findViewById(R.id.tv_operate_all);
        tv_operate_cdw = (TextView) contentView.findViewById(R.id.tv_operate_cdw);
        tv_operate_other = (TextView) contentView.findViewById(R.id.tv_operate_other);
        cb_show_havefree = (CheckBox) contentView.findViewById(R.id.cb_show_havefree);
        cb_show_appointment = (CheckBox) contentView.findViewById(R.id.cb_appointment);
        cb_xsmftc = (CheckBox) contentView.findViewById(R.id.cb_xsmftc);

        // The popup boxes start from the current flags; setChecked runs before the listener is
        // attached, so it does not write back into the flags.
        if (ishavefree) {
            cb_show_havefree.setChecked(true);
        }
        //空闲
        cb_show_havefree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ishavefree = true;
                    cb_show_havefree.setChecked(true);
                } else {
                    ishavefree = false;
                    cb_show_havefree.setChecked(false);
                }
            }
        });
        if (isappointment) {
            cb_show_appointment.setChecked(true);
        }
        //可预约
        cb_show_appointment.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isappointment = true;
                    cb_show_appointment.setChecked(true);
                } else {
                    isappointment = false;
                    cb_show_appointment.setChecked(false);
                }
            }
        });
        if (isparking) {
            cb_xsmftc.setChecked(true);
        }
        //停车费
        cb_xsmftc.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isparking = true;
                    cb_xsmftc.setChecked(true);
                } else {
                    isparking = false;
                    cb_xsmftc.setChecked(false);
                }
            }
        });


        // While the 15-minute filter is on, only the '15分钟' option at index 1 is marked; otherwise
        // the marks are left as they already were.
        if (istime) {
            for (AmountMoneyInfo info : ParkinglockList) {
                info.isChecked = false;
            }
            ParkinglockList.get(1).isChecked = true;
        } else {
            for (AmountMoneyInfo info : ParkinglockList) {
                if (info.isChecked) {
                    info.isChecked = true;
                } else {
                    info.isChecked = false;
                }
            }
        }
        state_all.setOnClickListener(this);
        state_filling.setOnClickListener(this);
        state_complete.setOnClickListener(this);
        state_reservation.setOnClickListener(this);
        tv_reservation_all.setOnClickListener(this);
        tv_reservation_one.setOnClickListener(this);
        tv_reservation_two.setOnClickListener(this);
        tv_reservation_three.setOnClickListener(this);
        tv_operate_all.setOnClickListener(this);
        tv_operate_cdw.setOnClickListener(this);
        tv_operate_other.setOnClickListener(this);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
        // These two listeners are replaced further down by the popup's own confirm and cancel
        // handlers, so onClick's confirm and cancel cases are not what runs for this popup.
        confirm.setOnClickListener(this);
        TextView tv_reset = (TextView) contentView.findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);
        gv_yysc = (GridView) contentView.findViewById(R.id.gv_yysc);
        parkinglockListAdapter = new ParkinglockListAdapter(getContext(), R.layout.item_parkinglock);
        gv_yysc.setAdapter(parkinglockListAdapter);
        parkinglockListAdapter.setData(ParkinglockList);
        parkinglockListAdapter.setOnItemChildClickListener(this);

        // Only cb_free writes back to its preference flag; cb_parking and cb_time are set from
        // isParking and isTime just below.
        cb_free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isFree = b;
            }
        });
        cb_parking.setChecked(isParking);
        cb_free.setChecked(isFree);
        cb_time.setChecked(isTime);


        // typeSelected picks one of three state options (0, 1, 2) and operateSelected one of four
        // (0 to 3); a value outside those ranges leaves every option in its layout style.
        if (typeSelected == 0) {
            selected(state_all);
            unchecked(state_filling);
            unchecked(state_complete);
        } else if (typeSelected == 1) {
            selected(state_filling);
            unchecked(state_all);
            unchecked(state_complete);
        } else if (typeSelected == 2) {
            selected(state_complete);
            unchecked(state_filling);
            unchecked(state_all);
        }
        if (operateSelected == 0) {
            selected(tv_reservation_all);
            unchecked(tv_reservation_one);
            unchecked(tv_reservation_two);
            unchecked(tv_reservation_three);
        } else if (operateSelected == 1) {
            selected(tv_reservation_one);
            unchecked(tv_reservation_all);
            unchecked(tv_reservation_two);
            unchecked(tv_reservation_three);
        } else if (operateSelected == 2) {
            selected(tv_reservation_two);
            unchecked(tv_reservation_all);
            unchecked(tv_reservation_one);
            unchecked(tv_reservation_three);
        } else if (operateSelected == 3) {
            selected(tv_reservation_three);
            unchecked(tv_reservation_all);
            unchecked(tv_reservation_one);
            unchecked(tv_reservation_two);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            tv_xian.getGlobalVisibleRect(visibleFrame);
            int height = tv_xian.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        }

        // Dismisses the popup, reloads page 1 when an arrival-time option is active
        // (showAppointmenttime not 200), then copies the flags onto the main checkboxes. Each
        // setChecked that changes a box fires that box's listener and one more page-1 reload;
        // boxes already in that state stay silent.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();

                if (showAppointmenttime != 200) {
                    LoadUtils.showWaitProgress(getContext(), "");
                    index = 1;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }

                if (isappointment) {
                    cb_appointment.setChecked(true);
                } else {
                    cb_appointment.setChecked(false);
                }
                if (ishavefree) {
                    cb_havefree.setChecked(true);
                } else {
                    cb_havefree.setChecked(false);
                }
                if (isparking) {
                    cb_parkings.setChecked(true);
                } else {
                    cb_parkings.setChecked(false);
                }


                if (isopen) {
                    cb_open_all_day.setChecked(true);
                } else {
                    cb_open_all_day.setChecked(false);
                }

                // When cb_times changes from checked to unchecked here, its listener also sets
                // showAppointmenttime to 200 and reloads; when it changes to checked, the listener
                // sets 1.
                if (showAppointmenttime == 1) {
                    cb_times.setChecked(true);
                    istime = true;
                } else {
                    cb_times.setChecked(false);
                    istime = false;
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Blue background with white text marks the chosen option; unchecked restores the white
     * background and grey text.
     */
    private void selected(TextView textView) {
        textView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_screen_blue));//蓝色背景
        textView.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * setBackground needs API 16, hence the version check; on older versions only the text colour
     * changes.
     */
    private void unchecked(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_screen_white));//白色背景
        }
        textView.setTextColor(Color.parseColor("#757575"));
    }

    /**
     * Shows the sort choices below tv_xian. A tap checks only that entry, shows its name on
     * rb_sort, stores its position in sortInt and reloads page 1, because sorting happens in
     * screenList after each load.
     */
    private void showSortPopup() {
        View contentView = View.inflate(getActivity(), R.layout.view_list_sort, null);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);

        LinearLayout ll_main = (LinearLayout) contentView.findViewById(R.id.ll_main);
        listView.setAdapter(new ListSortAdapter(getActivity(), sortList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListSortInfo info = sortList.get(position);

                for (ListSortInfo info1 : sortList) {
                    if (info1.equals(info)) {
                        rb_sort.setText(info1.name);
                        info1.isChecked = true;
                    } else {
                        info1.isChecked = false;
                    }
                }
                popupWindow.dismiss();
                sortInt = position;
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);
                LoadUtils.showWaitProgress(getContext(), "");
                index = 1;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
            }
        });
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            tv_xian.getGlobalVisibleRect(visibleFrame);
            int height = tv_xian.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.bt_city, R.id.ll_site_comment, R.id.rb_screen, R.id.ll_site_region, R.id.rb_region, R.id.tv_list_key, R.id.ll_site_stake, R.id.rb_sort, R.id.rb_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_city:
                Intent intent = new Intent(App.getInstance(), CityPickerActivity.class);
                intent.putExtra("isHome", false);
                startActivity(intent);
                break;
            case R.id.rb_screen://筛选
            case R.id.ll_site_comment:

                showCommentPopup();
                break;
            // Toggles between the list panels and the map frame; rb_home's checked state follows
            // isListView.
            case R.id.rb_home:
                if (isListView) {
                    isListView = false;
                    ll_list.setVisibility(View.GONE);
                    ll_site_stake.setVisibility(View.GONE);
                    ll_fragment.setVisibility(View.VISIBLE);
                    rb_home.setChecked(false);
                } else {
                    isListView = true;
                    ll_site_stake.setVisibility(View.VISIBLE);
                    ll_list.setVisibility(View.VISIBLE);
                    ll_fragment.setVisibility(View.GONE);
                    rb_home.setChecked(true);
                }
                break;
            case R.id.ll_site_stake://列表状态栏的智能排序
            case R.id.rb_sort:
                showSortPopup();
                break;
            case R.id.tv_list_key:
                try {
                    Intent intent1 = new Intent(App.getInstance(), SearchActivity.class);
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.ll_site_region://列表状态栏的区域
            case R.id.rb_region:
                showRegionPopup();
                break;


            // Commits the tapped first-rule index into reservationindexTwo, cancels a pending
            // retry and reloads page 1.
            case R.id.confirm:

                reservationindexTwo = reservationIndex;
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);
                LoadUtils.showWaitProgress(getContext(), "");
                index = 1;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;


            // Switches the region grid between distanceInfoList and administrationList; the tab's
            // background colour shows which one is active.
            case R.id.tv_distance:
                tv_distance.setBackgroundColor(Color.parseColor("#FFFFFF"));
                region_listView.setAdapter(distanceAdpter);
                distanceAdpter.setData(distanceInfoList);
                break;
            case R.id.tv_administration:
                region_listView.setAdapter(administrationAdpter);
                administrationAdpter.setData(administrationList);
                tv_distance.setBackgroundColor(Color.parseColor("#F1F4F8"));
                break;
            default:
                break;
        }
    }



    // 依次按距离、空闲、可预约、停车费、到达时间筛选，再按所选方式排序
    private void screenList(List<SiteInfo> list) {
        // Each filter copies into a new list, so mSitefiltrate6 is never the same object as the
        // input. That lets the last two lines clear mOriginalList, which is usually the input, and
        // refill it without losing data.
        List<SiteInfo> mSitefiltrate1 = filterDistance(list);
        List<SiteInfo> mSitefiltrate5 = screenState(mSitefiltrate1);
        List<SiteInfo> mSitefiltrate3 = Appointment(mSitefiltrate5);
        List<SiteInfo> mSitefiltrate4 = screenParking(mSitefiltrate3);
        List<SiteInfo> mSitefiltrate2 = Appointmenttime(mSitefiltrate4);
        List<SiteInfo> mSitefiltrate6 = ShowAppointmenttime(mSitefiltrate2);

        // sortInt 0 runs the score ranking, 1 sorts by ascending distance, 2 by ascending price;
        // sortDistance and sortList also hand the result to the RecyclerView adapter and fill
        // distanceList or priceList.
        if (sortInt == 0) {
            sortDistance(mSitefiltrate6, false);
        } else if (sortInt == 1) {
            sortDistance(mSitefiltrate6, true);
        } else if (sortInt == 2) {
            sortList(mSitefiltrate6);
        }
        // The empty view reflects the filtered result, so a page full of sites that all fail the
        // filters still shows the empty state.
        showEmpty(mSitefiltrate6);
        // The ListView shows mOriginalList, so it takes the filtered and sorted sites.
        mOriginalList.clear();
        mOriginalList.addAll(mSitefiltrate6);
    }

    /**
     * Applies the cb_times filter. With istime set, only sites with 0 < time < 15 stay: '9.6'
     * stays, while '0.0' and '15.0' are dropped. time must parse as a number and is filled in by
     * the load callbacks before screenList runs.
     */
    private List<SiteInfo> Appointmenttime(List<SiteInfo> list) {
        List<SiteInfo> finals = new ArrayList<>();
        if (istime) {
            for (SiteInfo info : list) {
                if (0 < Double.valueOf(info.time) && Double.valueOf(info.time) < 15) {
                    finals.add(info);
                }
            }
        } else {
            finals.addAll(list);
            return finals;
        }
        return finals;
    }

    /**
     * Applies the arrival-time grid choice. Modes 0 and 200 return a copy of the whole list from
     * inside the loop, so an empty input gives an empty list either way; modes 1 to 3 keep times
     * in (0, 15), [15, 30) and [30, 45); any other value keeps nothing.
     */
    private List<SiteInfo> ShowAppointmenttime(List<SiteInfo> list) {
        List<SiteInfo> finals = new ArrayList<>();
        for (SiteInfo info : list) {
            if (showAppointmenttime == 0) {
                finals.addAll(list);
                return finals;
            } else if (showAppointmenttime == 1) {
                if (0 < Double.valueOf(info.time) && Double.valueOf(info.time) < 15) {
                    finals.add(info);
                }
            } else if (showAppointmenttime == 2) {
                if (15 <= Double.valueOf(info.time) && Double.valueOf(info.time) < 30) {
                    finals.add(info);
                }
            } else if (showAppointmenttime == 3) {
                if (30 <= Double.valueOf(info.time) && Double.valueOf(info.time) < 45) {
                    finals.add(info);
                }
            } else if (showAppointmenttime == 200) {
                finals.addAll(list);
                return finals;
            }

        }
        return finals;
    }

    /**
     * With isappointment set, keeps only sites whose AppointAble is true; otherwise returns a copy
     * of the whole list.
     */
    private List<SiteInfo> Appointment(List<SiteInfo> list) {
        List<SiteInfo> finals = new ArrayList<>();
        if (!isappointment) {
            finals.addAll(list);
            Utils.out("全部数据---可预约", "");
            return finals;
        } else {
            for (SiteInfo info : list) {
                if (info.AppointAble) {
                    finals.add(info);
                }
            }
            Utils.out("可预约", "" + finals.size());
            return finals;
        }
    }

    /**
     * Keeps the sites inside the selected region radius. '全市' keeps all of them; for '5KM' the
     * name becomes 5 and sites with distance <= 5 stay. With no entry selected the result is
     * empty.
     */
    private List<SiteInfo> filterDistance(List<SiteInfo> list) {
        List<SiteInfo> finals = new ArrayList<>();
        for (DistanceInfo info : distanceInfoList) {
            if (info.isSelect) {
                String name = info.name;
                if (name.equals("全市")) {
                    finals.addAll(list);
                } else {
                    // A name that is not digits followed by 'KM' throws NumberFormatException
                    // here.
                    int distance = Integer.parseInt(name.replaceAll("KM", ""));
                    for (SiteInfo data : list) {
                        if (data.distance <= distance) {
                            finals.add(data);
                        }
                    }
                }
            }
        }
        return finals;
    }

    /**
     * With isparking set, keeps only sites whose parkingFlag is false; otherwise returns a copy of
     * the whole list.
     */
    private List<SiteInfo> screenParking(List<SiteInfo> list) {
        List<SiteInfo> finals = new ArrayList<>();
        if (!isparking) {
            finals.addAll(list);
            return finals;
        } else {
            for (SiteInfo info : list) {
                if (!info.parkingFlag) {
                    finals.add(info);
                }
            }
        }
        return finals;
    }

    /**
     * With ishavefree set, keeps sites with a free fast or slow gun, judged on the count strings:
     * null counts as '0', and a site stays when either string differs from '0'.
     */
    private List<SiteInfo> screenState(List<SiteInfo> list) {
        List<SiteInfo> finals = new ArrayList<>();
        if (!ishavefree) {
            finals.addAll(list);
            Utils.out("全部数据----空闲枪", "" + finals.size());
            return finals;
        } else {
            for (SiteInfo data : list) {
                String fastNum = data.freeFastCount == null ? "0" : data.freeFastCount;
                String slowNum = data.slowFreeCount == null ? "0" : data.slowFreeCount;
                if (!fastNum.equals("0") || !slowNum.equals("0")) {
                    finals.add(data);
                }
                Utils.out("空闲", "" + finals.size());
            }
        }
        return finals;
    }

    /**
     * Sorts the list in place: true gives ascending distance, false runs intelligentCalculate,
     * which sorts the same list and returns it. The result is copied into distanceList for
     * onRVItemClick, handed to mAdapter and posted as a ScreenEvent.
     */
    private void sortDistance(List<SiteInfo> list, boolean byDistance) {
        if (byDistance) {
            Collections.sort(list, new Comparator<SiteInfo>() {
                @Override
                public int compare(SiteInfo info1, SiteInfo info2) {
                    // Comparing by sign rather than casting the difference to int keeps distances
                    // that differ by less than 1 in the right order.
                    if (info1.distance - info2.distance > 0) {
                        return 1;
                    } else if (info1.distance - info2.distance < 0) {
                        return -1;
                    }
                    return 0;
                }
            });
        } else {
            list = intelligentCalculate(list);
        }
        Utils.out("排序列表", list.toString());
        distanceList.clear();
        distanceList.addAll(list);
        if (isAdapter) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.setData(list);
        EventBus.getDefault().post(new ScreenEvent(list));
    }

    /*
     * 智能排序：按距离、价格、空闲快充枪数分别排名打分，再按总分从高到低排序
     * */
    private List<SiteInfo> intelligentCalculate(List<SiteInfo> list) {
        // Example with three sites: one that is nearest, second cheapest and third in free fast
        // guns scores 40 + 13.5 + 14 = 67.5. Each part reaches 0 at index 10 and goes negative
        // beyond it. Collections.sort is stable, so sites that tie on one criterion keep their
        // order from the previous sort.
        Collections.sort(list, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo info1, SiteInfo info2) {
                if (info1.distance - info2.distance > 0) {
                    return 1;
                } else if (info1.distance - info2.distance < 0) {
                    return -1;
                }
                return 0;
            }
        });
        //距离得分：40 - 4 * 名次
        for (int i = 0; i < list.size(); i++) {
            list.get(i).distanceFraction = 40 - (4 * i);
        }
        //排序价格，计算分数
        Collections.sort(list, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo info1, SiteInfo info2) {
                // Price is electricPrice plus servicePrice, each read as '0' when null: '0.8' and
                // '0.6' give 1.4. The order is ascending, so the cheapest site gets index 0 and
                // the most price points.
                String price = info1.electricPrice == null ? "0" : info1.electricPrice;
                String seviceCost = info1.servicePrice == null ? "0" : info1.servicePrice;
                String price1 = info2.electricPrice == null ? "0" : info2.electricPrice;
                String seviceCost1 = info2.servicePrice == null ? "0" : info2.servicePrice;
                Double price2 = Double.valueOf(price) + Double.valueOf(seviceCost);
                Double price3 = Double.valueOf(price1) + Double.valueOf(seviceCost1);
                if (price2 - price3 > 0) {
                    return 1;
                } else if (price2 - price3 < 0) {
                    return -1;
                }
                return 0;
            }
        });
        //根据项数，计算每一项的得分
        for (int i = 0; i < list.size(); i++) {
            list.get(i).priceFraction = 15 - (1.5 * i);
        }
        //排序空闲，计算分数
        Collections.sort(list, new Comparator<SiteInfo>() {

            @Override
            public int compare(SiteInfo info1, SiteInfo info2) {
                String freeFastCount1 = info1.freeFastCount == null ? "0" : info1.freeFastCount;
                String freeFastCount2 = info2.freeFastCount == null ? "0" : info2.freeFastCount;
                // info1 is subtracted from info2, so the site with more free fast guns sorts first
                // and gets the most points.
                Double freeGunCount = Double.valueOf(freeFastCount2) - Double.valueOf(freeFastCount1);
                if (freeGunCount > 0) {
                    return 1;
                } else if (freeGunCount < 0) {
                    return -1;
                }
                return 0;
            }
        });
        for (int i = 0; i < list.size(); i++) {
            list.get(i).freeGunFraction = 17.5 - (1.75 * i);
        }

        //综合分数排序
        Collections.sort(list, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo info1, SiteInfo info2) {
                double totalFraction1 = info1.distanceFraction + info1.freeGunFraction + info1.priceFraction;
                double totalFraction2 = info2.distanceFraction + info2.freeGunFraction + info2.priceFraction;
                // The reversed difference puts the highest total first; equal totals keep their
                // order from the free-gun sort.
                double fraction = totalFraction2 - totalFraction1;
                if (fraction > 0) {
                    return 1;
                } else if (fraction < 0) {
                    return -1;
                }
                return 0;
            }
        });

        for (int i = 0; i < list.size(); i++) {
            double distanceFraction = list.get(i).distanceFraction;
            double freeGunFraction = list.get(i).freeGunFraction;
            double priceFraction = list.get(i).priceFraction;
        }
        return list;
    }


    /**
     * Price sort for sortInt 2: sorts ascending by electricPrice + servicePrice, copies the result
     * into priceList for onRVItemClick and gives it to mAdapter. Unlike sortDistance it posts no
     * ScreenEvent.
     */
    private void sortList(List<SiteInfo> list) {
        for (SiteInfo data : list) {
            // Recomputes distance with the same formula the load callbacks use; time is left as it
            // was.
            String longitude = data.longitude == null ? "0" : data.longitude;
            String latitude = data.latitude == null ? "0" : data.latitude;
            data.distance = Double.parseDouble(Utils.getDistance(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude))));
        }
        Collections.sort(list, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo info1, SiteInfo info2) {
                String price = info1.electricPrice == null ? "0" : info1.electricPrice;
                String seviceCost = info1.servicePrice == null ? "0" : info1.servicePrice;
                String price1 = info2.electricPrice == null ? "0" : info2.electricPrice;
                String seviceCost1 = info2.servicePrice == null ? "0" : info2.servicePrice;
                Double price2 = Double.valueOf(price) + Double.valueOf(seviceCost);
                Double price3 = Double.valueOf(price1) + Double.valueOf(seviceCost1);
                if (price2 - price3 > 0) {
                    return 1;
                } else if (price2 - price3 < 0) {
                    return -1;
                }
                return 0;
            }
        });
        priceList.clear();
        priceList.addAll(list);
        if (isAdapter) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.setData(list);
    }

    /**
     * Handles child taps from the booking rule grids and the arrival-time grid; each case leaves
     * at most one item checked in its own list.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.ll_reservation:
                if (jsonReservationList != null) {
                    try {
                        // The tapped rule is found by position and every other rule is unchecked
                        // by reference comparison. An out-of-range position or a missing adapter
                        // throws, and the exception is printed and ignored.
                        JsonReservation.DataBean.RulesBean rulesBean = jsonReservationList.get(position);
                        for (JsonReservation.DataBean.RulesBean rulesBean1 : jsonReservationList) {
                            if (rulesBean1 == rulesBean) {
                                rulesBean1.isChecked = true;
                            } else {
                                rulesBean1.isChecked = false;
                            }
                            reservationAdapter.notifyDataSetChanged();
                        }

                        reservationTime = String.valueOf(rulesBean.getTime());
                        reservationIndex = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll://到达时间
                // Tapping the checked option clears it and sets showAppointmenttime to 200;
                // tapping another checks it and stores its position, so position 3 ('45分钟') means
                // times in [30, 45). The value takes effect on the next load, which the popup's
                // confirm starts when it is not 200.
                AmountMoneyInfo amountMoneyInfo = ParkinglockList.get(position);
                for (AmountMoneyInfo amountMoneyInfo1 : ParkinglockList) {
                    if (amountMoneyInfo1 == amountMoneyInfo) {
                        if (amountMoneyInfo1.isChecked) {
                            amountMoneyInfo1.isChecked = false;
                            showAppointmenttime = 200;
                        } else {
                            amountMoneyInfo1.isChecked = true;
                            showAppointmenttime = position;
                        }
                    } else {
                        amountMoneyInfo1.isChecked = false;
                    }
                }
                parkinglockListAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_reservationtwo:
                if (jsonReservationListtwo != null) {
                    try {
                        JsonReservation.DataBean.RuleTwoBean rulesBean = jsonReservationListtwo.get(position);
                        for (JsonReservation.DataBean.RuleTwoBean rulesBean1 : jsonReservationListtwo) {
                            if (rulesBean1 == rulesBean) {
                                rulesBean1.isChecked = true;
                            } else {
                                rulesBean1.isChecked = false;
                            }
                        }
                        reservationAdapterTwop.notifyDataSetChanged();
                        // These two values feed SubmitAppointmentTwo, which refuses to send while
                        // reservationTimetwo is empty.
                        reservationTimetwo = "" + rulesBean.getTime();//预约时间
                        reservationCost = "" + rulesBean.getCost();//费用
                        Ischecked = jsonReservationListtwo.get(position).isChecked;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    // 立即预约弹窗
    private void getReservation(final String ID) {
        // Shows the booking dialog for station ID at the bottom of the screen, full width, with
        // desc as the rule text and the second rule list in a grid. With no rules loaded it shows
        // tv_show instead, and tapping that refetches the configuration. The dialog is kept in the
        // dialog field so submit and lifecycle methods can dismiss it.
        dialog = new Dialog(getContext(), R.style.DialogTheme);//创建Dialog并设置样式主题
        View view = View.inflate(getContext(), R.layout.dialog_reservation_msg, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//设置窗口显示在底部
        window.setWindowAnimations(R.style.popDownToTop);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置窗口宽度为充满全屏

        dialog.show();//显示窗口
        TextView tv_Reservationrule = (TextView) view.findViewById(R.id.tv_Reservationrule);
        final TextView tv_show = (TextView) view.findViewById(R.id.tv_show);//没有预约规则时显示
        tv_Reservationrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rules page needs a login; without a token the login screen opens instead.
                if (App.getInstance().getToken() != null) {
                    startActivity(new Intent(App.getInstance(), ReservationRuleActivity.class));
                } else {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                }

            }
        });
        TextView tv_Rules = (TextView) view.findViewById(R.id.tv_Rules);
        if (desc != null) {
            tv_Rules.setText(desc + "");
        }

        //立即预约
        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SubmitAppointmentTwo(ID);


            }
        });
        //取消预约
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final GridView gv_re = (GridView) view.findViewById(R.id.gv_re);

        if (jsonReservationListtwo.size() == 0) {
            tv_show.setVisibility(View.VISIBLE);
        } else {
            tv_show.setVisibility(View.GONE);

            reservationAdapterTwop = new ReservationAdapterTwo(getContext());
            reservationAdapterTwop.setData(jsonReservationListtwo);
            gv_re.setAdapter(reservationAdapterTwop);
            // Taps on grid items come back to onItemChildClick under R.id.ll_reservationtwo.
            reservationAdapterTwop.setOnItemChildClickListener(SiteListTwoFragment.this);

        }

        tv_show.setOnClickListener(new View.OnClickListener() {//没有预约规则的时候，重新加载
            @Override
            public void onClick(View view) {
                ReservationTwo();
            }
        });
    }

    /**
     * Closes the notice dialog opened through dialogUtils; a null argument is ignored.
     */
    private void closedialog(DialogUtils dialogUtils) {
        if (dialogUtils != null) {
            dialogUtils.dialogdismiss();
        }
    }

    /**
     * Shows the empty view and the prompt exactly when the given list is empty and hides both
     * otherwise; any exception from the views is logged and swallowed.
     */
    private void showEmpty(List<SiteInfo> list) {
        try {
            if (list.size() == 0) {
                mViewEmpty.setVisibility(View.VISIBLE);
                tv_prompt.setVisibility(View.VISIBLE);
            } else {
                mViewEmpty.setVisibility(View.GONE);
                tv_prompt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utils.out("出错了", "");
            e.printStackTrace();
        }
    }

    // 站点运营类型为4时先提示支付方式，再跳转导航
    private void judgeCautions(String stationRunType, final String latitude, final String longitude) {
        // Both paths start navigation from App's whereLocation to the station's coordinates. If
        // whereLocation is null or a coordinate string does not parse, the exception is caught and
        // a toast asks the user to try later. For run type '4' the notice stays up for 2000 ms
        // before navigation starts.
        if (stationRunType != null && stationRunType.equals("4")) {
            final DialogUtils dialogUtils = new DialogUtils();
            dialogUtils.showDialogToast(getActivity(), "温馨提示", "仅支持捷电通支付充电", "").show();
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closedialog(dialogUtils);
                    NaviLatLng startLocation = App.getInstance().whereLocation;
                    try {
                        Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                        intent.putExtra("startLa", startLocation.getLatitude());
                        intent.putExtra("startLo", startLocation.getLongitude());
                        intent.putExtra("endLa", Double.valueOf(latitude));
                        intent.putExtra("endLo", Double.valueOf(longitude));
                        startActivity(intent);
                        LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation
                                + "    示例园区：     " + startLocation + "  y:"
                                + Double.valueOf(longitude) + "  x:" + Double.valueOf(latitude));
                    } catch (Exception e) {
                        showToast("当前位置的数据为空，请稍后再试...");
                        e.printStackTrace();
                    }
                }
            }, 2000);
        } else {
            NaviLatLng startLocation = App.getInstance().whereLocation;
            try {
                Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                intent.putExtra("startLa", startLocation.getLatitude());
                intent.putExtra("startLo", startLocation.getLongitude());
                intent.putExtra("endLa", Double.valueOf(latitude));
                intent.putExtra("endLo", Double.valueOf(longitude));
                startActivity(intent);
                LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation
                        + "    示例园区：     " + startLocation + "  y:" + Double.valueOf(longitude)
                        + "  x:" + Double.valueOf(latitude));
            } catch (Exception e) {
                showToast("当前位置的数据为空，请稍后再试...");
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks that SiteListadapter invokes with a position and its item list; each one moves to
     * the UI thread before touching views or starting screens.
     */
    SiteListadapter.OnItemListener onItemListener = new SiteListadapter.OnItemListener() {
        @Override
        public void onNavigationListener(final int position, final List<SiteInfo> items) {//导航点击
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A distance of exactly 0 sends the user to this app's system settings page
                    // with a toast asking for location and camera permissions, instead of starting
                    // navigation.
                    if (items.get(position).distance == 0) {
                        showLongToast("请允许获取地理信息,相机等相关权限!");
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        getActivity().startActivity(intent);
                    } else {
                        judgeCautions(items.get(position).stationRunType, items.get(position).latitude, items.get(position).longitude);
                    }
                }
            });
        }

        @Override
        public void onReservationLisener(final int position, final List<SiteInfo> items) {//预约点击
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getID() supplies the station ID that the dialog's submit button later passes
                    // to SubmitAppointmentTwo.
                    getReservation(items.get(position).getID());
                }
            });
        }
    };

    /**
     * Drops pending retries so no reload fires against a destroyed view, and unregisters from
     * EventBus to balance the register in initData.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Switches to a picked city unless the event is for the home screen. It cancels pending
     * retries, reloads page 1 for the new city, and stores the choice as the non-home
     * SelectedCityInfo row that initData reads on the next start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent cityEvent) {
        Areas event = cityEvent.getInfo();
        if (event.isHome) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        cityName = event.name;
        bt_city.setText(cityName);
        App.getInstance().isFirstLoc = true;
        isAdapter = true;
        // Latitude is passed as the first argument. Longitude is stored as X and latitude as Y,
        // the same way initData reads them back.
        NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(event.latitude), Double.parseDouble(event.longitude));
        App.getInstance().userLocation = naviLatLng;
        index = 1;

        if (App.getInstance().getToken() == null) {
            getStationListUnlisted(index);
        } else {
            getDataTwo(index);
        }
        DaoSession daoSession = App.getInstance().daoSession;
        List<SelectedCityInfo> selectedCityInfos = daoSession.getSelectedCityInfoDao().loadAll();
        // Older non-home rows are deleted before the insert, so the table keeps one non-home row;
        // home rows are left untouched.
        if (selectedCityInfos.size() > 0) {
            for (SelectedCityInfo msgInfo : selectedCityInfos) {
                if (!msgInfo.getIsHome()) {
                    daoSession.delete(msgInfo);
                }
            }
        }
        SelectedCityInfo selectedCity = new SelectedCityInfo();
        selectedCity.setX(event.longitude);
        selectedCity.setY(event.latitude);
        selectedCity.setIsHome(false);
        selectedCity.setName(event.name);
        daoSession.insert(selectedCity);
    }
    /**
     * Copies the new preferences and reloads page 1. These fields preset the filter popup's
     * options; the filtering in screenList uses the lowercase flags instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreferenceEvent(PreferenceEvent preferenceEvent) {//偏好设置
        handler.removeCallbacksAndMessages(null);
        isParking = preferenceEvent.isParking();
        isFree = preferenceEvent.isFree();
        isTime = preferenceEvent.isTime();
        operateSelected = preferenceEvent.getOperate();
        operateSelection = preferenceEvent.getOperate();
        typeSelected = preferenceEvent.getStateType();
        typeSelection = preferenceEvent.getStateType();
        isAdapter = true;
        index = 1;
        if (App.getInstance().getToken() == null) {
            getStationListUnlisted(index);
        } else {
            getDataTwo(index);
        }
    }


    /**
     * When the fragment becomes invisible, the next sort gives data to the RecyclerView's current
     * adapter instead of attaching it again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {//不可见时
            if (isAdapter) {
                isAdapter = false;
            }
        }
    }

    /**
     * Clears isAdapter as setUserVisibleHint does and dismisses the booking dialog unless the
     * activity is already finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        Utils.out("onPause", "");
        if (isAdapter) {
            isAdapter = false;
        }
        if (dialog != null) {
            if (!getActivity().isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.out("onResume", "");

    }

    /**
     * Also covers the case where onPause left the booking dialog open because the activity was
     * finishing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onEventMainThread(IsCharing isCharing) {
        if (isCharing.getMsg().equals("107")) {
            siteListadapter.notifyDataSetChanged();
        } else if (isCharing.getMsg().equals("108")) {

        } else if (isCharing.getMsg().equals("110")) {//新手引导
            NewbieGuide.with(getActivity())
                    .setLabel("map")
                    .alwaysShow(true)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(rb_home, new RelativeGuide(R.layout.map, Gravity.BOTTOM, 0)))
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            siteListadapter.notifyDataSetChanged();
                        }
                    })
                    .show();
        } else if (isCharing.getMsg().equals("200")) {//更新
            index = 1;
            getDataTwo(index);
            ReservationTwo();

        } else if (isCharing.getMsg().equals("404")) {//更新
            index = 1;
            getStationListUnlisted(index);

        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sitetwo_list;
    }
}
