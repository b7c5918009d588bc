/*
 * Shows charging stations as clustered markers on an AMap map and opens a bottom popup with
 * station details, navigation and appointment booking. initData registers for EventBus, wires the
 * map and its two checkboxes, loads appointment time options and requests the station list; that
 * response is posted as a ScreenEvent, which onScreenEvent turns into cluster items. Tapping a
 * single-station marker selects mapInfo, requests its summary in showPop and fills one reused
 * PopupWindow in popupWindow. From that popup the user opens station details, a navigation-app
 * chooser (judgeCaution, then showCaution) or the appointment dialog (getReservation,
 * onItemChildClick, SubmitAppointmentTwo). Network callbacks stop early when the fragment is
 * detached and do their UI work through runOnUiThread.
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
import butterknife.OnClick;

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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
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
import com.example.nzkjcdz.ui.site.bean.JsonAllAmap;
import com.example.nzkjcdz.ui.site.bean.JsonAllAmapDetail;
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
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图加载
 */

public class AMapFragment extends BaseFragment implements LocationSource,
        ClusterRender, AMap.OnMapLoadedListener, ClusterClickListener, AMap.OnMapClickListener,
        AMapLocationListener, View.OnClickListener, BGAOnRVItemClickListener, BGAOnItemChildClickListener {

    public static LatLng userLatLng;

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.cb_jiaotongdeng)
    CheckBox cb_jiaotongdeng;
    @BindView(R.id.tv_Retry)
    TextView tv_Retry;
    @BindView(R.id.fl_near_pop)
    FrameLayout mFlNearPop;
    @BindView(R.id.cb_position)
    CheckBox cb_position;

    /**
     * Views inside the station popup. They stay null until popupWindow first inflates
     * view_infowindow, and the same instances are refilled for every later station.
     */
    TextView tv_site_name;
    TextView tv_Traveltime;
    RatingBar rb_rating_bar;
    TextView tv_distance;
    TextView tv_fast_number;
    TextView tv_slow_number;
    TextView tv_price;
    TextView tv_cost;
    TextView tv_address;
    TextView tv_time_am;
    TextView tv_yylx;

    TextView tv_parking;
    TextView tv_item_subsidy;

    TextView tv_vending_machine;
    TextView tv_operator;
    TextView tv_operator02;

    RelativeLayout rl_big;
    /**
     * Station chosen by the last single-marker tap. The popup's detail, navigation and appointment
     * actions all read it when clicked, so it must be set before popupWindow runs.
     */
    SiteInfo mapInfo;
    /**
     * Created on the first ScreenEvent; later events only swap its items through setClusterItems.
     */
    private ClusterOverlay mClusterOverlay;
    /**
     * Latest list from a ScreenEvent, searched by ID when a single marker is tapped to map the
     * marker back to its SiteInfo.
     */
    private List<SiteInfo> infoList;
    /**
     * Built once in popupWindow and then reused; onDestroy dismisses it.
     */
    private PopupWindow mPopupWindow;
    private AMap mAMap;
    /**
     * Cluster grouping radius in dp, passed through Utils.dp2px before it reaches ClusterOverlay.
     */
    private int clusterRadius = 30;
    /**
     * Icon cache for getDrawAble: key 1 holds the single-station icon, key 2 the cluster icon, so
     * each resource is loaded only once.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards results to the map
     * only while this is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Both stay -1 until the first location result with error code 0 arrives.
     */
    private double latitude = -1D;
    private double longitude = -1D;
    /**
     * Mirror the two checkboxes; the map layers themselves are switched in the checkbox listeners.
     */
    private boolean traffic = true;//false不显示 ， true显示
    private boolean position = false;//false不显示 ， true显示是否可定位
    private LatLng target;
    /**
     * Rebuilt on every successful location result from the latest latitude and longitude.
     */
    public NaviLatLng userLocation;
    ImageView iv_showPop;
    /**
     * Summary from the last showPop response. The popup's click listeners read it at click time,
     * so a later showPop changes what the open popup's buttons act on.
     */
    private JsonAllAmapDetail jsonAllAmapDetail;
    private JsonReservation jsonReservation;
    /**
     * Appointment time options: emptied on every ReservationTwo response and refilled only when
     * its code is 0. getReservation shows a retry button instead of the grid while this is empty.
     */
    private List<JsonReservation.DataBean.RuleTwoBean> jsonReservationListtwo = new ArrayList<>();//预约时间
    LinearLayout ll_reservation;//预约的布局
    TextView tv_reservation;
    TextView tv_discount;
    LinearLayout ll_discount;///优惠信息
    /**
     * Token and interFace are picked per showPop call from the login state: an empty token with
     * the no-login endpoint, or the stored token with the logged-in endpoint.
     */
    String Token;
    String interFace;
    private String tag = "1";
    private Dialog dialog;
    private ReservationAdapterTwo reservationAdapterTwop;
    /**
     * Stays empty until a grid item is picked in onItemChildClick; SubmitAppointmentTwo refuses to
     * send while it is empty. reservationCost keeps its placeholder text until then.
     */
    private String reservationTimetwo;
    private String reservationCost = "未选择";
    LinearLayout ll_item_list_nav;
    /**
     * Gathers the SiteInfo items from station-list responses; this list is the one posted in
     * ScreenEvent.
     */
    private List<SiteInfo> mOriginalList = new ArrayList<>();
    private String token;
    /**
     * 0 sends the stored login token with the station request, 1 sends an empty token; initData
     * sets 1 when no token is stored.
     */
    private int tags = 0;
    private boolean isFirstLoc = true;
    /**
     * Appointment rule text from ReservationTwo, shown in the dialog only when non-null.
     */
    private String desc;
    private boolean Ischecked;
    /**
     * At least four and at most five decimals: 1.5 becomes "1.5000" and 1.234567 becomes
     * "1.23457".
     */
    private DecimalFormat df = new DecimalFormat("######0.0000#");

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_amap;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Handing the saved state to MapView.onCreate lets the map restore itself; onResume,
        // onPause, onSaveInstanceState and the destroy callbacks below forward the rest of the
        // lifecycle.
        super.initView(savedInstanceState);
        //地图
        mMapView.onCreate(savedInstanceState);// 此方法须覆写，虚拟机需要在很多情况下保存地图绘制的当前状态。

    }

    @Override
    protected void initData() {
        // Registered before any request is sent, so the ScreenEvent that getStationOnMap posts
        // reaches onScreenEvent. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Runs before the checkbox listeners are attached, because both listeners call mAMap.
        initAMap();

        // Switches the live traffic layer on or off and records the choice in traffic.
        cb_jiaotongdeng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // 是否选中 isChecked为true是选中 false是没选中
                if (isChecked) {
                    traffic = true;
                    mAMap.setTrafficEnabled(true);
                } else {
                    traffic = false;
                    //不显示实时路况图层
                    mAMap.setTrafficEnabled(false);

                }
            }
        });


        // Switches the location layer; with this fragment set as the LocationSource, AMap calls
        // activate or deactivate, which starts or releases the location client.
        cb_position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // 是否选中 isChecked为true是选中 false是没选中
                if (isChecked) {
                    position = true;
                    mAMap.setMyLocationEnabled(true);
                    //定位图层初始化
                    mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
                } else {
                    position = false;
                    mAMap.setMyLocationEnabled(false);
                    //不显示一般定位图层
                }
            }
        });

        //预约配置时间
        ReservationTwo();

        //请求网络数据
        if (App.getInstance().getToken() == null) {
            tags = 1;
            getStationOnMap(tags);
        } else {
            getStationOnMap(tags);
        }

    }

    /**
     * Requests all stations for the configured seller and posts them as a ScreenEvent. The tags
     * parameter hides the field of the same name; the retry button passes the field back in.
     */
    private void getStationOnMap(int tags) {

        //接口路径
        String WebTokenUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()
                + RequestURLTwo.API + RequestURLTwo.stationOnMap;

        //发送的数据
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sellerNo", "" + RequestURLTwo.getsellerNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Any tags value other than 0 or 1 leaves the token from the previous call in place.
        if (tags == 0) {
            token = App.getInstance().getToken();
        } else if (tags == 1) {
            token = "";
        }


        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostToJson(WebTokenUrl, "" + jsonObject.toString()
                , "" + token, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // A failed request shows the retry text, unless the activity is gone or the
                // fragment is detached.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_Retry.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long requestTime) throws IOException {
                // The body is read before the detach check, so the response is consumed and logged
                // even when no UI update follows.
                final String json = response.body().string();
                //打印连接服务器返回数据
                Utils.out("地图模式获取所有站点返回的数据", json);
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(json) && json != null) {
                            Gson gson = new Gson();

                            //把所有的站点的转成对象
                            JsonAllAmap jsonAllAmap = gson.fromJson(json.trim().toString(),
                                    new TypeToken<JsonAllAmap>() {
                                    }.getType());
                            // Code 0 hides the retry text, appends every station to mOriginalList
                            // and posts that list; any other code shows the retry text.
                            if (jsonAllAmap.getCode() == 0) {
                                tv_Retry.setVisibility(View.GONE);

                                for (SiteInfo mInfoList : jsonAllAmap.data) {
                                    mOriginalList.add(mInfoList);

                                }
                                EventBus.getDefault().post(new ScreenEvent(mOriginalList));

                            } else {
                                tv_Retry.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                });
            }
        });
    }


    /**
     * Loads the appointment time options and rule text. Both callbacks dismiss the wait progress
     * that the dialog's retry button shows before it calls this.
     */
    private void ReservationTwo() {
        //接口路径
        String WebTokenUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()
                + RequestURLTwo.API + RequestURLTwo.appointTime;

        //发送的数据
        Map<String, String> mapDate = new HashMap<String, String>();
        OkHttpClientManager.getInstance();

        // Sends an empty form body, with the stored token as the header value.
        OkHttpClientManager.PostforHeader(WebTokenUrl, "" + App.getInstance().getToken(), mapDate,
                new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Response response, long requestTime) throws IOException {
                        final String json = response.body().string();
                        Utils.out("获取预约配置时间成功(地图模式)", json);
                        if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                                if (json != null) {
                                    Gson gson = new Gson();
                                    //把预约配置转成对象
                                    jsonReservation = gson.fromJson(json.trim().toString(),
                                            new TypeToken<JsonReservation>() {
                                            }.getType());
                                    // Cleared before the code is checked, so a nonzero code leaves
                                    // the list empty and the dialog falls back to its retry
                                    // button.
                                    jsonReservationListtwo.clear();
                                    if (jsonReservation.getCode() == 0) {

                                        // Copies every ruleTwo entry into the list that the grid
                                        // adapter shares, then keeps the rule description for the
                                        // dialog.
                                        for (JsonReservation.DataBean.RuleTwoBean mBean : jsonReservation.getData().getRuleTwo()) {
                                            jsonReservationListtwo.add(mBean);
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
     * Bound to tv_Retry; it repeats the station request with the current tags value.
     */
    @OnClick(R.id.tv_Retry)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Retry://点击重新刷新数据
                getStationOnMap(tags);
                break;
        }

    }

    /**
     * Sets up the map once per mAMap instance: listeners, location source, UI controls and the
     * custom location marker.
     */
    private void initAMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setLocationSource(this);

            // The built-in locate button is hidden while zoom buttons and the scale bar are shown.
            mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            mAMap.getUiSettings().setZoomControlsEnabled(true);//显示缩放按钮

            mAMap.setMyLocationEnabled(true);//显示蓝点在地图上显示定位坐标点，默认显示
            mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位图层初始化

            mAMap.getUiSettings().setScaleControlsEnabled(true);//控制比例尺控件是否显示


            // Stroke and fill with zero alpha and a zero stroke width hide the accuracy circle, so
            // only the map_me icon marks the user.
            MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类

            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                    fromResource(R.mipmap.map_me));
            //设置圆形的边框颜色
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            //设置圆形的填充颜色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            //设置圆形的边框粗细
            myLocationStyle.strokeWidth(0.0f);


            //设置定位蓝点的Style
            mAMap.setMyLocationStyle(myLocationStyle);


            //设置定位蓝点的类型
            mAMap.setMyLocationStyle(myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW));

            //设置自定义定位蓝点精度圈旋转角度
            mAMap.setMyLocationRotateAngle(180);
        }
    }

    /**
     * Forwards each location with error code 0 to the map's listener, which draws the user marker,
     * then stores the coordinates in latitude, longitude and userLocation.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Runs only after activate has supplied a listener; results that arrive after deactivate
        // are dropped.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                // 定位类型
                int locationType = amapLocation.getLocationType();
                // 获取纬度
                latitude = amapLocation.getLatitude();
                // 获取经度
                longitude = amapLocation.getLongitude();
                // 获取精度信息
                float accuracy = amapLocation.getAccuracy();

                //给导航的传数据
                userLocation = new NaviLatLng(latitude, longitude);

                mAMap.showBuildings(true);//设置是否显示3D楼块效果

            }else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            }
        }
    }

    /**
     * Called by AMap when the location layer is enabled; it keeps the listener and starts the
     * client if none exists.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        startLocation();


    }

    /**
     * Stops and destroys the client, then nulls it so the next activate builds a new one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Builds and starts the client only when none exists, so repeated activate calls never start a
     * second one. Results come back through onLocationChanged, because this fragment is the
     * client's listener.
     */
    private void startLocation() {
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(App.getInstance());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mAMap.setMyLocationEnabled(true);//显示蓝点在地图上显示定位坐标点，默认显示
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(false);
            //设置是否强制刷新WIFI，默认为强制刷新
            mLocationOption.setWifiActiveScan(true);
            //设置是否允许模拟位置,默认为false，不允许模拟位置
            mLocationOption.setMockEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(10000);

            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * Saves the map view's state before the fragment's own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    /**
     * Releases the cluster overlay, the location client and the map view together with the
     * fragment's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        if (null != mLocationClient) {
            //销毁定位客户端。同时销毁本地定位服务。
            mLocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }

    }

    /**
     * Unregisters from EventBus, which pairs with the registration in initData, and dismisses the
     * station popup if one was built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }

        if (null != mLocationClient) {
            //销毁定位客户端。同时销毁本地定位服务。
            mLocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Runs on the main thread. It turns each SiteInfo into a cluster item with a LatLng built from
     * its text coordinates, then creates the overlay or replaces its items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenEvent(ScreenEvent event) {
        infoList = event.getInfoList();
        Utils.out("地图数据", String.valueOf(infoList));
        List<ClusterItem> items = new ArrayList<>();
        if (infoList != null && infoList.size() > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                SiteInfo info = infoList.get(i);
                // A null coordinate becomes "0"; text that is not a number makes Double.valueOf
                // throw NumberFormatException.
                String LA = info.latitude == null ? "0" : info.latitude;
                String LO = info.longitude == null ? "0" : info.longitude;

                Utils.out("经纬度", info.latitude + "---" + info.longitude);

                double latitude = Double.valueOf(LA);
                double longitude = Double.valueOf(LO);
                // The built LatLng is also stored on the SiteInfo, which is itself the ClusterItem
                // added to items.
                LatLng latLng = info.mLatLng = new LatLng(latitude, longitude, false);

                items.add(info);

                // Only the first station seen while the shared App flag is still set moves the
                // camera; the flag is then cleared for the rest of the app.
                if (App.getInstance().isFirstLoc) {
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    App.getInstance().isFirstLoc = false;
                }
            }
            if (mClusterOverlay == null) {
                mClusterOverlay = new ClusterOverlay(mAMap, items,
                        Utils.dp2px(getActivity(), clusterRadius),
                        getActivity());
                mClusterOverlay.setClusterRenderer(this);
                mClusterOverlay.setOnClusterClickListener(this);
            } else {
                mClusterOverlay.setClusterItems(items);
            }
        } else {

            //聚焦用户位置
            NaviLatLng userLocation = App.getInstance().userLocation;
            if (userLocation != null && App.getInstance().isFirstLoc) {
                LogUtils.loge("非法坐标值," + userLocation);
                mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())));
                App.getInstance().isFirstLoc = false;
            }

            if (mClusterOverlay == null) {
                mClusterOverlay = new ClusterOverlay(mAMap, items,
                        Utils.dp2px(getActivity(), clusterRadius),
                        getActivity());
                mClusterOverlay.setClusterRenderer(this);
                mClusterOverlay.setOnClusterClickListener(this);
            } else {
                mClusterOverlay.setClusterItems(items);
            }
        }
    }

    /**
     * Supplies the marker background for ClusterOverlay: clusterNum 1 gets the yuan drawable and
     * any other count the yuan_five image, each loaded once into mBackDrawAbles.
     */
    @Override
    public Drawable getDrawAble(int clusterNum) {
        int radius = Utils.dp2px(getActivity(), 80);

        if (clusterNum == 1) {
            Drawable bitmapDrawable = mBackDrawAbles.get(1);
            if (bitmapDrawable == null) {
                bitmapDrawable =
                        getActivity().getResources().getDrawable(
                                R.drawable.yuan);
                mBackDrawAbles.put(1, bitmapDrawable);
            }

            return bitmapDrawable;
        } else {
            //聚合点的图标单独缓存，不与单个站点的图标共用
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

    /**
     * 绘制聚合数目背景
     */
    private Bitmap drawCircle(int radius, int color) {

        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF rectf = new RectF(0, 0, radius * 2, radius * 2);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawArc(rectf, 0, 360, true, paint);
        return bitmap;
    }

    /**
     * A one-station cluster opens that station's popup and plays the drop animation; a larger
     * cluster zooms the camera until all its stations fit.
     */
    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {

        if (clusterItems.size() == 1) {
            ClusterItem clusterItem = clusterItems.get(0);

            String key = clusterItem.getID();

            LatLng position = clusterItem.getPosition();
            // Each SiteInfo in infoList whose id equals the marker's ID becomes mapInfo and
            // triggers showPop with its text coordinates.
            if (infoList != null) {
                for (SiteInfo siteInfo : infoList) {
                    if (siteInfo.id.equals(key)) {
                        mapInfo = null;
                        mapInfo = siteInfo;
                        showPop(marker, siteInfo.id, siteInfo.latitude, siteInfo.longitude);

                        jumpPoint(marker, position);
                    }

                }
            }

        } else {

            // The tapped cluster marker gets the selected icon, then the bounds of every item are
            // built and the camera animates to them with zero padding.
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_postion_sel));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ClusterItem clusterItem : clusterItems) {
                builder.include(clusterItem.getPosition());
            }
            LatLngBounds latLngBounds = builder.build();
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));

        }
    }

    /**
     * 选中的标记点从上方弹跳落到站点位置
     */
    public void jumpPoint(final Marker marker, final LatLng latLng) {
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_postion_sel));
        marker.setPosition(latLng);
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection projection = mAMap.getProjection();
        Point startPoint = projection.toScreenLocation(latLng);
        // The start point is the station's screen position moved 50 pixels up, converted back to a
        // LatLng for the blend below.
        startPoint.offset(0, -50);
        final LatLng startLatLng = projection.fromScreenLocation(startPoint);
        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // elapsed over 1500 ms gives the input fraction; at 0 ms it is 0, so the marker
                // starts at startLatLng.
                float t = interpolator.getInterpolation(elapsed / 1500.0f);
                // Linear blend of start and target by t: t = 0 is the raised point, t = 1 is
                // exactly the station, and bounce values just under 1 sit slightly above it.
                double lng = latLng.longitude * t + startLatLng.longitude * (1.0f - t);
                double lat = latLng.latitude * t + (1.0f - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Reposts about every 16 ms while the interpolated fraction is below 1.0, and
                // stops at the end of the bounce.
                if (t < 1.0) {
                    //约60帧每秒
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Registered in initAMap; load completion and map taps trigger no action.
     */
    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    //链接服务器请求详情数据
    protected void showPop(final Marker marker, String id, String latitude, String longitude) {
        //判断用户登没登陆
        if (App.getInstance().getToken() == null) {
            Token = "";
            interFace = RequestURLTwo.stationSummaryWithoutLogin;//未登录时的接口
        } else {
            interFace = RequestURLTwo.stationSummary;//登录以后的接口
            Token = App.getInstance().getToken();
        }
        // The wait progress shown here is dismissed in both callbacks, after the detach check has
        // passed.
        LoadUtils.showWaitProgress(getContext(), "");
        //接口路径
        String WebTokenUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()
                + RequestURLTwo.API + interFace;

        //发送的数据
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("stationId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //打印发送到服务器的参数
        Utils.out("获取地图站点详情的参数", "" + jsonObject.toString());

        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostToJson(WebTokenUrl, "" + jsonObject, "" + Token
                , new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("地图模式", "地图模式获取地图站点详情返回的数据失败！");
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_postion_un));
                        showToast("获取地图站点详情失败!");
                    }
                });

            }

            @Override
            public void onSuccess(Response response, long requestTime) throws IOException {
                final String json = response.body().string();
                //打印连接服务器返回数据
                Utils.out("地图模式获取地图站点详情返回的数据" + interFace, "" + json);
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        if (!TextUtils.isEmpty(json) && json != null) {
                            Gson gson = new Gson();
                            //把站点详情转成对象
                            jsonAllAmapDetail = gson.fromJson(json.trim().toString(),
                                    new TypeToken<JsonAllAmapDetail>() {
                                    }.getType());
                            // Code 0 fills and shows the popup; any other code shows the server
                            // message and resets the marker icon.
                            if (jsonAllAmapDetail.getCode() == 0) {
                                popupWindow(marker);

                            } else {
                                showToast("" + jsonAllAmapDetail.getMsg());
                                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_postion_un));

                            }

                        }
                    }
                });

            }
        });
    }

    /**
     * 打开站点详情的pop
     */
    private void popupWindow(final Marker marker) {
        // The first call inflates the layout, binds every popup view field and creates the window;
        // later calls reuse them, which is why every view below is set or cleared in both
        // branches.
        if (mPopupWindow == null) {
            View view = View.inflate(getActivity(), R.layout.view_infowindow, null);
            tv_site_name = (TextView) view.findViewById(R.id.tv_site_name);
            rb_rating_bar = (RatingBar) view.findViewById(R.id.rb_rating_bar);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_fast_number = (TextView) view.findViewById(R.id.tv_fast_number);
            tv_slow_number = (TextView) view.findViewById(R.id.tv_slow_number);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_operator = (TextView) view.findViewById(R.id.tv_operator);
            tv_time_am = view.findViewById(R.id.tv_time_am);
            tv_yylx = view.findViewById(R.id.tv_yylx);
            tv_parking = view.findViewById(R.id.tv_parking);
            tv_item_subsidy = view.findViewById(R.id.tv_item_subsidy);
            rl_big = view.findViewById(R.id.rl_big);
            ll_item_list_nav = view.findViewById(R.id.ll_item_list_nav);
            tv_vending_machine = view.findViewById(R.id.tv_vending_machine);
            iv_showPop = view.findViewById(R.id.iv_showPop);
            tv_reservation = view.findViewById(R.id.tv_reservation);
            tv_cost = view.findViewById(R.id.tv_cost);
            tv_discount = view.findViewById(R.id.tv_discount);
            ll_discount = view.findViewById(R.id.ll_discount);//优惠
            ll_reservation = view.findViewById(R.id.ll_reservation);//预约
            RelativeLayout rl_kf = view.findViewById(R.id.rl_kf);
            tv_operator02 = view.findViewById(R.id.tv_operator02);
            tv_Traveltime = view.findViewById(R.id.tv_Traveltime);


            rl_kf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), KfActivity.class));
                }
            });


            // Measuring with UNSPECIFIED specs sizes the content before the window is created with
            // width MATCH_PARENT and height WRAP_CONTENT.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPopupWindow = new PopupWindow(view);
            mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setContentView(view);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            // 设置popupwindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
            mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        //预约
        if (jsonAllAmapDetail.getData().isAppointment()) {//可以预约
            ll_reservation.setEnabled(true);
            ll_reservation.setBackground(getContext().getResources().getDrawable(R.drawable.reservation_shape));
            tv_reservation.setTextColor(Color.parseColor("#FFFFFF"));
            tv_reservation.setText("预约");
            tv_Traveltime.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tv_reservation.setText("预约");
            ll_reservation.setEnabled(false);
            ll_reservation.setBackground(getContext().getResources().getDrawable(R.drawable.unreservationtwo_shape));
            tv_reservation.setTextColor(Color.parseColor("#ABABAB"));
            tv_Traveltime.setTextColor(Color.parseColor("#ABABAB"));
        }

        //运营商标签tag1,tag2，有值才显示
        if (jsonAllAmapDetail.getData().getTag1() != null && !jsonAllAmapDetail.getData().getTag1().equals("")) {
            tv_operator.setVisibility(View.VISIBLE);
            tv_operator.setText("" + jsonAllAmapDetail.getData().getTag1());
        } else {
            tv_operator.setVisibility(View.GONE);
        }

        if (jsonAllAmapDetail.getData().getTag2() != null && !jsonAllAmapDetail.getData().getTag2().equals("")) {
            tv_operator02.setVisibility(View.VISIBLE);
            tv_operator02.setText("" + jsonAllAmapDetail.getData().getTag2());
        } else {
            tv_operator02.setVisibility(View.GONE);
        }


        //赋值

        tv_site_name.setText("" + jsonAllAmapDetail.getData().getName());//站点名
        //距离
        tv_distance.setText(jsonAllAmapDetail.getData().getDistance() + " km");
        //地址
        tv_address.setText("" + jsonAllAmapDetail.getData().getAddress());
        //星级
        rb_rating_bar.setRating(Float.parseFloat("" + jsonAllAmapDetail.getData().getScore()));

        //预计旅程时间
        tv_Traveltime.setText("(约" + jsonAllAmapDetail.getData().getArrivalTime() + " min)");

        // Free fast guns in red over the total in grey: 2 free of 6 renders as the free label with
        // 2, then the total label with 6.
        String strFast = "<span><font color=\"#FB2C18\">" + "闲" + jsonAllAmapDetail.getData().getFastFreeGunCount() + "</span>" +
                "<span><font color=\"#666666\">/共" + jsonAllAmapDetail.getData().getFastGunCount() + "</span>";
        tv_fast_number.setText(Html.fromHtml(strFast));

        tv_cost.setVisibility(View.GONE);
        //营业时间
        tv_time_am.setText("开放时间:" + jsonAllAmapDetail.getData().getOpenTime());

        //运营类型(自营,独立运营,互联互通,加盟)
        String pic = jsonAllAmapDetail.getData().getPic();
        // The station picture loads asynchronously into iv_showPop with the options from
        // ImageLoadUtils.
        ImageLoader.getInstance().displayImage(pic, iv_showPop, ImageLoadUtils.getSiteListItemIcon());
        // runType must be non-null. A value outside these four clears tv_yylx, since the view is
        // reused.
        if (jsonAllAmapDetail.getData().runType.equals("ZiYing")) {
            tv_yylx.setText("自营站点");
        } else if (jsonAllAmapDetail.getData().runType.equals("JiaMeng")) {
            tv_yylx.setText("加盟站点");
        } else if (jsonAllAmapDetail.getData().runType.equals("DuLiYunYing")) {
            tv_yylx.setText("独立运营站点");
        } else if (jsonAllAmapDetail.getData().runType.equals("HuLianHuTong")) {
            tv_yylx.setText("互联互通站点");
        } else {
            tv_yylx.setText("");
        }

        //停车场
        if (!jsonAllAmapDetail.getData().isParking()) {
            tv_parking.setVisibility(View.VISIBLE);
        } else {
            tv_parking.setVisibility(View.GONE);
        }
        //优惠包的时间

        if (jsonAllAmapDetail.getData().isDiscount()) {
            ll_discount.setVisibility(View.VISIBLE);
            tv_item_subsidy.setText("优惠时间:" + jsonAllAmapDetail.getData().getDiscountTime());
            tv_item_subsidy.setVisibility(View.VISIBLE);
            Double priceDiff = Double.parseDouble(String.valueOf(jsonAllAmapDetail.getData().getPriceDiff()));//优惠费用
            Double price = Double.parseDouble(String.valueOf(jsonAllAmapDetail.getData().getPrice())) / 10000;//总费用
            tv_price.setText("" + df.format(price));
            tv_discount.setText(" ￥" + df.format(priceDiff));
        } else {
            tv_item_subsidy.setVisibility(View.GONE);
            ll_discount.setVisibility(View.GONE);
            Double price = Double.parseDouble(String.valueOf(jsonAllAmapDetail.getData().getPrice())) / 10000;
            tv_price.setText(df.format(price));
        }

        // Opens SiteDetailActivity with the station's ID, name, vending machine flag and run type.
        // Stations marked closed all day or outside business hours first show a toast and open the
        // detail page after 500 ms or 3000 ms.
        rl_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jsonAllAmapDetail.getData() != null) {
                    if (jsonAllAmapDetail.getData().getOpenTime().equals("全天开放")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("siteId", String.valueOf(jsonAllAmapDetail.getData().getId()));
                        bundle.putString("name", "" + jsonAllAmapDetail.getData().getName());
                        bundle.putBoolean("izHaveVendingMachine", mapInfo.izHaveVendingMachine);
                        bundle.putString("runType", "" + jsonAllAmapDetail.getData().runType);
                        Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else if (jsonAllAmapDetail.getData().getOpenTime().equals("全天不开放")) {
                        showLongToast("站点升级中，请选择其他站点");
                        mHandler = new Handler();
                        // The current mapInfo is captured, so the delayed launch uses the station
                        // that was selected at click time even if mapInfo changes before it runs.
                        SiteInfo finalData = mapInfo;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("siteId", "" + jsonAllAmapDetail.getData().getId());
                                bundle.putString("name", "" + jsonAllAmapDetail.getData().getName());
                                // Only the closed-all-day branch adds tag "1" to the extras.
                                bundle.putString("tag", String.valueOf(1));
                                bundle.putString("runType", "" + jsonAllAmapDetail.getData().runType);
                                bundle.putBoolean("izHaveVendingMachine", finalData.izHaveVendingMachine);
                                Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);

                            }
                        }, 500);
                    } else if (!jsonAllAmapDetail.getData().onBusiness) {//现在是否营业时间false否  ，true是
                        mHandler = new Handler();
                        SiteInfo finalData = mapInfo;
                        showLongToast("未在站点运营时间，运营时间为" + jsonAllAmapDetail.getData().getOpenTime());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }

                                Bundle bundle = new Bundle();
                                bundle.putString("siteId", String.valueOf(jsonAllAmapDetail.getData().getId()));
                                bundle.putString("name", String.valueOf(jsonAllAmapDetail.getData().getName()));
                                bundle.putString("runType", "" + jsonAllAmapDetail.getData().runType);
                                bundle.putBoolean("izHaveVendingMachine", finalData.izHaveVendingMachine);
                                Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);

                            }
                        }, 3000);

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("siteId", String.valueOf(jsonAllAmapDetail.getData().getId()));
                        bundle.putString("name", "" + jsonAllAmapDetail.getData().getName());
                        bundle.putBoolean("izHaveVendingMachine", mapInfo.izHaveVendingMachine);
                        bundle.putString("runType", "" + jsonAllAmapDetail.getData().runType);
                        Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }

                }
            }
        });

        //导航
        ll_item_list_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgeCaution(mapInfo);

            }
        });

        // After the first showing, the popup is made non-focusable but still closes on outside
        // touches.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(true);
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.popDownToTop);

        // Replaced on every call, so dismissing resets the icon of the marker tapped last.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_postion_un));
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(mFlNearPop, Gravity.BOTTOM, 0, 0);
        // 设置popupwindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量

        //预约事件
        ll_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开预约选择框
                getReservation();

            }
        });
    }


    /**
     * 打开预约填写信息
     */
    private void getReservation() {
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        View inflate = View.inflate(getContext(), R.layout.dialog_reservation_msg, null);
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogInfoWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogInfoWindow.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        dialogInfoWindow.setWindowAnimations(R.style.popDownToTop);
        //设置对话框大小
        dialogInfoWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView tv_Reservationrule = inflate.findViewById(R.id.tv_Reservationrule);//预约规则
        TextView tv_show = inflate.findViewById(R.id.tv_show);//重试

        // A logged-in user opens the reservation rules; without a token the user is sent to login
        // instead.
        tv_Reservationrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.getInstance().getToken() != null) {
                    //点击登录了以后跳转预约规则页面

                    startActivity(new Intent(App.getInstance(), ReservationRuleActivity.class));
                } else {
                    //点击未登录了以后跳转登录页面
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));

                }
            }
        });

        TextView tv_Rules = inflate.findViewById(R.id.tv_Rules);
        if (desc != null) {
            //预约规则
            tv_Rules.setText("" + desc);
        }

        //确定按钮
        Button bt_ok = inflate.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //网络请求提交预约
                SubmitAppointmentTwo();
            }
        });

        //取消按钮
        Button bt_cancel = inflate.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        GridView gv_reservation = inflate.findViewById(R.id.gv_re);
        //单选GridView刷新数据



        if (jsonReservationListtwo.size() == 0) {
            //网络请求失败的提示
            tv_show.setVisibility(View.VISIBLE);
            tv_show.setText("重试");
            tv_show.setTextColor(0xffffffff);
            tv_show.setBackground(getContext().getResources().getDrawable(R.drawable.shape_ok_bg));
            tv_show.setGravity(Gravity.CENTER);
        } else {
            tv_show.setVisibility(View.GONE);
            // A new adapter is built on every open over the same jsonReservationListtwo, so the
            // isChecked flags set by an earlier selection are still present.
            reservationAdapterTwop = new ReservationAdapterTwo(getContext());
            reservationAdapterTwop.setData(jsonReservationListtwo);
            gv_reservation.setAdapter(reservationAdapterTwop);
            //预约适配器内设置监听事件
            reservationAdapterTwop.setOnItemChildClickListener(this);
        }

        //重试点击的网络请求
        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                LoadUtils.showWaitProgress(getContext(), "");
                ReservationTwo();
                tag = "2";
            }
        });


    }

    /**
     * 网络请求提交预约
     */
    private void SubmitAppointmentTwo() {
        if (TextUtils.isEmpty(reservationTimetwo)) {
            showToast("请先选择预约项!");
        } else {
            LoadUtils.showWaitProgress(getContext(), "");
            //接口路径
            String WebTokenUrl = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()
                    + RequestURLTwo.API + RequestURLTwo.addAppointBill;


            Map<String, String> map = new HashMap<>();

            // appointTime and waitCost come from the grid item picked in onItemChildClick;
            // stationId comes from mapInfo, so a station must have been tapped first.
            map.put("appointTime", reservationTimetwo);
            map.put("waitCost", reservationCost);
            map.put("stationId", mapInfo.getID());

            OkHttpClientManager.getInstance();
            OkHttpClientManager.PostforHeader(WebTokenUrl, "" + App.getInstance().getToken()
                    , map, new OkHttpClientManager.OkHttpCallBack() {
                        @Override
                        public void onFailure(IOException e) {
                            if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                                return;
                            }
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
                        public void onSuccess(Response response, long requestTime) throws IOException {
                            final String json = response.body().string();
                            //打印连接服务器返回数据
                            Utils.out("提交预约返回的数据", json);
                            LoadUtils.dissmissWaitProgress();
                            if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (json != null) {
                                        Gson gson = new Gson();
                                        //提交预约
                                        JsonSubmitAppointment jsonSubmitAppointment =
                                                gson.fromJson(json.trim().toString(), new TypeToken<JsonSubmitAppointment>() {
                                                }.getType());

                                        // Code 0 posts IsCharing("2"), closes the dialog and opens
                                        // BespeakDetailsActivity with the returned status and bill
                                        // ID.
                                        if (jsonSubmitAppointment.getCode() == 0) {
                                            EventBus.getDefault().post(new IsCharing("2"));//等待充电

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
                                            //提示弹框，然后点确定返回主页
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
                    });
        }


    }


    /**
     * 运营类型为4的站点先提示支付方式，再打开导航选择
     */
    private void judgeCaution(final SiteInfo mapInfo) {
        if (mapInfo.stationRunType != null && mapInfo.stationRunType.equals("4")) {
            final DialogUtils tipDialogUtils = new DialogUtils();
            tipDialogUtils.showDialogToast(getActivity(), "温馨提示", "仅支持捷电通支付充电", "").show();
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closedialog(tipDialogUtils);
                    showCaution(mapInfo);
                }
            }, 2000);
        } else {
            showCaution(mapInfo);
        }
    }

    /**
     * Shows a bottom sheet of navigation choices for the station: in-app navigation always, and
     * each external map app only when it is installed or can handle its intent.
     */
    private void showCaution(final SiteInfo data) {

        //导航
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_navagation_sheet, null);
        Button daohan_btn = view.findViewById(R.id.daohan_btn);
        Button baidu_btn = view.findViewById(R.id.baidu_btn);
        Button gaode_btn = view.findViewById(R.id.gaode_btn);
        Button tencent_btn = view.findViewById(R.id.tencent_btn);
        Button cancel_btn = view.findViewById(R.id.cancel_btn2);
        LinearLayout lin_baidu = view.findViewById(R.id.Lin_baidu);
        LinearLayout lin_gaode = view.findViewById(R.id.Lin_gaode);
        LinearLayout lin_tencent = view.findViewById(R.id.Lin_tencent);
        final PopupWindow mBottomSheetPop = new PopupWindow(view);
        mBottomSheetPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mBottomSheetPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetPop.setContentView(view);
        mBottomSheetPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mBottomSheetPop.setOutsideTouchable(true);
        mBottomSheetPop.setFocusable(true);
        mBottomSheetPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        daohan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // App's whereLocation is the start point; if it is null, or the station
                // coordinates are not numbers, the exception is caught and a toast asks the user
                // to try later.
                NaviLatLng whereLocation = App.getInstance().whereLocation;
                try {
                    Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                    intent.putExtra("startLa", whereLocation.getLatitude());
                    intent.putExtra("startLo", whereLocation.getLongitude());
                    intent.putExtra("endLa", Double.valueOf(data.latitude));
                    intent.putExtra("endLo", Double.valueOf(data.longitude));
                    startActivity(intent);

                    LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation + "    示例地点："+"     " + whereLocation+"  y:"+Double.valueOf(data.longitude)+"  x:"+Double.valueOf(data.latitude));

                } catch (Exception e) {
                    showToast("当前位置的数据为空，请稍后再试...");
                    e.printStackTrace();
                }
                mBottomSheetPop.dismiss();

            }
        });
        // The Baidu row is shown only when its package is installed; its click listener is
        // attached only in that case.
        boolean isInstallBaidu = Utils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap");
        if (isInstallBaidu) {
            lin_baidu.setVisibility(View.VISIBLE);
            baidu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Utils.gaoDeToBaidu converts the station coordinates, and elements 0 and 1 of
                    // its result become the destination lat and lng in the intent URI.
                    double[] doubles = Utils.gaoDeToBaidu(Double.valueOf(data.latitude), Double.valueOf(data.longitude));
                    Intent intent = null;
                    try {
                        intent = Intent.getIntent("intent://map/direction?"
                                + "destination=latlng:"
                                + doubles[0] + "," + doubles[1]
                                + "|name:" + Uri.encode(data.getName()) //终点
                                + " &mode=driving&&" //导航路线方式
                                + "src=appname"
                                + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        Log.e("intent", e.getMessage());
                    }
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            lin_baidu.setVisibility(View.GONE);
        }


        // The AMap row is shown only when its package is installed; its intent carries the
        // station's unconverted latitude and longitude.
        boolean isInstallGaoDe = Utils.isPackageInstalled(getActivity(), "com.autonavi.minimap");
        if (isInstallGaoDe) {
            lin_gaode.setVisibility(View.VISIBLE);
            gaode_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    double[] doubles = Utils.gaoDeToBaidu(Double.valueOf(data.latitude), Double.valueOf(data.longitude));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("androidamap://navi?sourceApplication="
                            + "appname" + "&poiname=" + "samplepoi" + "&lat="
                            + Double.valueOf(data.latitude) + "&lon="
                            + Double.valueOf(data.longitude) + "&dev=" + 0
                            + "&style=" + 2));
                    startActivity(intent);


                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            lin_gaode.setVisibility(View.GONE);
        }


        // This intent is built before any tap, so the Tencent row is shown only when some
        // installed activity resolves it.
        final Intent qqIntent = new Intent();
        qqIntent.setAction("android.intent.action.VIEW");
        qqIntent.addCategory("android.intent.category.DEFAULT");
        qqIntent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(data.getName()) + "&tocoord="
                + Double.valueOf(data.latitude) + "," + Double.valueOf(data.longitude)));
        if (qqIntent.resolveActivity(App.getContext().getPackageManager()) != null) {
            lin_tencent.setVisibility(View.VISIBLE);
            tencent_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(qqIntent);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            lin_tencent.setVisibility(View.GONE);

        }

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetPop != null) {
                    mBottomSheetPop.dismiss();
                }
            }
        });

    }


    /**
     * Closes the tip dialog started in judgeCaution; a null argument is ignored.
     */
    private void closedialog(DialogUtils utils) {
        if (utils != null) {
            utils.dialogdismiss();
        }
    }


    /**
     * Single choice in the appointment grid: only the tapped item is marked checked, the grid
     * refreshes, and its time and cost are kept for SubmitAppointmentTwo.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        int vId = childView.getId();
        if (vId == R.id.ll_reservationtwo) {

            //预约
            if (jsonReservationListtwo != null) {
                try {
                    JsonReservation.DataBean.RuleTwoBean mRuleTwoBean = jsonReservationListtwo.get(position);
                    for (JsonReservation.DataBean.RuleTwoBean mRuleOneBean : jsonReservationListtwo) {
                        // Reference comparison, so only the exact object at position is checked
                        // even when two items hold equal values.
                        if (mRuleOneBean == mRuleTwoBean) {
                            mRuleOneBean.isChecked = true;
                        } else {
                            mRuleOneBean.isChecked = false;
                        }
                    }
                    reservationAdapterTwop.notifyDataSetChanged();
                    // Values are stored as strings, so a null time or cost becomes the text
                    // "null".
                    reservationTimetwo = "" + mRuleTwoBean.getTime();
                    reservationCost = "" + mRuleTwoBean.getCost();
                    Ischecked = jsonReservationListtwo.get(position).isChecked;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Required by BGAOnRVItemClickListener; it does nothing, since the grid uses onItemChildClick.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }


}
