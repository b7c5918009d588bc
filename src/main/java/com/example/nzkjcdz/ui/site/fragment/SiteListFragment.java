/*
 * Shows the charging stations of the chosen city either as a map, through the child AMapFragment1,
 * or as a list in mRecyclerView. Stations come from a station-list endpoint: the token-header
 * variant when App holds a token, and a JSON-body variant for guests. Each successful response
 * gets a per-station distance and drive time, then passes through screenList, which chains filters
 * built from the bar checkboxes and the popup choices, sorts by sortInt and publishes the rows to
 * the adapter. Popups write pending selections and boolean flags; screenList copies the pending
 * type and operate choices into the applied ones each time a response arrives. Reservation rules
 * load once in getNetworkRequest and feed a bottom dialog opened from a row, whose submit posts
 * the chosen time and cost and then opens the booking detail screen.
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
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.db.DaoSession;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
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
import com.example.nzkjcdz.ui.site.bean.AppointCharge;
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
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.utils.popupwindow.ListSortAdapter;
import com.example.nzkjcdz.utils.popupwindow.ListSortInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.net.URISyntaxException;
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
 * Serves as the row click listener for the list adapter and as the child click listener for the
 * list rows, the reservation rule grid and the parking-time grid, so onItemChildClick tells these
 * sources apart by view id. onClick is bound by ButterKnife for the bar views and is also set
 * directly on views inside the popups.
 */
