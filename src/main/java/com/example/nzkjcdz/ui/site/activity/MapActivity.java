/*
 * Shows charging stations on a Tencent map as clustered markers, with a detail popup for a tapped
 * station. Setup waits until GPS is on and location permission is granted. It continues from the
 * permission or settings callbacks when it has to ask first. initViews then wires the map,
 * location and clustering, and getDatas posts the seller number to load the station list. addItem
 * turns the station coordinates into cluster items. Tapping a cluster zooms in, while tapping one
 * station calls showPop, which fetches a summary and fills one reused PopupWindow whose click
 * opens SiteDetailActivity.
 */
package com.example.nzkjcdz.ui.site.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.site.bean.JsonAllAmap;
import com.example.nzkjcdz.ui.site.bean.JsonAllAmapDetail;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Tencent location listener, as the map's LocationSource and as its gesture
 * listener. The gesture callbacks consume nothing.
 */
public class MapActivity extends BaseActivity implements TencentLocationListener, LocationSource, TencentMapGestureListener {
    private TencentLocationManager mLocationManager;
    private TencentLocationRequest mRequest;
    private TencentMap mTencentMap;
    /**
     * Latest fix. initViews seeds it from the platform's last known location, and each successful
     * Tencent fix replaces it. It stays null if neither exists.
     */
    private Location mLocation;
    /**
     * Set by the map through activate. Fixes reach the map's own position display only through
     * this listener.
     */
    private LocationSource.OnLocationChangedListener mLocationChangedListener;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.mapView)
    MapView mv;

    /**
     * Accumulates stations from each successful load. Nothing here clears it, so a retry appends
     * to what earlier loads added.
     */
    private List<SiteInfo> mOriginalList = new ArrayList<>();
    private LocationManager lm;
    /**
     * Request code that ties requestPermissions to the check in onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Request code for the location settings screen, matched in onActivityResult.
     */
    private static final int PRIVATE_CODE = 1315;
    /**
     * Both location permissions are requested together. onRequestPermissionsResult examines only
     * the first result, which belongs to the coarse permission.
     */
    static final String[] LOCATIONGPS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Created in initClusterManager, so addItem needs initViews to have run first. The setup paths
     * here call initViews before getDatas.
     */
    private ClusterManager mClusterManager;

    @BindView(R.id.tv_Retry)
    TextView tv_Retry;

    @Override
    protected void initData() {
        setStatusBar();
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setTitle("地图模式");
        // Map setup and data loading start only through this gate, or through the permission and
        // settings callbacks that lead back to it.
        showGPSContacts();
    }

    /**
     * The map and station list are set up only when the GPS provider is on and, from Android 6.0,
     * fine location is granted. If permission is missing, setup continues in
     * onRequestPermissionsResult. If GPS is off, the user is sent to the location settings
     * instead, and setup continues in onActivityResult once GPS is on.
     */
    private void showGPSContacts() {
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested, so a device with network location alone is still sent
        // to settings.
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {//验证是否已开启
            // Runtime permissions exist from API 23. Older versions grant them at install, so
            // setup proceeds directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 请求权限
                    ActivityCompat.requestPermissions(this, LOCATIONGPS, BAIDU_READ_PHONE_STATE);
                } else {
                    initViews();
                    getDatas();
                }
            } else {
                initViews();
                getDatas();
            }
        } else {
            //弹框提示用户去打开手机GPS设置
            showShortToast("系统检测到未开启GPS定位服务,请开启");
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The result comes back in onActivityResult under PRIVATE_CODE, whatever the user did
            // on that screen.
            startActivityForResult(intent, PRIVATE_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the base class call above.
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            //判断是否已授予定位权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initViews();
                getDatas();
            } else {
                showShortToast("你未开启定位权限!");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从GPS设置页返回，已开启则继续初始化地图和站点
        if (requestCode == PRIVATE_CODE && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGPSContacts();
        }
    }

    private void getDatas() {
        // The endpoint is built from scheme, host, port, API prefix and the station-on-map path,
        // all taken from RequestURLTwo.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.stationOnMap;
        JSONObject jsonObject1 = new JSONObject();
        try {
            // The seller number is sent as a string because it is concatenated onto an empty
            // string.
            jsonObject1.put("sellerNo", "" + RequestURLTwo.getsellerNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result of getInstance is not kept. The post goes through the static PostToJson, with
        // an empty third argument where showPop passes the token.
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostToJson(url, "" + jsonObject1.toString(), "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // View changes in both callbacks are wrapped in runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure only reveals the retry text. Tapping it runs getDatas
                        // again through onClick.
                        tv_Retry.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long createdAt) throws IOException {
                // The body is read before switching threads, since an OkHttp response body can be
                // consumed only once.
                final String json = response.body().string();
                Utils.out("地图模式获取所有站点返回的数据", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body is dropped silently, leaving the retry text as it was.
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        //非空判断
                        if (json != null) {
                            Gson gson = new Gson();
                            // Parsed into the jsonAllAmap field rather than a local, so the result
                            // outlives this callback.
                            jsonAllAmap = gson.fromJson(json.trim().toString(), new TypeToken<JsonAllAmap>() {
                            }.getType());
                            // Code 0 means success. Any other code shows the server message, with
                            // a retry hint, on tv_Retry and as a toast.
                            if (jsonAllAmap.getCode() == 0) { //返回数据成功
                                {
                                    tv_Retry.setVisibility(View.GONE);
                                }
                                // Appends to the list kept from earlier loads, so the size check
                                // and addItem see the running total.
                                for (SiteInfo o : jsonAllAmap.data) {
                                    mOriginalList.add(o);
                                }
                                if (mOriginalList.size() == 0) {
                                    showShortToast("没有找到站点相关信息!");
                                } else {
                                    // The whole accumulated list goes to addItem, not just this
                                    // response's stations.
                                    addItem(mOriginalList);
                                }
                                Utils.out("mOriginalList", "" + mOriginalList.size());
                            } else {
                                tv_Retry.setVisibility(View.VISIBLE);
                                tv_Retry.setText(jsonAllAmap.getMsg() + ",点击重试!");
                                showShortToast("" + jsonAllAmap.getMsg());
                            }
                        } else {
                            showShortToast("当前数据为空!");
                        }
                    }
                });
            }
        });
    }

    private void initViews() {
        // The last known GPS or network fix gives mLocation a value before the Tencent request
        // answers.
        mLocation = getLocation(this);
        mLocationManager = TencentLocationManager.getInstance(this);
        mRequest = TencentLocationRequest.create();
        mTencentMap = mv.getMap();
        // Registering as LocationSource lets the map call activate, which hands over the listener
        // that later receives each fix.
        mTencentMap.setLocationSource(this);
        mTencentMap.setMyLocationEnabled(true);  // 设置地图的定位的可见性
        mTencentMap.addTencentMapGestureListener(this);
        // Asks for one fresh fix, delivered to onLocationChanged on the main looper. No continuous
        // updates are requested here.
        mLocationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());

        // The cluster manager needs mTencentMap, so it is created after getMap.
        initClusterManager();

        // The traffic layer simply follows the checkbox state.
        cb_jiaotongdeng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mTencentMap.setTrafficEnabled(true);
                } else {
                    mTencentMap.setTrafficEnabled(false);
                }
            }
        });

        cb_position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without any fix yet (none cached, none arrived) there is nothing to hand over.
                if (isChecked && mLocation != null) {
                    // Each field is written back unchanged, so the map's listener receives the
                    // same fix again.
                    mLocation.setLatitude(mLocation.getLatitude());
                    mLocation.setLongitude(mLocation.getLongitude());
                    mLocation.setAccuracy(mLocation.getAccuracy());
                    mLocation.setBearing(mLocation.getBearing());
                    mLocationChangedListener.onLocationChanged(mLocation);
                    NaviLatLng start = App.getInstance().userLocation;
                }
            }
        });
    }

    private void initClusterManager() {
        // The managed items are PetalItem instances, which addItem builds.
        mClusterManager = new ClusterManager<PetalItem>(this, mTencentMap);
        NonHierarchicalDistanceBasedAlgorithm<PetalItem> algorithm = new NonHierarchicalDistanceBasedAlgorithm<PetalItem>(MapActivity.this);
        // Distance threshold for merging markers. Larger values merge markers that lie further
        // apart.
        algorithm.setMaxDistanceAtZoom(35);
        mClusterManager.setAlgorithm(algorithm);
        CustomIconClusterRenderer renderer = new CustomIconClusterRenderer(MapActivity.this, mTencentMap, mClusterManager);
        // Groups of two or more stations draw as one cluster icon, and a lone station keeps its
        // own marker.
        renderer.setMinClusterSize(2);
        mClusterManager.setRenderer(renderer);

        // Camera moves go to the manager, which reclusters so that zooming splits or merges
        // groups.
        mTencentMap.setOnCameraChangeListener(mClusterManager);
        // Starts at zoom 12 before any station exists, so this cluster() call has nothing to
        // place. addItem clusters again once items arrive.
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        mClusterManager.cluster();

        // Marker and info-window events go to the manager, which passes them to the cluster and
        // item listeners set below.
        mTencentMap.setOnMarkerClickListener(mClusterManager);
        mTencentMap.setOnInfoWindowClickListener(mClusterManager);
        mTencentMap.setInfoWindowAdapter(mClusterManager);

        // 点聚合到顶级条目，点击放大
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<PetalItem>() {
            @Override
            public boolean onClusterClick(Cluster<PetalItem> cluster) {
                // zoomLevelDelta starts at 11 and gains 2 on every cluster tap for the activity's
                // life. The first tap zooms to 13 and the second to 15, whatever the current zoom
                // is.
                zoomLevelDelta += 2;
                // Centres on the tapped cluster's position, with fixed values of 45 for the last
                // two camera arguments.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(cluster.getPosition().latitude, cluster.getPosition().longitude),
                        zoomLevelDelta,45,45));
                mTencentMap.moveCamera(cameraUpdate);
                // Returning false leaves the event unconsumed, so the manager can apply its own
                // handling.
                return false;
            }
        });

        // 不聚合的子条目点击弹出弹框
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<PetalItem>() {
            @Override
            public boolean onClusterItemClick(PetalItem item) {
                // The marker's coordinates and station id go to showPop, which loads the summary
                // before anything is shown.
                showPop(item.getPosition().latitude, item.getPosition().longitude, item.getSiteId());
                return false;
            }
        });
    }

    /**
     * Set on each showPop call and read by its callback for logging, so a later call overwrites
     * them.
     */
    String interFace;
    String Token;

    private void showPop(final double lat, final double lon, final String id) {
        // With no token, the no-login endpoint and an empty token are used. Otherwise the
        // logged-in endpoint and the stored token are used.
        if (App.getInstance().getToken() == null) {
            Token = "";
            interFace = RequestURLTwo.stationSummaryWithoutLogin;
        } else {
            interFace = RequestURLTwo.stationSummary;
            Token = App.getInstance().getToken();
        }
        // Both callbacks dismiss this progress dialog: the failure one, and the success one before
        // its empty-body check.
        LoadUtils.showWaitProgress(this, "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + interFace;
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("latitude", lat);
            jsonObject1.put("longitude", lon);
            jsonObject1.put("stationId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.out("获取地图站点详情的参数", "" + jsonObject1.toString());
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostToJson(url, "" + jsonObject1, "" + Token, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("地图模式", "地图模式获取地图站点详情返回的数据失败！");
                        showShortToast("获取地图站点详情失败!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long createdAt) throws IOException {
                final String json = response.body().string();
                Utils.out("地图模式获取地图站点详情返回的数据" + interFace, json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        //非空判断
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        if (json != null) {
                            Gson gson = new Gson();
                            // This local shadows the jsonAllAmap field, so the stored list
                            // response is unaffected.
                            JsonAllAmapDetail jsonAllAmap = gson.fromJson(json.trim().toString(), new TypeToken<JsonAllAmapDetail>() {
                            }.getType());
                            // Only code 0 opens the popup. Any other code toasts the server
                            // message.
                            if (jsonAllAmap.getCode() == 0) {
                                final JsonAllAmapDetail.DataBean data = jsonAllAmap.getData();
                                popupWindow(data);
                            } else {
                                showShortToast("" + jsonAllAmap.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Popup views are looked up once, when mPopupWindow is first created, and reused for every
     * later station.
     */
    LinearLayout ll_item_list_nav;
    ImageView iv_showPop;
    LinearLayout ll_discount, ll_reservation;
    TextView tv_site_name, tv_price, tv_address, tv_fast_number, tv_slow_number, tv_distance, tv_operator, tv_time_am, tv_yylx, tv_parking, tv_item_subsidy, tv_vending_machine, tv_reservation, tv_cost, tv_discount, tv_operator02, tv_Traveltime;
    RelativeLayout rl_big;
    RatingBar rb_rating_bar;
    /**
     * Prints at least four and at most five decimals. For example, 1.2 becomes 1.2000 and 0.123456
     * becomes 0.12346.
     */
    private DecimalFormat df = new DecimalFormat("######0.0000#");

    private void popupWindow(final JsonAllAmapDetail.DataBean data) {
        // 1.创建PopupWindow
        if (mPopupWindow == null) {
            // 1.1获取popupwindow上面的视图
            View view = View.inflate(this, R.layout.view_infowindow,
                    null);
            tv_site_name = ((TextView) view.findViewById(R.id.tv_site_name));
            rb_rating_bar = ((RatingBar) view.findViewById(R.id.rb_rating_bar));
            tv_price = ((TextView) view.findViewById(R.id.tv_price));
            tv_address = ((TextView) view.findViewById(R.id.tv_address));
            tv_fast_number = ((TextView) view.findViewById(R.id.tv_fast_number));
            tv_slow_number = ((TextView) view.findViewById(R.id.tv_slow_number));
            tv_distance = ((TextView) view.findViewById(R.id.tv_distance));
            tv_operator = ((TextView) view.findViewById(R.id.tv_operator));
            tv_time_am = ((TextView) view.findViewById(R.id.tv_time_am));
            tv_yylx = ((TextView) view.findViewById(R.id.tv_yylx));
            tv_parking = ((TextView) view.findViewById(R.id.tv_parking));
            tv_item_subsidy = ((TextView) view.findViewById(R.id.tv_item_subsidy));
            rl_big = (RelativeLayout) view.findViewById(R.id.rl_big);
            ll_item_list_nav = (LinearLayout) view.findViewById(R.id.ll_item_list_nav);
            tv_vending_machine = (TextView) view.findViewById(R.id.tv_vending_machine);
            iv_showPop = ((ImageView) view.findViewById(R.id.iv_showPop));
            tv_reservation = ((TextView) view.findViewById(R.id.tv_reservation));
            tv_cost = ((TextView) view.findViewById(R.id.tv_cost));
            tv_discount = ((TextView) view.findViewById(R.id.tv_discount));
            ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount);
            ll_reservation = (LinearLayout) view.findViewById(R.id.ll_reservation);
            RelativeLayout rl_kf = (RelativeLayout) view.findViewById(R.id.rl_kf);
            tv_operator02 = ((TextView) view.findViewById(R.id.tv_operator02));
            tv_Traveltime = ((TextView) view.findViewById(R.id.tv_Traveltime));
            rl_kf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MapActivity.this, KfActivity.class));
                }
            });
            // Measured with unspecified size so the content has dimensions before the window wraps
            // it.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPopupWindow = new PopupWindow(view);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 1.2设置popupwindow显示的视图
            mPopupWindow.setContentView(view);
            // 1.3为了能够监听popupwindow的外部点击，必须给他设置一个背景
            ColorDrawable colorDrawable = new ColorDrawable(0x000000);
            mPopupWindow.setBackgroundDrawable(colorDrawable );
            // 设置外部可点击
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            // On creation the window is shown at the bottom of the decor view.
            mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        // Each tag view shows only when its tag is non-null and non-empty. Otherwise it is hidden.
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
        tv_site_name.setText("" + data.getName());
        // Missing coordinates become 0 before Utils.getDistance, which takes an AMap LatLng,
        // computes the distance shown in km.
        String distance = Utils.getDistance(new com.amap.api.maps.model.LatLng(data.getLatitude() == null ? 0
                : Double.valueOf(data.getLatitude()), data.getLongitude() == null ? 0 : Double.valueOf(data.getLongitude())));
        tv_distance.setText(distance + " km");
        tv_address.setText("" + data.getAddress());
        rb_rating_bar.setRating(Float.parseFloat("" + data.getScore()));
        tv_Traveltime.setText("(约" + data.getArrivalTime() + " min)");
        // Fast guns are shown as HTML: the free count in red, then the total in grey.
        String fast = "<span><font color=\"#FB2C18\">闲" + data.getFastFreeGunCount() + "</span><span><font color=\"#666666\">/共" + data.getFastGunCount() + "</span>";
        tv_fast_number.setText(Html.fromHtml(fast));
        // The cost view is hidden for every station.
        tv_cost.setVisibility(View.GONE);
        tv_time_am.setText("开放时间:" + data.getOpenTime());
        String pic = data.getPic();
        // The station picture loads into iv_showPop with the site list icon options.
        ImageLoader.getInstance().displayImage(pic, iv_showPop, ImageLoadUtils.getSiteListItemIcon());

        // A missing runType, or any value not listed, clears the type text.
        if ("ZiYing".equals(data.runType)) {
            tv_yylx.setText("自营站点");
        } else if ("JiaMeng".equals(data.runType)) {
            tv_yylx.setText("加盟站点");
        } else if ("DuLiYunYing".equals(data.runType)) {
            tv_yylx.setText("独立运营站点");
        } else if ("HuLianHuTong".equals(data.runType)) {
            tv_yylx.setText("互联互通站点");
        } else {
            tv_yylx.setText("");
        }

        // The parking view shows when isParking() is false and hides when it is true.
        if (!data.isParking()) {
            tv_parking.setVisibility(View.VISIBLE);
        } else {
            tv_parking.setVisibility(View.GONE);
        }
        // Both branches show the stored price divided by 10000. For example, 12000 becomes 1.2 and
        // prints as 1.2000.
        if (data.isDiscount()) {
            ll_discount.setVisibility(View.VISIBLE);
            tv_item_subsidy.setText("优惠时间:" + data.getDiscountTime());
            tv_item_subsidy.setVisibility(View.VISIBLE);
            Double.parseDouble(String.valueOf(data.getPriceDiff()));
            double actualyPirce = Double.parseDouble(String.valueOf(data.getPrice())) / 10000;
            tv_price.setText("" + df.format(actualyPirce));
            // The price difference is formatted as stored, without dividing by 10000, after a yen
            // sign.
            tv_discount.setText(" ¥" + df.format(Double.parseDouble(String.valueOf(data.getPriceDiff()))));
        } else {
            tv_item_subsidy.setVisibility(View.GONE);
            ll_discount.setVisibility(View.GONE);
            double actualyPirce = Double.parseDouble(String.valueOf(data.getPrice())) / 10000;
            tv_price.setText(df.format(actualyPirce));
        }
        // The listener is set again on each fill, so it captures the current station's data.
        rl_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                } else {
                    // The open-time text picks the route. The all-day-open value opens details at
                    // once. The closed-all-day value toasts, then opens details with tag 1 after
                    // 500 ms. Other hours check onBusiness and, when it is false, toast and open
                    // details after 3000 ms.
                    if (data.getOpenTime().equals("全天开放")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("siteId", String.valueOf(data.getId()));
                        bundle.putString("name", "" + data.getName());
                        Intent intent = new Intent(MapActivity.this, SiteDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (data.getOpenTime().equals("全天不开放")) {
                        showShortToast("站点升级中，请选择其他站点");
                        mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("siteId", "" + data.getId());
                                bundle.putString("name", "" + data.getName());
                                bundle.putString("tag", String.valueOf(1));
                                Intent intent = new Intent(MapActivity.this, SiteDetailActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }, 500);
                    } else {
                        if (!data.onBusiness) {
                            mHandler = new Handler();
                            showShortToast("未在站点运营时间，运营时间为" + data.getOpenTime());
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("siteId", String.valueOf(data.getId()));
                                    bundle.putString("name", "" + String.valueOf(data.getName()));
                                    Intent intent = new Intent(MapActivity.this, SiteDetailActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }, 3000);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(data.getId()));
                            bundle.putString("name", "" + data.getName());
                            Intent intent = new Intent(MapActivity.this, SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                // Dismissed right after the click, so the delayed starts run with the popup
                // already gone.
                mPopupWindow.dismiss();
            }
        });
        // The navigation row only calls judgeCaution. It does not start navigation here.
        ll_item_list_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeCaution(data);
            }
        });

        // These settings apply on every call and override the focusable true set at creation.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popDownToTop);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Replaces the transparent ColorDrawable with an empty BitmapDrawable on each call.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom, anchored to mFlNearPop, with the popDownToTop animation.
        mPopupWindow.showAtLocation(mFlNearPop, Gravity.BOTTOM, 0, 0);
    }

    // 判断是否可以导航  并给入用户提示
    private void judgeCaution(JsonAllAmapDetail.DataBean data) {
        // Only a runType equal to "4" shows the dialog. Any other value, or null, does nothing.
        if (data.runType != null && data.runType.equals("4")) {
            final DialogUtils dialogUtils = new DialogUtils();
            dialogUtils.showDialogToast(MapActivity.this, "温馨提示", "仅支持安行宝支付充电", "").show();
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 2000);
        }
    }

    // 把站点逐个加入点聚合管理器，缺失的坐标按0处理
    private void addItem(List<SiteInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            // A fresh one-item list is built for each station and handed to the manager one at a
            // time.
            List<PetalItem> items = new ArrayList<>();
            SiteInfo info = list.get(i);
            // Null coordinates become "0", placing such a station at latitude 0, longitude 0.
            String lat = info.latitude == null ? "0" : info.latitude;
            String lng = info.longitude == null ? "0" : info.longitude;
            double latitude = Double.valueOf(lat);
            double longitude = Double.valueOf(lng);
            // The PetalItem carries the station id, so the item click listener can pass it to
            // showPop.
            items.add(new PetalItem(latitude, longitude, R.mipmap.jd_positon, info.id));
            mClusterManager.addItems(items);
            // Registers the same camera listener as initClusterManager again, once per station.
            mTencentMap.setOnCameraChangeListener(mClusterManager);
        }
        // 加入的站点要重新聚合才会画到地图上
        mClusterManager.cluster();
    }

    /**
     * Butter Knife routes these view ids here. Home, back and the back row all just finish the
     * activity.
     */
    @OnClick({R.id.iv_back, R.id.iv_home, R.id.ll_back, R.id.et_list_key, R.id.tv_Retry})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
            case R.id.iv_back:
            case R.id.ll_back:
                finish();
                break;
            case R.id.et_list_key://搜索
                // Search starts from the application context.
                startActivity(new Intent(App.getInstance(), SearchActivity.class));
                break;
            case R.id.tv_Retry:
                // This re-sends the unchanged last fix, if there is one, to the map before
                // reloading the stations.
                if (mLocation != null) {
                    mLocation.setLatitude(mLocation.getLatitude());
                    mLocation.setLongitude(mLocation.getLongitude());
                    mLocation.setAccuracy(mLocation.getAccuracy());
                    mLocation.setBearing(mLocation.getBearing());
                    mLocationChangedListener.onLocationChanged(mLocation);
                }
                getDatas();
                break;
            default:
                break;
        }
    }

    /**
     * Each gesture callback returns false, so the map keeps its own handling of the gesture.
     */
    @Override
    public boolean onSingleTap(float v, float v1) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float v, float v1) {
        return false;
    }

    @Override
    public boolean onLongPress(float v, float v1) {
        return false;
    }

    @Override
    public boolean onDown(float v, float v1) {
        return false;
    }

    @Override
    public boolean onUp(float v, float v1) {
        return false;
    }

    @Override
    public boolean onScroll(float v, float v1) {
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
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Logged for every callback, failures included.
        System.out.println("onLocationChanged:" + tencentLocation.getName() + " i:" + i + " s:" + s);
        // 定位成功
        if (i == TencentLocation.ERROR_OK && mLocationChangedListener != null) {
            // Converted to a platform Location because the map's listener takes that type.
            Location location = new Location(tencentLocation.getProvider());
            //定位完成之后更新位置
            location.setLatitude(tencentLocation.getLatitude());
            location.setLongitude(tencentLocation.getLongitude());
            location.setAccuracy(tencentLocation.getAccuracy());
            location.setBearing(tencentLocation.getBearing());
            mLocation = location;
            mLocationChangedListener.onLocationChanged(mLocation);
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        //保存位置变化监听器,在onLocationChanged回调方法中更新位置
        mLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        //移除位置监听器,取消定位
        mLocationManager.removeUpdates(this);
        mLocationManager = null;
        mLocationManager = null;
        mLocationManager = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_txmap;
    }

    /**
     * The permission lint is suppressed. In this class, initViews, the only caller, runs only
     * after the permission gate passes.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation(Context context) {
        // Uses the platform LocationManager rather than the Tencent one. The GPS last fix wins,
        // the network fix is the fallback, and null is returned when neither exists.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (gpsLocation != null) {
            bestLocation = gpsLocation;
        } else {
            Location netLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (netLocation != null) {
                bestLocation = netLocation;
            }
        }
        return bestLocation;
    }

    private PopupWindow mPopupWindow;
    @BindView(R.id.fl_near_pop)
    FrameLayout mFlNearPop;
    @BindView(R.id.cb_jiaotongdeng)
    CheckBox cb_jiaotongdeng;
    @BindView(R.id.cb_position)
    CheckBox cb_position;
    private JsonAllAmap jsonAllAmap;
    /**
     * Target zoom for cluster taps. It starts at 11 and only grows.
     */
    private int zoomLevelDelta = 11;

    @Override
    protected View getTitleBar() {
        // Returns no title bar to the base class. The bound titleBar is set up in initData
        // instead.
        return null;
    }

    /**
     * MapView must receive the activity lifecycle calls to start, resume, pause and stop rendering
     * and to release its resources.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mv.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mv.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mv.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mv.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
