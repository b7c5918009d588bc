/*
 * Shows a pageable list of charging stations next to a map child fragment, with bar checkboxes, a
 * filter dialog, popups and an appointment dialog that all feed one request. Filter state lives in
 * fields (ishavefree, isparking, isappointment, istime, sortMode, powerEnd, distance, arrivalTime,
 * cityName) that getDataTwo (with a token) or getStationListUnlisted (without one) turn into a
 * JSON body. Each response page is written into siteList, which AllSiteAdapter shares, and the
 * handlers message redraws it. Any filter change resets index to 1 before asking again, and a
 * failed load retries itself through handler after 15 seconds. ReservationTwo must fill
 * jsonReservationListtwo and desc before getReservation's dialog can offer rules and
 * SubmitAppointmentTwo can post a booking.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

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
import com.example.nzkjcdz.ui.site.bean.JsonAllStite;
import com.example.nzkjcdz.ui.site.bean.JsonReservation;
import com.example.nzkjcdz.ui.site.bean.JsonSubmitAppointment;
import com.example.nzkjcdz.ui.site.bean.PreferenceInfo;
import com.example.nzkjcdz.ui.site.bean.SelectedCityInfo;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;
import com.example.nzkjcdz.ui.site.event.CityEvent;
import com.example.nzkjcdz.ui.site.event.PreferenceEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.SPUtils;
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
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全站点
 */

public class AllSiteFragment extends BaseFragment implements BGAOnRVItemClickListener, BGAOnItemChildClickListener {

    /**
     * Shows cityName. Tapping it opens CityPickerActivity, and the chosen city comes back through
     * onCityEvent, not through an activity result.
     */
    @BindView(R.id.bt_city)
    RadioButton bt_city;
    @BindView(R.id.rb_sort)
    RadioButton rb_sort;
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    /**
     * Bar checkbox for the appointment filter. Its listener sets isappointment and reloads page 1;
     * unlike the free and parking boxes, this state is not written to SPUtils.
     */
    @BindView(R.id.cb_appointment)
    CheckBox cb_appointment;
    /**
     * Mirrors ishavefree. The checked state is stored under the "cb_havefree" key as the text
     * "true" or "false", and initData restores it before the listener is attached.
     */
    @BindView(R.id.cb_havefree)
    CheckBox cb_havefree;
    /**
     * Mirrors istime. When checked, every request sends arrivalTime 15 unless a later arrivalTime
     * choice overrides it.
     */
    @BindView(R.id.cb_times)
    CheckBox cb_times;
    /**
     * Mirrors isparking. It is stored under "cb_parkings" the same way cb_havefree uses its key.
     */
    @BindView(R.id.cb_parkings)
    CheckBox cb_parkings;
    /**
     * Only the confirm button of showCommentPopup sets this, copying it from isopen.
     */
    @BindView(R.id.cb_open_all_day)
    CheckBox cb_open_all_day;
    @BindView(R.id.ll_site_stake)
    LinearLayout ll_site_stake;


