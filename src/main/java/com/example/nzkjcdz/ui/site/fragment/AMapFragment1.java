/*
 * Shows charging sites as clustered markers on an AMap map and lets the user inspect, navigate to
 * or book a single site. Site lists arrive as EventBus ScreenEvent posts in onScreenEvent, which
 * fills a ClusterOverlay that calls back here to draw clusters (getDrawAble) and to handle taps. A
 * tap on a multi-site cluster zooms the camera to fit it. A tap on a single site bounces its
 * marker and opens the bottom popup (showPop), whose controls lead to the detail screen, the
 * navigation sheet (judgeCaution, then showCaution) or the booking dialog (getReservation).
 * Booking slots are loaded into shared fields by ReservationTwo during initData, picked in
 * onItemChildClick and sent by SubmitAppointmentTwo, while the fragment also serves as the map's
 * location source between activate and deactivate.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.bespeak.activity.BespeakDetailsActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.reservationrule.activity.ReservationRuleActivity;
import com.example.nzkjcdz.ui.site.activity.GPSNaviActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.site.adapter.ReservationAdapterTwo;
import com.example.nzkjcdz.ui.site.bean.JsonReservation;
import com.example.nzkjcdz.ui.site.bean.JsonSubmitAppointment;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;
import com.example.nzkjcdz.ui.site.event.ScreenEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.utils.gdamap.ClusterClickListener;
import com.example.nzkjcdz.utils.gdamap.ClusterItem;
import com.example.nzkjcdz.utils.gdamap.ClusterOverlay;
import com.example.nzkjcdz.utils.gdamap.ClusterRender;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides being a screen, the fragment is the map's LocationSource and location listener, the
 * ClusterOverlay's renderer and click listener, and the child-click listener of the booking grid
 * adapter, so most entry points are callbacks from those objects rather than calls made inside
 * this class.
 */