public class SiteListFragment extends BaseFragment implements BGAOnRVItemClickListener, BGAOnItemChildClickListener {
    /**
     * Toggles between the map and the list layouts; onClick keeps its checked state in step with
     * isListView.
     */
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    /**
     * Opens the sort popup; its text is replaced with the name of the sort entry picked there.
     */
    @BindView(R.id.rb_sort)
    RadioButton rb_sort; //排序
    @BindView(R.id.tv_list_key)
    TextView mTvListKey;
    /**
     * Bound inside showCommentPopup from the screen popup layout, so it stays null until that
     * popup has been shown once.
     */
    private TextView tv_all;
    /**
     * Assigned each time the region popup is built; onClick's tv_distance case uses its root view
     * to find the grid again.
     */
    TextView tv_distance;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_amap)
    ImageView iv_amap;
    @BindView(R.id.ll_site_stake)
    LinearLayout ll_site_stake;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.ll_fragment)
    LinearLayout ll_fragment;
    @BindView(R.id.ll_empty)
    RelativeLayout mViewEmpty;
    /**
     * Read only by the tv_administration case in onClick; showRegionPopup keeps its grid in a
     * local variable of the same name, not in this field.
     */
    ListView region_listView;
    //刷新控件
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    //城市
    @BindView(R.id.bt_city)
    Button bt_city;
    /**
     * Anchor of all three drop-down popups; its bottom edge sets their height on Android 7.0 and
     * later.
     */
    @BindView(R.id.tv_xian)
    TextView tv_xian;
    //清空
    @BindView(R.id.btn_list_clear)
    Button mBtnListClear;
    //空闲枪
    @BindView(R.id.cb_havefree)
    CheckBox cb_havefree;
    /**
     * Bar checkbox for idle lock parking; its listener writes isparking and refetches.
     */
    @BindView(R.id.cb_parkings)
    CheckBox cb_parkings;
    /**
     * Bar checkbox for the 15-minute drive time; its listener also sets the time bucket, so
     * checking it and picking the first timed bucket in the grid have the same effect.
     */
    @BindView(R.id.cb_times)
    CheckBox cb_times;
    @BindView(R.id.cb_appointment) //只显示可预约
            CheckBox cb_appointment;
    /**
     * Driven only by isopen when the screen popup is confirmed; it has no listener in this
     * fragment.
     */
    @BindView(R.id.cb_open_all_day)
    CheckBox cb_open_all_day;
    @BindView(R.id.rg_comment)
    RadioGroup mRgComment;
    /**
     * Receives the checked state of the second-type rule just tapped, which the loop before it has
     * always set to true.
     */
    private boolean Ischecked;
    /**
     * Four labels for the drive-time grid; the index of each label is the bucket code stored in
     * showAppointmenttime when it is tapped.
     */
    private String Parkinglock[];
    /**
     * The popup copy of cb_appointment; it writes isappointment without fetching, and confirm
     * later syncs the bar box.
     */
    private CheckBox cb_show_appointment; //预约
    private CheckBox cb_show_havefree;//空闲
    /**
     * The popup copy of cb_parkings; it writes isparking, and confirm syncs the bar box from it.
     */
    private CheckBox cb_xsmftc;//闲置占锁停车
    /**
     * Most recent parsed station response from either endpoint, overwritten on every successful
     * reply.
     */
    private AllSiteInfoTwo allSiteInfo;
    /**
     * Station picked by the last navigation or reservation child click; SubmitAppointmentTwo sends
     * its ID, so a reservation row must be tapped before the dialog's OK button can send anything.
     */
    SiteInfo data;
    CheckBox cb_parking, cb_free, cb_time, cb_preference;
    RelativeLayout rl_parking, rl_free, rl_time;
    DistanceAdpter distanceAdpter;
    AdministrationAdpter administrationAdpter;
    private String FareaId = "-1";
    /**
     * Shared by the region, screen and sort popups; building any of them replaces this reference,
     * so dismiss calls always act on the popup built last.
     */
    private PopupWindow popupWindow;
    private String reservationTimeS;
    private String reservationTime;
    private String jsons;
    private GridView gv_yysc;
    // 筛选
    TextView state_all, state_filling, state_complete, state_reservation; //设备状态
    TextView tv_reservation_all, tv_reservation_one, tv_reservation_two, tv_reservation_three;
    /**
     * Operator buttons of the screen popup; their clicks write operateSelection, the same field
     * the reservation-amount row writes.
     */
    TextView tv_operate_all, tv_operate_cdw, tv_operate_other;
    /**
     * List adapter; rows are fed only through sortDistance and sortList, always in the order held
     * by distanceList or priceList.
     */
    private SiteListTwoAdapter mAdapter;
    /**
     * Rows as displayed when sortInt is 0 or 1; the click handlers index it by adapter position,
     * so it must be refilled whenever the adapter data changes.
     */
    private List<SiteInfo> distanceList = new ArrayList<>();
    /**
     * Rows as displayed when sortInt is 2, filled by sortList; indexed by position in the same way
     * as distanceList.
     */
    private List<SiteInfo> priceList = new ArrayList<>();
    /**
     * Unfiltered station list of the latest successful response; each response replaces the
     * reference, and the filters build new lists instead of shrinking this one.
     */
    private List<SiteInfo> mOriginalList = new ArrayList<>();
    /**
     * Three sort entries whose positions 0, 1 and 2 are stored directly in sortInt.
     */
    private ArrayList<ListSortInfo> sortList = new ArrayList<>();
    /**
     * Applied device-state filter read by screenType: 0 all, 1 stations with a nonzero fast free
     * count, 2 stations with a nonzero slow free count.
     */
    private int typeSelected = 0;//设备状态
    /**
     * Pending device-state choice written by the popup buttons; screenList copies it into
     * typeSelected when the next response arrives.
     */
    private int typeSelection = 0;//设备状态
    /**
     * Applied operate filter read by screenOperate and used to highlight the reservation-amount
     * row when the popup opens.
     */
    private int operateSelected = 0;
    /**
     * Pending operate choice; the operator row writes 0 to 2 and the reservation-amount row writes
     * 0 to 3, so the last tap on either row wins.
     */
    private int operateSelection = 0;
    /**
     * 0 runs the scored ordering in intelligentCalculate, 1 sorts by distance ascending, 2 sorts
     * by total price; the default 1 matches the entry pre-checked in initData.
     */
    private int sortInt = 1;//排序
    private boolean isListView = false;//是否显示列表
    /**
     * Sent as areaName in both station requests, where the nationwide label is swapped for the
     * country name the server expects.
     */
    private String cityName = "";
    private PopupWindow mPopupWindow;
    PopupWindow mBottomSheetPop;
    /**
     * Distance options from R.array.distance, each with an isSelect flag; the tap handler keeps
     * exactly one selected and filterDistance reads it.
     */
    private ArrayList<DistanceInfo> distanceInfoList = new ArrayList<>();
    /**
     * Holds a single pre-selected entry meant for the administrative-area grid shown by the
     * tv_administration case.
     */
    private ArrayList<DistanceInfo> administrationList = new ArrayList<>();
    /**
     * Last distance option applied by confirm or by an item tap; null until then, in which case
     * the popup's dismiss handler falls back to the city-wide option.
     */
    private DistanceInfo distanceInfo;
    /**
     * Preference flags loaded from the database or a PreferenceEvent and shown in the screen
     * popup; of the three, only isTime is read by a filter, in screenTime.
     */
    private boolean isParking = false;
    private boolean isFree = false;
    private boolean isTime = false;
    /**
     * Set from the isMap argument; when true, initData starts on the map layout.
     */
    private boolean isMap = false;//是否从地图跳过来
    /**
     * Set true before user-driven fetches and false on pause or when the fragment is hidden;
     * getDatas shows its failure toast only while it is true.
     */
    private boolean isAdapter = true;
    /**
     * Page number passed to the fetch methods; refresh resets it to 1, and the load-more listener,
     * which would increment it, is disabled in initData.
     */
    private int index = 1;//当前页
    /**
     * Rule text from the reservation config; the reservation dialog shows it only when it is
     * non-null.
     */
    private String desc;
    /**
     * Position of the last tapped first-type rule; the R.id.confirm case in onClick copies it into
     * reservationindexTwo, and reset puts reservationindexTwo back to 101.
     */
    private int reservationIndex = 101;
    private int reservationindexTwo = 101;
    /**
     * Backing list of the drive-time grid, one entry per Parkinglock label and in the same order,
     * so an entry's position is also its bucket code.
     */
    private ArrayList<AmountMoneyInfo> ParkinglockList = new ArrayList<>();
    /**
     * The reservation dialog currently shown; kept so the submit success path, onPause and
     * onDestroy can dismiss it.
     */
    private Dialog dialog;
    private ParkinglockListAdapter parkinglockListAdapter;
    private List<AppointCharge> appointCharges = new ArrayList<>();
    private JsonReservation jsonReservation;
    private ReservationAdapter reservationAdapter;
    private ReservationAdapterTwo reservationAdapterTwop;
    /**
     * First-type reservation rules, refilled from each successful config response.
     */
    private List<JsonReservation.DataBean.RulesBean> jsonReservationList = new ArrayList<>();
    /**
     * Second-type rules shown in the reservation dialog grid; when empty, the dialog shows its
     * tv_show message instead of the grid.
     */
    private List<JsonReservation.DataBean.RuleTwoBean> jsonReservationListtwo = new ArrayList<>();
    /**
     * Time of the last tapped second-type rule; SubmitAppointmentTwo refuses to send while it is
     * empty.
     */
    private String reservationTimetwo;
    /**
     * Wait cost of the last tapped second-type rule; the placeholder text stays until a rule is
     * tapped, and SubmitAppointment compares against exactly that text.
     */
    private String reservationCost = "未选择";
    /**
     * Drive-time bucket read by ShowAppointmenttime; written by grid taps, by the cb_times
     * listener, and kept across the cb_times reset on confirm.
     */
    private int showAppointmenttime = 200;
    /**
     * Bar filter flags: each is written by its bar checkbox listener or its popup copy and read by
     * the matching filter in screenList; isopen only drives cb_open_all_day on confirm.
     */
    private boolean isappointment = false;
    private boolean ishavefree = false;
    private boolean isparking = false;
    private boolean isopen = false;
    private boolean istime = false;

    /**
     * Layout inflated for this fragment; the ButterKnife-bound views above must exist in it.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_site_list;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initData() {
        // Must be paired with the unregister in onDestroyView; EventBus throws if the same
        // subscriber registers twice, so initData must not run again on a live view.
        EventBus.getDefault().register(this);
        DaoSession daoSession = App.getInstance().daoSession;
        // Only the first stored preference row is used; any later rows are ignored.
        List<PreferenceInfo> list = daoSession.getPreferenceInfoDao().loadAll();
        if (list.size() > 0) {
            PreferenceInfo info = list.get(0);
            isParking = info.getIsParking();
            isFree = info.getIsFree();
            isTime = info.getIsTime();
            operateSelected = info.getOperate();
            operateSelection = info.getOperate();
            typeSelected = info.getStateType();
            typeSelection = info.getStateType();
        }
        // Stays true unless a saved non-home city is found, in which case the default city below
        // is skipped.
        boolean isHome = true;
        List<SelectedCityInfo> selectedCityList = daoSession.getSelectedCityInfoDao().loadAll();
        if (selectedCityList.size() > 0) {
            // Each non-home row overwrites the button text and App's city and location, so with
            // several such rows the last one loaded wins.
            for (SelectedCityInfo selectedCity : selectedCityList) {
                if (!selectedCity.getIsHome()) {
                    isHome = false;
                    String name = selectedCity.getName();
                    String x = selectedCity.getX();
                    String y = selectedCity.getY();
                    bt_city.setText(name);
                    App.getInstance().cityName = name;
                    // The stored Y value is passed first as latitude and X second as longitude,
                    // matching how onCityEvent saves them.
                    NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(y), Double.parseDouble(x));
                    App.getInstance().userLocation = naviLatLng;
                }
            }
        }
        //  清空
        ParkinglockList.clear();
        // The list is cleared first so another pass through initData does not append a second set
        // of four entries.
        Parkinglock = new String[]{"不限",
                "15分钟", "30分钟", "45分钟"};
        int length = Parkinglock.length;
        for (int i = 0; i < length; i++) {
            AmountMoneyInfo amountMoneyInfo = new AmountMoneyInfo();
            amountMoneyInfo.isChecked = false;
            amountMoneyInfo.money = Parkinglock[i];
            ParkinglockList.add(amountMoneyInfo);
        }
        // With no saved non-home city, a fixed default city and fixed coordinates are written into
        // App, with latitude before longitude.
        if (isHome) {
            bt_city.setText("广州市");
            App.getInstance().cityName = "广州市";
            NaviLatLng naviLatLng = new NaviLatLng(23.168472, 113.435521);
            App.getInstance().userLocation = naviLatLng;
        }
        // Copied after both branches above, so it holds either the saved city or the default one.
        cityName = App.getInstance().cityName;
        Bundle arguments = getArguments();
        // A true isMap argument forces the map layout and hides both the list and the sort bar.
        if (arguments != null) {
            isMap = arguments.getBoolean("isMap");
            if (isMap) {
                isListView = false;
                ll_list.setVisibility(View.GONE);
                ll_site_stake.setVisibility(View.GONE);
                ll_fragment.setVisibility(View.VISIBLE);
            }
        }
        mAdapter = new SiteListTwoAdapter(getActivity(), mRecyclerView, R.layout.item_sitetwo_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(App.getInstance()));
        mRecyclerView.setAdapter(mAdapter);
        // The map child fragment replaces whatever occupies site_frame, so only one map instance
        // lives in it at a time.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        //创建地图界面
        AMapFragment1 fragment1 = new AMapFragment1();
        transaction.replace(R.id.site_frame,fragment1);
        transaction.commit();
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // Only the city-wide option starts selected; filterDistance parses each of the other names
        // as a number once the KM suffix is removed.
        String[] stringArray = getActivity().getResources().getStringArray(R.array.distance);
        int length1 = stringArray.length;
        for (int i = 0; i < length1; i++) {
            final DistanceInfo distanceInfoTwo = new DistanceInfo();
            distanceInfoTwo.name = stringArray[i];
            distanceInfoTwo.isSelect = distanceInfoTwo.name.equals("全市");
            distanceInfoList.add(distanceInfoTwo);
        }
        // A local variable that shadows the distanceInfo field; the field itself stays null here.
        DistanceInfo distanceInfo = new DistanceInfo();
        distanceInfo.name = "全部";
        distanceInfo.isSelect = true;
        administrationList.add(distanceInfo);
        // The order of these entries fixes the sortInt values, so reordering them changes which
        // ordering each position selects.
        ListSortInfo sortSmartInfo = new ListSortInfo("智能排序", false);
        ListSortInfo sortDistanceInfo = new ListSortInfo("离我最近", true);
        ListSortInfo sortPriceInfo = new ListSortInfo("价格最低", false);
        sortList.add(sortSmartInfo);
        sortList.add(sortDistanceInfo);
        sortList.add(sortPriceInfo);
        // Load-more is switched off, so only pull-to-refresh reaches these listeners.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 1, whatever index held before.
                index = 1;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);//没有登录查询
                } else {
                    getDataTwo(index);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                index++;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);//没有登录查询
                } else {
                    getDataTwo(index);
                }
            }
        });
//       空閒
        cb_havefree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches set the flag, show the progress dialog and fetch again; the flag
                // takes effect in screenState when the new response reaches screenList, rather
                // than by re-filtering the current list.
                if (isChecked) {
                    ishavefree = true;
                    LoadUtils.showWaitProgress(getContext(), "");
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);//没有登录查询
                    } else {
                        getDataTwo(index);
                    }
                } else {
                    ishavefree = false;
                    LoadUtils.showWaitProgress(getContext(), "");
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);//没有登录查询
                    } else {
                        getDataTwo(index);
                    }
                }
            }
        });
        //     仅看可预约
        cb_appointment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the free-gun box: the flag is read by Appointment during the
                // screenList run of the new response.
                if (isChecked) {
                    LoadUtils.showWaitProgress(getContext(), "");
                    isappointment = true;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);//没有登录查询
                    } else {
                        getDataTwo(index);
                    }
                } else {
                    LoadUtils.showWaitProgress(getContext(), "");
                    isappointment = false;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);//没有登录查询
                    } else {
                        getDataTwo(index);
                    }
                }
            }
        });

        cb_times.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked with the state the box already has does not fire the listener again,
                // so these calls inside the listener cause no recursion.
                if (isChecked) {
                    LoadUtils.showWaitProgress(getContext(), "");
                    cb_times.setChecked(true); // 设置成选中状态
                    istime = true;
                    // Bucket 1 pairs this box with the first timed grid entry, so Appointmenttime
                    // and ShowAppointmenttime both keep only drive times above 0 and below 15
                    // minutes.
                    showAppointmenttime = 1;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);//没有登录查询
                    } else {
                        getDataTwo(index);
                    }
                } else {
                    LoadUtils.showWaitProgress(getContext(), "");
                    cb_times.setChecked(false);
                    istime = false;
                    // Unchecking puts the bucket back to 200, meaning no choice, and clears the
                    // first timed grid entry so the popup no longer shows it as picked.
                    showAppointmenttime = 200;
                    ParkinglockList.get(1).isChecked = false;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);//没有登录查询
                    } else {
                        getDataTwo(index);
                    }
                }
            }
        });
        //     仅看闲置占锁停车
        cb_parkings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The fetch is asynchronous and its result is posted back to the main thread, so
                // assigning isparking after the call in the else branch still happens before
                // screenList reads it.
                if (isChecked) {
                    LoadUtils.showWaitProgress(getContext(), "");
                    isparking = true;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);//没有登录查询
                    } else {
                        getDataTwo(index);
                    }
                } else {
                    LoadUtils.showWaitProgress(getContext(), "");
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);//没有登录查询
                    } else {
                        getDataTwo(index);
                    }
                    isparking = false;
                }
            }

        });
    }

    //提交预约
    private void SubmitAppointmentTwo() {
        // Books the station held in the data field, which the rl_reservation click sets before the
        // dialog opens. The guard checks reservationTimetwo, which the ll_reservationtwo click
        // assigns. The time and cost that are sent come from the ll_reservationtwo click.
        if (TextUtils.isEmpty(reservationTimetwo)) {
            // Nothing is sent until a second-type rule has been tapped in the dialog.
            showToast("请先选择预约项!");
            return;
        } else {
            LoadUtils.showWaitProgress(getContext(), "");
            // The URL is joined from RequestURLTwo's scheme, host, port, API prefix and the
            // booking path; all the endpoints in this fragment are built the same way.
            String stationList = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.addAppointBill;
            Map<String, String> mapParms = new HashMap<>();
            mapParms.put("appointTime", reservationTimetwo);
            mapParms.put("waitCost", reservationCost);
            mapParms.put("stationId", data.getID());
            OkHttpClientManager.getInstance();
            // The token goes in a header through PostforHeader; the body carries appointTime,
            // waitCost and stationId as form values.
            OkHttpClientManager.PostforHeader(stationList, App.getInstance().getToken() + "", mapParms, new OkHttpClientManager.OkHttpCallBack() {
                @Override
                public void onFailure(IOException e) {
                    // Callbacks run off the main thread, so the activity and attach state are
                    // checked before posting UI work back to it.
                    if (!destroyUtil.isDestroy(SiteListFragment.this.getActivity()) && isAdded()) {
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
                public void onSuccess(Response response, long total) throws IOException {
                    // The body can be read only once, so it is kept in a final local for the
                    // runnable posted below.
                    final String json = response.body().string();
                    Utils.out("提交预约返回的数据", json);
                    // The progress dialog is dismissed before the attach check, so it closes even
                    // if the fragment has gone.
                    LoadUtils.dissmissWaitProgress();
                    if (!destroyUtil.isDestroy(SiteListFragment.this.getActivity()) && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (json != null) {
                                    //显示详情页面
                                    Gson gson = new Gson();
                                    JsonSubmitAppointment jsonObject = gson.fromJson(json.trim().toString(), new TypeToken<JsonSubmitAppointment>() {
                                    }.getType());
                                    int code = jsonObject.getCode();
                                    // Code 0 is success: an IsCharing event with message 2 goes
                                    // out to other subscribers, the dialog closes and the booking
                                    // detail screen opens with the status and bill id from the
                                    // response.
                                    if (code == 0) {
                                        EventBus.getDefault().post(new IsCharing("2"));
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                        int appointStatus = jsonObject.getData().getAppointStatus();
                                        int id = jsonObject.getData().getId();
                                        Intent intent = new Intent(getActivity(), BespeakDetailsActivity.class);
                                        intent.putExtra("AppointStatusEnum", appointStatus);
                                        // The bill id is sent as a string while the status is sent
                                        // as an int; the detail activity must read them with those
                                        // types.
                                        intent.putExtra("appointBillId", "" + id);
                                        startActivity(intent);

                                    } else {
                                        // Any nonzero code shows the server's msg and leaves the
                                        // dialog open so the user can pick again.
                                        LoadUtils.dissmissWaitProgress();
                                        String msg = jsonObject.getMsg();
                                        showToast("" + msg);
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    //预约信息
    //查询预约时间配置信息
    private void ReservationTwo() {
        // Sends no body parameters; the server picks the rules from the token header alone.
        String stationList = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.appointTime;
        HashMap<String, String> mapParms = new HashMap<>();
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(stationList, App.getInstance().getToken() + "", mapParms, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(SiteListFragment.this.getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long total) throws IOException {
                final String json = response.body().string();
                Utils.out("获取预约配置时间成功", json);
                if (!destroyUtil.isDestroy(SiteListFragment.this.getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (json != null) {
                                Gson gson = new Gson();
                                jsonReservation = gson.fromJson(json.trim().toString(), new TypeToken<JsonReservation>() {
                                }.getType());
                                // Both rule lists are cleared before the code check, so a nonzero
                                // code leaves them empty and the reservation dialog then shows its
                                // empty message.
                                jsonReservationList.clear();
                                jsonReservationListtwo.clear();
                                int code = jsonReservation.getCode();
                                if (code == 0) {
                                    // First-type rules, second-type rules and the description are
                                    // copied into fields read later when a reservation row is
                                    // tapped.
                                    List<JsonReservation.DataBean.RulesBean> rules = jsonReservation.getData().getRules();
                                    for (JsonReservation.DataBean.RulesBean rule : rules) {
                                        jsonReservationList.add(rule);
                                    }
                                    for (JsonReservation.DataBean.RuleTwoBean ruleTwo : jsonReservation.getData().getRuleTwo()) {
                                        jsonReservationListtwo.add(ruleTwo);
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


    // 站点列表查询（已登录）
    private void getDataTwo(final int index) {
        // Body fields are sellerId, isAll set to 1 and the city as areaName; the page index is
        // only logged.
        String stationList = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getStationList;
        final Map<String, String> mapParms = new HashMap<>();
        mapParms.put("sellerId", RequestURLTwo.getSellerId());
        mapParms.put("isAll", "1");
        // The nationwide label from the city picker becomes the country name for the request.
        if (cityName != null && cityName.equals("全国")) {
            mapParms.put("areaName", "中国");
        } else {
            mapParms.put("areaName", cityName);
        }
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(stationList, App.getInstance().getToken() + "", mapParms, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // On failure the refresh ends as unsuccessful, the empty view reflects whatever
                // list is current, and a retry is scheduled through the handler.
                if (!destroyUtil.isDestroy(SiteListFragment.this.getActivity()) && isAdded()) {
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
                                    // The retry fires after 10000 ms and fails into this same
                                    // branch again, so retries repeat every 10 seconds until a
                                    // request succeeds or something clears the handler's queue.
                                    handler.sendEmptyMessageDelayed(1, 10000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            }

            @Override
            public void onSuccess(Response response, long total) throws IOException {
                // The progress dialog is dismissed before the attach check so it never stays up
                // after the fragment leaves.
                final String json = response.body().string();
                Utils.out("站点列表分页查询返回的数据", json);
                LogUtils.logjson(json);
                LoadUtils.dissmissWaitProgress();
                Utils.out("页码", String.valueOf(index));
                if (!destroyUtil.isDestroy(SiteListFragment.this.getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!TextUtils.isEmpty(json)) {
                                                            if (json != null) {
                                                                Gson gson = new Gson();
                                                                allSiteInfo = gson.fromJson(json, AllSiteInfoTwo.class);
                                                                int code = allSiteInfo.code;
                                                                if (code == 0) {
                                                                    // A first page clears the list; the next line
                                                                    // replaces the reference with this response's list
                                                                    // anyway, so the field always holds only the latest
                                                                    // page.
                                                                    if (allSiteInfo.data.pages == 1) {
                                                                        mOriginalList.clear();
                                                                    }
                                                                    mOriginalList = allSiteInfo.data.data;
                                                                    for (SiteInfo siteInfoTwo : allSiteInfo.data.data) {
                                                                        // Missing coordinates become 0 so the parse below
                                                                        // never sees null.
                                                                        String mLon = siteInfoTwo.longitude == null ? "0" : siteInfoTwo.longitude;
                                                                        String mLat = siteInfoTwo.latitude == null ? "0" : siteInfoTwo.latitude;
                                                                        // Utils.getDistance returns text that is parsed to a
                                                                        // double and stored on the station. Drive time is
                                                                        // then worked out at 30 per hour: a distance of 7.5
                                                                        // gives 7.5 / 30 * 60 = 15.0 minutes, outside the
                                                                        // under-15 filter but inside the 15 to 30 bucket.
                                                                        String distance61 = Utils.getDistance(new LatLng(Double.valueOf(mLat), Double.valueOf(mLon)));
                                                                        double distance = Double.parseDouble(distance61);
                                                                        siteInfoTwo.distance = distance;
                                                                        // 按每小时30公里折算成分钟
                                                                        siteInfoTwo.time = Double.toString(distance / 30.0 * 60.0);
                                                                    }
                                                                    // All filtering and sorting, and the update of the
                                                                    // adapter and empty view, happen in screenList.
                                                                    screenList(mOriginalList);
                                                                } else {
                                                                    String msg = allSiteInfo.msg;
                                                                    showToast("" + msg);
                                                                    // A nonzero code shows the server message and leaves
                                                                    // the previous station list on screen.
                                                                    showEmpty(mOriginalList);
                                                                }
                                                            }
                                                            // The refresh spinner stops after any non-empty
                                                            // reply, whether or not its code was 0.
                                                            if (mRefreshLayout != null) {
                                                                mRefreshLayout.finishRefresh();
                                                                mRefreshLayout.finishLoadMore();
                                                            }
                                                        }
                                                    }
                                                }
                    );

                }
            }
        });
    }

    /**
     * Starts the first station load on whichever endpoint matches the login state, and fetches the
     * reservation rules in parallel so the reservation dialog finds them ready.
     */
    @Override
    protected void getNetworkRequest() {
        if (App.getInstance().getToken() == null) {
            getStationListUnlisted(index);//没有登录查询
        } else {
            getDataTwo(index);
        }
        ReservationTwo(); // 预约配置时间
    }

    /**
     * Runs on the thread that creates the fragment; message 1 is the delayed retry scheduled by
     * the failure branches, and it fetches again with the current page index.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);//没有登录查询
                } else {
                    getDataTwo(index);
                }
            }
        }
    };

    // 没有登录查询
    private void getStationListUnlisted(final int index) {
        // Same fields as getDataTwo but sent as a JSON body without a token.
        String urlTwo = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getStationListUnlisted;
        Map<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("sellerId", RequestURLTwo.getSellerId());
        jsonObject.put("isAll", "1");
        if (cityName != null && cityName.equals("全国")) {
            jsonObject.put("areaName", "中国");
        } else {
            jsonObject.put("areaName", cityName);
        }
        OkHttpClientManager.getInstance();
        OkHttpClientManager.doPost(urlTwo, jsonObject, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Same retry path as the logged-in request: 10 seconds later the handler calls
                // this method again if there is still no token.
                if (!destroyUtil.isDestroy(SiteListFragment.this.getActivity()) && isAdded()) {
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
                                    handler.sendEmptyMessageDelayed(1, 10000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }
            }

            @Override
            public void onSuccess(Response response, long total) throws IOException {
                final String json = response.body().string();
                Utils.out("没有登录站点列表分页查询返回的数据", json);
                LogUtils.logjson(json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(SiteListFragment.this.getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the logged-in path, the spinner stops before parsing, so it
                            // stops even when the reply is rejected below.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                            }
                            if (!TextUtils.isEmpty(json)) {
                                if (json != null) {
                                    // A reply containing both timestamp and path is treated as an
                                    // error body: only a toast is shown and the current list
                                    // stays.
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        Gson gson = new Gson();
                                        allSiteInfo = gson.fromJson(json, AllSiteInfoTwo.class);
                                        int code = allSiteInfo.code;
                                        if (code == 0) {
                                            if (allSiteInfo.data.pages == 1) {
                                                mOriginalList.clear();
                                            }
                                            mOriginalList = allSiteInfo.data.data;
                                            // Distance and drive time are worked out in the same
                                            // way as in getDataTwo, so both endpoints feed
                                            // screenList identical fields.
                                            for (SiteInfo siteInfoTwo : mOriginalList) {
                                                String mLon = siteInfoTwo.longitude == null ? "0" : siteInfoTwo.longitude;
                                                String mLat = siteInfoTwo.latitude == null ? "0" : siteInfoTwo.latitude;
                                                String distance61 = Utils.getDistance(new LatLng(Double.valueOf(mLat), Double.valueOf(mLon)));
                                                double distance = Double.parseDouble(distance61);
                                                siteInfoTwo.distance = distance;
                                                // 按每小时30公里折算成分钟
                                                siteInfoTwo.time = Double.toString(distance / 30.0 * 60.0);
                                            }
                                            screenList(mOriginalList);
                                        } else {
                                            String msg = allSiteInfo.msg;
                                            showToast("" + msg);
                                            showEmpty(mOriginalList);
                                        }
                                    }
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    // 获取预约时间配置
    private void Reservation() {
        // Asks the appointTime socket interface for the seller's rules; the reply is only logged
        // and nothing is stored.
        final JsonObject object = new JsonObject();
        object.addProperty("sellerNo", Constants.sellerNo);
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName("appointTime")
                .setContentJson(object.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        Utils.out("获取预约时间失败!", "");
                    }

                    @Override
                    public void onPostResponse(String jsonString) {
                        Utils.out("获取预约时间成功！", jsonString);

                    }
                }).star(httpSocket);
    }

    /**
     * Sends the token when logged in and the city as position to one of two socket interfaces
     * chosen by RequestURL.isBoss; the reply is forwarded to the handler as message 2.
     */
    private void getDatas(int index) {
        Log.d("wxc1729", "     来自：" + index);
        final JsonObject object = new JsonObject();
        if (App.getInstance().getToken() != null) {
            object.addProperty("token", App.getInstance().getToken());
        }
        if (cityName != null && cityName.equals("全国")) {
            object.addProperty("position", "中国");
        } else {
            object.addProperty("position", cityName);
        }
        final String interfaceName = RequestURL.isBoss ? RequestURL.queryAllGlobalSearch : RequestURL.queryGlobalSearch;
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(interfaceName).setContentJson(object.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        try {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                                mRefreshLayout.finishRefresh(false);
                            }
                            // The failure toast appears only while isAdapter is true, which
                            // onPause and a hidden state switch off.
                            if (isAdapter) {
                                showToast("连接失败,请稍后再试!");
                            }
                            LoadUtils.dissmissWaitProgress();
                            showEmpty(mOriginalList);
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(1, 10000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPostResponse(String jsonString) {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("站点列表", object.toString() + "       " + jsonString);
                        try {
                            if (handler != null) {
                                Message message = new Message();
                                message.what = 2;
                                message.obj = jsonString;
                                handler.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showEmpty(mOriginalList);
                        } finally {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                }).star(httpSocket);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Any exception while resolving or opening a station is caught and printed, so a stale
        // position does nothing visible.
        try {
            SiteInfo data = null;
            // Positions index the list that matches the current sort, distanceList for 0 and 1 and
            // priceList for 2, because those are the lists the adapter was given.
            if (sortInt == 0) {
                data = distanceList.get(position);
            } else if (sortInt == 1) {
                data = distanceList.get(position);
            } else if (sortInt == 2) {
                data = priceList.get(position);
            }
            final SiteInfo finalData = data;
            final DialogUtils dialogUtils = new DialogUtils();
            if (data != null) {
                // Utils.isAllTimeOpen decides the path: tags 0 and 3 open the detail screen at
                // once, tag 1 shows an upgrade notice and opens it 1.5 s later with tag 1, tag 2
                // shows the operating hours and opens it 1.5 s later.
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
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The delayed runnable can fire after the fragment has detached, when
                            // getActivity would be null, so it stops early then.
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
     * Builds a new drop-down each time with fresh adapters; the grid shows distanceInfoList, whose
     * isSelect flags carry over from earlier openings.
     */
    private void showRegionPopup() {
        View view = View.inflate(getActivity(), R.layout.view_list_region, null);
        tv_distance = view.findViewById(R.id.tv_distance);
        GridView region_listView = view.findViewById(R.id.region_listView);
        RelativeLayout ll_main = view.findViewById(R.id.rl_main);
        TextView cancelTwo = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        // The distance tab is routed to onClick, whose tv_distance case reloads the distance grid.
        tv_distance.setOnClickListener(this);
        distanceAdpter = new DistanceAdpter(App.getInstance(), R.layout.item_distancetwo);
        administrationAdpter = new AdministrationAdpter(App.getInstance(), R.layout.item_distance);
        region_listView.setAdapter(distanceAdpter);
        distanceAdpter.setData(distanceInfoList);
        // The popup is focusable and fills the screen, and tapping its background dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the selected option; if several were flagged, the last one in the list
                // would be kept.
                for (DistanceInfo distanceInfos : distanceInfoList) {
                    if (distanceInfos.isSelect) {
                        distanceInfo = distanceInfos;
                    }
                }
                isAdapter = true;
                // Clears any pending retry so it cannot start a second fetch on top of this one.
                handler.removeCallbacksAndMessages(null);
                LoadUtils.showWaitProgress(getContext(), "");
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);//没有登录查询
                } else {
                    getDataTwo(index);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // A tap applies at once: the tapped name becomes the only selected option, the choice is
        // stored and a fetch starts, just as confirm does.
        distanceAdpter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                DistanceInfo info = distanceInfoList.get(position);
                for (DistanceInfo distanceInfo : distanceInfoList) {
                    distanceInfo.isSelect = info.name.equals(distanceInfo.name);
                }
                distanceAdpter.setData(distanceInfoList);
                for (DistanceInfo distanceInfos : distanceInfoList) {
                    if (distanceInfos.isSelect) {
                        distanceInfo = distanceInfos;
                    }
                }
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);
                LoadUtils.showWaitProgress(getContext(), "");
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);//没有登录查询
                } else {
                    getDataTwo(index);
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Runs on every dismiss; since confirm and item taps store their option before dismissing,
        // only an unapplied selection is rolled back, to the last applied option or to the
        // city-wide default.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 未确认时恢复到上次选中的距离
                for (DistanceInfo info : distanceInfoList) {
                    if (distanceInfo == null) {
                        info.isSelect = info.name.equals("全市");
                    } else {
                        info.isSelect = info.name.equals(distanceInfo.name);
                    }
                }
            }
        });
        cancelTwo.setOnClickListener(this);

        // 适配 Android 7.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            tv_xian.getGlobalVisibleRect(rect);
            int screenHeight = tv_xian.getResources().getDisplayMetrics().heightPixels;
            int height = screenHeight - rect.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        }


    }

    //筛选
    private void showCommentPopup() {
        // Builds the filter popup each time it opens and fills its controls from the current flags
        // and selections; device-state and operate taps stay pending until a response runs
        // screenList.
        View view = View.inflate(getActivity(), R.layout.view_list_screentwo, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        final LinearLayout ll_main = view.findViewById(R.id.ll_main);
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_all = view.findViewById(R.id.tv_all);
        rl_parking = view.findViewById(R.id.rl_parking);
        cb_parking = view.findViewById(R.id.cb_parking);
        rl_free = view.findViewById(R.id.rl_free);
        cb_free = view.findViewById(R.id.cb_free);
        rl_time = view.findViewById(R.id.rl_time);
        cb_time = view.findViewById(R.id.cb_time);
        cb_preference = view.findViewById(R.id.cb_preference);
        // 设备状态
        state_all = view.findViewById(R.id.state_all);
        state_filling = view.findViewById(R.id.state_filling);
        state_complete = view.findViewById(R.id.state_complete);
        // 预约金额
        state_reservation = view.findViewById(R.id.state_reservation);
        tv_reservation_all = view.findViewById(R.id.tv_reservation_all);
        tv_reservation_one = view.findViewById(R.id.tv_reservation_one);
        tv_reservation_two = view.findViewById(R.id.tv_reservation_two);
        tv_reservation_three = view.findViewById(R.id.tv_reservation_three);
        // 运营商
        tv_operate_all = view.findViewById(R.id.tv_operate_all);
        tv_operate_cdw = view.findViewById(R.id.tv_operate_cdw);
        tv_operate_other = view.findViewById(R.id.tv_operate_other);
        cb_show_havefree = view.findViewById(R.id.cb_show_havefree);
        cb_show_appointment = view.findViewById(R.id.cb_appointment);
        cb_xsmftc = view.findViewById(R.id.cb_xsmftc);
        // The popup checkboxes start from the bar flags; their listeners change the flags at once
        // but fetch nothing, and the bar boxes are synced only on confirm.
        if (ishavefree) {
            cb_show_havefree.setChecked(true);
        }

        cb_show_havefree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ishavefree = true;
                    // setChecked with the state just reported does not fire the listener again, so
                    // this call and its siblings below cause no loop.
                    cb_show_havefree.setChecked(true); // 设置成选中状态
                } else {
                    ishavefree = false;
                    cb_show_havefree.setChecked(false);
                }
            }
        });

        if (isappointment) {
            cb_show_appointment.setChecked(true);
        }
        cb_show_appointment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isappointment = true;
                    cb_show_appointment.setChecked(true); // 设置成选中状态
                } else {
                    isappointment = false;
                    cb_show_appointment.setChecked(false);
                }
            }
        });
        if (isparking) {
            cb_xsmftc.setChecked(true);
        }
        cb_xsmftc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isparking = true;
                    cb_xsmftc.setChecked(true); // 设置成选中状态
                } else {
                    isparking = false;
                    cb_xsmftc.setChecked(false);
                }
            }
        });

        // While the 15-minute filter is on, only the first timed entry is shown as checked;
        // otherwise each entry keeps whatever checked state it already had.
        if (istime) {
            for (int i = 0; i < ParkinglockList.size(); i++) {
                ParkinglockList.get(i).isChecked = false;
            }
            ParkinglockList.get(1).isChecked = true;
        } else {
            for (AmountMoneyInfo moneyInfo : ParkinglockList) {
                if (moneyInfo.isChecked) {
                    moneyInfo.isChecked = true;
                } else {
                    moneyInfo.isChecked = false;
                }
            }
        }

        // These buttons reach onClick through this fragment as listener; confirm and cancel are
        // registered here too but get their own handlers later, since a view holds only one click
        // listener.
        state_all.setOnClickListener(this);
        state_filling.setOnClickListener(this);
        state_complete.setOnClickListener(this);
        // 预约
        state_reservation.setOnClickListener(this);
        tv_reservation_all.setOnClickListener(this);
        tv_reservation_one.setOnClickListener(this);
        tv_reservation_two.setOnClickListener(this);
        tv_reservation_three.setOnClickListener(this);
        tv_operate_all.setOnClickListener(this);
        tv_operate_cdw.setOnClickListener(this);
        tv_operate_other.setOnClickListener(this);
        TextView screen_cancel = view.findViewById(R.id.cancel);
        screen_cancel.setOnClickListener(this);
        TextView screen_confirm = view.findViewById(R.id.confirm);
        screen_confirm.setOnClickListener(this);
        TextView screen_reset = view.findViewById(R.id.tv_reset);
        screen_reset.setOnClickListener(this);
        //闲置占锁停车
        gv_yysc = view.findViewById(R.id.gv_yysc);
        // Taps in the drive-time grid reach onItemChildClick under R.id.ll, which sets the bucket
        // in showAppointmenttime.
        parkinglockListAdapter = new ParkinglockListAdapter(getContext(), R.layout.item_parkinglock);
        gv_yysc.setAdapter(parkinglockListAdapter);
        parkinglockListAdapter.setData(ParkinglockList);
        parkinglockListAdapter.setOnItemChildClickListener(this);
        // The free box writes isFree at once; the parking and time boxes are only set from their
        // flags and never write them back.
        cb_free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isFree = isChecked;
            }
        });
        cb_parking.setChecked(isParking);
        cb_free.setChecked(isFree);
        cb_time.setChecked(isTime);
        // Highlights the applied device state; a value outside 0 to 2 leaves all three buttons
        // unstyled.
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
        // The applied operate value is shown on the reservation-amount row, whose buttons write
        // values 0 to 3 to the same field.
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
            Rect rect = new Rect();
            tv_xian.getGlobalVisibleRect(rect);
            int screenHeight = tv_xian.getResources().getDisplayMetrics().heightPixels;
            int height = screenHeight - rect.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        }


        // Fetches only when a drive-time bucket was picked. Setting each bar box below fires its
        // listener when the state changes, and each such listener fetches on its own, so one
        // confirm can start several requests and none when nothing changed.
        screen_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (showAppointmenttime != 200) {
                    LoadUtils.showWaitProgress(getContext(), "");
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);//没有登录查询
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
                // Checking cb_times runs its listener, which sets showAppointmenttime to 1.
                // Unchecking a box that was checked sets it to 200, so the chosen bucket is put back.
                if (showAppointmenttime == 1) {
                    cb_times.setChecked(true);
                    istime = true;
                } else {
                    int chosenTime = showAppointmenttime;
                    cb_times.setChecked(false);
                    showAppointmenttime = chosenTime;
                    istime = false;

                }
            }


        });
        // Replaces the onClick routing set earlier and only dismisses, so flags changed in the
        // popup keep their new values.
        screen_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Marks a choice button as selected with the blue drawable and white text; unchecked is the
     * counterpart, and each button group calls one selected and the rest unchecked.
     */
    private void selected(TextView tv) {
        tv.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_screen_blue));
        tv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    private void unchecked(TextView tv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_screen_white));
        }
        tv.setTextColor(Color.parseColor("#757575"));
    }

    /**
     * The drop-down lists sortList; picking an entry only sets sortInt and fetches, and the new
     * order is applied when the response reaches screenList.
     */
    private void showSortPopup() {
        View view = View.inflate(getActivity(), R.layout.view_list_sort, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ListView listView = view.findViewById(R.id.listView);
        LinearLayout llMain = view.findViewById(R.id.ll_main);
        listView.setAdapter(new ListSortAdapter(getActivity(), sortList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries are compared with equals against the tapped one, so exactly one stays
                // checked and its name is copied to the sort button.
                ListSortInfo currentInfo = sortList.get(position);
                for (ListSortInfo subInfo : sortList) {
                    if (subInfo.equals(currentInfo)) {
                        rb_sort.setText(subInfo.name);
                        subInfo.isChecked = true;
                    } else {
                        subInfo.isChecked = false;
                    }
                }

                popupWindow.dismiss();
                // The list position is the sort code itself: 0 scored, 1 nearest, 2 cheapest.
                sortInt = position;
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);
                LoadUtils.showWaitProgress(getContext(), "");
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);//没有登录查询
                } else {
                    getDataTwo(index);
                }
            }
        });
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 适配 Android 7.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            tv_xian.getGlobalVisibleRect(rect);
            int screenHeight = tv_xian.getResources().getDisplayMetrics().heightPixels;
            int height = screenHeight - rect.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.rb_home, R.id.tv_list_key, R.id.ll_site_stake, R.id.rb_sort, R.id.ll_site_region,
            R.id.rb_region, R.id.rb_screen, R.id.ll_site_comment, R.id.bt_city})
    public void onClick(View v) {
        // Handles both ButterKnife-bound bar views and the popup views that set this fragment as
        // their listener, so cases for popup ids only run while the matching popup exists.
        switch (v.getId()) {
            // 切换城市
            case R.id.bt_city:
                // The picked city comes back through CityEvent, which onCityEvent applies.
                Intent intent = new Intent(App.getInstance(), CityPickerActivity.class);
                intent.putExtra("isHome", false);
                startActivity(intent);
                break;
            case R.id.ll_site_comment:
            case R.id.rb_screen:
                showCommentPopup();
                break;
            case R.id.rb_home:
                // Flips between the map layout and the list layout and keeps rb_home's checked
                // state matched to isListView.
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
            case R.id.tv_distance:
                // Puts the distance grid back in the region popup by finding it through the root
                // view of the distance tab.
                tv_distance.setBackgroundColor(Color.parseColor("#FFFFFF")); // 白色
                ((GridView) tv_distance.getRootView().findViewById(R.id.region_listView)).setAdapter(distanceAdpter);
                distanceAdpter.setData(distanceInfoList);
                break;
            case R.id.cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_list_key:
                try {
                    startActivity(new Intent(App.getInstance(), SearchActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_site_stake:
            case R.id.rb_sort:
                showSortPopup();
                break;
            case R.id.ll_site_region:
            case R.id.rb_region:
                showRegionPopup();
                break;
            case R.id.tv_reset:
                // Resets the preference flags, both device-state fields and both operate fields to
                // 0 and repaints the popup, but starts no fetch and leaves the bar flags and the
                // time bucket unchanged.
                isParking = false;
                isFree = false;
                isTime = false;
                typeSelected = 0;
                typeSelection = 0;
                operateSelection = 0;
                operateSelected = 0;
                reservationindexTwo = 101;
                cb_parking.setChecked(isParking);
                cb_free.setChecked(isFree);
                cb_time.setChecked(isTime);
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
                break;
            case R.id.confirm:
                // Applies the pending first-type rule position and fetches, with the retry queue
                // cleared first.
                reservationindexTwo = reservationIndex;
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);
                LoadUtils.showWaitProgress(getContext(), "");
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);//没有登录查询
                } else {
                    getDataTwo(index);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                break;

            // Device-state taps only set the pending value and repaint; screenList applies it when
            // the next response arrives.
            case R.id.state_all:
                typeSelection = 0;
                selected(state_all);
                unchecked(state_filling);
                unchecked(state_complete);
                break;
            case R.id.state_filling:
                typeSelection = 1;
                selected(state_filling);
                unchecked(state_all);
                unchecked(state_complete);
                break;
            case R.id.state_complete:
                typeSelection = 2;
                selected(state_complete);
                unchecked(state_filling);
                unchecked(state_all);
                break;
            // Writes the same operateSelection field as the reservation-amount row, so these two
            // rows overwrite each other's choice.
            case R.id.tv_operate_all:
                operateSelection = 0;
                selected(tv_operate_all);
                unchecked(tv_operate_cdw);
                unchecked(tv_operate_other);
                break;
            case R.id.tv_operate_cdw:
                operateSelection = 1;
                selected(tv_operate_cdw);
                unchecked(tv_operate_all);
                unchecked(tv_operate_other);
                break;
            case R.id.tv_operate_other:
                operateSelection = 2;
                selected(tv_operate_other);
                unchecked(tv_operate_cdw);
                unchecked(tv_operate_all);
                break;
            case R.id.tv_reservation_all:
                operateSelection = 0;
                selected(tv_reservation_all);
                unchecked(tv_reservation_one);
                unchecked(tv_reservation_two);
                unchecked(tv_reservation_three);

                break;
            case R.id.tv_reservation_one:
                operateSelection = 1;
                selected(tv_reservation_one);
                unchecked(tv_reservation_all);
                unchecked(tv_reservation_two);
                unchecked(tv_reservation_three);
                break;
            case R.id.tv_reservation_two:
                operateSelection = 2;
                selected(tv_reservation_two);
                unchecked(tv_reservation_all);
                unchecked(tv_reservation_one);
                unchecked(tv_reservation_three);
                break;
            case R.id.tv_reservation_three:
                operateSelection = 3;
                selected(tv_reservation_three);
                unchecked(tv_reservation_all);
                unchecked(tv_reservation_one);
                unchecked(tv_reservation_two);
                break;
            // Switches the grid held in region_listView to the administrative list and greys out
            // the distance tab.
            case R.id.tv_administration:
                region_listView.setAdapter(administrationAdpter);
                administrationAdpter.setData(administrationList);
                tv_distance.setBackgroundColor(Color.parseColor("#F1F4F8"));
                break;
            default:
                break;
        }
    }

    /**
     * Copies the pending popup choices into the applied ones. It then filters in a fixed order:
     * distance, free gun, reservable, idle-lock parking, drive time under 15, drive-time bucket,
     * device state, operator, all-day opening.
     * Finally it sorts by sortInt and toggles the empty view. Each step builds a new list, so the
     * list passed in is never reordered or shrunk.
     */
    private void screenList(List<SiteInfo> mOriginalList) {
        // Because pending choices become active only here, device-state and operate picks wait for
        // the next successful fetch.
        typeSelected = typeSelection;
        operateSelected = operateSelection;
        List<SiteInfo> list = new ArrayList<>();
        List<SiteInfo> siteInfoList = filterDistance(mOriginalList); // 距离区间
        List<SiteInfo> siteInfos = screenState(siteInfoList); // 空闲枪
        List<SiteInfo> infos = Appointment(siteInfos); // 可预约
        List<SiteInfo> infoList = screenParking(infos); // 闲置占锁停车
        List<SiteInfo> infoList2 = Appointmenttime(infoList); // 行驶时间15分钟以内
        List<SiteInfo> infoList3 = ShowAppointmenttime(infoList2); // 按选中的时间段筛选
        infoList3 = screenTime(screenOperate(screenType(infoList3))); // 设备状态、运营方式、全天开放
        // sortInt 0 and 1 both end in sortDistance, which fills distanceList and posts a
        // ScreenEvent; 2 goes to sortList, which fills priceList and posts no event.
        if (sortInt == 0) {
            sortDistance(infoList3, false);
        } else if (sortInt == 1) {
            sortDistance(infoList3, true);
        } else if (sortInt == 2) {
            sortList(infoList3);
        }
        showEmpty(infoList3);

    }

    /**
     * Active only while istime is set. Keeps stations whose drive time is strictly between 0 and
     * 15 minutes: 12.0 passes, while 15.0 and 0.0 do not.
     */
    private List<SiteInfo> Appointmenttime(List<SiteInfo> siteInfoList2) {
        List<SiteInfo> siteInfoList3 = new ArrayList<>();
        if (istime) {
            for (SiteInfo siteInfo : siteInfoList2) {
                if (0 < Double.valueOf(siteInfo.time) && Double.valueOf(siteInfo.time) < 15) {
                    siteInfoList3.add(siteInfo);
                }
            }
            return siteInfoList3;
        } else {
            siteInfoList3.addAll(siteInfoList2);
            return siteInfoList3;
        }
    }

    /**
     * Bucket 1 keeps times above 0 and below 15, bucket 2 times from 15 up to but not including
     * 30, bucket 3 times from 30 up to but not including 45; for example, with bucket 3 a time of
     * 44.9 stays and 45.0 goes. For 0 and 200 the whole input is copied on the first pass of the
     * loop, so an empty input gives an empty list for every bucket.
     */
    private List<SiteInfo> ShowAppointmenttime(List<SiteInfo> siteInfoList2) {
        List<SiteInfo> siteInfoList3 = new ArrayList<>();
//        0 不限；1 15分钟；2 30分钟；3 45分钟；200 未选择
        for (SiteInfo siteInfo : siteInfoList2) {
            if (showAppointmenttime == 0) { // 不限
                siteInfoList3.addAll(siteInfoList2);
                return siteInfoList3;
            } else if (showAppointmenttime == 1) { // 15分钟以内
                if (0 < Double.valueOf(siteInfo.time) && Double.valueOf(siteInfo.time) < 15) {
                    siteInfoList3.add(siteInfo);
                }
            } else if (showAppointmenttime == 2) {// 15到30分钟
                if (15 <= Double.valueOf(siteInfo.time) && Double.valueOf(siteInfo.time) < 30) {
                    siteInfoList3.add(siteInfo);
                }
            } else if (showAppointmenttime == 3) { // 30到45分钟
                if (30 <= Double.valueOf(siteInfo.time) && Double.valueOf(siteInfo.time) < 45) {
                    siteInfoList3.add(siteInfo);
                }
            } else if (showAppointmenttime == 200) {// 未选择
                siteInfoList3.addAll(siteInfoList2);
                return siteInfoList3;
            }
        }
        return siteInfoList3;
    }

    // 可预约
    private List<SiteInfo> Appointment(List<SiteInfo> siteInfos) {
        // Keeps only stations whose AppointAble flag is set while isappointment is on; otherwise
        // the input is copied as is.
        List<SiteInfo> infoList = new ArrayList<>();
        if (isappointment) {
            for (SiteInfo siteInfo : siteInfos) {
                if (siteInfo.AppointAble) {
                    infoList.add(siteInfo);
                }
            }
            Utils.out("可预约", "" + infoList.size());
            return infoList;
        } else {
            infoList.addAll(siteInfos);
            Utils.out("全部数据---可预约", "");
            return infoList;
        }

    }

    // 距离区间
    private List<SiteInfo> filterDistance(List<SiteInfo> list) {
        // Each selected option is applied in turn: the city-wide option keeps every station, and
        // any other name loses its KM suffix and becomes an inclusive maximum, so 5KM keeps 5.0
        // and drops 5.1. With no option selected the result is empty.
        List<SiteInfo> filterList = new ArrayList<>();
        for (DistanceInfo info : distanceInfoList) {
            if (info.isSelect) {
                String name = info.name;
                if (name.equals("全市")) {
                    filterList.addAll(list);
                    continue;
                }
                int maxDistance = Integer.parseInt(name.replaceAll("KM", ""));
                for (SiteInfo siteInfo : list) {
                    if (siteInfo.distance <= maxDistance) {
                        filterList.add(siteInfo);
                    }
                }
            }
        }
        return filterList;
    }

    // 全天开放
    private List<SiteInfo> screenTime(List<SiteInfo> list) {
        // Filters only when isTime is set or the popup's time box is checked. The two halves of
        // the day are first aligned, so 00:00 to 11:59 plus 12:00 to 23:59 becomes 00:00 to 12:00
        // plus 12:00 to 24:00 and is kept; any station with a gap at noon or closing before
        // midnight is dropped.
        List<SiteInfo> screenList = new ArrayList<>();
        if (!isTime && (cb_time == null || !cb_time.isChecked())) {
            screenList.addAll(list);
            return screenList;
        }
        for (SiteInfo siteInfo : list) {
            String openTimeAm = siteInfo.openTimeAm;
            String closeTimeAm = siteInfo.closeTimeAm;
            String openTimePm = siteInfo.openTimePm;
            String closeTimePm = siteInfo.closeTimePm;
            if (closeTimeAm.equals("11:59") && openTimePm.equals("12:00")) {
                closeTimeAm = "12:00";
            }
            if (closeTimeAm.equals("12:00") && openTimePm.equals("12:01")) {
                openTimePm = "12:00";
            }
            if (closeTimePm.equals("23:59")) {
                closeTimePm = "24:00";
            }
            if (closeTimeAm.equals(openTimePm) && closeTimePm.equals("24:00")
                    && (openTimeAm.equals("00:00") || openTimeAm.equals("0:0"))) {
                screenList.add(siteInfo);
            }
        }
        return screenList;
    }

    // 设备状态
    private List<SiteInfo> screenType(List<SiteInfo> list) {
        // 1 keeps stations whose fast free count is present and not 0, 2 does the same with the
        // slow free count; any other nonzero value loops over nothing and gives an empty list.
        List<SiteInfo> screenList = new ArrayList<>();
        if (typeSelected == 0) {
            screenList.addAll(list);
            return screenList;
        }
        if (typeSelected == 1) {
            for (SiteInfo siteInfo : list) {
                if (siteInfo.freeFastCount != null && !siteInfo.freeFastCount.equals("0")) {
                    screenList.add(siteInfo);
                }
            }
        } else if (typeSelected == 2) {
            for (SiteInfo siteInfo : list) {
                if (siteInfo.slowFreeCount != null && !siteInfo.slowFreeCount.equals("0")) {
                    screenList.add(siteInfo);
                }
            }
        }
        return screenList;
    }

    // 运营方式
    private List<SiteInfo> screenOperate(List<SiteInfo> list) {
        // 1 keeps isauto stations and 2 the rest. Any other value, such as the 3 that
        // tv_reservation_three writes, keeps all.
        List<SiteInfo> screenList = new ArrayList<>();
        if (operateSelected != 1 && operateSelected != 2) {
            screenList.addAll(list);
            return screenList;
        }
        if (operateSelected == 1) {
            for (SiteInfo siteInfo : list) {
                if (siteInfo.isauto) {
                    screenList.add(siteInfo);
                }
            }
        } else if (operateSelected == 2) {
            for (SiteInfo siteInfo : list) {
                if (!siteInfo.isauto) {
                    screenList.add(siteInfo);
                }
            }
        }
        return screenList;
    }

    // 闲置占锁停车
    private List<SiteInfo> screenParking(List<SiteInfo> list) {
        // While isparking is on, only stations whose parkingFlag is false are kept.
        List<SiteInfo> screenList = new ArrayList<>();
        if (!isparking) {
            screenList.addAll(list);
            return screenList;
        }
        for (SiteInfo siteInfo : list) {
            if (!siteInfo.parkingFlag) {
                screenList.add(siteInfo);
            }
        }
        return screenList;
    }

    //空闲枪
    private List<SiteInfo> screenState(List<SiteInfo> list) {
        // While ishavefree is on, a station is kept when either its fast or its slow free count
        // differs from 0; missing counts are treated as 0.
        List<SiteInfo> screenList = new ArrayList<>();
        if (!ishavefree) {
            screenList.addAll(list);
            Utils.out("全部数据----空闲枪", "" + screenList.size());
            return screenList;
        }
        for (SiteInfo siteInfo : list) {
            String freeFastCount = siteInfo.freeFastCount;// 直流
            if (freeFastCount == null) {
                freeFastCount = "0";
            }
            String slowFreeCount = siteInfo.slowFreeCount; // 交流
            if (slowFreeCount == null) {
                slowFreeCount = "0";
            }
            if (!freeFastCount.equals("0") || !slowFreeCount.equals("0")) {
                screenList.add(siteInfo);
            }
            Utils.out("空闲", "" + screenList.size());
        }
        return screenList;
    }

    /**
     * Ascending mode orders by distance alone; otherwise intelligentCalculate reorders the same
     * list object in place. Either way the list is copied into distanceList, handed to the adapter
     * and posted as a ScreenEvent for other subscribers.
     */
    private void sortDistance(final List<SiteInfo> list, boolean isAsc) {
        if (isAsc) {
            Collections.sort(list, new Comparator<SiteInfo>() {
                @Override
                public int compare(SiteInfo s1, SiteInfo s2) {
                    double v = s1.distance - s2.distance;
                    if (v > 0) {
                        return 1; //如果 s1 distance大于 s2
                    } else if (v < 0) {
                        return -1; //如果 s1 distance小于 s2
                    } else {
                        return 0; //相等为0
                    }
                }
            });
        } else {
            List<SiteInfo> appaintments = intelligentCalculate(list);
        }
        Utils.out("排序列表", list.toString());
        distanceList.clear();
        distanceList.addAll(list);
        mAdapter.setData(list);
        EventBus.getDefault().post(new ScreenEvent(list));
    }

    //    智能排序算法
    private List<SiteInfo> intelligentCalculate(List<SiteInfo> list) {
        // Ranks the list three times and gives points by position each time, then orders by the
        // total. Nearest first gets 40 minus 4 per rank, cheapest first 15 minus 1.5 per rank,
        // most free fast guns first 17.5 minus 1.75 per rank. Example: A is first by distance,
        // third by price and second by guns, giving 40 + 12 + 15.75 = 67.75; B is second, first
        // and first, giving 36 + 15 + 17.5 = 68.5; so B comes before A. Collections.sort is
        // stable, so ties keep the previous order.
        double decPrice = 1.5;// 默认价格下标分数
        double decEletric = 1.75; // 默认电量下标

        // 按距离排序
        Collections.sort(list, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo s1, SiteInfo s2) {
                double v = s1.distance - s2.distance;
                if (v > 0) {
                    return 1; //如果 s1 distance大于 s2
                } else if (v < 0) {
                    return -1; //如果 s1 distance小于 s2
                } else {
                    return 0; //相等为0
                }
            }
        });
        // 设置分数
        for (int i = 0; i < list.size(); i++) {
            // Points keep falling past zero on long lists: rank 11 gets 40 - 44 = -4 distance
            // points.
            int index = 40 - i * 4;
            list.get(i).distanceFraction = index;
        }
        // 按电费加服务费排序
        Collections.sort(list, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo s1, SiteInfo s2) {
                String electricPrice1 = s1.electricPrice == null ? "0" : s1.electricPrice;
                String servicePrice1 = s1.servicePrice == null ? "0" : s1.servicePrice;
                String electricPrice2 = s2.electricPrice == null ? "0" : s2.electricPrice;
                String servicePrice2 = s2.servicePrice == null ? "0" : s2.servicePrice;
                Double s1int = 0.0;
                Double s2int = 0.0;
                s1int = Double.valueOf(electricPrice1) + Double.valueOf(servicePrice1);
                s2int = Double.valueOf(electricPrice2) + Double.valueOf(servicePrice2);
                double v = s1int - s2int;
                if (v > 0) {
                    return 1;
                } else if (v < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        //价格分数
        for (int i = 0; i < list.size(); i++) {
            double index = 15 - i * decPrice;
            list.get(i).priceFraction = index;
        }
        //空闲快充枪数排序
        Collections.sort(list, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo s1, SiteInfo s2) {
                String freeFastCount1 = s1.freeFastCount == null ? "0" : s1.freeFastCount;
                String freeFastCount2 = s2.freeFastCount == null ? "0" : s2.freeFastCount;
                // The operands are swapped on purpose, so the station with more free fast guns
                // sorts first.
                Double v1 = Double.valueOf(freeFastCount2);
                Double v2 = Double.valueOf(freeFastCount1);
                double v = v1 - v2;
                if (v > 0) {
                    return 1;
                } else if (v < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        //空闲枪分数
        for (int i = 0; i < list.size(); i++) {
            double index = 17.5 - i * decEletric;
            list.get(i).freeGunFraction = index;
        }
        // 按总分从高到低排序
        Collections.sort(list, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo s1, SiteInfo s2) {
                double distanceFraction2 = s1.distanceFraction;
                double freeGunFraction2 = s1.freeGunFraction;
                double priceFraction2 = s1.priceFraction;
                // Subtracting s1's total from s2's puts the higher total first.
                double v = s2.distanceFraction + s2.freeGunFraction + s2.priceFraction - (distanceFraction2 + freeGunFraction2 + priceFraction2);
                if (v > 0) {
                    return 1;
                } else if (v < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        for (int i = 0; i < list.size(); i++) {
            double distanceFraction2 = list.get(i).distanceFraction;
            double freeGunFraction2 = list.get(i).freeGunFraction;
            double priceFraction2 = list.get(i).priceFraction;
        }
        return list;

    }

    /**
     * Distances are worked out again from the stored coordinates, then the list is sorted by
     * electricity price plus service price ascending, with missing prices counting as 0: 0.8 + 0.6
     * = 1.4 comes before 1.0 + 0.5 = 1.5.
     */
    private void sortList(List<SiteInfo> list) {
        for (SiteInfo siteInfo : list) {
            String mLon = siteInfo.longitude == null ? "0" : siteInfo.longitude;
            String mLat = siteInfo.latitude == null ? "0" : siteInfo.latitude;
            String distance61 = Utils.getDistance(new LatLng(Double.valueOf(mLat), Double.valueOf(mLon)));
            double distance = Double.parseDouble(distance61);
            siteInfo.distance = distance;
        }
        Collections.sort(list, new Comparator<SiteInfo>() {
            @Override
            public int compare(SiteInfo s1, SiteInfo s2) {
                String electricPrice1 = s1.electricPrice == null ? "0" : s1.electricPrice;
                String servicePrice1 = s1.servicePrice == null ? "0" : s1.servicePrice;
                String electricPrice2 = s2.electricPrice == null ? "0" : s2.electricPrice;
                String servicePrice2 = s2.servicePrice == null ? "0" : s2.servicePrice;
                Double s1int = 0.0;
                Double s2int = 0.0;
                s1int = Double.valueOf(electricPrice1) + Double.valueOf(servicePrice1);
                s2int = Double.valueOf(electricPrice2) + Double.valueOf(servicePrice2);
                double v = s1int - s2int;
                if (v > 0) {
                    return 1;
                } else if (v < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        priceList.clear();
        priceList.addAll(list);
        mAdapter.setData(list);
    }

    /**
     * Child clicks from the list rows, from both reservation rule grids and from the drive-time
     * grid all arrive here and are told apart by view id.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.ll_reservation:
                // First-type rule tap: marks only the tapped rule as checked and keeps its
                // position in reservationIndex; failures such as a stale position are caught.
                if (jsonReservationList != null) {
                    try {
                        JsonReservation.DataBean.RulesBean sortInfo = jsonReservationList.get(position);
                        for (JsonReservation.DataBean.RulesBean jsonRulesListBean : jsonReservationList) {
                            if (jsonRulesListBean == sortInfo) {
                                jsonRulesListBean.isChecked = true;
                            } else {
                                jsonRulesListBean.isChecked = false;
                            }
                            reservationAdapter.notifyDataSetChanged();
                        }
                        // reservationTime records the chosen first-type rule's time.
                        reservationTime = String.valueOf(sortInfo.getTime());
                        reservationIndex = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.ll_reservationtwo:
                // Second-type rule tap: marks only the tapped rule and stores its time and cost,
                // which SubmitAppointmentTwo sends; both keep their values from earlier taps until
                // another rule is tapped.
                if (jsonReservationListtwo != null) {
                    try {
                        JsonReservation.DataBean.RuleTwoBean sortInfo = jsonReservationListtwo.get(position);
                        for (JsonReservation.DataBean.RuleTwoBean jsonRulesListBean : jsonReservationListtwo) {
                            if (jsonRulesListBean == sortInfo) {
                                jsonRulesListBean.isChecked = true;
                            } else {
                                jsonRulesListBean.isChecked = false;
                            }
                        }
                        reservationAdapterTwop.notifyDataSetChanged();
                        reservationTimetwo = "" + sortInfo.getTime();
                        reservationCost = "" + sortInfo.getCost();
                        Ischecked = jsonReservationListtwo.get(position).isChecked;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.ll:
                // Toggles the tapped bucket and clears every other one: tapping 30分钟 at position 2
                // sets bucket 2, which keeps times from 15 to under 30, and tapping it again sets
                // 200, meaning no choice. The fetch waits for the popup's confirm.
                AmountMoneyInfo sortInfo = ParkinglockList.get(position);
                // 只保留当前点击项，再次点击则取消选中
                for (AmountMoneyInfo sortInfolist : ParkinglockList) {
                    if (sortInfolist == sortInfo) {
                        if (sortInfolist.isChecked) // 当前选中的还原为false
                        {
                            sortInfolist.isChecked = false;
                            showAppointmenttime = 200;
                        } else {
                            sortInfolist.isChecked = true;
                            showAppointmenttime = position;
                        }
                    } else {
                        sortInfolist.isChecked = false;
                    }
                }
                parkinglockListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_item_list_nav:
                // Resolves the station through the list for the current sort, as in onRVItemClick,
                // then starts navigation through judgeCaution.
                data = null;
                if (sortInt == 0) {
                    data = distanceList.get(position);
                } else if (sortInt == 1) {
                    data = distanceList.get(position);
                } else if (sortInt == 2) {
                    data = priceList.get(position);
                }
                judgeCaution(data);
                break;
            case R.id.rl_navigation:
                data = null;
                // A distance of exactly 0 on the unfiltered list at this position is taken to mean
                // location is not available, so the app's system settings page opens instead of
                // navigating.
                if (mOriginalList.get(position).distance == 0) {
                    showLongToast("请允许获取地理信息,相机等相关权限!");
                    Intent localIntent = new Intent();
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    getActivity().startActivity(localIntent);
                    return;
                }
                if (sortInt == 0) {
                    data = distanceList.get(position);
                } else if (sortInt == 1) {
                    data = distanceList.get(position);
                } else if (sortInt == 2) {
                    data = priceList.get(position);
                }
                judgeCaution(data);
                break;
            case R.id.rl_reservation:
                // Stores the station in the data field, which SubmitAppointmentTwo reads, before
                // opening the reservation dialog.
                data = null;
                if (sortInt == 0) {
                    data = distanceList.get(position);
                } else if (sortInt == 1) {
                    data = distanceList.get(position);
                } else if (sortInt == 2) {
                    data = priceList.get(position);
                }
                getReservation(data);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new bottom dialog on every call and keeps it in the dialog field so the submit
     * success path and the lifecycle callbacks can close it.
     */
    private void getReservation(final SiteInfo data) {
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        View inflate = View.inflate(getContext(), R.layout.dialog_reservation_msg, null);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  // 显示在底部
        window.setWindowAnimations(R.style.popDownToTop);  //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_Reservationrule = inflate.findViewById(R.id.tv_Reservationrule);
        TextView tv_show = inflate.findViewById(R.id.tv_show);
//       预约规则

        tv_Reservationrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule page needs a session, so without a token the user is sent to the login
                // screen instead.
                if (App.getInstance().getToken() != null) {
                    startActivity(new Intent(App.getInstance(), ReservationRuleActivity.class));
                } else {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                }
            }
        });
        TextView tv_Rules = inflate.findViewById(R.id.tv_Rules);
        if (desc != null) {
            tv_Rules.setText("" + desc);
        }
        Button bt_ok = inflate.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitAppointmentTwo();
            }
        });

        Button bt_cancel = inflate.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        GridView gridView = inflate.findViewById(R.id.gv_re);
        // The rule grid appears only when second-type rules have loaded; its taps go to
        // onItemChildClick under ll_reservationtwo.
        if (jsonReservationListtwo.size() == 0) {
            tv_show.setVisibility(View.VISIBLE);
        } else {
            tv_show.setVisibility(View.GONE);
            reservationAdapterTwop = new ReservationAdapterTwo(getContext());
            reservationAdapterTwop.setData(jsonReservationListtwo);
            gridView.setAdapter(reservationAdapterTwop);
            reservationAdapterTwop.setOnItemChildClickListener(this);
        }
    }

    // 预约提交
    private void SubmitAppointment() {
        // Refuses to send while the cost still holds the placeholder, and sends a user without a
        // token to login.
        if (reservationCost.equals("未选择")) {
            showToast("请先选择预约时间!");
            return;
        } else {
            if (App.getInstance().getToken() == null) {
                startActivity(new Intent(App.getInstance(), LoginActivity.class));
            } else {
                LoadUtils.showWaitProgress(getActivity(), "");
                // The socket body carries token, seller number, station id and the chosen time and
                // cost; a reply is only logged and leaves the progress dialog open.
                final JsonObject object = new JsonObject();
                object.addProperty("token", App.getInstance().getToken());
                object.addProperty("sellerNo", Constants.sellerNo);
                object.addProperty("stationId", data.getID());
                object.addProperty("appointTime", reservationTimetwo);
                object.addProperty("waitCost", reservationCost);
                HttpSocket httpSocket = new HttpSocket();
                httpSocket.setInterfaceName("addAppointBill")
                        .setContentJson(object.toString())
                        .setPostCallback(new HttpSocket.SocketPostCallback() {
                            @Override
                            public void onPostFailure() {
                                showToast("提交预约时间失败，请稍后再试!");
                                Utils.out("提交预约时间失败!", "");
                                LoadUtils.dissmissWaitProgress();
                            }

                            @Override
                            public void onPostResponse(String jsonString) {
                                Utils.out("提交预约时间成功！", jsonString);

                            }
                        }).star(httpSocket);
            }

        }
    }

    private void judgeCaution(final SiteInfo data) {
        // Stations with run type 4 first show a payment notice, close it after 2000 ms and then
        // navigate; the others navigate at once.
        if (data.stationRunType != null && data.stationRunType.equals("4")) {
            final DialogUtils dialogUtils = new DialogUtils();
            dialogUtils.showDialogToast(getActivity(), "温馨提示", "仅支持捷电通支付充电", "").show();
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closedialog(dialogUtils);
                    NaviLatLng mMylocation = App.getInstance().whereLocation; // 我的实时位置

                    // A null current location or unparsable station coordinates throw inside this
                    // try and end in a toast instead of opening navigation.
                    try {
                        Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                        intent.putExtra("startLa", mMylocation.getLatitude()); // startLa ---> y 纬度
                        intent.putExtra("startLo", mMylocation.getLongitude());  // startLo --->x 经度
                        intent.putExtra("endLa", Double.valueOf(data.latitude));  // endLa  --->纬度
                        intent.putExtra("endLo", Double.valueOf(data.longitude)); // endLo  --->经度
                        startActivity(intent);
                        LogUtils.loge("经纬度" + ",  我的实时 " + App.getInstance().whereLocation + "    科汇金谷：     " + mMylocation + "  y:" + Double.valueOf(data.longitude) + "  x:" + Double.valueOf(data.latitude));
                    } catch (Exception e) {
                        showToast("当前位置的数据为空，请稍后再试...");
                        e.printStackTrace();
                    }
                }
            }, 2000);
        } else {
            // Starts in-app navigation from App's live location to the station's coordinates,
            // latitude first.
            NaviLatLng mMylocation = App.getInstance().whereLocation; // 我的实时位置
            try {
                Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                intent.putExtra("startLa", mMylocation.getLatitude()); // startLa ---> y 纬度
                intent.putExtra("startLo", mMylocation.getLongitude());  // startLo --->x 经度
                intent.putExtra("endLa", Double.valueOf(data.latitude));  // endLa  --->纬度
                intent.putExtra("endLo", Double.valueOf(data.longitude)); // endLo  --->经度
                startActivity(intent);
                LogUtils.loge("经纬度" + ",  我的实时 " + App.getInstance().whereLocation + "    科汇金谷：     " + mMylocation + "  y:" + Double.valueOf(data.longitude) + "  x:" + Double.valueOf(data.latitude));
            } catch (Exception e) {
                showToast("当前位置的数据为空，请稍后再试...");
                e.printStackTrace();
            }
        }

    }


    /**
     * Bottom sheet offering in-app navigation or an external map app; each external option is
     * shown only when that app can handle the request.
     */
    private void showCaution(final SiteInfo data) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.map_navagation_sheet, null);
        Button map_navagation_sheet_item_daohan = inflate.findViewById(R.id.daohan_btn); // 导航
        Button btnBaiduMap = inflate.findViewById(R.id.baidu_btn); // 百度地图
        Button btnGaodeMap = inflate.findViewById(R.id.gaode_btn);// 高德地图
        Button btnTencentMap = inflate.findViewById(R.id.tencent_btn); // 腾讯地图
        Button cancel = inflate.findViewById(R.id.cancel_btn2);// 取消

        LinearLayout lin_baidu = inflate.findViewById(R.id.Lin_baidu);  //百度地图
        LinearLayout lin_gaode = inflate.findViewById(R.id.Lin_gaode);  //高德地图
        LinearLayout lin_tencent = inflate.findViewById(R.id.Lin_tencent); //腾讯地图
        // 弹窗事件
        final   PopupWindow mBottomSheetPop = new PopupWindow(inflate);
        mBottomSheetPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomSheetPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mBottomSheetPop.setContentView(inflate);
        mBottomSheetPop.setBackgroundDrawable(new ColorDrawable(0));
        mBottomSheetPop.setOutsideTouchable(true);
        mBottomSheetPop.setFocusable(true);
        mBottomSheetPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


        map_navagation_sheet_item_daohan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviLatLng mMylocation = App.getInstance().whereLocation; // 我的实时位置
                try {
                    Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                    intent.putExtra("startLa", mMylocation.getLatitude()); // startLa ---> y 纬度
                    intent.putExtra("startLo", mMylocation.getLongitude());  // startLo --->x 经度
                    intent.putExtra("endLa", Double.valueOf(data.latitude));  // endLa  --->纬度
                    intent.putExtra("endLo", Double.valueOf(data.longitude)); // endLo  --->经度
                    startActivity(intent);
                    LogUtils.loge("经纬度" + ",  我的实时 " + App.getInstance().whereLocation + "    科汇金谷：     " + mMylocation + "  y:" + Double.valueOf(data.longitude) + "  x:" + Double.valueOf(data.latitude));
                } catch (Exception e) {
                    showToast("当前位置的数据为空，请稍后再试...");
                    e.printStackTrace();
                }
                mBottomSheetPop.dismiss();
            }
        });
        // 百度地图
        if (Utils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
            lin_baidu.setVisibility(View.VISIBLE);
            btnBaiduMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double[] bdll = Utils.gaoDeToBaidu(Double.valueOf(data.latitude), Double.valueOf(data.longitude));
                    try {
                        Intent intent = Intent.getIntent("intent://map/direction?" +
                                "destination=latlng:" +
                                //终点纬度
                                bdll[0] + "," +
                                //终点经度
                                bdll[1] + "|name:" +
                                //终点
                                Uri.encode(data.getName()) +
                                //交通方式
                                " &mode=driving&" +
                                "&src=appname" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        Log.e("intent", e.getMessage());
                    }
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            lin_baidu.setVisibility(View.GONE);
        }

        // 高德地图
        if (Utils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
            lin_gaode.setVisibility(View.VISIBLE);
            btnGaodeMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double[] bdll = Utils.gaoDeToBaidu(Double.valueOf(data.latitude), Double.valueOf(data.longitude));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=" + Double.valueOf(data.latitude) + "&lon=" + Double.valueOf(data.longitude) + "&dev=0&style=2"));
                    startActivity(intent);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            lin_gaode.setVisibility(View.GONE);
        }

        // The Tencent Maps row appears only if some installed activity resolves this route-plan
        // URI.
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(data.getName()) + "&tocoord=" + Double.valueOf(data.latitude) + "," + Double.valueOf(data.longitude)));
        if (intent.resolveActivity(App.getContext().getPackageManager()) != null) {
            lin_tencent.setVisibility(View.VISIBLE);
            btnTencentMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent);
                    mBottomSheetPop.dismiss();
                }
            });

        } else {
            lin_tencent.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetPop != null) {
                    mBottomSheetPop.dismiss();
                }
            }
        });
    }

    /**
     * Dismisses a notice dialog after a delayed navigation; a null argument is skipped.
     */
    private void closedialog(final DialogUtils dialogUtils) {
        if (dialogUtils != null) {
            dialogUtils.dialogdismiss();
        }
    }

    /**
     * Toggles the empty view and its prompt by list size; any exception is logged and the views
     * stay as they were.
     */
    private void showEmpty(List<SiteInfo> mOriginalList) {
        try {
            if (mOriginalList.size() == 0) {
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

    /**
     * Clearing the handler's queue stops a pending 10-second retry from firing after the views are
     * gone, and unregistering pairs with the registration in initData.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent cityEvent) {
        Areas areas = cityEvent.getInfo();
        if (areas.isHome) {
            return;
        }
        // A pending retry is cancelled so it cannot fetch for the old city.
        handler.removeCallbacksAndMessages(null);
        cityName = areas.name;
        bt_city.setText(cityName);
        App.getInstance().isFirstLoc = true;
        isAdapter = true;
        // The latitude is passed first, the same order initData uses for the stored y and x.
        NaviLatLng mylocation = new NaviLatLng(Double.parseDouble(areas.latitude), Double.parseDouble(areas.longitude));
        App.getInstance().userLocation = mylocation;
        if (App.getInstance().getToken() == null) {
            getStationListUnlisted(index);//没有登录查询
        } else {
            getDataTwo(index);
        }
        // Every saved non-home city is deleted and one row is inserted for the new city, so
        // initData restores exactly this city next time.
        DaoSession daoSession = App.getInstance().daoSession;
        List<SelectedCityInfo> selectedCityInfoList = daoSession.getSelectedCityInfoDao().loadAll();
        if (selectedCityInfoList.size() > 0) {
            for (SelectedCityInfo selectedCityInfo : selectedCityInfoList) {
                if (!selectedCityInfo.getIsHome()) {
                    daoSession.delete(selectedCityInfo);
                }
            }
        }
        SelectedCityInfo selectedCityInfo = new SelectedCityInfo();
        selectedCityInfo.setX(areas.longitude);
        selectedCityInfo.setY(areas.latitude);
        selectedCityInfo.setIsHome(false);
        selectedCityInfo.setName(areas.name);
        daoSession.insert(selectedCityInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreferenceEvent(PreferenceEvent event) {
        handler.removeCallbacksAndMessages(null);
        isParking = event.isParking();
        isFree = event.isFree();
        isTime = event.isTime();
        operateSelected = event.getOperate();
        operateSelection = event.getOperate();
        typeSelected = event.getStateType();
        typeSelection = event.getStateType();
        isAdapter = true;
        if (App.getInstance().getToken() == null) {
            getStationListUnlisted(index);//没有登录查询
        } else {
            getDataTwo(index);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (isAdapter) {
                isAdapter = false;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Utils.out("onPause", "");
        if (isAdapter) {
            isAdapter = false;
        }
        // The reservation dialog is closed unless the activity is finishing.
        if (dialog != null && !getActivity().isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.out("onResume", "");
    }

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
        String msg = isCharing.getMsg();
        if (msg.equals("107")) {
            mAdapter.notifyDataSetChanged();
        } else if (!msg.equals("108") && msg.equals("110")) {
            NewbieGuide.with(getActivity())
                    .setLabel("map")
                    .alwaysShow(true)//总是显示，调试时可以打开
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(rb_home, new RelativeGuide(R.layout.map, Gravity.BOTTOM, 0)))
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }).show();
        }
    }

}