    /**
     * Holds siteAdapter, whose rows are the siteList entries.
     */
    @BindView(R.id.lv_sitelist)
    ListView lv_sitelist;
    /**
     * Pull-to-refresh and load-more container. Load-more starts disabled, and each successful page
     * decides whether it stays on.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.tv_list_key)
    TextView mTvListKey;
    @BindView(R.id.tv_xian)
    TextView tv_xian;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_fragment)
    LinearLayout ll_fragment;
    @BindView(R.id.iv_amap)
    ImageView iv_amap;
    @BindView(R.id.btn_list_clear)
    Button mBtnListClear;
    /**
     * Prompt shown when a page comes back empty, when the server code is not 0, or when showEmpty
     * finds no rows.
     */
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.rg_comment)
    RadioGroup mRgComment;

    /**
     * Empty-state view. Only showEmpty toggles it, which happens when a request fails.
     */
    @BindView(R.id.ll_empty)
    RelativeLayout mViewEmpty;
    @BindView(R.id.ll_cb)
    LinearLayout ll_cb;

    /**
     * Last distance entry the user chose. The region popup's dismiss listener rebuilds the
     * selection flags from it, falling back to "全市" while it is null.
     */
    private DistanceInfo distanceInfo;
    private ArrayList<ListSortInfo> sortList = new ArrayList<>();
    private PopupWindow popupWindow;
    TextView tv_distance;
    ListView region_listView;
    private GridView gv_yysc;
    AdministrationAdpter administrationAdpter;
    DistanceAdpter distanceAdpter;
    /**
     * Distance options read from R.array.distance. Only the entry named "全市" starts selected.
     */
    private ArrayList<DistanceInfo> distanceInfoList = new ArrayList<>();
    /**
     * Holds a single "全部" entry built in initData.
     */
    private ArrayList<DistanceInfo> administrationList = new ArrayList<>();
    private ReservationAdapter reservationAdapter;
    private ReservationAdapterTwo reservationAdapterTwop;
    private String reservationTime;//预约时间,多少分钟
    private String reservationTimetwo;//预约时间,多少分钟
    private String reservationCost = "未选择";
    /**
     * Starting value used until a rule is picked. An ll_reservation tap replaces it with the
     * tapped position, and the confirm case copies it into reservationindexTwo.
     */
    private int reservationIndex = 101;
    private int reservationindexTwo = 101;
    /**
     * Rule list filled by ReservationTwo from getRules(); ll_reservation taps select one entry in
     * it.
     */
    private List<JsonReservation.DataBean.RulesBean> jsonReservationList = new ArrayList<>();
    /**
     * Second rule list from ReservationTwo's getRuleTwo(). getReservation shows it in its grid,
     * and ll_reservationtwo taps take the time and cost from it.
     */
    private List<JsonReservation.DataBean.RuleTwoBean> jsonReservationListtwo = new ArrayList<>();
    private Dialog dialog;
    private JsonReservation jsonReservation;
    /**
     * Rule text from the appointment configuration response, shown in tv_Rules when not null.
     */
    private String desc;


    /**
     * Page number to request, starting at 1. Refresh, filter changes and events reset it to 1,
     * load-more adds one, and the retry handler reuses whatever value it holds.
     */
    private int index = 1;


    /**
     * 停车锁
     */
    private ParkinglockListAdapter parkinglockListAdapter;
    /**
     * Four arrival-time options for the grid in showCommentPopup. Position 1 is "15分钟", the same
     * 15 that istime sends.
     */
    private ArrayList<AmountMoneyInfo> ParkinglockList = new ArrayList<>();
    private String[] Parkinglock;
    /**
     * Label of the tapped arrival-time option. Request bodies only override arrivalTime for the
     * three minute labels, so the initial empty string and "不限" both leave the istime value in
     * place.
     */
    private String arrivalTime = "";//预计到达时间默认不限

    /*排列*/
    private TextView tv_all; //不限
    RelativeLayout rl_parking; //免费停车
    CheckBox cb_parking;
    RelativeLayout rl_time; //可预约
    CheckBox cb_time;
    RelativeLayout rl_free; //全天开放
    CheckBox cb_free;
    CheckBox cb_preference; //偏好


    /*状态类型*/
    TextView state_all; //全部
    TextView state_complete; //充电完成
    TextView state_filling; //充电中
    TextView state_reservation; //今日有预约

    /*预约时长*/
    TextView tv_reservation_all; //不限
    TextView tv_reservation_one; //半小时
    TextView tv_reservation_two; //一小时
    TextView tv_reservation_three; //一个半小时

    /*运维*/
    TextView tv_operate_all; //全部
    TextView tv_operate_cdw;
    TextView tv_operate_other; //其他


    /**
     * Filled with the same options every time initData runs; nothing else in the shown code reads
     * these three lists.
     */
    private List<SiteInfo> distanceList = new ArrayList<>();
    private List<SiteInfo> priceList = new ArrayList<>();
    private List<SiteInfo> mOriginalList = new ArrayList<>();
    /**
     * Loaded from the stored PreferenceInfo row and replaced on each PreferenceEvent.
     */
    private int typeSelected = 0; //原来的状态
    private int typeSelection = 0; //最终选择的状态
    private int operateSelected = 0; //原来的运维
    private int operateSelection = 0; //最终选择的运维
    /**
     * Position in sortList of the last sort choice made in showSortPopup.
     */
    private int sortInt = 1; //默认离我最近

    /**
     * False while ll_list is shown and true while ll_fragment (the map container) is shown.
     * rb_home flips it.
     */
    private boolean isListView = false; //是否为列表
    private String cityName = "";
    /**
     * Intent extra from the hosting activity. initData calls equals on it, so the extra must be
     * present; "1" starts in list mode and any other value starts on the map.
     */
    private String siteType; //判断首页跳转过来的
    private boolean isParking = false; //免费停车
    private boolean isFree = false;
    private boolean isTime = false;
    private boolean isMap = false;
    SiteInfo data;
    private boolean ishavefree;
    private boolean isparking;
    private boolean isopen;
    private boolean istime;
    private String Modes;
    private String power;
    private String parkings;
    private String havefree;

    private AllSiteInfoTwo allSiteInfo; //站点列表数据实体类

    private AllSiteAdapter siteAdapter;
    /**
     * Arrival-time selection marker. 200 means nothing is chosen; cb_times sets 1, and a grid tap
     * sets the tapped position. The showCommentPopup confirm reloads only when it is not 200 and
     * ticks cb_times only when it equals 1.
     */
    private int showAppointmenttime = 200;
    private boolean isappointment = false;
    private SiteListTwoAdapter mAdapter;
    /**
     * Rows shown by siteAdapter. Request callbacks clear or append to this same list object, so
     * the adapter sees the changes once it is notified.
     */
    private List<JsonAllStite.DataBeanX.DataBean> siteList =  new ArrayList<>();
    /**
     * Sort code sent as "sortMode": 0 for "离我最近", 1 for "价格最低", 3 for "智能排序". The filter dialog
     * and showSortPopup both write it, and it is saved only when cb_save is checked.
     */
    private int sortMode = 0;
    private boolean Ischecked;
    private CheckBox cb_xsmftc;
    private CheckBox cb_show_havefree;
    private CheckBox cb_show_appointment;
    /**
     * Name of the tapped distance entry. Only "5KM", "10KM", "15KM", "20KM" and "25KM" add a
     * "disance" key to the request; any other name adds nothing.
     */
    private String distance = "";
    String name;
    /**
     * Upper power bound from the dialog seekbar. Zero means no power range is sent.
     */
    private int powerEnd;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_allsite;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initData() {

        setStatusBar();

        // Paired with the unregister in onDestroyView, so the event subscribers below only run
        // while the view exists.
        EventBus.getDefault().register(this);

        // Only the first stored PreferenceInfo row is used. An empty table leaves every flag at
        // its default.
        List<PreferenceInfo> priceInfoList = App.getInstance().daoSession.getPreferenceInfoDao().loadAll();
        if (priceInfoList.size() > 0) {
            PreferenceInfo preferenceInfo = priceInfoList.get(0);
            isParking = preferenceInfo.getIsParking();
            isFree = preferenceInfo.getIsFree();
            isTime = preferenceInfo.getIsTime();
            operateSelected = preferenceInfo.getOperate();
            operateSelection = preferenceInfo.getOperate();
            typeSelected = preferenceInfo.getStateType();
            typeSelection = preferenceInfo.getStateType();
        }


        /*适配器*/
        siteAdapter = new AllSiteAdapter(getContext(), siteList, onCheckImageListener);
        lv_sitelist.setAdapter(siteAdapter);

        /*停车锁时间*/
        ParkinglockList.clear();
        Parkinglock = new String[]{"不限", "15分钟", "30分钟", "45分钟"};
        for (int i = 0; i < Parkinglock.length; i++) {
            AmountMoneyInfo moneyInfo = new AmountMoneyInfo();
            moneyInfo.isChecked = false;
            moneyInfo.money = Parkinglock[i];
            ParkinglockList.add(moneyInfo);
        }

        /*城市*/
        cityName = SPUtils.getSharedStringData(getContext(),"city");
        bt_city.setText(cityName);

        SPUtils.setSharedStringData(getContext(),"cityName",cityName);

        siteType = getActivity().getIntent().getStringExtra("siteType");

        // Both branches set the same views as the rb_home case in onClick, so the two places must
        // stay in step.
        if (siteType.equals("1")) {
            isListView = false;
            ll_site_stake.setVisibility(View.GONE);
            ll_list.setVisibility(View.VISIBLE);
            ll_fragment.setVisibility(View.GONE);
            rb_home.setChecked(true);
            mRgComment.setVisibility(View.VISIBLE);
            ll_cb.setVisibility(View.VISIBLE);
        } else {
            isListView = true;
            ll_list.setVisibility(View.GONE);
            ll_site_stake.setVisibility(View.GONE);
            ll_fragment.setVisibility(View.VISIBLE);
            rb_home.setChecked(false);
            mRgComment.setVisibility(View.VISIBLE);
            ll_cb.setVisibility(View.VISIBLE);
        }
        // replace rather than add, so running initData again leaves one TXMapFragment in
        // site_frame, not a stack.
        getChildFragmentManager().beginTransaction().replace(R.id.site_frame,new TXMapFragment()).commit();

        /*距离*/
        String[] distance = getActivity().getResources().getStringArray(R.array.distance);
        for (int i = 0; i < distance.length; i++) {
            DistanceInfo distanceInfo = new DistanceInfo();
            distanceInfo.name = distance[i];
            distanceInfo.isSelect = distanceInfo.name.equals("全市");
            distanceInfoList.add(distanceInfo);
        }
        /*行政区域*/
        DistanceInfo administrationInfo = new DistanceInfo();
        administrationInfo.name = "全部";
        administrationInfo.isSelect = true;
        administrationList.add(administrationInfo);

        /*排序*/
        ListSortInfo intelligentInfo = new ListSortInfo("智能排序", false);
        // Marked checked to match sortMode's default of 0. A sortMode restored from preferences
        // does not change this flag.
        ListSortInfo distanceInfo = new ListSortInfo("离我最近", true);
        ListSortInfo priceInfo = new ListSortInfo("价格最低", false);
        sortList.add(intelligentInfo);
        sortList.add(distanceInfo);
        sortList.add(priceInfo);

        // Saved filters are stored as strings. Integer.valueOf below expects numbers, which the
        // shown writes provide, since they always store ""+int.
        havefree = SPUtils.getSharedStringData(getContext(),"cb_havefree");
        parkings = SPUtils.getSharedStringData(getContext(),"cb_parkings");
        Modes = SPUtils.getSharedStringData(getContext(),"sortMode");
        power = SPUtils.getSharedStringData(getContext(),"powerEnd");
        if(!TextUtils.isEmpty(Modes)){
            sortMode = Integer.valueOf(Modes);
        }
        if(!TextUtils.isEmpty(power)){
            powerEnd = Integer.valueOf(power);
        }


        mRefreshLayout.setEnableLoadMore(false);
        // A pull resets to page 1, picks the endpoint by whether a token exists, and also reloads
        // the appointment rules.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
                ReservationTwo();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page. The response appends rows instead of replacing them,
                // because index is no longer 1.
                index = index + 1;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
                ReservationTwo();
            }
        });


        // Checkboxes are restored before their listeners are attached, so restoring them does not
        // start extra requests.
        if(!TextUtils.isEmpty(havefree)){
            if(havefree.equals("true")){
                cb_havefree.setChecked(true);
                ishavefree = true;
            }else {
                cb_havefree.setChecked(false);
                ishavefree = false;
            }
        }
        if(!TextUtils.isEmpty(parkings)){
            if(parkings.equals("true")){
                cb_parkings.setChecked(true);
                isparking = true;
            }else {
                cb_parkings.setChecked(false);
                isparking = false;
            }
        }
        // Every bar checkbox listener follows the same pattern: reset to page 1, update the flag,
        // reload through the endpoint matching login state. This one also saves the new state.
        cb_havefree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                index = 1;
                if(isChecked){
                    SPUtils.setSharedStringData(getContext(),"cb_havefree","true");
                    ishavefree = true;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }else {
                    ishavefree = false;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                    SPUtils.setSharedStringData(getContext(),"cb_havefree","false");
                }
            }
        });

        cb_appointment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                index = 1;
                if(isChecked){
                    isappointment = true;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }else {
                    isappointment = false;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }
            }
        });

        cb_times.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                index = 1;
                if (isChecked) {
                    // Setting the same state from inside its own listener does nothing further,
                    // because CompoundButton only notifies when the state changes.
                    cb_times.setChecked(true);
                    istime = true;
                    showAppointmenttime = 1;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }else{
                    cb_times.setChecked(false);
                    istime = false;
                    showAppointmenttime = 200;
                    // Unchecking also clears the "15分钟" grid option so showCommentPopup does not
                    // show it as selected.
                    ParkinglockList.get(1).isChecked = false;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }
            }
        });

        cb_parkings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                index = 1;
                if(isChecked){
                    SPUtils.setSharedStringData(getContext(),"cb_parkings","true");
                    isparking = true;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }else {
                    SPUtils.setSharedStringData(getContext(),"cb_parkings","false");
                    isparking = false;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }
            }
        });


    }


    /**
     * Books a station with the second rule set. reservationTimetwo and reservationCost are set
     * together by an ll_reservationtwo tap, so nothing is posted until the user picks a rule in
     * getReservation's grid.
     */
    private void SubmitAppointmentTwo(String id) {
        if (TextUtils.isEmpty(reservationTimetwo)) {
            showToast("请先选择预约项!");
            return;
        } else {
            LoadUtils.showWaitProgress(getContext(), "");
            String SubmitAppointmentUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.addAppointBill;
            Map Submi = new HashMap();
            Submi.put("appointTime", "" + reservationTimetwo);
            Submi.put("waitCost", "" + reservationCost);
            Submi.put("stationId", "" + id);
            OkHttpClientManager.getInstance();
            // Without a token, the concatenation sends the text "null" as the header value.
            OkHttpClientManager.PostforHeader(SubmitAppointmentUrl, App.getInstance().getToken() + "", Submi, new OkHttpClientManager.OkHttpCallBack() {
                @Override
                public void onFailure(IOException e) {
                    if (destroyUtil.isDestroy(getActivity()) || !isAdded())
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("连接失败,请稍后再试!");
                            LoadUtils.dissmissWaitProgress();
                            Utils.out("", "提交预约失败");
                        }
                    });
                }

                @Override
                public void onSuccess(Response response, long responseTime) throws IOException {
                    // The body is read on the callback thread before the fragment check, so the
                    // progress dialog is closed even if the fragment has gone.
                    String json = response.body().string();
                    Utils.out("提交预约返回的数据", json);
                    LoadUtils.dissmissWaitProgress();
                    if (destroyUtil.isDestroy(getActivity()) || !isAdded())
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (json != null) {
                                JsonSubmitAppointment jsondata = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonSubmitAppointment>() {
                                }.getType());
                                // Code 0 is a successful booking; 99999 clears the user session
                                // and shows an offline notice; any other code shows the server
                                // message. In the last two cases the dialog stays open.
                                if (jsondata.getCode() == 0) {
                                    // IsCharing("2") goes to other subscribers; onEventMainThread
                                    // here has no branch for "2".
                                    EventBus.getDefault().post(new IsCharing("2"));
                                    // runOnUiThread runs at once when already on the UI thread, so
                                    // the dialog closes before BespeakDetailsActivity starts.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                    Intent BespeakDetailsActivityintent = new Intent(getActivity(), BespeakDetailsActivity.class);
                                    BespeakDetailsActivityintent.putExtra("AppointStatusEnum", jsondata.getData().getAppointStatus());
                                    BespeakDetailsActivityintent.putExtra("appointBillId", "" + jsondata.getData().getId());
                                    startActivity(BespeakDetailsActivityintent);
                                } else if (jsondata.getCode() == 99999) {
                                    LoadUtils.dissmissWaitProgress();
                                    UserUtils.clearUserStatus();
                                    DialogUtils.showDialog(getContext(), "下线通知", jsondata.getMsg() + "");
                                } else {
                                    LoadUtils.dissmissWaitProgress();
                                    showToast(jsondata.getMsg() + "");
                                    return;
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads the appointment configuration with an empty form body. Both rule lists and desc are
     * replaced here, and getReservation only reads what this has stored.
     */
    private void ReservationTwo() {
        String appointTimeUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.appointTime;
        Map appointTime = new HashMap();
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(appointTimeUrl, App.getInstance().getToken() + "", appointTime, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (destroyUtil.isDestroy(getActivity()) || !isAdded())
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long responseTime) throws IOException {
                String json = response.body().string();

                Utils.out("获取预约配置时间成功", json);
                if (destroyUtil.isDestroy(getActivity()) || !isAdded())
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            Gson gson = new Gson();
                            jsonReservation = gson.fromJson(json.trim().toString(), new TypeToken<JsonReservation>() {
                            }.getType());
                            // Lists are cleared before the code check. A non-zero code therefore
                            // leaves them empty, and getReservation then shows the server message
                            // with a refresh prompt.
                            jsonReservationList.clear();
                            jsonReservationListtwo.clear();
                            if (jsonReservation.getCode() == 0) {
                                for (int i = 0; i < jsonReservation.getData().getRules().size(); i++) {
                                    JsonReservation.DataBean.RulesBean reservation = jsonReservation.getData().getRules().get(i);
                                    jsonReservationList.add(reservation);
                                }

                                for (int i = 0; i < jsonReservation.getData().getRuleTwo().size(); i++) {
                                    JsonReservation.DataBean.RuleTwoBean reservationtwo = jsonReservation.getData().getRuleTwo().get(i);
                                    jsonReservationListtwo.add(reservationtwo);
                                }
                                desc = jsonReservation.getData().getDesc();


                            }

                        }
                    }
                });
            }
        });
    }


    /**
     * Requests one page for a logged-in user and merges it into siteList. Every call builds the
     * body from the current filter fields, so callers change those fields first and then call this
     * with index 1.
     */
    private void getDataTwo(final int index) {
        String AllSitellation = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API +  RequestURLTwo.pageStation;
        JSONObject Stateobj = new JSONObject();
        try {
            Stateobj.put("current", index);
            Stateobj.put("sellerNo", RequestURLTwo.getsellerNo());
            NaviLatLng naviLatLng= App.getInstance().whereLocation;
            // When no location is known yet, fixed fallback coordinates are sent instead.
            if(naviLatLng==null&&naviLatLng==null){
                Stateobj.put("latitude", 23.181390);
                Stateobj.put("longitude", 113.480670);
            }else {
                Stateobj.put("longitude", naviLatLng.getLongitude());
                Stateobj.put("latitude", naviLatLng.getLatitude());
            }

            // Example: a seekbar at 120 sends powerStart "0" and powerEnd 120. At 0 neither key is
            // sent.
            if (powerEnd != 0) {

                Stateobj.put("powerStart", "0");
                Stateobj.put("powerEnd", powerEnd);
            }
            Stateobj.put("sortMode", sortMode);

            // Unselected filters are sent as empty strings rather than left out, so the server
            // always receives these four keys.
            if(isappointment){
                Stateobj.put("appointment", true); //是否有预约
            }else{
                Stateobj.put("appointment","");
            }
            if(ishavefree){
                Stateobj.put("idle", true); //是否空闲
            }else {
                Stateobj.put("idle", "");
            }

            if(isparking){
                Stateobj.put("freeParking", true);
            }else {
                Stateobj.put("freeParking", "");
            }

            if(istime){
                Stateobj.put("arrivalTime", 15); //需要多少分钟
            }else {
                Stateobj.put("arrivalTime", "");
            }

            if(!TextUtils.isEmpty(distance)){
                if(distance.equals("5KM")){
                    Stateobj.put("disance", 5); //最大距离
                }else if(distance.equals("10KM")){
                    Stateobj.put("disance", 10); //最大距离
                }else if(distance.equals("15KM")){
                    Stateobj.put("disance", 15); //最大距离
                }else if(distance.equals("20KM")){
                    Stateobj.put("disance", 20); //最大距离
                }else if(distance.equals("25KM")){
                    Stateobj.put("disance", 25); //最大距离
                }
            }

            // JSONObject.put replaces an existing key. With istime set and arrivalTime "30分钟", 15
            // goes in first and 30 replaces it; with arrivalTime "" no branch matches and the
            // istime value stays.
            if(!arrivalTime.equals("不限")){
                if(arrivalTime.equals("15分钟")){
                    Stateobj.put("arrivalTime", 15); //需要多少分钟
                }
                if(arrivalTime.equals("30分钟")){
                    Stateobj.put("arrivalTime", 30); //需要多少分钟
                }
                if(arrivalTime.equals("45分钟")){
                    Stateobj.put("arrivalTime", 45); //需要多少分钟
                }

            }
            // "全国" is sent as "中国"; any other city name is sent as it is.
            if(cityName!=null&&cityName.equals("全国")){
                Stateobj.put("areaName", "中国");
            }else {
                Stateobj.put("areaName", cityName);
            }

            Utils.out("站点分页提交的数据", Stateobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostToJson(AllSitellation, Stateobj + "", App.getInstance().getToken() + "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // A failure ends both refresh and load-more, shows the empty state if there are no
                // rows, and queues a retry in 15 seconds. The retry fails and requeues again until
                // a request succeeds or removeCallbacksAndMessages clears the queue.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded())
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                                mRefreshLayout.finishRefresh(false);
                            }
                            showEmpty(siteList);
                            if(handler!=null){
                                handler.sendEmptyMessageDelayed(1, 15000);//发送延迟一段时间执行一次任务消息
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long responseTime) throws IOException {
                final String json = response.body().string();

                Utils.out("站点列表分页查询返回的数据1111", json);
                Utils.out("responseTime", responseTime + "");
                LogUtils.logjson(json);

                // Closes the spinner opened by getNetworkRequest or by a filter action before the
                // fragment check, so it does not stay open.
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded())
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(json) || json == null)
                            return;
                        // A body containing both "timestamp" and "path" is treated as an error
                        // payload instead of site data. Parsing stops here and the refresh layout
                        // is not finished.
                        if (json.contains("timestamp") && json.contains("path")) {
                            showToast("数据格式有误!");
                            return;
                        }
                        JsonAllStite jsondata = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonAllStite>() {
                        }.getType());
                        if (jsondata.getCode() == 0) {
                            // An empty page shows the prompt; an empty first page also empties the
                            // list, a later one leaves the rows already loaded.
                            if (jsondata.getData().getData().size() == 0) {
                                tv_prompt.setVisibility(View.VISIBLE);
                                if (index == 1) {
                                    siteList.clear();
                                    siteAdapter.notifyDataSetChanged();
                                }
                            } else {
                                tv_prompt.setVisibility(View.GONE);
                                // Example: with 3 pages, index 3 turns load-more off, while index
                                // 2 keeps it on.
                                if (jsondata.getData().getPages() == index) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                                // Page 1 replaces the rows and later pages append, so load-more
                                // extends the list in order.
                                if (index == 1) {
                                    siteList.clear();
                                }
                                for (int i = 0; i < jsondata.getData().getData().size(); i++) {
                                    JsonAllStite.DataBeanX.DataBean data = jsondata.getData().getData().get(i);
                                    siteList.add(data);
                                }

                                // Redraws through handlers on the main looper, which runs after
                                // this runnable returns.
                                Message msg = new Message();
                                msg.what = 1;
                                handlers.sendMessage(msg);
                            }
                        } else {
                            // A non-zero code keeps the existing rows and only shows the prompt.
                            tv_prompt.setVisibility(View.VISIBLE);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
            }
        });
    }

    /*加载失败后延时重新加载*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
            }
        }
    };

    /**
     * Posting message 1 here makes siteAdapter redraw once a page has been added.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                siteAdapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void getNetworkRequest() {
        if (App.getInstance().getToken() == null) {
            LoadUtils.showWaitProgress(getContext(),"");
            getStationListUnlisted(index);
        } else {
            LoadUtils.showWaitProgress(getContext(), "");
            getDataTwo(index);
        }
        ReservationTwo();
    }

    /**
     * Same request and response handling as getDataTwo, but for users without a token: it uses the
     * pageStationWithoutLogin path and an empty token. Changes to the body or to the page merging
     * must be made in both methods.
     */
    private void getStationListUnlisted(final int index) {
        String AllSitellation = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API +  RequestURLTwo.pageStationWithoutLogin;
        JSONObject Stateobj = new JSONObject();
        try {
            Stateobj.put("current", index);
            Stateobj.put("sellerNo", RequestURLTwo.getsellerNo());

            // Power range goes in before location here, which only changes key order; the keys and
            // values match getDataTwo.
            if (powerEnd != 0) {
                Stateobj.put("powerStart", "0");
                Stateobj.put("powerEnd", powerEnd);
            }
            NaviLatLng naviLatLng= App.getInstance().whereLocation;
            if(naviLatLng==null&&naviLatLng==null){
                Stateobj.put("latitude", 23.181390);
                Stateobj.put("longitude", 113.480670);
            }else {
                Stateobj.put("longitude", naviLatLng.getLongitude());
                Stateobj.put("latitude", naviLatLng.getLatitude());
            }

            Stateobj.put("sortMode", sortMode);
            if(isappointment){
                Stateobj.put("appointment", true); //是否有预约
            }else{
                Stateobj.put("appointment","");
            }
            if(ishavefree){
                Stateobj.put("idle", true); //是否空闲
            }else {
                Stateobj.put("idle", "");
            }

            if(isparking){
                Stateobj.put("freeParking", true);
            }else {
                Stateobj.put("freeParking", "");
            }

            if(istime){
                Stateobj.put("arrivalTime", 15); //需要多少分钟
            }else {
                Stateobj.put("arrivalTime", "");
            }
            if(!TextUtils.isEmpty(distance)){
                if(distance.equals("5KM")){
                    Stateobj.put("disance", 5); //最大距离
                }else if(distance.equals("10KM")){
                    Stateobj.put("disance", 10); //最大距离
                }else if(distance.equals("15KM")){
                    Stateobj.put("disance", 15); //最大距离
                }else if(distance.equals("20KM")){
                    Stateobj.put("disance", 20); //最大距离
                }else if(distance.equals("25KM")){
                    Stateobj.put("disance", 25); //最大距离
                }
            }

            if(!arrivalTime.equals("不限")){
                if(arrivalTime.equals("15分钟")){
                    Stateobj.put("arrivalTime", 15); //需要多少分钟
                }
                if(arrivalTime.equals("30分钟")){
                    Stateobj.put("arrivalTime", 30); //需要多少分钟
                }
                if(arrivalTime.equals("45分钟")){
                    Stateobj.put("arrivalTime", 45); //需要多少分钟
                }

            }

            if(cityName!=null&&cityName.equals("全国")){
                Stateobj.put("areaName", "中国");
            }else {
                Stateobj.put("areaName", cityName);
            }

            Utils.out("站点分页提交的数据", Stateobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostToJson(AllSitellation, Stateobj + "", "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {

                // Failure handling matches getDataTwo, including the 15-second retry, which calls
                // this method again only while the token is still null.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded())
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadMore();
                                mRefreshLayout.finishRefresh(false);
                            }
                            showEmpty(siteList);
                            if(handler!=null){
                                handler.sendEmptyMessageDelayed(1, 15000);//发送延迟一段时间执行一次任务消息
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                    }
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long responseTime) throws IOException {
                final String json = response.body().string();

                Utils.out("没有登录站点列表分页查询返回的数据", json);
                Utils.out("responseTime", responseTime + "");
                LogUtils.logjson(json);

                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded())
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(json) || json == null)
                            return;
                        if (json.contains("timestamp") && json.contains("path")) {
                            showToast("数据格式有误!");
                            return;
                        }
                        JsonAllStite jsondata = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonAllStite>() {
                        }.getType());
                        if (jsondata.getCode() == 0) {
                            if (jsondata.getData().getData().size() == 0) {
                                tv_prompt.setVisibility(View.VISIBLE);
                                if (index == 1) {
                                    siteList.clear();
                                    siteAdapter.notifyDataSetChanged();
                                }
                            } else {
                                tv_prompt.setVisibility(View.GONE);
                                if (jsondata.getData().getPages() == index) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                } else {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                                if (index == 1) {
                                    siteList.clear();
                                }
                                for (int i = 0; i < jsondata.getData().getData().size(); i++) {
                                    JsonAllStite.DataBeanX.DataBean data = jsondata.getData().getData().get(i);
                                    siteList.add(data);
                                }
                                Message msg = new Message();
                                msg.what = 1;
                                handlers.sendMessage(msg);
                            }
                        } else {
                            tv_prompt.setVisibility(View.VISIBLE);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the distance picker as a full-width popup under tv_xian. A tap on a distance, or
     * confirm, reloads page 1; dismissing without either restores the selection to the last
     * confirmed entry.
     */
    private void showRegionPopup() {
        View regionView = View.inflate(getActivity(), R.layout.view_list_region, null);
        tv_distance = (TextView) regionView.findViewById(R.id.tv_distance);
        GridView listView = (GridView) regionView.findViewById(R.id.region_listView);
        RelativeLayout rl_main = (RelativeLayout) regionView.findViewById(R.id.rl_main);
        TextView cancel = (TextView) regionView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        TextView confirm = (TextView) regionView.findViewById(R.id.confirm);
        tv_distance.setOnClickListener(this);

        // Both adapters are created, but only distanceAdpter is attached to the grid here.
        distanceAdpter = new DistanceAdpter(App.getInstance(), R.layout.item_distancetwo);
        administrationAdpter = new AdministrationAdpter(App.getInstance(), R.layout.item_distance);
        listView.setAdapter(distanceAdpter);
        distanceAdpter.setData(distanceInfoList);

        popupWindow = new PopupWindow(regionView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        // A background drawable is set together with outside touchable so that taps outside can
        // close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the selected entry as the confirmed distance; if several were flagged, the
                // last one wins.
                for (DistanceInfo info : distanceInfoList) {
                    if (info.isSelect) {
                        distanceInfo = info;
                    }
                }
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);

                LoadUtils.showWaitProgress(getContext(),"");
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

        /*距离*/
        distanceAdpter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                DistanceInfo selectedInfo = distanceInfoList.get(position);
                // Matching by name makes exactly one entry selected when names are unique.
                for (DistanceInfo info : distanceInfoList) {
                    info.isSelect = selectedInfo.name.equals(info.name);
                }
                distanceAdpter.setData(distanceInfoList);
                for (DistanceInfo info : distanceInfoList) {
                    if (info.isSelect) {
                        distanceInfo = info;
                    }
                }
                // distance takes the raw name, so only the "NKM" names listed in the request
                // methods set a distance limit.
                distance = selectedInfo.name;
                isAdapter = true;
                // Drops any queued failure retry so it cannot replace the page about to be loaded
                // with the new distance.
                handler.removeCallbacksAndMessages(null);

                LoadUtils.showWaitProgress(getContext(),"");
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
                // Resets every selection flag, so taps that were never confirmed do not carry over
                // to the next time the popup opens.
                for (DistanceInfo info : distanceInfoList) {
                    if (distanceInfo == null) {
                        info.isSelect = info.name.equals("全市");
                    } else {
                        info.isSelect = info.name.equals(distanceInfo.name);
                    }
                }
            }
        });

        /*适配7.0以上版本*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            tv_xian.getGlobalVisibleRect(rect);
            int cellScreenHeight = tv_xian.getResources().getDisplayMetrics().heightPixels;
            int screenHeight = cellScreenHeight - rect.bottom;
            popupWindow.setHeight(screenHeight);
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        }

    }


    /**
     * Older filter popup. Its checkboxes change the filter flags right away; requests and syncing
     * the bar checkboxes happen only in its confirm listener.
     */
    private void showCommentPopup() {


        View commentView = View.inflate(getActivity(), R.layout.view_list_screentwo, null);
        popupWindow = new PopupWindow(commentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        LinearLayout ll_main = (LinearLayout) commentView.findViewById(R.id.ll_main);
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        /*排列*/
        tv_all = (TextView) commentView.findViewById(R.id.tv_all); //不限
        rl_parking = (RelativeLayout) commentView.findViewById(R.id.rl_parking); //免费停车
        cb_parking = (CheckBox) commentView.findViewById(R.id.cb_parking);
        rl_free = (RelativeLayout) commentView.findViewById(R.id.rl_free); //全天开放
        cb_free = (CheckBox) commentView.findViewById(R.id.cb_free);
        rl_time = (RelativeLayout) commentView.findViewById(R.id.rl_time); //预约
        cb_time = (CheckBox) commentView.findViewById(R.id.cb_time);
        cb_preference = (CheckBox) commentView.findViewById(R.id.cb_preference); //偏好

        /*状态类型*/
        state_all = (TextView) commentView.findViewById(R.id.state_all); //全部
        state_filling = (TextView) commentView.findViewById(R.id.state_filling); //充电中
        state_complete = (TextView) commentView.findViewById(R.id.state_complete); //充电完成
        state_reservation = (TextView) commentView.findViewById(R.id.state_reservation); //今日有预约

        /*预约时长*/
        tv_reservation_all = (TextView) commentView.findViewById(R.id.tv_reservation_all); //不限
        tv_reservation_one = (TextView) commentView.findViewById(R.id.tv_reservation_one); //半小时
        tv_reservation_two = (TextView) commentView.findViewById(R.id.tv_reservation_two); //一小时
        tv_reservation_three = (TextView) commentView.findViewById(R.id.tv_reservation_three); //一个半小时

        /*运维*/
        tv_operate_all = (TextView) commentView.findViewById(R.id.tv_operate_all); //全部
        tv_operate_cdw = (TextView) commentView.findViewById(R.id.tv_operate_cdw);
        tv_operate_other = (TextView) commentView.findViewById(R.id.tv_operate_other); //其他

        cb_show_havefree = (CheckBox) commentView.findViewById(R.id.cb_show_havefree);

        cb_show_appointment = (CheckBox) commentView.findViewById(R.id.cb_appointment);


        cb_xsmftc = (CheckBox) commentView.findViewById(R.id.cb_xsmftc);

        // Set before the listener is attached, so opening the popup does not change any flag.
        if(ishavefree){
            cb_show_havefree.setChecked(true);
        }
        cb_show_havefree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 if (isChecked) {
                     ishavefree = true;
                     cb_show_havefree.setChecked(true);
                 }else {
                     ishavefree = false;
                     cb_show_havefree.setChecked(false);
                 }
             }
         });


        if(isappointment){
            cb_show_appointment.setChecked(true);
        }
        cb_show_appointment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    isappointment = true;
                    cb_show_appointment.setChecked(true);
                }else {
                    isappointment = false;
                    cb_show_appointment.setChecked(false);
                }
            }
        });


        if(isparking){
            cb_xsmftc.setChecked(true);
        }
        cb_xsmftc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isparking = true;
                    cb_xsmftc.setChecked(true);
                }else {
                    isparking = false;
                    cb_xsmftc.setChecked(false);
                }
            }
        });

        // With istime set, only the "15分钟" option shows as selected. Otherwise the loop writes
        // each flag back unchanged.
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




        //修改第一个类型
        state_all.setOnClickListener(this);
        state_filling.setOnClickListener(this);
        state_complete.setOnClickListener(this);
        state_reservation.setOnClickListener(this);
        //修改第二个预约时长
        tv_reservation_all.setOnClickListener(this);
        tv_reservation_one.setOnClickListener(this);
        tv_reservation_two.setOnClickListener(this);
        tv_reservation_three.setOnClickListener(this);
        //修改第三个运维
        tv_operate_all.setOnClickListener(this);
        tv_operate_cdw.setOnClickListener(this);
        tv_operate_other.setOnClickListener(this);


        TextView cancel = (TextView) commentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        TextView confirm = (TextView) commentView.findViewById(R.id.confirm);
        // The setOnClickListener further down replaces this one, so confirm runs the anonymous
        // listener and not the onClick confirm case.
        confirm.setOnClickListener(this);
        TextView tv_reset = (TextView) commentView.findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(this);


        gv_yysc = (GridView) commentView.findViewById(R.id.gv_yysc);
        parkinglockListAdapter = new ParkinglockListAdapter(getContext(), R.layout.item_parkinglock);
        gv_yysc.setAdapter(parkinglockListAdapter);
        parkinglockListAdapter.setData(ParkinglockList);
        // Grid taps go to onItemChildClick, case R.id.ll.
        parkinglockListAdapter.setOnItemChildClickListener(this);

        /*适配7.0以上版本*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            tv_xian.getGlobalVisibleRect(rect);
            int cellScreenHeight = tv_xian.getResources().getDisplayMetrics().heightPixels;
            int screenHeight = cellScreenHeight - rect.bottom;
            popupWindow.setHeight(screenHeight);
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        }

        // Reloads only when an arrival option is chosen, then syncs the bar checkboxes. A checkbox
        // whose state changes runs its own listener, which reloads again. Example: picking "30分钟"
        // (position 2) reloads with arrivalTime 30 and leaves cb_times unchecked.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if(showAppointmenttime!=200){
                    LoadUtils.showWaitProgress(getContext(),"");
                    index = 1;
                    if (App.getInstance().getToken() == null) {
                        getStationListUnlisted(index);
                    } else {
                        getDataTwo(index);
                    }
                }

                if(isappointment){
                    cb_appointment.setChecked(true);
                }else {
                    cb_appointment.setChecked(false);
                }
                if(ishavefree){
                    cb_havefree.setChecked(true);
                }else {
                    cb_havefree.setChecked(false);
                }
                if(isparking){
                    cb_parkings.setChecked(true);
                }else {
                    cb_parkings.setChecked(false);
                }
                if(isopen){
                    cb_open_all_day.setChecked(true);
                }else {
                    cb_open_all_day.setChecked(false);
                }
                if(showAppointmenttime==1){
                    cb_times.setChecked(true);
                    istime = true;
                }else{
                    cb_times.setChecked(false);
                    istime = false;

                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
              
            }
        });
    }


    /**
     * Shows the three sort options under tv_xian. Choosing one updates the radio text, sets
     * sortMode from the option's name, and reloads page 1 at once; the choice is not saved.
     */
    private void showSortPopup() {
        View sortView = View.inflate(getActivity(), R.layout.view_list_sort, null);
        popupWindow = new PopupWindow(sortView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final ListView listView = (ListView) sortView.findViewById(R.id.listView);
        LinearLayout ll_main = (LinearLayout) sortView.findViewById(R.id.ll_main);

        ListSortAdapter sortAdapter = new ListSortAdapter(getActivity(), sortList);
        listView.setAdapter(sortAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int finalPosition, long l) {
                ListSortInfo selectedInfo = sortList.get(finalPosition);
                // Compares entries with equals against the tapped one, so exactly one ends up
                // checked as long as the entries are distinct.
                for (ListSortInfo info : sortList) {
                    if (info.equals(selectedInfo)) {
                        rb_sort.setText(info.name);
                        info.isChecked = true;
                    } else {
                        info.isChecked = false;
                    }
                }
                popupWindow.dismiss();
                sortInt = finalPosition;
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);
                LoadUtils.showWaitProgress(getContext(),"");
                // The mapping goes by display name, so renaming a sortList entry also requires
                // changing these strings.
                if(sortList.get(finalPosition).name.equals("智能排序")){
                    sortMode = 3;
                }else if(sortList.get(finalPosition).name.equals("离我最近")){
                    sortMode = 0;
                }else if(sortList.get(finalPosition).name.equals("价格最低")){
                    sortMode = 1;
                }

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
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        /*适配7.0以上版本*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            tv_xian.getGlobalVisibleRect(rect);
            int cellScreenHeight = tv_xian.getResources().getDisplayMetrics().heightPixels;
            int screenHeight = cellScreenHeight - rect.bottom;
            popupWindow.setHeight(screenHeight);
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        } else {
            popupWindow.showAsDropDown(tv_xian, 0, 0);
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.bt_city, R.id.rb_screen, R.id.ll_site_comment, R.id.rb_home, R.id.ll_back,
            R.id.tv_list_key, R.id.ll_site_stake, R.id.rb_sort})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home: //地图
                // Flips between the list container and the map container, using the same view
                // states initData sets for siteType.
                if (isListView) {
                    isListView = false;
                    ll_site_stake.setVisibility(View.GONE);
                    ll_list.setVisibility(View.VISIBLE);
                    ll_fragment.setVisibility(View.GONE);
                    rb_home.setChecked(true);
                    mRgComment.setVisibility(View.VISIBLE);
                    ll_cb.setVisibility(View.VISIBLE);
                } else {
                    isListView = true;
                    ll_list.setVisibility(View.GONE);
                    ll_site_stake.setVisibility(View.GONE);
                    ll_fragment.setVisibility(View.VISIBLE);
                    rb_home.setChecked(false);
                    mRgComment.setVisibility(View.VISIBLE);
                    ll_cb.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_administration: //行政区域
                // These cases use region_listView and tv_distance, which only exist once a region
                // popup has been built.
                region_listView.setAdapter(administrationAdpter);
                administrationAdpter.setData(administrationList);
                tv_distance.setBackgroundColor(Color.parseColor("#F1F4F8"));
                break;
            case R.id.rb_screen:
            case R.id.ll_site_comment: //筛选
                showCommentPopupTwo();
                break;
            case R.id.tv_distance: //距离
                tv_distance.setBackgroundColor(Color.parseColor("#FFFFFF"));
                region_listView.setAdapter(distanceAdpter);
                distanceAdpter.setData(distanceInfoList);
                break;
            case R.id.cancel: //取消
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;

            case R.id.ll_back: //返回
                getActivity().finish();
                break;

            case R.id.tv_list_key: //搜索
                try {
                    Intent siteSearchIntent = new Intent(App.getInstance(), SearchActivity.class);
                    startActivity(siteSearchIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_site_stake:
            case R.id.rb_sort: //地理位置排序
                showSortPopup();
                break;
            case R.id.confirm: //确定
                // The selected first-set rule is taken over when the filters are confirmed, and
                // page 1 is reloaded.
                reservationindexTwo = reservationIndex;
                isAdapter = true;
                handler.removeCallbacksAndMessages(null);

                LoadUtils.showWaitProgress(getContext(),"");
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
            case R.id.bt_city: //选择城市
                // The picker reports back through CityEvent; passing isHome false makes
                // onCityEvent handle the result instead of ignoring it.
                Intent intentip = new Intent(App.getInstance(), CityPickerActivity.class);
                intentip.putExtra("isHome", false);
                startActivity(intentip);
                break;
        }
    }

    /**
     * Bottom filter dialog for sort, idle, free parking and power. Controls change the fields
     * live; bt_ok applies them to the bar, reloads, and saves them or writes defaults, depending
     * on cb_save.
     */
    private void showCommentPopupTwo() {
        dialog = new Dialog(getContext(),R.style.DialogTheme);
        View view = View.inflate(getContext(),R.layout.dialog_filter,null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popDownToTop);
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();


        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar_id);
        TextView tv_seekbar = (TextView) view.findViewById(R.id.tv_seekbar);
        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg);
        CheckBox cb_save = (CheckBox) view.findViewById(R.id.cb_save);
        RadioButton rb_Comprehensive_ranking = (RadioButton) view.findViewById(R.id.rb_Comprehensive_ranking);
        RadioButton rb_price_ranking = (RadioButton) view.findViewById(R.id.rb_price_ranking);
        cb_show_havefree = (CheckBox) view.findViewById(R.id.cb_show_havefree);
        cb_xsmftc = (CheckBox) view.findViewById(R.id.cb_xsmftc);
        TextView tv_Reset = (TextView) view.findViewById(R.id.tv_Reset);
        // Reset saves false or 0 and clears the boxes. Bar checkboxes that change run their
        // listeners, which reload.
        tv_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setSharedStringData(getContext(),"cb_havefree","false");
                cb_havefree.setChecked(false);
                cb_show_havefree.setChecked(false);
                cb_xsmftc.setChecked(false);
                SPUtils.setSharedStringData(getContext(),"cb_parkings","false");
                cb_parkings.setChecked(false);
                SPUtils.setSharedStringData(getContext(),"powerEnd","0");
                powerEnd = 0;
                tv_seekbar.setText(powerEnd+"/360kw");
                seekBar.setProgress(powerEnd);

            }
        });
        // cb_save keeps its layout default unless "cb_save" was saved before.
        String save = SPUtils.getSharedStringData(getContext(),"cb_save");
        if(!TextUtils.isEmpty(save)){
            if(save.equals("true")){
                cb_save.setChecked(true);
            }else {
                cb_save.setChecked(false);
            }
        }
        cb_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                 if(isChecked){
                     cb_save.setChecked(true);
                 }else {
                     cb_save.setChecked(false);
                 }
             }
        });

        // Reads the saved values fresh, since bt_ok or Reset may have changed them since initData.
        Modes = SPUtils.getSharedStringData(getContext(),"sortMode");
        power = SPUtils.getSharedStringData(getContext(),"powerEnd");
        havefree = SPUtils.getSharedStringData(getContext(),"cb_havefree");
        parkings = SPUtils.getSharedStringData(getContext(),"cb_parkings");
        Utils.out("Modes","" + Modes+"-----power"+power+"havefree--"+havefree+"parkings--"+parkings);
        // Only saved filters (cb_save "true") are restored to the bar checkboxes. Restoring fires
        // their listeners when the state differs, which updates the flags and reloads the list.
        if(!TextUtils.isEmpty(havefree) && "true".equals(save)){
            if(havefree.equals("true")){
                cb_havefree.setChecked(true);
            }else {
                cb_havefree.setChecked(false);
            }
        }
        if(!TextUtils.isEmpty(parkings) && "true".equals(save)){
            if(parkings.equals("true")){
                cb_parkings.setChecked(true);
            }else {
                cb_parkings.setChecked(false);
            }
        }

        // Only "1" and "3" select a radio; a saved "0" leaves the layout's default selection.
        if(!TextUtils.isEmpty(Modes)){
            if(Modes.equals("1")){
                rb_price_ranking.setChecked(true);
            }else if(Modes.equals("3")){
                rb_Comprehensive_ranking.setChecked(true);
            }
        }



        // A saved power value replaces the current powerEnd. With nothing saved, powerEnd keeps
        // its value while the label shows 0.
        if(!TextUtils.isEmpty(power)){
            powerEnd = Integer.valueOf(power);
            tv_seekbar.setText(powerEnd+"/360kw");
        }else{
            tv_seekbar.setText("0/360kw");
        }
        seekBar.setProgress(powerEnd);

        // powerEnd follows the bar while it moves. bt_cancel only dismisses, so the moved value is
        // used by the next request.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                powerEnd = progress;
                tv_seekbar.setText(powerEnd+"/360kw");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // sortMode changes as soon as a radio is picked, even if the dialog is then cancelled.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_Comprehensive_ranking:
                        sortMode = 3;
                        break;
                    case R.id.rb_price_ranking:
                        sortMode = 1;
                        break;
                }
            }
        });

        // The dialog checkboxes start from the flags, and toggling them only changes the flag; the
        // bar and preferences are updated in bt_ok.
        if(ishavefree){
            cb_show_havefree.setChecked(true);
        }
        cb_show_havefree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ishavefree = true;
                }else {
                    ishavefree = false;
                }
            }
        });


        if(isparking){
            cb_xsmftc.setChecked(true);
        }
        cb_xsmftc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isparking = true;
                }else {
                    isparking = false;
                }
            }
        });

        // Applies the dialog state: the radios decide sortMode, and the bar checkboxes and saved
        // keys follow the flags. A bar box that changes reloads through its listener as well as
        // the explicit reload below.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rb_Comprehensive_ranking.isChecked()){
                    sortMode = 3;
                }
                if(rb_price_ranking.isChecked()){
                    sortMode = 1;
                }
                if(ishavefree){
                    cb_havefree.setChecked(true);
                    SPUtils.setSharedStringData(getContext(),"cb_havefree","true");
                }else {
                    SPUtils.setSharedStringData(getContext(),"cb_havefree","false");
                    cb_havefree.setChecked(false);
                }
                if(isparking){
                    SPUtils.setSharedStringData(getContext(),"cb_parkings","true");
                    cb_parkings.setChecked(true);
                }else {
                    SPUtils.setSharedStringData(getContext(),"cb_parkings","false");
                    cb_parkings.setChecked(false);
                }

                index = 1;
                if (App.getInstance().getToken() == null) {
                    getStationListUnlisted(index);
                } else {
                    getDataTwo(index);
                }
                // A checked cb_save keeps every choice for the next launch. Otherwise defaults are
                // written. Example: with cb_save off and power 120, this request uses 120 but
                // "powerEnd" is saved as "0".
                if(cb_save.isChecked()){
                    cb_save.setChecked(true);
                    if(ishavefree){
                        cb_havefree.setChecked(true);
                        SPUtils.setSharedStringData(getContext(),"cb_havefree","true");
                    }else {
                        SPUtils.setSharedStringData(getContext(),"cb_havefree","false");
                        cb_havefree.setChecked(false);
                    }
                    if(isparking){
                        SPUtils.setSharedStringData(getContext(),"cb_parkings","true");
                        cb_parkings.setChecked(true);
                    }else {
                        SPUtils.setSharedStringData(getContext(),"cb_parkings","false");
                        cb_parkings.setChecked(false);
                    }
                    SPUtils.setSharedStringData(getContext(),"sortMode",""+sortMode);
                    SPUtils.setSharedStringData(getContext(),"powerEnd",""+powerEnd);
                    SPUtils.setSharedStringData(getContext(),"cb_save","true");
                }else {
                    cb_save.setChecked(false);
                    SPUtils.setSharedStringData(getContext(),"cb_havefree","false");
                    SPUtils.setSharedStringData(getContext(),"cb_parkings","false");
                    SPUtils.setSharedStringData(getContext(),"sortMode","0");
                    SPUtils.setSharedStringData(getContext(),"powerEnd","0");
                    SPUtils.setSharedStringData(getContext(),"cb_save","false");

                }
                dialog.dismiss();

            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });



    }


    /**
     * Row callbacks for a SiteAdapter. Navigation treats a distance of exactly 0 as missing
     * location access and opens the app's system settings page; otherwise it starts built-in
     * navigation. The reservation callback opens the booking dialog for that station id.
     */
    SiteAdapter.OnItemListener onItemListener = new SiteAdapter.OnItemListener() {
        @Override
        public void onNavigationListener(final int position, final List<JsonAllStite.DataBeanX.DataBean> data) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(data.get(position).getDistance()==0){
                        showLongToast("请允许获取地理信息,相机等相关权限!");
                        Intent localIntent = new Intent();
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        getActivity().startActivity(localIntent);
                    }else {
                        // Passes latitude as x and longitude as y, the order judgeCautions
                        // expects.
                        judgeCautions("", data.get(position).getLatitude(), data.get(position).getLongitude());
                    }

                }
            });

        }

        @Override
        public void onReservationLisener(final int position, final List<JsonAllStite.DataBeanX.DataBean> data) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getReservation(data.get(position).getId() + "");
                }
            });

        }
    };


    /**
     * Set to true by every reload that comes from a filter or event, and back to false on pause or
     * when the fragment becomes invisible.
     */
    private boolean isAdapter = true;
    /**
     * Listener given to siteAdapter. Image taps open the navigation sheet, and row taps open
     * station details after checking the opening time.
     */
    AllSiteAdapter.OnCheckImageListener onCheckImageListener = new AllSiteAdapter.OnCheckImageListener() {
        @Override
        public void onCheckListener(int position, List<JsonAllStite.DataBeanX.DataBean> siteList) {
            showCaution(position, siteList);
        }


        // Bottom sheet of navigation choices for one station. Built-in navigation is always
        // offered; Baidu and Amap rows appear only when their packages are installed, and the
        // Tencent row only when some app can handle its URI.
        private void showCaution(final int position, final List<JsonAllStite.DataBeanX.DataBean> data) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.map_navagation_sheet, null);
            Button daoHanBtn = inflate.findViewById(R.id.daohan_btn);
            Button baiDuBtn = inflate.findViewById(R.id.baidu_btn);
            Button gaoDeBtn = inflate.findViewById(R.id.gaode_btn);
            Button tenCentBtn = inflate.findViewById(R.id.tencent_btn);
            final Button cancelbt = (Button) inflate.findViewById(R.id.cancel_btn2);
            LinearLayout baiDuLay = inflate.findViewById(R.id.Lin_baidu);
            LinearLayout gaoDeLay = inflate.findViewById(R.id.Lin_gaode);
            LinearLayout tenCentLay = inflate.findViewById(R.id.Lin_tencent);
            final PopupWindow mBottomSheetPop = new PopupWindow(inflate);
            mBottomSheetPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mBottomSheetPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetPop.setContentView(inflate);
            mBottomSheetPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mBottomSheetPop.setOutsideTouchable(true);
            mBottomSheetPop.setFocusable(true);
            mBottomSheetPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            //默认使用高德地图导航
            daoHanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no location is known yet, reading it throws. The catch shows a toast and
                    // the sheet still closes.
                    NaviLatLng wherelocation = App.getInstance().whereLocation;
                    try {
                        Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                        intent.putExtra("startLa", wherelocation.getLatitude());
                        intent.putExtra("startLo", wherelocation.getLongitude());
                        intent.putExtra("endLa", Double.valueOf(data.get(position).getLatitude()));
                        intent.putExtra("endLo", Double.valueOf(data.get(position).getLongitude()));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("当前位置的数据为空，请稍后再试...");
                        e.printStackTrace();
                    }

                    mBottomSheetPop.dismiss();
                }
            });
            //百度地图导航
            if (Utils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
                baiDuLay.setVisibility(View.VISIBLE);
                baiDuBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Coordinates are converted with Utils.gaoDeToBaidu before going into the
                        // Baidu URI as latitude then longitude.
                        double[] baidu = Utils.gaoDeToBaidu(Double.valueOf(data.get(position).getLatitude()), Double.valueOf(data.get(position).getLongitude()));
                        try {
                            // Intent.getIntent parses the intent: URI, and a malformed string is
                            // only logged.
                            Intent intent = Intent.getIntent("intent://map/direction?" +
                                    "destination=latlng:" +
                                    baidu[0]+ "," + baidu[1] + "|name:"+
                                    Uri.encode(data.get(position).getName())+        // 终点
                                    " &mode=driving&" +
                                    "&src=appname#Intent;" +
                                    "scheme=bdapp;" +
                                    "package=com.baidu.BaiduMap;" +
                                    "end");
                            startActivity(intent);

                        } catch (URISyntaxException e) {
                            Log.e("intent", e.getMessage());
                        }
                        mBottomSheetPop.dismiss();
                    }
                });
            } else {
                baiDuLay.setVisibility(View.GONE);
            }
            //高德地图导航
            if (Utils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
                gaoDeLay.setVisibility(View.VISIBLE);
                gaoDeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.gaoDeToBaidu(Double.valueOf(data.get(position).getLatitude()), Double.valueOf(data.get(position).getLongitude()));
                        // Amap receives the station's own latitude and longitude, not a converted
                        // pair.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&" +
                                "poiname=" + Uri.encode(data.get(position).getName()) +
                                "&lat=" + Double.valueOf(data.get(position).getLatitude())+"&lon=" + Double.valueOf(data.get(position).getLongitude())+
                                "&dev=0&style=2"));
                        startActivity(intent);
                        mBottomSheetPop.dismiss();
                    }
                });
            } else {
                gaoDeLay.setVisibility(View.GONE);
            }
            //腾讯地图导航
            final Intent tencentIntent = new Intent();
            //使用协议调起导航
            tencentIntent.setAction("android.intent.action.VIEW");
            tencentIntent.addCategory("android.intent.category.DEFAULT");
            // The URI is built before the sheet is finished, so resolveActivity can decide whether
            // the Tencent row is shown.
            tencentIntent.setData(Uri.parse("qqmap://map/routeplan?type=drive&"
                    + "to=" + Uri.encode(data.get(position).getName())+ "&tocoord=" +
                    Double.valueOf(data.get(position).getLatitude())+","+Double.valueOf(data.get(position).getLongitude())));
            if (tencentIntent.resolveActivity(App.getContext().getPackageManager()) != null) {
                tenCentLay.setVisibility(View.VISIBLE);
                tenCentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(tencentIntent);
                        mBottomSheetPop.dismiss();
                    }
                });
            } else {
                tenCentLay.setVisibility(View.GONE);
            }
            cancelbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mBottomSheetPop!=null){
                        mBottomSheetPop.dismiss();
                    }

                }
            });
        }

        @Override
        public void onItemListener(final int position, final List<JsonAllStite.DataBeanX.DataBean> siteList) {
            if (siteList.get(position).getOpenTime() != null) {
                if (siteList.get(position).getOpenTime().equals("全天开放")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("siteId", siteList.get(position).getId() + "");
                    bundle.putString("name", siteList.get(position).getName() + "");
                    bundle.putString("runType", siteList.get(position).runType + "");
                    Intent detailIntent = new Intent(getActivity(), SiteDetailActivity.class);
                    detailIntent.putExtras(bundle);
                    getActivity().startActivity(detailIntent);
                } else if (siteList.get(position).getOpenTime().equals("全天不开放")) {
                    showLongToast("站点升级中，请选择其他站点");
                    mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed open checks isAdded so that it does not start an
                            // activity after the fragment has been detached.
                            if (!isAdded()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", siteList.get(position).getId() + "");
                            bundle.putString("name", siteList.get(position).getName() + "");
                            bundle.putString("tag", String.valueOf(1));
                            bundle.putString("runType", siteList.get(position).runType + "");
                            Intent detailIntent = new Intent(getActivity(), SiteDetailActivity.class);
                            detailIntent.putExtras(bundle);
                            getActivity().startActivity(detailIntent);
                        }
                    }, 500);
                } else {
                    if (!siteList.get(position).onBusiness) {
                        mHandler = new Handler();
                        showLongToast("未在站点运营时间，运营时间为" + siteList.get(position).getOpenTime());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("siteId", String.valueOf(siteList.get(position).getId()));
                                bundle.putString("name", String.valueOf(siteList.get(position).getName()));
                                bundle.putString("runType", siteList.get(position).runType+"");
                                Intent detailIntent = new Intent(getActivity(), SiteDetailActivity.class);
                                detailIntent.putExtras(bundle);
                                getActivity().startActivity(detailIntent);
                            }
                        },3000);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("siteId", String.valueOf(siteList.get(position).getId()));
                        bundle.putString("name", siteList.get(position).getName()+"");
                        bundle.putString("runType", siteList.get(position).runType+"");
                        Intent detailIntent = new Intent(getActivity(), SiteDetailActivity.class);
                        detailIntent.putExtras(bundle);
                        getActivity().startActivity(detailIntent);
                    }
                }
            }
        }
    };

    @Override
    @SuppressLint("WrongConstant")
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.ll:
                // Tapping the selected option clears it and sets showAppointmenttime back to 200;
                // tapping another option selects only that one. arrivalTime takes the tapped label
                // either way, so a second tap on "30分钟" leaves arrivalTime "30分钟".
                AmountMoneyInfo selectedInfo = ParkinglockList.get(position);
                for (AmountMoneyInfo info : ParkinglockList) {
                    if (info == selectedInfo) {
                        if (info.isChecked) {
                            info.isChecked = false;
                            showAppointmenttime = 200;
                        } else {
                            info.isChecked = true;
                            showAppointmenttime = position;
                        }
                    } else {
                        info.isChecked = false;
                    }
                }
                arrivalTime = selectedInfo.money;
                parkinglockListAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_reservation:

                if (jsonReservationList != null) {
                    // The try block catches an index past the list end or a rule adapter that was
                    // never created, and leaves the selection as it was.
                    try {
                        JsonReservation.DataBean.RulesBean reservationRulesBean = jsonReservationList.get(position);
                        for (JsonReservation.DataBean.RulesBean bean : jsonReservationList) {
                            if (bean == reservationRulesBean) {
                                bean.isChecked = true;
                            } else {
                                bean.isChecked = false;
                            }
                            reservationAdapter.notifyDataSetChanged();
                        }
                        reservationTime = jsonReservationList.get(position).getTime() + "";
                        reservationIndex = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.ll_reservationtwo:

                if (jsonReservationListtwo != null) {
                    try {
                        // Single selection by identity. The chosen rule's time and cost are the
                        // values SubmitAppointmentTwo sends.
                        JsonReservation.DataBean.RuleTwoBean rulestwoBean = jsonReservationListtwo.get(position);
                        for (JsonReservation.DataBean.RuleTwoBean bean : jsonReservationListtwo) {
                            if (bean == rulestwoBean) {
                                bean.isChecked = true;
                            } else {
                                bean.isChecked = false;
                            }
                        }
                        reservationAdapterTwop.notifyDataSetChanged();
                        reservationTimetwo = jsonReservationListtwo.get(position).getTime() + "";
                        reservationCost = jsonReservationListtwo.get(position).getCost() + "";
                        Ischecked = jsonReservationListtwo.get(position).isChecked;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

        }
    }

    /**
     * Builds the booking dialog for one station from the rules ReservationTwo stored. With no
     * second-set rules it shows the server message and a refresh prompt; tapping the prompt
     * reloads the rules, but this dialog does not rebuild its grid.
     */
    private void getReservation(final String id) {
        dialog = new Dialog(getContext(),R.style.DialogTheme);
        View view = View.inflate(getContext(),R.layout.dialog_reservation_msg,null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popDownToTop);
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();


        TextView tv_Reservationrule = (TextView) view.findViewById(R.id.tv_Reservationrule);
        TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
        tv_Reservationrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the rules page only with a token; without one it sends the user to login.
                if (App.getInstance().getToken() != null) {
                    Intent Reservation = new Intent(App.getInstance(), ReservationRuleActivity.class);
                    startActivity(Reservation);
                } else {
                    Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        TextView tv_Rules = (TextView) view.findViewById(R.id.tv_Rules);
        if(desc!=null){
            tv_Rules.setText(""+desc);
        }


        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        // Nothing is posted until a rule is chosen; SubmitAppointmentTwo shows a toast and returns
        // while reservationTimetwo is empty.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitAppointmentTwo(id);
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        GridView gv_re = (GridView) view.findViewById(R.id.gv_re);
        if (jsonReservationListtwo.size() == 0) {
            tv_show.setVisibility(View.VISIBLE);
            tv_show.setText((jsonReservation != null ? jsonReservation.getMsg() : "") + ",请刷新站点列表!");
        } else {
            tv_show.setVisibility(View.GONE);
            reservationAdapterTwop = new ReservationAdapterTwo(getContext());
            reservationAdapterTwop.setData(jsonReservationListtwo);
            gv_re.setAdapter(reservationAdapterTwop);
            reservationAdapterTwop.setOnItemChildClickListener(this);
        }
        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReservationTwo();
            }
        });


    }


    private void closedialog(DialogUtils dialogUtils) {
        if (dialogUtils != null) {
            dialogUtils.dialogdismiss();
        }
    }



    /**
     * Called only from the failure paths. No rows shows both the empty view and the prompt; any
     * rows hide both.
     */
    private void showEmpty(List<JsonAllStite.DataBeanX.DataBean> siteList){
        try {
            if (siteList.size() == 0) {
                mViewEmpty.setVisibility(View.VISIBLE);
                tv_prompt.setVisibility(View.VISIBLE);
            } else {
                mViewEmpty.setVisibility(View.GONE);
                tv_prompt.setVisibility(View.GONE);
            }
        }catch (Exception e){
            Utils.out("出错了","");
            e.printStackTrace();
        }
    }

    //使用内置导航前往目标位置
    private void judgeCautions(String address, String x, String y) {

        NaviLatLng wherelocation = App.getInstance().whereLocation;

        try {
            Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
            intent.putExtra("startLa", wherelocation.getLatitude());
            intent.putExtra("startLo", wherelocation.getLongitude());
            intent.putExtra("endLa", Double.valueOf(x));
            intent.putExtra("endLo", Double.valueOf(y));
            startActivity(intent);
            LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation+"    示例园区：     "+wherelocation+"  y:"+ Double.valueOf(y)+"  x:"+Double.valueOf(x));

        }catch (Exception e) {
            showToast("当前位置的数据为空，请稍后再试...");
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // Clears queued retries first so the handler does not start a request after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {


    }







    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent cityEvent) {
        Areas cityInfo = cityEvent.getInfo();
        if (cityInfo.isHome) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        cityName = cityInfo.name;

        SPUtils.setSharedStringData(getContext(),"cityName",""+cityName);
        bt_city.setText(cityName);
        App.getInstance().isFirstLoc = true;
        isAdapter = true;
        // Parsing the city's text coordinates throws NumberFormatException when they are not
        // numbers, before any reload starts.
        NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(cityInfo.latitude),Double.parseDouble(cityInfo.longitude));
        App.getInstance().userLocation = naviLatLng;
        index = 1;
        if (App.getInstance().getToken() == null) {
            getStationListUnlisted(index);
        } else {
            getDataTwo(index);
        }
        DaoSession session = App.getInstance().daoSession;
        List<SelectedCityInfo> selectedCityInfoList = session.getSelectedCityInfoDao().loadAll();
        if (selectedCityInfoList.size() > 0) {
            // Every non-home row is deleted before the new one is inserted, so each event leaves
            // exactly one non-home city row.
            for (SelectedCityInfo selectedCityInfo : selectedCityInfoList) {
                if (!selectedCityInfo.getIsHome()) {
                    session.delete(selectedCityInfo);
                }
            }
        }
        SelectedCityInfo info = new SelectedCityInfo();
        // X stores longitude and Y stores latitude.
        info.setX(cityInfo.longitude);
        info.setY(cityInfo.latitude);
        info.setIsHome(false);
        info.setName(cityInfo.name);
        session.insert(info);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreferenceEvent(PreferenceEvent mPreferenceEvent) {
        handler.removeCallbacksAndMessages(null);
        isParking = mPreferenceEvent.isParking();
        isFree = mPreferenceEvent.isFree();
        isTime = mPreferenceEvent.isTime();
        operateSelected = mPreferenceEvent.getOperate();
        operateSelection = mPreferenceEvent.getOperate();
        typeSelected = mPreferenceEvent.getStateType();
        typeSelection = mPreferenceEvent.getStateType();
        isAdapter = true;
        index = 1;
        if (App.getInstance().getToken() == null) {
            getStationListUnlisted(index);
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
        // The dialog is dismissed on pause unless the activity is finishing.
        if (dialog != null && !getActivity().isFinishing()) {
            dialog.dismiss();//Activity是否还存活判断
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
        if (isCharing.getMsg().equals("107")) {
            siteAdapter.notifyDataSetChanged();
        } else if (isCharing.getMsg().equals("108")) {

        } else if (isCharing.getMsg().equals("110")) {
            // alwaysShow(true) shows the guide every time this message arrives, not just the first
            // time.
            NewbieGuide.with(getActivity())
                    .setLabel("map")
                    .alwaysShow(true)//是否一直都显示新手引导
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(rb_home, new RelativeGuide(R.layout.map, Gravity.BOTTOM, 0))
                    )
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {

                        }
                    })
                    .show();
        } else if (isCharing.getMsg().equals("200")) {
            index = 1;
            getDataTwo(index);
            ReservationTwo();
        }else if(isCharing.getMsg().equals("404")){
            index = 1;
            getStationListUnlisted(index);
         }
    }

}