public class AMapFragment1 extends BaseFragment implements LocationSource, ClusterRender, AMap.OnMapLoadedListener
        , ClusterClickListener, AMap.OnMapClickListener, AMapLocationListener, View.OnClickListener
        , BGAOnRVItemClickListener, BGAOnItemChildClickListener {

    /**
     * Cluster radius in dp. onScreenEvent converts it to pixels with Utils.dp2px only when it
     * builds the ClusterOverlay, so a change takes effect only for a newly created overlay.
     */
    private int clusterRadius = 30;

    private OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Caches cluster backgrounds by kind rather than by count: key 1 holds the single-site
     * drawable and key 2 holds the drawable shared by every larger cluster, so each resource is
     * loaded at most once.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();
    private ClusterOverlay mClusterOverlay;
    @BindView(R.id.cb_jiaotongdeng)
    CheckBox cb_jiaotongdeng;
    @BindView(R.id.cb_position)
    CheckBox cb_position;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.fl_near_pop)
    FrameLayout mFlNearPop;


    private List<com.example.nzkjcdz.ui.site.bean.SiteInfo> infoList;

    private AMap mAMap;
    /**
     * Holds -1 until the first successful fix in onLocationChanged overwrites both values.
     */
    private double latitude = -1, longitude = -1;
  public static  LatLng userLatLng;
    public NaviLatLng userLocation;
    private LatLng target;
    private boolean isFirstLoc = true;

    TextView tv_discount, tv_site_name, tv_Traveltime, tv_item_subsidy, tv_operator, tv_vending_machine, tv_price
            , tv_time_am, tv_time_pm, tv_slow_number, tv_parking, tv_address, tv_distance, tv_fast_number, tv_reservation, tv_cost;
    /**
     * Mirrors the traffic checkbox, which the checked-change listener in initData updates together
     * with the map's traffic layer.
     */
    private boolean traffic = true;

    private boolean position = false;
    SiteInfo mapInfo;

    private String reservationTimetwo;




    RatingBar rb_rating_bar;
    ImageView iv_showPop;

    private Dialog dialog;

    private String desc ;



    /**
     * Booking slots from the last successful ReservationTwo response. getReservation reads this
     * list to choose between the slot grid and the retry label, and onItemChildClick changes the
     * isChecked flags of its entries.
     */
    private List<JsonReservation.DataBean.RuleTwoBean> jsonReservationListtwo = new ArrayList<JsonReservation.DataBean.RuleTwoBean>();
    private JsonReservation jsonReservation;
    private ReservationAdapterTwo reservationAdapterTwop;

    private String tag="1";
    /**
     * Value sent as waitCost when a booking is submitted. It keeps this placeholder text until
     * onItemChildClick stores the chosen slot's cost.
     */
    private String reservationCost="未选择";

    private PopupWindow mPopupWindow;
    private boolean Ischecked ;

    /**
     * Prints at least five and at most six decimal places, so 1.5 becomes "1.50000" and 0.1234567
     * becomes "0.123457".
     */
    private DecimalFormat df = new DecimalFormat("######0.00000#");



    RelativeLayout rl_big;

    LinearLayout ll_item_list_nav;
    LinearLayout ll_reservation;
    LinearLayout ll_discount;




    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // AMap's MapView must get the host's lifecycle calls in order. onCreate is forwarded here
        // with the saved state, and onResume, onPause, onSaveInstanceState and onDestroy are
        // forwarded further down.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_amap;
    }


    @Override
    protected void initData() {
        // The fragment must be registered before any ScreenEvent is posted, or onScreenEvent never
        // runs. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initAMap has to run before the checkbox listeners below are attached, because those
        // listeners call mAMap directly.
        initAMap();
        // The traffic layer follows the checkbox. The boolean field is kept only as a mirror of
        // its state.
        cb_jiaotongdeng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    traffic = true;
                    mAMap.setTrafficEnabled(true);
                } else {
                    traffic = false;
                    mAMap.setTrafficEnabled(false);
                }
            }
        });
        // Checking the box shows the my-location layer and centres on the user once
        // (LOCATION_TYPE_LOCATE). Unchecking hides the layer, and AMap then deactivates this
        // LocationSource.
        cb_position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    position = true;
                    mAMap.setMyLocationEnabled(true);
                    mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
                } else {
                    position = false;
                    mAMap.setMyLocationEnabled(false);
                }
            }
        });

        // Loads the booking slots up front so that getReservation can fill its grid at once when
        // the dialog opens.
        ReservationTwo();

    }

    /**
     * 查看预约时间
     */
    private void ReservationTwo() {
        // Builds the slot-configuration endpoint from the RequestURLTwo parts and posts an empty
        // parameter map, sending the app token as the auth header.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                + RequestURLTwo.appointTime;
        HashMap<String, String> params = new HashMap<>();
        OkHttpClientManager.getInstance().PostforHeader(url,App.getInstance().getToken()+"" , params, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The callback may arrive after the fragment is detached, so the host activity and
                // attachment are checked before any UI work is posted.
                if (!destroyUtil.isDestroy(getActivity()) && AMapFragment1.this.isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long LoadLength) throws IOException {
                // The response body is read on the callback thread, and only the resulting string
                // is handed to the UI thread.
                final String json = response.body().string();
                Utils.out("获取预约配置时间成功(地图模式)",json);

                if (!destroyUtil.isDestroy(getActivity()) && AMapFragment1.this.isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                            if (json != null) {
                                Gson gson = new Gson();
                                jsonReservation = gson.fromJson(json.trim().toString().toString()
                                        , new TypeToken<JsonReservation>() {
                                        }.getType());

                                // The list is cleared before the code check. A response with a
                                // non-zero code therefore leaves it empty, and the booking dialog
                                // then offers the retry label instead of a grid.
                                jsonReservationListtwo.clear();
                                if (jsonReservation.getCode() == 0) {
                                    for (JsonReservation.DataBean.RuleTwoBean dr : jsonReservation.getData().getRuleTwo()) {
                                        jsonReservationListtwo.add(dr);
                                    }
                                    // desc holds the booking-rules text that getReservation shows
                                    // in tv_Rules. It stays null until a response with code 0
                                    // arrives.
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
     */
    private void Reservation() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sellerNo", Constants.sellerNo);
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName("appointTime")
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        Utils.out("获取预约时间失败!", "");
                        LoadUtils.dissmissWaitProgress();

                    }

                    @Override
                    public void onPostResponse(String json) {
                        Utils.out("获取预约时间成功！", json);
                        LoadUtils.dissmissWaitProgress();

                    }
                }).star(httpSocket);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    private void initAMap() {
        // The null check makes setup run once per fragment instance, even if initData runs again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setLocationSource(this);// 设置定位监听
            // The library's own locate button is hidden because the cb_position checkbox controls
            // the location layer.
            mAMap.getUiSettings().setMyLocationButtonEnabled(false);
            mAMap.getUiSettings().setZoomControlsEnabled(true);// 设置缩放按钮是否显示
            mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
            mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

            UiSettings mUiSettings = mAMap.getUiSettings();
            mUiSettings.setScaleControlsEnabled(true);//比例尺控件是否显示。参数为true，显示比例尺控件；参数为false，隐藏比例尺控件。

            // Zero alpha on the stroke and fill, together with a zero stroke width, leaves only
            // the custom map_me icon visible, with no accuracy circle around it.
            MyLocationStyle style = new MyLocationStyle();
            style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_me));
            style.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
            style.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
             style.strokeWidth(0.0f);// 设置圆形的边框粗细
            mAMap.setMyLocationStyle(style);
            // The style is applied a second time with LOCATION_TYPE_SHOW, so it only shows the
            // user's position and does not keep moving the camera to it.
            mAMap.setMyLocationStyle(style.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW));
            mAMap.setMyLocationRotateAngle(180);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // mListener is null whenever the map has not activated this source or has deactivated it,
        // and fixes that arrive then are dropped.
        if (mListener != null && amapLocation != null) {
            // Only a fix with error code 0 is forwarded to the map and stored. userLocation is
            // rebuilt from the new coordinates on each good fix.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                int type = amapLocation.getLocationType();
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                float accuracy = amapLocation.getAccuracy();
                userLocation = new NaviLatLng(latitude, longitude);
                // 显示3D建筑物模型
                mAMap.showBuildings(true);
            } else {

                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();

            }

        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // AMap calls activate when the location layer is enabled. The listener stored here is how
        // later fixes reach the blue-dot overlay.
        mListener = listener;
        startLocation();

    }

    @Override
    public void deactivate() {
        // The client is stopped, destroyed and nulled, so the next activate builds a new one
        // through startLocation.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    /**
     * 开始定位。
     */
    private void startLocation() {
        // A client is created only when none exists, so repeated activate calls do not start a
        // second client.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(App.getInstance());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            // High-accuracy mode with setOnceLocation(false) asks for repeated fixes rather than a
            // single one. Each fix arrives in onLocationChanged because the fragment is the
            // listener.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 开启定位图层
            mAMap.setMyLocationEnabled(true);
            // 设置是否需要显示地址信息
            mLocationOption.setNeedAddress(true);
            // 设置是否需要连续定位
            mLocationOption.setOnceLocation(false);
            mLocationOption.setWifiActiveScan(true);
            // 设置是否授权模拟功能
            mLocationOption.setMockEnable(false);
            // Options set on mLocationOption after this call are not part of what is passed here.
            mLocationClient.setLocationOption(mLocationOption);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(10 * 1000l);
            mLocationClient.startLocation();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle onSaveInstanceState) {
        // mMapView is checked for null here because this callback can run while no view is bound.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(onSaveInstanceState);

        }
        super.onSaveInstanceState(onSaveInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view resumes only after the fragment has done so, which keeps the order the map
        // needs.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The overlay and the location client hold map and context resources, so they are released
        // with the view. The map view itself is destroyed last.
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        if(null != mLocationClient){
            mLocationClient.onDestroy();
        }
        if(null != mMapView){
            mMapView.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops ScreenEvent delivery once the fragment is gone. The popup is
        // dismissed so its window does not outlive the fragment.
        EventBus.getDefault().unregister(this);
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        if(null != mLocationClient){
            mLocationClient.onDestroy();
        }
        if(null != mMapView){
            mMapView.onDestroy();
        }
        if(mPopupWindow != null){
            mPopupWindow.dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenEvent(ScreenEvent event) {
        // The stored list is what cluster taps search later to turn a marker ID back into a full
        // SiteInfo.
        infoList = event.getInfoList();

        Utils.out("地图数据",String.valueOf(infoList));
        List<ClusterItem> items = new ArrayList<ClusterItem>();
        if (infoList != null&&infoList.size()>0) {
            for (int i = 0; i < infoList.size(); i++) {
                SiteInfo poiItem = infoList.get(i);
                // A null latitude or longitude becomes "0", so the site maps to coordinate 0. A
                // non-numeric string makes Double.valueOf throw.
                String la = poiItem.latitude == null ? "0" : poiItem.latitude;
                String lo = poiItem.longitude == null ? "0" : poiItem.longitude;
              double la1 = Double.valueOf(la);
                double lo1 = Double.valueOf(lo);
                LatLng latLng = new LatLng(la1, lo1,false);
                // The parsed position is stored on the SiteInfo itself, which is also the
                // ClusterItem handed to the overlay.
                poiItem.mLatLng=latLng;
                items.add(poiItem);
                // The App-wide isFirstLoc flag is cleared after the first move, so the camera
                // jumps only once per app run, to the first site of the first non-empty list.
                if (App.getInstance().isFirstLoc){
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    App.getInstance().isFirstLoc = false;
                }
            }

            // The overlay is built lazily on the first event. Later events only replace its items,
            // which keeps the renderer and click listener that were set once.
            if(mClusterOverlay == null){
                mClusterOverlay = new ClusterOverlay(mAMap, items,
                        Utils.dp2px(getActivity(), clusterRadius),
                        getActivity());
                mClusterOverlay.setClusterRenderer(this);
                mClusterOverlay.setOnClusterClickListener(this);
            }else{
                mClusterOverlay.setClusterItems(items);
            }
        }else {
            // With no sites, the camera can still be centred once on the last location the App
            // holds, if one exists.
            NaviLatLng userLocation = App.getInstance().userLocation;
            if (userLocation != null) {
                if (App.getInstance().isFirstLoc){
                    LogUtils.loge("非法坐标值,"+userLocation);
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(userLocation.getLatitude(),userLocation.getLongitude())));
                    App.getInstance().isFirstLoc = false;
                }
            }
            // The overlay is still created or updated with the empty list, so it always holds the
            // items of the latest event.
            if(mClusterOverlay == null){
                mClusterOverlay = new ClusterOverlay(mAMap, items,
                        Utils.dp2px(getActivity(), clusterRadius),
                        getActivity());
                mClusterOverlay.setClusterRenderer(this);
                mClusterOverlay.setOnClusterClickListener(this);
            }else{
                mClusterOverlay.setClusterItems(items);
            }

        }


    }

    @Override
    public Drawable getDrawAble(int clusterNum) {
        int radius = Utils.dp2px(getActivity(), 80);
        // A cluster of exactly one site uses the yuan drawable. Any other count, for example 2 or
        // 40, uses yuan_five.
        if(clusterNum == 1){
            Drawable bitmapDrawable = mBackDrawAbles.get(1);
            if (bitmapDrawable == null) {
                bitmapDrawable =
                        getActivity().getResources().getDrawable(
                                R.drawable.yuan);
                mBackDrawAbles.put(1, bitmapDrawable);
            }

            return bitmapDrawable;
        } else
        {
            Drawable bitmapDrawable = mBackDrawAbles.get(2);
            if (bitmapDrawable == null) {
                bitmapDrawable =
                        getActivity().getResources().getDrawable(
                                R.mipmap.yuan_five);
                mBackDrawAbles.put(2, bitmapDrawable);
            }
            return bitmapDrawable;
        }
    }



    private Bitmap drawCircle(int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(radius*2, radius*2, Bitmap.Config.ARGB_8888);
        Canvas canvas =new Canvas(bitmap);
        Paint paint = new Paint();
        RectF rectF = new RectF(0, 0, radius*2, radius*2);
        paint.setColor(color);
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;


    }

    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {


        // A one-item cluster opens that site. Any larger cluster zooms to fit its members.
        if (clusterItems.size() == 1) {
            ClusterItem clusterItem = clusterItems.get(0);
            String idMarker = clusterItem.getID();
            LatLng markerPosition = clusterItem.getPosition();
//          跳动效果

            if (infoList == null) return;
            // The site is looked up by matching its id against the marker item's ID. If several
            // entries share that id, the popup and the bounce run once for each match.
            for (com.example.nzkjcdz.ui.site.bean.SiteInfo info : infoList) {
                if (info.id.equals(idMarker)) {
                    mapInfo = null;
                    mapInfo = info;
                    showPop(marker);
                    jumpPoint(marker, markerPosition);
                }

            }
        } else {


            // The tapped cluster marker gets a different icon before the camera animates.
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_two));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ClusterItem clusterItem : clusterItems) {
                builder.include(clusterItem.getPosition());
            }
            LatLngBounds latLngBounds = builder.build();
            // The bounds built from every member's position are applied with zero padding, so the
            // outermost sites may sit on the screen edge.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,0));

        }

    }

    /**
     * Animates the marker from a point 50 screen pixels above its real position back down onto it
     * with a bouncing curve over 1.5 s, re-posting a frame about every 16 ms.
     */
    public void jumpPoint(final Marker marker, final LatLng latLng) {
         marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_three));
        marker.setPosition(latLng);
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mAMap.getProjection();
        // The screen offset is turned back into map coordinates through the current projection, so
        // the height of the drop stays 50 pixels at any zoom level.
        Point startPoint = proj.toScreenLocation(latLng);
        startPoint.offset(0 , -50);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {

                long elapsed = SystemClock.uptimeMillis() - start;
                // elapsed/duration runs from 0 upward, for example 750 ms gives 0.5. The
                // interpolated t blends the two coordinates linearly: t = 0 gives the start point
                // and t = 1 the real position.
                float t = interpolator.getInterpolation((float) elapsed/duration);
                double lng = t * latLng.longitude + (1-t)*startLatLng.longitude;
                double lat = t * latLng.latitude + (1-t)*startLatLng.latitude;

                  marker.setPosition(new LatLng(lat, lng));

                // Frames stop once t reaches 1.0. Otherwise the same Runnable is posted again
                // after 16 ms.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * 显示
     */
    protected void showPop(Marker marker) {
        // The popup and its views are built and bound once. Later calls reuse the same views and
        // only refill them from mapInfo.
        if (mPopupWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = View.inflate(getActivity(), R.layout.view_infowindow, null);

            tv_site_name = (TextView) contentView.findViewById(R.id.tv_site_name);
            rb_rating_bar = (RatingBar) contentView.findViewById(R.id.rb_rating_bar);
            tv_price = (TextView) contentView.findViewById(R.id.tv_price);
            tv_address = (TextView) contentView.findViewById(R.id.tv_address);
            tv_fast_number = (TextView) contentView.findViewById(R.id.tv_fast_number);
            tv_slow_number = (TextView) contentView.findViewById(R.id.tv_slow_number);
            tv_distance = (TextView) contentView.findViewById(R.id.tv_distance);
            tv_operator = (TextView) contentView.findViewById(R.id.tv_operator);
            tv_time_am = (TextView) contentView.findViewById(R.id.tv_time_am);
            tv_time_pm = (TextView) contentView.findViewById(R.id.tv_time_pm);
            tv_parking = (TextView) contentView.findViewById(R.id.tv_parking);

            tv_item_subsidy = (TextView) contentView.findViewById(R.id.tv_item_subsidy);

            rl_big = (RelativeLayout) contentView.findViewById(R.id.rl_big);

            ll_item_list_nav = (LinearLayout) contentView.findViewById(R.id.ll_item_list_nav);


            tv_vending_machine = (TextView) contentView.findViewById(R.id.tv_vending_machine);
            iv_showPop = (ImageView) contentView.findViewById(R.id.iv_showPop);

            //预约开始
            tv_reservation = (TextView) contentView.findViewById(R.id.tv_reservation);
            tv_cost = (TextView) contentView.findViewById(R.id.tv_cost);

            tv_discount = (TextView) contentView.findViewById(R.id.tv_discount);

            ll_discount = (LinearLayout) contentView.findViewById(R.id.ll_discount);
            ll_reservation = (LinearLayout) contentView.findViewById(R.id.ll_reservation);
            RelativeLayout kf = (RelativeLayout) contentView.findViewById(R.id.rl_kf);

            tv_Traveltime = (TextView) contentView.findViewById(R.id.tv_Traveltime);

            kf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), KfActivity.class);
                    startActivity(intent);
                }
            });


            // 设置好参数之后再show
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // The content is measured with unspecified specs to get its natural height. The window
            // itself is then sized WRAP_CONTENT.
            int height = contentView.getMeasuredHeight();

            mPopupWindow = new PopupWindow(contentView);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            mPopupWindow.setContentView(contentView);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

            mPopupWindow.setOutsideTouchable(true);    //设置popupWindow外部可触摸
            mPopupWindow.setFocusable(true);    //设置popupWindow获取焦点

            // On first creation the popup is shown at the bottom of the activity's decor view. The
            // fill code below runs on the first call and on every later call.
            mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(),Gravity.BOTTOM, 0, 0);





        }


        //时间=活动距离÷平均速度
        double avg = 30;
        // Travel time assumes an average speed of 30 km/h and is rounded half-up to one decimal:
        // 4.5 km gives 4.5/30*60 = 9.0, shown as "(约9.0 min)", and 3.33 km gives 6.66, shown as
        // 6.7.
        double i = mapInfo.distance / avg * 60;
        BigDecimal b = new   BigDecimal( i);
         float f1 =   b.setScale(1,   BigDecimal.ROUND_HALF_UP).floatValue();
         String dd=String.valueOf(f1);
        tv_Traveltime.setText("("+"约"+ dd +" min)");


        // AppointAble only changes the look of the booking button. The click listener set further
        // down calls getReservation either way.
        if (mapInfo.AppointAble){
            ll_reservation.setBackground(getContext().getResources().getDrawable(R.drawable.reservation_shape));
            tv_reservation.setTextColor(Color.parseColor("#FFFFFF"));
            tv_reservation.setText("预约");
            tv_Traveltime.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            tv_reservation.setText("预约");
            ll_reservation.setBackground(getContext().getResources().getDrawable(R.drawable.unreservationtwo_shape));
            tv_reservation.setTextColor(Color.parseColor("#ABABAB"));
            tv_Traveltime.setTextColor(Color.parseColor("#ABABAB"));
        }

        // Run type "4" shows a notice that only one specific payment channel is accepted.
        // judgeCaution shows the same notice again before navigation.
        if (mapInfo.stationRunType != null && mapInfo.stationRunType.equals("4")) {
            tv_operator.setVisibility(View.VISIBLE);

            tv_operator.setText("仅支持捷电通支付充电");

        } else {
            tv_operator.setVisibility(View.GONE);

        }
        if (mapInfo.izHaveVendingMachine) {
            tv_vending_machine.setVisibility(View.GONE);
        } else {
            tv_vending_machine.setVisibility(View.GONE);
        }
        // A null subsidy is treated like an empty one, and the subsidy line is hidden in both
        // cases.
        String subsidy = mapInfo.subsidy == null ? "" : mapInfo.subsidy;
        if (subsidy.equals("")) {
            tv_item_subsidy.setVisibility(View.GONE);
        } else {
            tv_item_subsidy.setText("充电优惠：" + subsidy);
            tv_item_subsidy.setVisibility(View.VISIBLE);
        }
        tv_site_name.setText(mapInfo.name);
        tv_distance.setText(mapInfo.distance + " km");
        tv_address.setText(mapInfo.stationAddress);
        // A null score sets the rating bar to 0. Otherwise the score string must parse as a float.
        if (!TextUtils.isEmpty(String.valueOf(mapInfo.score))) {
            if (mapInfo.score == null) {
                rb_rating_bar.setRating(Float.parseFloat("0"));
            } else {
                rb_rating_bar.setRating(Float.parseFloat(mapInfo.score));
            }
        }
        // The free count is coloured green and the total grey, so 3 free of 8 reads "闲3/共8". The
        // slow-charger line below uses plain "free / total".
        String fastStr = "<span><font color=\"#21C44F\">闲" + mapInfo.freeFastCount + "</span>" + "<span><font color=\"#666666\">" + "/共"+mapInfo.fastTotalCount+"</span>";

        tv_fast_number.setText(Html.fromHtml(fastStr));

        String slowStr = "<span><font color=\"#666666\">" + mapInfo.slowFreeCount + "</span>" + " / " + mapInfo.slowTotalCount;

        tv_slow_number.setText(Html.fromHtml(slowStr));

        // Null prices count as "0". Both strings are parsed as doubles, and a non-numeric value
        // throws.
        String fwf = mapInfo.servicePrice == null ? "0" : mapInfo.servicePrice;
        String dianf = mapInfo.electricPrice == null ? "0" : mapInfo.electricPrice;


        double parseDouble1 = Double.parseDouble(fwf);
        double parseDouble2 = Double.parseDouble(dianf);
        // The electricity figure shown is electricPrice minus servicePrice. For example, 1.2 and
        // 0.4 display as 0.8 for electricity and 0.4 for service, in yuan per kWh.
        tv_cost.setText("电费:" + (parseDouble2 - parseDouble1) + "元/度" + "|" + "服务费:" + parseDouble1 + "元/度");



        // hasDiscount must not be null here, because equals is called on it directly.
        if(mapInfo.hasDiscount.equals("1")){
            ll_discount.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mapInfo.priceDiff)){
                // The "优惠" and "元" text is stripped before parsing, so "优惠20元" becomes 20. With
                // electricPrice 150 the price reads (150-20)/100 = "1.30000" and the discount
                // reads " ￥20.00000".
                String priceDiff = mapInfo.priceDiff.replace("优惠", "");
                String replace = priceDiff.replace("元", "");
                Utils.out("优惠的价格",""+replace);
                double parseDouble = Double.parseDouble(replace);
                tv_price.setText( df.format((parseDouble2-parseDouble)/100));
                tv_discount.setText(" ￥" + df.format(parseDouble));
            }else {
                tv_price.setText( df.format(parseDouble2/100));
            }

        }else {
            tv_price.setText( df.format(parseDouble2/100));
            ll_discount.setVisibility(View.GONE);
        }
        // Missing open or close times become "0", which equals nothing else below, so such a slot
        // counts as open from "0" to "0".
        String openTimeAm = mapInfo.openTimeAm == null ? "0" : mapInfo.openTimeAm;
        String closeTimeAm = mapInfo.closeTimeAm == null ? "0" : mapInfo.closeTimeAm;
        String openTimePm = mapInfo.openTimePm == null ? "0" : mapInfo.openTimePm;
        String closeTimePm = mapInfo.closeTimePm == null ? "0" : mapInfo.closeTimePm;


        // Times are normalised first. A morning that ends at 11:59 and an afternoon that starts at
        // 12:00 join at 12:00, as do 12:00 and 12:01, and a 23:59 evening close is shown as 24:00.
        if (closeTimeAm.equals("11:59") && openTimePm.equals("12:00")) {
            closeTimeAm = "12:00";
        }
        if (closeTimeAm.equals("12:00") && openTimePm.equals("12:01")) {
            openTimePm = "12:00";
        }
        if (closeTimePm.equals("23:59")) {
            closeTimePm = "24:00";
        }
        // Both slots with equal open and close times means the site is closed all day.
        if (openTimeAm.equals(closeTimeAm) && openTimePm.equals(closeTimePm)) {
            tv_time_am.setText("全天不开放");
            tv_time_am.setVisibility(View.VISIBLE);
            tv_time_pm.setVisibility(View.GONE);
        } else if (closeTimeAm.equals(openTimePm)) {
            // The slots are contiguous. If they also wrap onto themselves, with the morning open
            // equal to the evening close, the site is still treated as closed all day.
            if (openTimeAm.equals(closeTimePm)) {
                tv_time_am.setText("全天不开放");
                tv_time_am.setVisibility(View.VISIBLE);
                tv_time_pm.setVisibility(View.GONE);
            } else {

                // For example, 00:00-11:59 and 12:00-23:59 normalise to 00:00-12:00 and
                // 12:00-24:00 and are shown as open all day. 08:00-12:00 plus 12:00-20:00 is shown
                // as the single range 08:00-20:00.
                if (openTimeAm.equals("00:00") && closeTimePm.equals("24:00")) {

                    tv_time_am.setText("全天开放");
                } else if (openTimeAm.equals("00:00") && closeTimePm.equals("23:59")) {
                    tv_time_am.setText("全天开放");
                } else {
                    tv_time_am.setText("开放时间" + " " + openTimeAm + "-" + closeTimePm);

                }
                tv_time_am.setVisibility(View.VISIBLE);
                tv_time_pm.setVisibility(View.GONE);
            }
        } else {
            // Separate slots each get their own line, and an empty slot (open equals close) is
            // hidden. For example, 08:00-12:00 and 14:00-18:00 give two lines.
            if (!openTimeAm.equals(closeTimeAm)) {
                tv_time_am.setText("开放时间" + " " + openTimeAm + "-" + closeTimeAm);
                tv_time_am.setVisibility(View.VISIBLE);
            } else {
                tv_time_am.setVisibility(View.GONE);
            }
            if (!openTimePm.equals(closeTimePm)) {

                tv_time_pm.setText("开放时间" + " " + openTimePm + "-" + closeTimePm);
                tv_time_pm.setVisibility(View.VISIBLE);

            } else {
                tv_time_pm.setVisibility(View.GONE);
            }
        }




        // The listener is replaced on every call, so a tap always uses the site that is currently
        // in mapInfo.
        rl_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mapInfo!=null){
                        // Utils.isAllTimeOpen classifies the site. Tags 0 and 3 open the detail
                        // screen at once, tag 1 shows a toast and opens it after 500 ms with an
                        // extra "tag" of "1", and tag 2 shows the opening hours and opens it after
                        // 3 s.
                        if(Utils.isAllTimeOpen(mapInfo).tag==0){
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(mapInfo.id));
                            bundle.putString("name", mapInfo.name);
                            bundle.putBoolean("izHaveVendingMachine", mapInfo.izHaveVendingMachine);
                            bundle.putString("runType", "其他");
                            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }else if(Utils.isAllTimeOpen(mapInfo).tag==1){
                            showLongToast("站点升级中，请选择其他站点");
                            // The site is captured in a final local so the delayed launch uses the
                            // site that was tapped, even if mapInfo changes before the delay ends.
                            mHandler = new Handler();
                            final SiteInfo finalData = mapInfo;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed launch is skipped when the fragment is no longer
                                    // attached, because getActivity would then be unavailable.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("siteId", String.valueOf(finalData.id));
                                    bundle.putString("name", finalData.name);
                                    bundle.putString("tag",String.valueOf(1));
                                    bundle.putBoolean("izHaveVendingMachine", finalData.izHaveVendingMachine);
                                    bundle.putString("runType", "其他");
                                    Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                }
                            }, 500);


                        }else if(Utils.isAllTimeOpen(mapInfo).tag==2){
                            mHandler = new Handler();
                            final SiteInfo finalData = mapInfo;
                            showLongToast("未在站点运营时间，运营时间为"+ Utils.isAllTimeOpen(finalData).allopentime);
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

                        }else if(Utils.isAllTimeOpen(mapInfo).tag==3){
                            Bundle bundle = new Bundle();
                            bundle.putString("siteId", String.valueOf(mapInfo.id));
                            bundle.putString("name", mapInfo.name);
                            bundle.putBoolean("izHaveVendingMachine", mapInfo.izHaveVendingMachine);
                            bundle.putString("runType", "其他");
                            Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                    }
            }
        });




        String stationPic1 = mapInfo.stationPic1;

        // The station's first picture is loaded through the shared ImageLoader with the site-list
        // display options.
        ImageLoader.getInstance().displayImage(stationPic1, iv_showPop, ImageLoadUtils.getSiteListItemIcon());

        // The navigation entry goes through judgeCaution, which may show the payment notice before
        // the navigation sheet.
        ll_item_list_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeCaution(mapInfo);
            }
        });


        // From here on the popup is non-focusable and outside-touchable, so the map behind it
        // keeps receiving touches while it is open.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popDownToTop);
        // The dismiss listener is replaced on each call, so closing the popup resets the icon of
        // the most recently tapped marker.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_four));

            }
        });
