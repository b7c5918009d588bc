/*
 * Shows sites on a Tencent map as clustered markers and opens a detail popup with navigation
 * choices when a single site is tapped. Startup runs in a fixed order: GPS and location permission
 * are checked first, then initViews builds the map and cluster manager, and only then does
 * getDatas fetch the site list and feed it to addItem. Tapping a site marker calls showPop, which
 * fetches that site's summary and hands it to popupWindow. The popup offers a detail screen or
 * showCaution's sheet of navigation apps. Location fixes, retries and city events all reach the
 * map through mLocation and the listener it installs via activate.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.navi.model.NaviLatLng;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.site.activity.GPSNaviActivity;
import com.example.nzkjcdz.ui.site.activity.SearchActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.site.bean.Areas;
import com.example.nzkjcdz.ui.site.bean.JsonAllAmap;
import com.example.nzkjcdz.ui.site.bean.JsonAllAmapDetail;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;
import com.example.nzkjcdz.ui.site.event.CityEvent;
import com.example.nzkjcdz.ui.site.util.CustomIconClusterRenderer;
import com.example.nzkjcdz.ui.site.util.PetalItem;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;

import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @aboutContent: 腾讯地图
 */
public class TXMapFragment extends BaseFragment implements TencentLocationListener, LocationSource, TencentMapGestureListener {
    /**
     * Map view bound by ButterKnife; every lifecycle callback below forwards to it, and it must be
     * started before getMap is used in initViews.
     */
    @BindView(R.id.mapView)
    MapView mv;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_Retry)
    TextView tv_Retry;
    /**
     * Traffic-layer switch; its listener is attached in initViews, so it has no effect before the
     * map is built.
     */
    @BindView(R.id.cb_jiaotongdeng)
    CheckBox cb_jiaotongdeng;
    /**
     * When checked, this switch re-sends the cached location to the map; its listener is attached
     * in initViews.
     */
    @BindView(R.id.cb_position)
    CheckBox cb_position;
    /**
     * Anchor for the site popup; popupWindow shows the popup at the bottom of this frame on every
     * call.
     */
    @BindView(R.id.fl_near_pop)
    FrameLayout mFlNearPop;

    /**
     * Map obtained from mv in initViews; null until the GPS and permission checks pass, so nothing
     * that uses it may run earlier.
     */
    private TencentMap mTencentMap;
    /**
     * Last known or most recent fix. It is first seeded by getLocation and may stay null if the
     * device has no cached fix. It is replaced on each successful Tencent fix and shifted by
     * onCityEvent.
     */
    private Location mLocation;
    /**
     * Listener the map hands over in activate; it is cleared in onDestroyView, and every push of a
     * location checks it for null first.
     */
    private LocationSource.OnLocationChangedListener mLocationChangedListener;
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mRequest;

    /**
     * Created in initClusterManager and filled by addItem, so getDatas must not deliver data
     * before initViews has run.
     */
    private ClusterManager mClusterManager; // 聚合管理器
    //站点详情弹窗
    private PopupWindow mPopupWindow;
    /**
     * Most recent parsed site-list reply; its data list is copied into mOriginalList.
     */
    private JsonAllAmap jsonAllAmap;  //全部站点的封装类
    /**
     * Grows by appending on each successful fetch; it is never cleared here, and the whole list is
     * passed to addItem.
     */
    private List<SiteInfo> mOriginalList = new ArrayList<>();
    /**
     * Zoom value last chosen by the cluster tap handler, two levels above the camera zoom at the tap.
     */
    private int zoomLevelDelta = 11;


    @Override
    protected void initData() {
        // Registered here so onCityEvent receives city events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setStatusBar();
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setTitle("地图模式");
        // Starts the check chain that eventually calls initViews and getDatas, in that order, once
        // GPS is on and permission is granted.
        showGPSContacts();

    }


    /**
     * Request code used for the runtime location permission prompt and matched in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Kept as a field so onActivityResult can recheck the GPS provider after the settings screen
     * returns.
     */
    private LocationManager lm;

    /**
     * Three outcomes. If GPS is off, the system location settings open and onActivityResult later
     * calls back here. If GPS is on but fine location is not granted on API 23+, a permission
     * prompt is shown. Otherwise the map is built and the sites are fetched.
     */
    private void showGPSContacts() {
        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        //gps是否开启
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            //判断是否为android6.0系统版本，如果是，需要动态添加权限
            if (Build.VERSION.SDK_INT >= 23) {
                // Only fine location is checked, but both coarse and fine are requested, so a
                // grant covers both entries of LOCATIONGPS.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(LOCATIONGPS, BAIDU_READ_PHONE_STATE);
                } else {//权限同意了
                    // initViews must precede getDatas, because the fetch's success path adds items
                    // to the cluster manager that initViews creates.
                    initViews();
                    getDatas();
                }
            } else {//gps已开启
                initViews();
                getDatas();
            }
        } else {
            // Once the user returns from settings, onActivityResult retries this method only if
            // GPS was actually turned on; otherwise the screen stays without a map.
            showToast("系统检测到未开启GPS定位服务,请开启");
            Intent intent1 = new Intent();
            intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent1, PRIVATE_CODE);
        }
    }

    /**
     * Request code for the location-settings screen, compared in onActivityResult.
     */
    private final static int PRIVATE_CODE = 1315;
    /**
     * Order matters: onRequestPermissionsResult reads only grantResults[0], which is the
     * coarse-location result.
     */
    static final String[] LOCATIONGPS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // A grant of the first permission, coarse location, is enough to build the map. A
            // denial or an empty result, as when the prompt is interrupted, shows a toast and
            // closes the host activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initViews();
                getDatas();
            } else {
                showToast("你未开启定位权限!");
                getActivity().finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or GPS still being off, is ignored, so the user must reopen the
        // screen to retry.
        if (requestCode == PRIVATE_CODE && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSContacts();
        }
    }

    /**
     * Token and interFace are set by showPop before each detail request. interFace is also read
     * later in that request's success log.
     */
    String Token;
    String interFace;

    /**
     * Posts the seller number to the station-on-map endpoint. Both callbacks first check that the
     * fragment is still attached and its activity alive, then switch to the UI thread, because
     * they touch views and toasts.
     */
    private void getDatas() {
        String http = RequestURLTwo.http;
        String getNew_Url = RequestURLTwo.getNew_Url();
        String getNew_Port = RequestURLTwo.getNew_Port();
        String API = RequestURLTwo.API;
        String stationOnMap = RequestURLTwo.stationOnMap;
        // The URL is plain concatenation of scheme, host, port, API prefix and endpoint, so each
        // part must carry its own separators.
        String url = http + getNew_Url + getNew_Port + API + stationOnMap;
        JSONObject object = new JSONObject();
        try {
            // The leading empty string turns the seller number into text, so a null becomes the
            // string "null" instead of removing the key.
            object.put("sellerNo", "" + RequestURLTwo.getsellerNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager instance = OkHttpClientManager.getInstance();
        instance.PostToJson(url, "" + object.toString(), "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The retry label becomes visible and tappable; its click goes through
                            // onClick, which calls this method again.
                            tv_Retry.setVisibility(View.VISIBLE);
                            tv_Retry.setText("获取站点失败,点击重试!");
                            showToast("获取站点失败!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long total) throws IOException {
                final String json = response.body().string();
                Utils.out("地图模式获取所有站点返回的数据", json);
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                if (json != null) {
                                    // A body containing both "timestamp" and "path" is treated as
                                    // a malformed reply and is not parsed.
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        Gson gson = new Gson();
                                        jsonAllAmap = gson.fromJson(json.trim().toString(), new TypeToken<JsonAllAmap>() {
                                        }.getType());
                                        int code = jsonAllAmap.getCode();
                                        // A code of 0 means success. Any other code shows the
                                        // server message both as a toast and on the retry label,
                                        // for example "msg,点击重试!".
                                        if (code == 0) {
                                            tv_Retry.setVisibility(View.GONE);
                                            List<SiteInfo> data = jsonAllAmap.data;
                                            for (SiteInfo sitest : data) {
                                                mOriginalList.add(sitest);
                                            }
                                            Utils.out("mOriginalList", "" + mOriginalList.size());
                                            if (mOriginalList.size() == 0) {
                                                showToast("没有找到站点相关信息!");
                                            } else {
                                                // Only non-empty results reach the map, and the
                                                // whole accumulated list is passed, not just this
                                                // reply's items.
                                                addItem(mOriginalList);
                                            }
                                        } else {
                                            tv_Retry.setVisibility(View.VISIBLE);
                                            tv_Retry.setText(jsonAllAmap.getMsg() + ",点击重试!");
                                            showToast("" + jsonAllAmap.getMsg());
                                        }
                                    }
                                } else {
                                    showToast("当前数据为空!");
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * At least four and at most five decimal places. For example, 15000 / 10000 = 1.5 is shown as
     * "1.5000", and 123456 / 10000 as "12.3456".
     */
    private DecimalFormat df = new DecimalFormat("######0.0000#");

    /**
     * 初始化腾讯地图
     */
    protected void initViews() {
        // Seeds mLocation from the system's cached fix; it may be null until the Tencent fix
        // arrives in onLocationChanged.
        mLocation = getLocation(getActivity());
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(3);
        request.setAllowGPS(true);
        mTencentMap = mv.getMap();
        // The location source is set before my-location is enabled, so the map calls activate and
        // stores its listener here.
        mTencentMap.setLocationSource(this);
        mTencentMap.setMyLocationEnabled(true);
        mTencentMap.addTencentMapGestureListener(this);

        // Asks once for a fresh fix, delivered on the main looper to onLocationChanged; later
        // updates come only from retries, the position switch or city events.
        mLocationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
        initClusterManager();
        //腾讯地图路况开关设置
        cb_jiaotongdeng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTencentMap.setTrafficEnabled(true);
                } else {
                    mTencentMap.setTrafficEnabled(false);
                }
            }
        });
        cb_position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the switch has an effect. It re-sends the cached fix unchanged so
                // the map recentres its location marker, and does nothing without a fix or an
                // active listener.
                if (isChecked && mLocation != null && mLocationChangedListener != null) {
                    mLocation.setLatitude(mLocation.getLatitude());
                    mLocation.setLongitude(mLocation.getLongitude());
                    mLocation.setAccuracy(mLocation.getAccuracy());
                    mLocation.setBearing(mLocation.getBearing());
                    mLocationChangedListener.onLocationChanged(mLocation);
                }
            }
        });
    }

    /**
     * Wires the cluster manager as the map's camera, marker, info-window and adapter handler. Zoom
     * changes then recluster, and marker taps are routed to the two listeners set at the end of
     * this method.
     */
    private void initClusterManager() {
        //创建聚合管理器
        mClusterManager = new ClusterManager(getActivity(), mTencentMap);
        //设置聚合范围 聚合标签聚合算法的距离，单位为dp
        NonHierarchicalDistanceBasedAlgorithm mNonHierarchicalDistance = new NonHierarchicalDistanceBasedAlgorithm(getActivity());
        // Markers closer than 35 dp on screen are merged into one cluster.
        mNonHierarchicalDistance.setMaxDistanceAtZoom(35);
        mClusterManager.setAlgorithm(mNonHierarchicalDistance);
        // 自定义覆盖物
        CustomIconClusterRenderer render = new CustomIconClusterRenderer(getActivity(), mTencentMap, mClusterManager);
        // 设置聚合标签的最小聚合数目
        render.setMinClusterSize(2);
        mClusterManager.setRenderer(render);

        mTencentMap.setOnCameraChangeListener(mClusterManager);
        // A starting zoom is set before the first cluster pass, so the initial grouping uses zoom
        // 15.
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
        mClusterManager.cluster();
        mTencentMap.setOnMarkerClickListener(mClusterManager);
        mTencentMap.setOnInfoWindowClickListener(mClusterManager);
        mTencentMap.setInfoWindowAdapter(mClusterManager);

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<PetalItem>() {

            @Override
            public boolean onClusterClick(Cluster<PetalItem> cluster) {
                // Each cluster tap zooms in by 2 from the current camera zoom, capped at the map's
                // maximum zoom level.
                zoomLevelDelta = (int) Math.min(mTencentMap.getCameraPosition().zoom + 2, mTencentMap.getMaxZoomLevel());
                // Example: at camera zoom 14.6 with a maximum of 19, min(16.6, 19) truncates to
                // 16, and the camera jumps there centred on the cluster with tilt and rotation
                // both at 45.
                LatLng latLng = new LatLng(cluster.getPosition().latitude, cluster.getPosition().longitude);
                CameraUpdate cu =
                        CameraUpdateFactory.newCameraPosition(
                                new CameraPosition(latLng, zoomLevelDelta, 45, 45));
                mTencentMap.moveCamera(cu);
                // Returning false leaves the tap unconsumed for the cluster manager.
                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<PetalItem>() {

            @Override
            public boolean onClusterItemClick(PetalItem item) {
                // The cluster item carries only position and site id, so details are fetched over
                // the network before any popup appears.
                showPop(item.getPosition().latitude, item.getPosition().longitude, item.getSiteId());
                return false;
            }
        });
    }

    /**
     * Logged-out users, that is with no token, hit a separate endpoint with an empty token.
     * Logged-in users send their token with the request. The wait dialog shown here is dismissed
     * on the UI thread in both callbacks.
     */
    private void showPop(double latitude, double longitude, String SiteId) {
        if (App.getInstance().getToken() == null) {
            Token = "";
            interFace = RequestURLTwo.stationSummaryWithoutLogin;
        } else {
            interFace = RequestURLTwo.stationSummary;
            Token = App.getInstance().getToken();
        }
        LoadUtils.showWaitProgress(getContext(), "");
        // 地图模式获取地图站点详情
        String http = RequestURLTwo.http;
        String getNew_Url = RequestURLTwo.getNew_Url();
        String getNew_Port = RequestURLTwo.getNew_Port();
        String API = RequestURLTwo.API;
        String url = http + getNew_Url + getNew_Port + API + interFace;
        final JSONObject object = new JSONObject();
        try {
            // The request carries the tapped marker's coordinates together with the site id.
            object.put("latitude", latitude);
            object.put("longitude", longitude);
            object.put("stationId", SiteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Utils.out("获取地图站点详情的参数", "" + object.toString());
        OkHttpClientManager instance = OkHttpClientManager.getInstance();
        instance.PostToJson(url, "" + object, "" + Token, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!isAdded() || destroyUtil.isDestroy(getActivity())) {
                    return;
                }
                // The attached check comes first because getActivity would be null once the
                // fragment is detached.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("地图模式", "地图模式获取地图站点详情返回的数据失败！");
                        showToast("获取地图站点详情失败!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long total) throws IOException {
                final String json = response.body().string();
                Utils.out("地图模式获取地图站点详情返回的数据" + interFace, json);
                if (!isAdded() || destroyUtil.isDestroy(getActivity())) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        if (!TextUtils.isEmpty(json) && json != null) {
                            if (json.contains("timestamp") && json.contains("path")) {
                                showToast("数据格式有误!");
                            } else {
                                Gson gson = new Gson();
                                JsonAllAmapDetail jsonAllAmapDetail = gson.fromJson(json.trim().toString(), new TypeToken<JsonAllAmapDetail>() {
                                }.getType());
                                // Code 0 passes the data bean to popupWindow; any other code shows
                                // the server message instead.
                                if ((jsonAllAmapDetail.getCode() == 0)) {
                                    JsonAllAmapDetail.DataBean dataBean = jsonAllAmapDetail.getData();
                                    popupWindow(dataBean);
                                } else {
                                    showToast("" + jsonAllAmapDetail.getMsg());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Popup child views are looked up once, when popupWindow first inflates the layout, and are
     * then rebound with each new site.
     */
    TextView tv_site_name, tv_price, tv_address, tv_fast_number, tv_slow_number;
    TextView tv_operator, tv_time_am, tv_yylx, tv_parking, tv_item_subsidy, tv_reservation;
    TextView tv_vending_machine;
    ImageView iv_showPop;
    RelativeLayout rl_big;

    TextView tv_distance, tv_cost, tv_discount;
    LinearLayout ll_fast, ll_slow;
    LinearLayout ll_discount;
    LinearLayout ll_item_list_nav;
    RatingBar rb_rating_bar;
    LinearLayout ll_reservation;
    TextView tv_operator02;
    TextView tv_Traveltime;

    /**
     * The popup and its views are created only on the first call and reused afterwards. Each call
     * rewrites every label, visibility and click listener from the new data, so no state from a
     * previous site should linger. The click listeners capture this call's data, so replacing them
     * each time keeps taps tied to the current site.
     */
    private void popupWindow(final JsonAllAmapDetail.DataBean data) {
        if (mPopupWindow == null) {
            View view = View.inflate(getActivity(), R.layout.view_infowindow, null);
            tv_site_name = (TextView) view.findViewById(R.id.tv_site_name);
            rb_rating_bar = (RatingBar) view.findViewById(R.id.rb_rating_bar);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_fast_number = (TextView) view.findViewById(R.id.tv_fast_number);
            tv_slow_number = (TextView) view.findViewById(R.id.tv_slow_number);
            ll_fast = (LinearLayout) view.findViewById(R.id.ll_fast);
            ll_slow = (LinearLayout) view.findViewById(R.id.ll_slow);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_operator = (TextView) view.findViewById(R.id.tv_operator);
            tv_time_am = (TextView) view.findViewById(R.id.tv_time_am);
            tv_yylx = (TextView) view.findViewById(R.id.tv_yylx);
            tv_parking = (TextView) view.findViewById(R.id.tv_parking);
            tv_item_subsidy = (TextView) view.findViewById(R.id.tv_item_subsidy);
            rl_big = (RelativeLayout) view.findViewById(R.id.rl_big);
            ll_item_list_nav = (LinearLayout) view.findViewById(R.id.ll_item_list_nav);

            tv_vending_machine = (TextView) view.findViewById(R.id.tv_vending_machine);
            iv_showPop = (ImageView) view.findViewById(R.id.iv_showPop);
            tv_reservation = (TextView) view.findViewById(R.id.tv_reservation);
            tv_cost = (TextView) view.findViewById(R.id.tv_cost);
            tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount);
            ll_reservation = (LinearLayout) view.findViewById(R.id.ll_reservation);
            RelativeLayout rl_kf = (RelativeLayout) view.findViewById(R.id.rl_kf);
            tv_operator02 = (TextView) view.findViewById(R.id.tv_operator02);
            tv_Traveltime = (TextView) view.findViewById(R.id.tv_Traveltime);
            RelativeLayout rl_navigation = (RelativeLayout) view.findViewById(R.id.rl_navigation);
            // The customer-service row gets its listener only once, since it does not depend on
            // the site.
            rl_kf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), KfActivity.class));
                }
            });
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPopupWindow = new PopupWindow(view);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setContentView(view);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失。这个要求你的popupwindow要有背景图片才可以成功，如上
            mPopupWindow.setFocusable(true); // 这个popupwindow是否拥有焦点,默认不拥有焦点
            mPopupWindow.showAtLocation(getActivity().getWindow().
                    getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        // 设置弹框中的标签
        if (data.getTag1() != null && !data.getTag1().equals("")) {
            tv_operator.setVisibility(View.VISIBLE);
            tv_operator.setText("" + data.getTag1());
        } else {
            tv_operator.setVisibility(View.GONE);
        }
        if (data.getTag2() != null && !data.getTag2().equals("")) {
            tv_operator02.setVisibility(View.VISIBLE);
            tv_operator02.setText("" + data.getTag2());
        } else {
            tv_operator02.setVisibility(View.GONE);
        }

        // A null coordinate is replaced with 0 before the distance is computed. Utils.getDistance
        // takes an AMap LatLng, so the values are passed through that type.
        String distance = Utils.getDistance(new com.amap.api.maps.model.LatLng(data.getLatitude() == null ? 0
                : Double.valueOf(data.getLatitude()), data.getLongitude() == null ? 0 : Double.valueOf(data.getLongitude())));
        tv_distance.setText(distance + " km");
        tv_site_name.setText("" + data.getName());
        tv_address.setText("" + data.getAddress());
        // The score is turned into text and parsed back as a float, for example 4.5 becomes 4.5f.
        // Anything non-numeric, including null, fails to parse.
        rb_rating_bar.setRating(Float.parseFloat("" + data.getScore()));
        tv_Traveltime.setText("(约" + data.getArrivalTime() + " min)");


            // Counts are shown as free over total, so 3 free of 8 fast guns reads "3/8". A total
            // of zero hides the whole row.
            if (data.getFastGunCount() == 0) {
                ll_fast.setVisibility(View.GONE);
            } else {
                ll_fast.setVisibility(View.VISIBLE);
                tv_fast_number.setText(data.getFastFreeGunCount() + "/" + data.getFastGunCount());
            }
            if (data.getSlowGunCount() == 0) {
                ll_slow.setVisibility(View.GONE);
            } else {
                ll_slow.setVisibility(View.VISIBLE);
                tv_slow_number.setText(data.getSlowFreeGunCount() + "/" + data.getSlowGunCount());
            }

        tv_cost.setVisibility(View.GONE);
        tv_time_am.setText("开放时间:" + data.getOpenTime());
        String pic = data.getPic();
        // Loads the site picture into the popup with the shared site-list display options.
        ImageLoader.getInstance().displayImage(pic, iv_showPop, ImageLoadUtils.getSiteListItemIcon());
        // Only the four known runType values set the label. Any other value clears it, because
        // the popup view is reused.
        if (data.runType.equals("ZiYing")) {
            tv_yylx.setText("自营站点");
        } else if (data.runType.equals("JiaMeng")) {
            tv_yylx.setText("加盟站点");
        } else if (data.runType.equals("DuLiYunYing")) {
            tv_yylx.setText("独立运营站点");
        } else if (data.runType.equals("HuLianHuTong")) {
            tv_yylx.setText("互联互通站点");
        } else {
            tv_yylx.setText("");
        }

        boolean parking = data.isParking();
        // The parking label is shown only when isParking is false.
        if (!parking) { //是否可泊车
            tv_parking.setVisibility(View.VISIBLE);
        } else {
            tv_parking.setVisibility(View.GONE);
        }



        // 显示是否优惠, 优惠是有时段的
        if (data.isDiscount()) {
            ll_discount.setVisibility(View.VISIBLE);
            tv_item_subsidy.setText("优惠时间:" + data.getDiscountTime());
            tv_item_subsidy.setVisibility(View.VISIBLE);
            double show_price = Double.parseDouble(String.valueOf(data.getPriceDiff()));
            double fl_price = Double.parseDouble(String.valueOf(data.getPrice())) / 10000;
            tv_price.setText("" + df.format(fl_price));
            tv_discount.setText(" ￥" + df.format(show_price));
        } else {
            tv_item_subsidy.setVisibility(View.GONE);
            ll_discount.setVisibility(View.GONE);
            double fl_price = Double.parseDouble(String.valueOf(data.getPrice())) / 10000;
            tv_price.setText(df.format(fl_price));
        }


        rl_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // Three cases by opening time. If open all day, the detail screen opens at
                    // once. If closed all day, a toast shows and the detail screen opens after 500
                    // ms with tag "1". Otherwise the onBusiness flag decides between opening at
                    // once and opening after 3000 ms with the hours in a toast.
                    if (data.getOpenTime().equals("全天开放")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("siteId", String.valueOf(data.getId()));
                        bundle.putString("name", "" + data.getName());
                        Intent intent = new Intent(getContext(), SiteDetailActivity.class);
                        bundle.putString("runType", "" + data.runType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (data.getOpenTime().equals("全天不开放")) {
                        showToast("站点升级中，请选择其他站点");
                        mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed launch can run after the user leaves, so it is
                                // skipped once the fragment is detached.
                                if (!isAdded()) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("siteId", "" + data.getId());
                                bundle.putString("name", "" + data.getName());
                                bundle.putString("tag", String.valueOf(1));
                                bundle.putString("runType", "" + data.runType);
                                Intent intent = new Intent(getContext(), SiteDetailActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }, 500);

                    } else {
                        // onBusiness: 是否在正常营业时间
                        if (!data.onBusiness) {
                            mHandler = new Handler();
                            showToast("未在站点运营时间，运营时间为" + data.getOpenTime());
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("siteId", String.valueOf(data.getId()));
                                    bundle.putString("name", String.valueOf(data.getName()));
                                    bundle.putString("runType", "" + data.runType);
                                    Intent intent = new Intent(getContext(), SiteDetailActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }, 3000);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(data.getId()));
                            bundle.putString("name", "" + data.getName());
                            bundle.putString("runType", "" + data.runType);
                            Intent intent = new Intent(getContext(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                // Runs after every branch, so the popup closes before any delayed launch fires.
                mPopupWindow.dismiss(); //隐藏窗口
            }
        });
        ll_item_list_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the navigation sheet for the same site the popup currently shows.
                showCaution(data);
            }
        });
        // These flags are reapplied on every call, so a popup created focusable is made
        // non-focusable from here on.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popDownToTop);
        //监听消失
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown anchored to the bottom of mFlNearPop on every call, including the first, right
        // after it was shown on the decor view.
        mPopupWindow.showAtLocation(mFlNearPop, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a new bottom sheet on each call. The in-app navigation button is always wired. Each
     * external app option is shown only if that app is installed or, for the last one, if some app
     * resolves its route URI. Every option dismisses the sheet after launching.
     */
    private void showCaution(final JsonAllAmapDetail.DataBean data) {
        //类似于ActionSheet的导航方式选择框
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_navagation_sheet, null);
        Button daohan_btn = (Button) view.findViewById(R.id.daohan_btn);
        Button baidu_btn = (Button) view.findViewById(R.id.baidu_btn);
        Button gaode_btn = (Button) view.findViewById(R.id.gaode_btn);
        Button tencent_btn = (Button) view.findViewById(R.id.tencent_btn);
        Button cancel_btn2 = (Button) view.findViewById(R.id.cancel_btn2);
        LinearLayout lin_baidu = (LinearLayout) view.findViewById(R.id.Lin_baidu);
        LinearLayout lin_gaode = (LinearLayout) view.findViewById(R.id.Lin_gaode);
        LinearLayout lin_tencent = (LinearLayout) view.findViewById(R.id.Lin_tencent);
        final PopupWindow mBottomSheetPop = new PopupWindow(view);
        mBottomSheetPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomSheetPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetPop.setContentView(view);
        mBottomSheetPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetPop.setOutsideTouchable(true);
        mBottomSheetPop.setFocusable(true);
        mBottomSheetPop.showAtLocation(
                getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        daohan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start point comes from the app-wide location holder, not from mLocation. The
                // try block turns a missing start point or an unparseable destination into a
                // toast.
                NaviLatLng whereLocation = App.getInstance().whereLocation;
                try {
                    Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                    intent.putExtra("startLa", whereLocation.getLatitude());
                    intent.putExtra("startLo", whereLocation.getLongitude());
                    intent.putExtra("endLa", Double.valueOf(data.getLatitude()));
                    intent.putExtra("endLo", Double.valueOf(data.getLongitude()));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("当前位置的数据为空，请稍后再试...");
                    e.printStackTrace();
                }
                mBottomSheetPop.dismiss(); //隐藏窗口
            }
        });
        // The package check decides whether this row is visible at all; a hidden row's button
        // never gets a listener.
        if (Utils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
            lin_baidu.setVisibility(View.VISIBLE);
            baidu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //高德坐标转百度坐标
                    double[] doubles = Utils.gaoDeToBaidu(Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongitude()));
                    Intent intent = null;
                    try {
                        // The site name is URI-encoded so spaces or symbols cannot break the
                        // intent URI. A parse failure is only logged, so the sheet is still
                        // dismissed.
                        intent = Intent.getIntent("intent://map/direction?destination=latlng:" + doubles[0] + "," + doubles[1] + "|name:" + Uri.encode(data.getName()) + " &mode=driving&" + "&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        Log.e("intent", e.getMessage());
                    }
                    mBottomSheetPop.dismiss(); //隐藏窗口
                }
            });
        } else {
            lin_baidu.setVisibility(View.GONE);
        }
        if (Utils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
            lin_gaode.setVisibility(View.VISIBLE);
            gaode_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.gaoDeToBaidu(Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongitude()));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // This app's URI takes the site's original coordinates, unconverted, along
                    // with the encoded name.
                    intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&poiname=" + Uri.encode(data.getName()) + "&lat="
                            + Double.valueOf(data.getLatitude()) + "&lon=" + Double.valueOf(data.getLongitude()) + "&dev=0&style=2"));
                    startActivity(intent);
                    mBottomSheetPop.dismiss(); //隐藏窗口
                }
            });
        } else {
            lin_gaode.setVisibility(View.GONE);
        }
        // The intent is built before the check because resolveActivity needs the full URI to find
        // a handler.
        final Intent intent5 = new Intent();
        intent5.setAction(Intent.ACTION_VIEW);
        intent5.addCategory(Intent.CATEGORY_DEFAULT);
        intent5.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(data.getName()) + "&tocoord=" + Double.valueOf(data.getLatitude()) + "," + Double.valueOf(data.getLongitude())));
        //判断手机上是否存在可以打开腾讯地图路线规划协议的APP
        if (intent5.resolveActivity(App.getContext().getPackageManager()) != null) {
            lin_tencent.setVisibility(View.VISIBLE);
            tencent_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent5);
                    mBottomSheetPop.dismiss(); //隐藏窗口
                }
            });
        } else {
            lin_tencent.setVisibility(View.GONE);
        }
        cancel_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetPop != null) {
                    mBottomSheetPop.dismiss();
                }
            }
        });
    }

    /**
     * 判断是否提示支付方式相关信息
     *
     * @param data
     */
    private void judgeCaution(JsonAllAmapDetail.DataBean data) {
        if (data.runType != null && data.runType.equals("4")) {
            // 结算方式
            new DialogUtils().showDialogToast(getActivity(), "温馨提示", "仅支持示例钱包支付充电", "").show();
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 2000);
        }
    }


    /**
     * Each site becomes a one-item batch for the cluster manager. Sites with an empty latitude or
     * longitude are skipped. A site with a non-numeric coordinate is logged and skipped. Any other
     * failure ends the loop, and the sites already added stay on the map.
     */
    private void addItem(List<SiteInfo> mOriginalList) {
        try {
            for (int j = 0; j < mOriginalList.size(); j++) {
                List<PetalItem> items = new ArrayList<>();
                SiteInfo siteInfo = mOriginalList.get(j);
                String latitude = siteInfo.latitude;
                String longitude = siteInfo.longitude;
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    double latitud;
                    double longitudess;
                    try {
                        latitud = Double.valueOf(latitude);
                        longitudess = Double.valueOf(longitude);
                    } catch (NumberFormatException e) {
                        Log.e("addItem", "站点坐标有误: " + siteInfo.id);
                        continue;
                    }
                    // Each item carries the site id as well as its position, which
                    // onClusterItemClick passes to showPop. For example, "22.54" and "113.95"
                    // become 22.54 and 113.95.
                    items.add(new PetalItem(latitud, longitudess, R.mipmap.jd_positon, siteInfo.id));
                    mClusterManager.addItems(items);
                    mTencentMap.setOnCameraChangeListener(mClusterManager);
                }
            }
            // A single cluster pass after the loop renders all the added items together.
            mClusterManager.cluster();
        } catch (Throwable t) {
            Log.e("addItem", "添加站点失败", t);
        }
    }

    /**
     * Permission is not rechecked here, because initViews, the only caller, runs only after the
     * GPS and permission checks in showGPSContacts.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Prefers the GPS provider's cached fix and falls back to the network provider. The result
        // is null when neither has one.
        Location l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (l == null) {
            l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        return l;
    }

    @Override
    @OnClick({R.id.iv_back, R.id.et_list_key, R.id.ll_back, R.id.iv_home,R.id.tv_Retry})
    public void onClick(View v) {
        // The back icon, the home icon and the back row all close the host activity. The search
        // field opens the search screen.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_home:
                getActivity().finish();
                break;
            case R.id.et_list_key:
                startActivity(new Intent(App.getInstance(), SearchActivity.class));
                break;
            case R.id.ll_back:
                getActivity().finish();
                break;
            case R.id.tv_Retry:
                // The retry first re-sends the current location to the map when one is known, then
                // requests the site list again.
                if (mLocation != null && mLocationChangedListener != null) {
                    mLocation.setLatitude(mLocation.getLatitude());
                    mLocation.setLongitude(mLocation.getLongitude());
                    mLocation.setAccuracy(mLocation.getAccuracy());
                    mLocation.setBearing(mLocation.getBearing());
                    mLocationChangedListener.onLocationChanged(mLocation);
                }
                getDatas();
                break;
        }
    }

    /**
     * 定位回调
     *
     * @param tencentLocation
     * @param i               错误码，0:定位成功；其他:定位失败
     * @param reason
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String reason) {
        System.out.println("onLocationChanged:" + tencentLocation.getCity() + " " + "i:" + i +" " + "s:" + reason);
        // Only a successful fix with an active map listener is used. A new Location is built from
        // it, replacing mLocation, which later retries, switch taps and city events reuse.
        if (i == TencentLocation.ERROR_OK && mLocationChangedListener != null) {
            mLocation = new Location(tencentLocation.getProvider());
            mLocation.setLatitude(tencentLocation.getLatitude());
            mLocation.setLongitude(tencentLocation.getLongitude());
            mLocation.setAccuracy(tencentLocation.getAccuracy());
            mLocation.setBearing(tencentLocation.getBearing());
            mLocationChangedListener.onLocationChanged(mLocation);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.mLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        // Stops Tencent location updates to this fragment and drops the manager reference.
        mLocationManager.removeUpdates(this);
        mLocationManager = null;
        mLocationManager = null;
        mLocationManager = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        mv.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mv.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mv.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mv.onStop();
    }

    @Override
    public void onDestroyView() {
        // The map goes with the view, so later location fixes and city events no longer reach it.
        mLocationChangedListener = null;
        mv.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pushes the selected city's coordinates to the map's location listener. It does nothing
     * until mLocation and the listener are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent cityEvent) {
        // Guards against events arriving before the first fix or after the view is destroyed.
        if (mLocation == null || mLocationChangedListener == null) {
            return;
        }
        Areas info = cityEvent.getInfo();
        // The city's latitude and longitude strings must parse as doubles. Accuracy and bearing
        // keep the previous fix's values.
        mLocation.setLatitude(Double.parseDouble(info.latitude));
        mLocation.setLongitude(Double.parseDouble(info.longitude));
        mLocation.setAccuracy(mLocation.getAccuracy());
        mLocation.setBearing(mLocation.getBearing());
        mLocationChangedListener.onLocationChanged(mLocation);
    }

    @Override
    protected int getLayoutResource() {
        // Layout inflated by the base fragment; it must contain every view id bound above.
        return R.layout.fragment_txmap;
    }

    //TencentMapGestureListener
    @Override
    public boolean onSingleTap(float v, float v1) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float v, float v1) {
        return false;
    }

    @Override
    public boolean onScroll(float v, float v1) {
        return false;
    }

    @Override
    public boolean onUp(float v, float v1) {
        return false;
    }

    @Override
    public boolean onDown(float v, float v1) {
        return false;
    }

    @Override
    public boolean onFling(float v, float v1) {
        return false;
    }

    @Override
    public void onMapStable() {

    }

    @Override
    public boolean onLongPress(float v, float v1) {
        return false;
    }

}