//      跳动后弹出窗体，当窗体消失后图标变回原来的图标
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The popup is anchored to mFlNearPop at the bottom. This runs on every call, including
        // the first.
        mPopupWindow.showAtLocation(mFlNearPop, Gravity.BOTTOM, 0, 0);


        // Each tap on the booking button builds a new dialog through getReservation.
        ll_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReservation();
            }
        });




    }


    /**
     * 预约
     */
    private void getReservation() {

        // A new bottom-anchored, full-width dialog is created on each call, and the dialog field
        // always points to the newest one for later dismissal.
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        View inflate = View.inflate(getContext(), R.layout.dialog_reservation_msg, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.popDownToTop);  //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
        dialogWindow.setAttributes(lp);
        dialog.show();
        TextView tv_Reservationrule = inflate.findViewById(R.id.tv_Reservationrule);
        TextView tv_show = inflate.findViewById(R.id.tv_show);



        // A null token sends the user to login instead of the booking-rules screen.
        tv_Reservationrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getInstance().getToken() != null) {
                    startActivity(new Intent(App.getInstance(), ReservationRuleActivity.class));
                } else {

                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                }
            }
        });

        //预约规则
        TextView tv_Rules =  inflate.findViewById(R.id.tv_Rules);
          // The rules text appears only after ReservationTwo has succeeded with code 0.
          if (desc != null) {
            tv_Rules.setText(""+desc);
        }


        // Confirming sends the booking. SubmitAppointmentTwo itself checks that a slot has been
        // chosen.
        Button btnOk = (Button) inflate.findViewById(R.id.bt_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SubmitAppointmentTwo();


            }
        });
        inflate.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        GridView gv_re = (GridView) inflate.findViewById(R.id.gv_re);

        // With no slots loaded, the label turns into a white-on-green "重试" (retry) button and the
        // grid stays empty.
        if (jsonReservationListtwo.size() == 0) {
            tv_show.setVisibility(View.VISIBLE);
            tv_show.setText("重试");

            tv_show.setTextColor(0xFFFFFFFF);

            tv_show.setBackground(getContext().getResources().getDrawable(R.drawable.shape_ok_bg));

            tv_show.setGravity(Gravity.CENTER);
        } else {

            tv_show.setVisibility(View.GONE);
            // A fresh adapter is given the shared slot list. Its child clicks come back to
            // onItemChildClick, which changes the same list objects.
            reservationAdapterTwop = new ReservationAdapterTwo(getContext());
            reservationAdapterTwop.setData(jsonReservationListtwo);
            gv_re.setAdapter(reservationAdapterTwop);

            reservationAdapterTwop.setOnItemChildClickListener(this);


        }

        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A retry closes the dialog, shows a wait spinner and refetches. ReservationTwo's
                // callbacks dismiss the spinner, and the user has to reopen the dialog to see the
                // new slots.
                dialog.dismiss();
                LoadUtils.showWaitProgress(getContext(), "");

                ReservationTwo();
                tag = "2";


            }
        });
    }

    private void SubmitAppointmentTwo() {

        // A booking is sent only after a slot has been chosen in onItemChildClick, which fills
        // reservationTimetwo.
        if (TextUtils.isEmpty(reservationTimetwo)) {
            showToast("请先选择预约项!");
        } else {
            LoadUtils.showWaitProgress(getContext(), "");
            String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                    + RequestURLTwo.addAppointBill;
            Map<String, String> map = new HashMap<>();
            // The form carries the chosen slot time, its cost and the id of the station currently
            // shown in the popup.
            map.put("appointTime", reservationTimetwo);
            map.put("waitCost", reservationCost);
            map.put("stationId",  mapInfo.getID() );

            OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
                @Override
                public void onFailure(IOException e) {

                    if (!destroyUtil.isDestroy(getActivity()) && AMapFragment1.this.isAdded()) {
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
                public void onSuccess(Response response, long LoadLength) throws IOException {
                    final String json = response.body().string();
                    Utils.out("提交预约返回的数据", json);

                    LoadUtils.dissmissWaitProgress();
                    // Parsing and UI work happen on the UI thread, and only while the fragment is
                    // still attached.
                    if (!destroyUtil.isDestroy(getActivity()) && AMapFragment1.this.isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (json != null) {
                                    Gson gson = new Gson();
                                    JsonSubmitAppointment jsonSubmitAppointment = gson.fromJson(json.trim().toString(), new TypeToken<JsonSubmitAppointment>() {
                                    }.getType());

                                    // Code 0 means the booking was created. An IsCharing("2")
                                    // event is posted to other subscribers, the booking dialog is
                                    // closed and the booking detail screen opens with the returned
                                    // status and bill id.
                                    if (jsonSubmitAppointment.getCode() == 0) {
                                        EventBus.getDefault().post(new IsCharing("2"));
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(dialog!=null){
                                                    dialog.dismiss();
                                                }
                                            }
                                        });

                                        Intent intent = new Intent(getActivity(), BespeakDetailsActivity.class);
                                        intent.putExtra("AppointStatusEnum", jsonSubmitAppointment.getData().getAppointStatus());
                                        intent.putExtra("appointBillId", jsonSubmitAppointment.getData().getId() + "");
                                        startActivity(intent);


                                    } else if (jsonSubmitAppointment.getCode() == 99999) {
                                        // Code 99999 clears the stored user state and shows an
                                        // offline notice with the server message. Any other code
                                        // shows the server message as a toast.
                                        LoadUtils.dissmissWaitProgress();
                                        UserUtils.clearUserStatus();
                                        DialogUtils.showDialog(getContext(), "下线通知", jsonSubmitAppointment.getMsg() + "");
                                    } else {
                                        LoadUtils.dissmissWaitProgress();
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








    private void judgeCaution(final com.example.nzkjcdz.ui.site.bean.SiteInfo data) {

        // For run type "4", a notice dialog is shown for 2 s, then closed, and only then does the
        // navigation sheet open. Other sites open the sheet at once.
        if (data.stationRunType != null && data.stationRunType.equals("4")) {

            final DialogUtils dialogUtils = new DialogUtils();
            Dialog dialogToast = dialogUtils.showDialogToast(getActivity(), "温馨提示", "仅支持捷电通支付充电", "");
            dialogToast.show();
            // This replaces the inherited mHandler, so it holds the latest delayed task.
            mHandler = new Handler();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closedialog(dialogUtils);
                    showCaution(data);
                }
            }, 2000);
        } else {

            showCaution(data);
        }
    }


    private void showCaution(final SiteInfo data) {

        // A new bottom sheet is built on each call. Each option hides or shows itself depending on
        // whether a matching app is installed.
        View DailogView = LayoutInflater.from(getContext()).inflate(R.layout.map_navagation_sheet, null);

        Button btn_navatohere = (Button) DailogView.findViewById(R.id.daohan_btn);
        Button btn_gotobaidu = (Button) DailogView.findViewById(R.id.baidu_btn);
        Button btn_gotogaode = (Button) DailogView.findViewById(R.id.gaode_btn);
        Button btn_gototengxun = (Button) DailogView.findViewById(R.id.tencent_btn);
        Button btn_sheetcancel = (Button) DailogView.findViewById(R.id.cancel_btn2);
        LinearLayout Lin_baidu = (LinearLayout) DailogView.findViewById(R.id.Lin_baidu);
        LinearLayout Lin_gaode = (LinearLayout) DailogView.findViewById(R.id.Lin_gaode);
        LinearLayout Lin_tencent = (LinearLayout) DailogView.findViewById(R.id.Lin_tencent);
        // 设置好参数之后再show
        final PopupWindow mBottomSheetPop = new PopupWindow(DailogView);
        // The sheet fills the screen width and sits at the bottom of the decor view. It is
        // focusable and closes on an outside touch.
        mBottomSheetPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomSheetPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        mBottomSheetPop.setContentView(DailogView);
        mBottomSheetPop.setBackgroundDrawable(new ColorDrawable(0x00000000));

        mBottomSheetPop.setOutsideTouchable(true);    //设置popupWindow外部可触摸
        mBottomSheetPop.setFocusable(true);    //设置popupWindow获取焦点
        mBottomSheetPop.showAtLocation(getActivity().getWindow().getDecorView(),Gravity.BOTTOM, 0, 0);
        btn_navatohere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In-app navigation starts from the App's whereLocation and ends at the site's
                // coordinates.
                NaviLatLng userLocation = App.getInstance().whereLocation;

                // A missing start location or an unparsable site coordinate throws inside the try,
                // and the user sees a toast instead of the navigation screen.
                try {
                    Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                    intent.putExtra("startLa", userLocation.getLatitude());
                    intent.putExtra("startLo", userLocation.getLongitude());

                    //x为终点纬度 y为终点经度
                    intent.putExtra("endLa", Double.valueOf(data.latitude));
                    intent.putExtra("endLo", Double.valueOf(data.longitude));
                    startActivity(intent);
                    LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation+"    示例园区：     " + userLocation + "  y:" + Double.valueOf(data.longitude) + "  x:" + Double.valueOf(data.latitude));
                } catch (Exception e) {
                    showToast("当前位置的数据为空，请稍后再试...");
                    e.printStackTrace();
                }
                mBottomSheetPop.dismiss();

            }

        });
        // The option for the bdapp: scheme is shown only when its package is installed. Its
        // destination is converted first with Utils.gaoDeToBaidu, and the site name is
        // URI-encoded.
        if (Utils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
            Lin_baidu.setVisibility(View.VISIBLE);
            btn_gotobaidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double[] baiduLocation = Utils.gaoDeToBaidu(Double.valueOf(data.latitude), Double.valueOf(data.longitude));
                    try {
                        Intent intent = Intent.getIntent("intent://map/direction?" +
                                "destination=latlng:" +     //终点坐标
                                baiduLocation[0] + "," + //终点纬度
                                baiduLocation[1] +   //终点经度
                                "|name:" + Uri.encode(data.getName()) + " &mode=driving&" + //目的地名称，以及出行方式为驾车
                                "&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        Log.e("intent", e.getMessage());
                    }
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            Lin_baidu.setVisibility(View.GONE);
        }
        // The androidamap navi URI takes the site's coordinates exactly as stored, with dev=0 and
        // style=2.
        if (Utils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
            Lin_gaode.setVisibility(View.VISIBLE);
            btn_gotogaode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double[] baiduLocation = Utils.gaoDeToBaidu(Double.valueOf(data.latitude), Double.valueOf(data.longitude));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&poiname=destination&lat="
                            + Double.valueOf(data.latitude) + "&lon=" + Double.valueOf(data.longitude) + "&dev=0&style=2"));
                    startActivity(intent);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            Lin_gaode.setVisibility(View.GONE);
        }
        // This option's intent is built in advance so that resolveActivity can decide whether to
        // show it. The same intent is launched on tap.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive" +
                "&to=" + Uri.encode(data.getName()) +
                "&tocoord=" + Double.valueOf(data.latitude) + "," + Double.valueOf(data.longitude)));
        if (intent.resolveActivity(App.getContext().getPackageManager()) != null) {
            Lin_tencent.setVisibility(View.VISIBLE);
            btn_gototengxun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            Lin_tencent.setVisibility(View.GONE);
        }

        // Cancel only closes the sheet and does nothing else.
        btn_sheetcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetPop != null) {
                    mBottomSheetPop.dismiss();
                }

            }
        });


    }

    private void closedialog(DialogUtils dialogUtils) {
        // A null DialogUtils is ignored, so the delayed close in judgeCaution cannot fail on it.
        if (dialogUtils != null) {
            dialogUtils.dialogdismiss();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {


    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {



        // Only taps on a slot cell (ll_reservationtwo) change the selection. Other child views of
        // the grid are ignored.
        if (childView.getId() == R.id.ll_reservationtwo && jsonReservationListtwo != null) {

            try {

                // A position outside the list throws, and the catch below swallows it, which
                // leaves the previous selection unchanged.
                JsonReservation.DataBean.RuleTwoBean ruleTwoBean = jsonReservationListtwo.get(position);
                for (JsonReservation.DataBean.RuleTwoBean dr : jsonReservationListtwo) {
                    // Entries are compared by identity, so exactly one entry ends up checked even
                    // if two slots hold equal data.
                    if (dr == ruleTwoBean) {
                        dr.isChecked = true;
                    } else {
                        dr.isChecked = false;
                    }
                }

                reservationAdapterTwop.notifyDataSetChanged();
                // The chosen time and cost are kept as strings for SubmitAppointmentTwo. A null
                // getter value would become the text "null".
                reservationTimetwo = ruleTwoBean.getTime() + "";
                reservationCost = ruleTwoBean.getCost() + "";
                Ischecked = jsonReservationListtwo.get(position).isChecked;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
