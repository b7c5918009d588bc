/*
 * Shows one charging station's detail screen. The station id and name come from the hosting
 * activity's intent, and two child pages sit in a tabbed ViewPager. The station data itself
 * arrives later as a StakeEvent on the EventBus, which fills the header, collection icon, pile
 * counts, distance and image banner. Reservation options are fetched into a shared list; the
 * reservation dialog shows them, item clicks record the chosen time and cost, and the confirm
 * button submits them. Every request is an OkHttp post carrying the login token, and each callback
 * switches to the UI thread only while the activity is alive and the fragment is still added.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

import com.amap.api.maps.model.LatLng;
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
import com.example.nzkjcdz.ui.home.fragment.RoundImageView;
import com.example.nzkjcdz.ui.other.activity.LookBigPictureActivity;
import com.example.nzkjcdz.ui.personal.event.RefreshMyEvent;
import com.example.nzkjcdz.ui.reservationrule.activity.ReservationRuleActivity;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.ui.site.activity.GPSNaviActivity;
import com.example.nzkjcdz.ui.site.adapter.ReservationAdapter;
import com.example.nzkjcdz.ui.site.adapter.ReservationAdapterTwo;
import com.example.nzkjcdz.ui.site.bean.JsonReservation;
import com.example.nzkjcdz.ui.site.bean.JsonSubmitAppointment;
import com.example.nzkjcdz.ui.site.bean.SiteDetailInfo;
import com.example.nzkjcdz.ui.site.event.StakeEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.EasyPermissions;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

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
import org.json.JSONObject;

/**
 * 充电站详情的Fragment
 */

public class SiteTwoFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnRVItemClickListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_site_names)
    TextView tv_site_names;
    @BindView(R.id.rating_bar)
    RatingBar rating_bar;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.btn_site_collection)
    Button mBtnSiteCollection;
    /**
     * Call-confirmation dialog from showCallDialog; each button sets it to null after dismissing,
     * so a second tap on either button does nothing.
     */
    private Dialog mDialog;
    @BindView(R.id.tv_site_name)
    TextView tv_site_name;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.ll_fast)
    LinearLayout ll_fast;
    @BindView(R.id.tv_fast_number)
    TextView tv_fast_number;
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Parallel to mTitle: the page at index i in this list is labelled by the title at index i
     * there, and the pager adapter reads both by the same position.
     */
    private List<Fragment> mFragment;
    private List<String> mTitle;
    private String siteId;
    /**
     * Null until the first StakeEvent arrives; the navigation, call and collection clicks check it
     * and do nothing while it is null.
     */
    private SiteDetailInfo mSiteDetailInfo;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.tv_reservation)
    TextView tv_reservation;
    @BindView(R.id.rl_Reservation)
    RelativeLayout rl_Reservation;
    @BindView(R.id.rl_scan)
    RelativeLayout rl_scan;
    @BindView(R.id.rl_kf)
    RelativeLayout rl_kf;
    @BindView(R.id.tv_branch)
    TextView tv_branch;
    @BindView(R.id.piletotalcount)
    TextView piletotalcount;
    @BindView(R.id.totalcount)
    TextView totalcount;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Reservation dialog from getReservation, kept in a field so a successful submission in
     * GorenewTwo can dismiss it.
     */
    private Dialog dialog;
    private Window window;
    private ReservationAdapter reservationAdapter;
    private ReservationAdapterTwo reservationAdapterTwop;
    /**
     * Shared reservation options: filled by ReservationTimeTwo, shown by the dialog's grid
     * adapter, and its isChecked flags changed by onItemChildClick. Because each new dialog binds
     * this same list, a selection made earlier stays checked when the dialog is reopened.
     */
    private List<JsonReservation.DataBean.RuleTwoBean> jsonReservationListtwo = new ArrayList<>();
    /**
     * Time of the chosen reservation option as text; stays empty until an option is tapped, and
     * GorenewTwo refuses to submit while it is empty.
     */
    private String reservationTimetwo;
    /**
     * Cost of the chosen option as text; onItemChildClick always replaces it together with
     * reservationTimetwo, so the two describe the same option.
     */
    private String reservationCost = "未选择";
    private String siteName;
    private String desc;
    private int id;
    /**
     * Request code passed when asking for the CALL_PHONE permission from the customer-service
     * click.
     */
    private final int RC_PERMISSIONS = 111;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragmenttwo_site;
    }

    /**
     * Registration here lets onStakeEvent receive the station data; the matching unregister is in
     * onDestroy, and a missed unregister would leave the bus holding this fragment.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Both values are read from the hosting activity's intent; siteId is sent as stationId in
        // every collection and reservation request below.
        siteName = getActivity().getIntent().getStringExtra("name");
        siteId = getActivity().getIntent().getStringExtra("siteId");
        tv_site_name.setText(siteName);
        initTabVp();
        setStatusBar();
    }

    @Override
    protected void getNetworkRequest() {
        // Only the reservation configuration is requested here; the station details themselves
        // come in through onStakeEvent.
        ReservationTimeTwo();
    }

    /**
     * Posts an empty parameter map with the token to the appointment-time endpoint. On success it
     * parses the body into JsonReservation on the UI thread and, when code is 0, copies every
     * ruleTwo entry into jsonReservationListtwo and keeps the description text for the dialog's
     * rules label. A failed request leaves the earlier list and description as they were.
     */
    private void ReservationTimeTwo() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.appointTime;
        HashMap hashMap = new HashMap();
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), hashMap, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The failure path switches threads but runs an empty body, so no message is shown
                // to the user.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

            }

            @Override
            public void onSuccess(final Response response, long time) throws IOException {
                // The body is read on the callback thread before the lifecycle check, since
                // reading it does I/O that should not run on the UI thread.
                String json = response.body().string();
                Utils.out("获取预约配置时间成功(站点详情)", json);
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (json != null) {
                                JsonReservation jsonReservation = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonReservation>() {
                                }.getType());
                                // The list is cleared before the code is checked, so a response
                                // with a non-zero code empties any options loaded earlier.
                                jsonReservationListtwo.clear();
                                if (jsonReservation.getCode() == 0) {
                                    List<JsonReservation.DataBean.RuleTwoBean> ruleTwo = jsonReservation.getData().getRuleTwo();
                                    for (JsonReservation.DataBean.RuleTwoBean bean : ruleTwo) {
                                        jsonReservationListtwo.add(bean);
                                    }
                                    // Kept for getReservation, which shows it in the rules label
                                    // when it is not null.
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
     * Builds two tab titles and two child pages in the same order, so tab 0 is the station detail
     * page and tab 1 the pile information page.
     */
    private void initTabVp() {
        mTitle = new ArrayList<>();
        mTitle.add("电站详情");
        mTitle.add("电桩信息");

        mFragment = new ArrayList<>();
        mFragment.add(new SiteDetailsFragment());
        mFragment.add(new SiteElectricFragment123());

        // An offscreen limit equal to the page count (2) keeps both child pages created while the
        // user swipes between tabs.
        viewPager.setOffscreenPageLimit(mFragment.size());
        // The adapter is built on the activity's fragment manager and serves pages straight from
        // mFragment by position.
        viewPager.setAdapter(new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragment.get(i);
            }

            @Override
            public int getCount() {
                return mFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle.get(position);
            }
        });
        // Creates one tab per adapter page, taking each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    @OnClick({R.id.tv_distance, R.id.btn_back, R.id.btn_site_collection, R.id.rl_kf, R.id.rl_Reservation, R.id.rl_scan})
    public void onClick(View view) {
        // Buttons that need station data check mSiteDetailInfo first, and the reservation and scan
        // buttons send users without a token to the login screen instead.
        switch (view.getId()) {
            case R.id.tv_distance:  //去这里
                if (mSiteDetailInfo != null) {
                    judgeCaution(mSiteDetailInfo);
                }
                break;
            case R.id.btn_back:     //关闭当前的Activity
                getActivity().finish();
                break;
            case R.id.btn_site_collection:    //电站收藏的点击事件

                // A null token is treated as not logged in: a toast is shown and the login screen
                // opened without changing the collection state.
                if (App.getInstance().getToken() == null) {
                    showToast("您当前未登录,请先登录!");
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                } else {
                    if (mSiteDetailInfo != null) {
                        // In this code "0" means the station is already collected, so the tap
                        // cancels it; any other value, or null, submits a new collection. For
                        // example "1" leads to commitCollectionTwo.
                        String isCollected = mSiteDetailInfo.data.isCollected;
                        if (isCollected != null) {
                            if (isCollected.equals("0")) {
                                cancelCollectTwos();
                            } else {
                                commitCollectionTwo();
                            }
                        } else {
                            commitCollectionTwo();
                        }
                    }

                }
                break;
            case R.id.rl_kf: //客服
                // The confirmation dialog dials with ACTION_CALL, which needs CALL_PHONE. When the
                // permission is missing this tap only asks for it, and the dialog appears only on
                // a later tap once it is granted.
                String[] perms = {Manifest.permission.CALL_PHONE};
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    if (mSiteDetailInfo != null) {
                        showCallDialog(mSiteDetailInfo.data.stationPhone + "");
                    }
                } else {
                    EasyPermissions.requestPermissions(this, "应用需拨打电话权限", RC_PERMISSIONS, perms);
                }
                break;
            case R.id.rl_Reservation:
                // Opening the reservation dialog needs a login; the options shown come from the
                // list fetched in getNetworkRequest.
                if (App.getInstance().getToken() == null) {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                } else {
                    getReservation();
                }

                break;
            case R.id.rl_scan:
                if (App.getInstance().getToken() == null) {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), ScanTwoActivity.class));
                }
                break;
            default:
                break;
        }
    }

    //从客服按钮点击的拨打电话
    private void showCallDialog(final String telnum) {
        // Builds a fresh dialog on each call and makes it non-cancelable, so it closes only
        // through its two buttons.
        mDialog = new Dialog(this.getActivity(), R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_dialog_vup, null);
        mDialog.setContentView(dialogView);
        mDialog.setCancelable(false);
        Button bt_call = (Button) mDialog.findViewById(R.id.ok_btn);
        TextView tv_title = (TextView) mDialog.findViewById(R.id.tv_vu_title);
        TextView tv_des = (TextView) mDialog.findViewById(R.id.tv_vu_des);
        tv_title.setText("呼叫电话 ");
        tv_des.setText("你即将要呼叫客服号码：" + telnum + "，请确认是否立即呼叫。");
        bt_call.setText("立即呼叫");
        bt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check plus nulling after dismiss makes the call start at most once per
                // dialog.
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                    String telephone = telnum;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // Hyphens are removed before building the tel: URI, so "12-34" is dialled as
                    // "1234".
                    if (telephone.contains("-")) {
                        telephone = telephone.replace("-", "");
                    }
                    intent.setData(Uri.parse("tel:" + telephone));
                    startActivity(intent);
                }
            }
        });
        Button bt_cancle = (Button) mDialog.findViewById(R.id.cancle_btn);
        bt_cancle.setText("取消");
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });
        if (mDialog != null) {
            mDialog.show();

        }
    }

    //收藏站点
    private void commitCollectionTwo() {
        // Posts stationId with the token to the collect endpoint. On code 0 it marks the local
        // data as collected and switches the icon; on code 99999 it logs the user out; any other
        // code only shows a failure toast.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.collectTwo;

        final Map map = new HashMap<>();
        map.put("stationId", siteId);
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("连接失败,请稍后再试!");
                            Utils.out("收藏站点", "连接失败");
                        }
                    });
                }

            }

            @Override
            public void onSuccess(final Response response, long time) throws IOException {
                final String json = response.body().string();
                Utils.out("收藏站点成功!", json);

                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject object;
                                try {
                                    // A body that contains both "timestamp" and "path" is treated
                                    // as a malformed reply and only gets a toast, without JSON
                                    // parsing.
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        object = new JSONObject(json);
                                        // After success the local flag is set to "0", so the next
                                        // tap on the button goes to cancelCollectTwos;
                                        // RefreshMyEvent lets subscribers elsewhere reload their
                                        // data.
                                        if (object.getInt("code") == 0) {
                                            EventBus.getDefault().post(new RefreshMyEvent(true));
                                            showToast("收藏成功");
                                            mSiteDetailInfo.data.isCollected = "0";
                                            mBtnSiteCollection.setBackgroundResource(R.mipmap.jd_details_icon_collection_sel);
                                        } else if (object.getInt("code") == 99999) {
                                            LoadUtils.dissmissWaitProgress();
                                            UserUtils.clearUserStatus();
                                            DialogUtils.showDialog(getContext(), "下线通知", "您的账号在另一地点登录，您已被迫下线!");
                                        } else {
                                            showToast("收藏失败!");
                                        }
                                    }

                                } catch (Exception e) {
                                    // JSON errors such as a missing code field are only printed,
                                    // leaving the icon and local flag unchanged.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Mirror of commitCollectionTwo against the cancel endpoint; on code 0 it sets the local flag
     * to "1", so the next tap collects again, and shows the unselected icon.
     */
    private void cancelCollectTwos() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.cancelCollectTwo;

        final Map map = new HashMap<>();
        map.put("stationId", siteId);
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("连接失败,请稍后再试!");
                            Utils.out("收藏站点", "连接失败");
                        }
                    });
                }

            }

            @Override
            public void onSuccess(final Response response, long time) throws IOException {
                final String json = response.body().string();
                Utils.out("取消收藏站点成功!", json);
                // Same lifecycle condition as the other callbacks, so the UI work only runs while
                // the activity is alive and the fragment added.
                if (!destroyUtil.isDestroy(getActivity()) & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!TextUtils.isEmpty(json)) {
                                    JSONObject object;
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        object = new JSONObject(json);
                                        if (object.getInt("code") == 0) {
                                            EventBus.getDefault().post(new RefreshMyEvent(true));
                                            showToast("取消收藏成功");
                                            mSiteDetailInfo.data.isCollected = "1";
                                            mBtnSiteCollection.setBackgroundResource(R.mipmap.details_icon_collection_nor);
                                        } else if (object.getInt("code") == 99999) {
                                            LoadUtils.dissmissWaitProgress();
                                            UserUtils.clearUserStatus();
                                            DialogUtils.showDialog(getContext(), "下线通知", "您的账号在另一地点登录，您已被迫下线!");
                                        } else {
                                            showToast("取消收藏失败!");
                                        }
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    //显示预约选项对话框

    private void getReservation() {

        // Builds a new bottom dialog on every open, with a new grid adapter bound to the shared
        // option list, so options fetched after an earlier open show up the next time.
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        View dialogview = View.inflate(getContext(), R.layout.dialog_reservation_msg, null);
        dialog.setContentView(dialogview);

        //设置对话框的位置和大小
        window = dialog.getWindow();
        // Bottom gravity with full-width layout makes the dialog act as a bottom sheet that slides
        // in with the popDownToTop animation.
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.popDownToTop);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_Reservationrule = (TextView) dialogview.findViewById(R.id.tv_Reservationrule);
        tv_Reservationrule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(App.getInstance(), ReservationRuleActivity.class));
            }
        });
        Button bt_cancel = (Button) dialogview.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        GridView gv_re = (GridView) dialogview.findViewById(R.id.gv_re);
        reservationAdapterTwop = new ReservationAdapterTwo(getContext());

        gv_re.setAdapter(reservationAdapterTwop);
        // If ReservationTimeTwo has not yet succeeded, the list is empty and the grid shows no
        // options.
        reservationAdapterTwop.setData(jsonReservationListtwo);

        // Taps inside grid items are routed to this fragment's onItemChildClick, which records the
        // chosen time and cost.
        reservationAdapterTwop.setOnItemChildClickListener(this);
        TextView tv_Rules = (TextView) dialogview.findViewById(R.id.tv_Rules);

        // When no description was received, the label keeps whatever text the layout gives it.
        if (desc != null) {
            tv_Rules.setText("" + desc);
        }

        //提交预约
        Button bt_ok = (Button) dialogview.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GorenewTwo();

            }
        });
    }

    /**
     * Submits the chosen option: with no selection it only shows a toast; otherwise it shows a
     * wait progress and posts stationId, appointTime and waitCost with the token.
     */
    private void GorenewTwo() {
        if (TextUtils.isEmpty(reservationTimetwo)) {
            showToast("请先选择预约项!");
        } else {
            LoadUtils.showWaitProgress(getContext(), "");
            String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.addAppointBill;
            Map map = new HashMap();
            map.put("stationId", siteId);
            map.put("appointTime", reservationTimetwo);
            map.put("waitCost", reservationCost);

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
                public void onSuccess(Response response, long time) throws IOException {
                    final String json = response.body().string();
                    Utils.out("提交预约返回的数据", json);
                    // The progress is closed before the lifecycle check, so it is dismissed on
                    // every successful response even when the screen is already gone.
                    LoadUtils.dissmissWaitProgress();
                    if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (json != null) {
                                    // The body is parsed into JsonSubmitAppointment; code 0 means
                                    // the reservation bill was created.
                                    JsonSubmitAppointment jsonSubmitAppointment = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonSubmitAppointment>() {
                                    }.getType());
                                    if (jsonSubmitAppointment.getCode() == 0) {
                                        // Subscribers get IsCharing("2") after success, before the
                                        // details screen opens.
                                        EventBus.getDefault().post(new IsCharing("2"));
                                        // This already runs on the UI thread, so runOnUiThread
                                        // runs the dismissal at once rather than queuing it.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                        // The details screen gets the appointment status and the
                                        // bill id, the id turned into a String by concatenation.
                                        Intent intent = new Intent(getActivity(), BespeakDetailsActivity.class);
                                        intent.putExtra("AppointStatusEnum", jsonSubmitAppointment.getData().getAppointStatus());
                                        intent.putExtra("appointBillId", "" + jsonSubmitAppointment.getData().getId());
                                        startActivity(intent);
                                    } else {
                                        // For a non-zero code the server's msg text is shown and
                                        // the dialog stays open so the user can choose again.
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
     * When stationRunType is "4" a notice dialog is shown first, and after 2000 ms it is closed
     * and the navigation sheet opened; for any other type, including null, the sheet opens at
     * once.
     */
    private void judgeCaution(final SiteDetailInfo mSiteDetailInfo) {
        if (mSiteDetailInfo.data.stationRunType != null && mSiteDetailInfo.data.stationRunType.equals("4")) {
            final DialogUtils dialogUtils2 = new DialogUtils();
            dialogUtils2.showDialogToast(getActivity(), "温馨提示", "仅支持捷电通支付充电", "").show();
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closedialog(dialogUtils2);
                    showCaution(mSiteDetailInfo);
                }
            }, 2000);
        } else {
            showCaution(mSiteDetailInfo);
        }
    }

    private void showCaution(final SiteDetailInfo mSiteDetailInfo) {
        // Builds the navigation bottom popup: in-app navigation is always offered, and each
        // third-party map option appears only when the station has both coordinates and that map
        // app can be reached.
        final View sheetView = LayoutInflater.from(getContext()).inflate(R.layout.map_navagation_sheet, null);
        Button daohanBtn = (Button) sheetView.findViewById(R.id.daohan_btn);//站内导航
        Button baiductBtn = (Button) sheetView.findViewById(R.id.baidu_btn);//百度
        Button gaoDeBtn = (Button) sheetView.findViewById(R.id.gaode_btn);//高德
        Button tengxuBtn = (Button) sheetView.findViewById(R.id.tencent_btn);//腾讯
        Button cancnelBtn2 = (Button) sheetView.findViewById(R.id.cancel_btn2);//取消
        LinearLayout linBaidu = (LinearLayout) sheetView.findViewById(R.id.Lin_baidu);
        LinearLayout linGaode = (LinearLayout) sheetView.findViewById(R.id.Lin_gaode);
        LinearLayout linTencent = (LinearLayout) sheetView.findViewById(R.id.Lin_tencent);
        final PopupWindow mBottomSheetPop = new PopupWindow(sheetView);
        mBottomSheetPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomSheetPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetPop.setContentView(sheetView);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mBottomSheetPop.setBackgroundDrawable(dw);
        //设置popu可点击外部取消
        mBottomSheetPop.setOutsideTouchable(true);
        mBottomSheetPop.setFocusable(true);
        mBottomSheetPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        //站内导航
        daohanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts from the location stored on App. A null location or an
                // unparsable x or y throws inside the try, which shows a toast instead of starting
                // navigation; the popup is dismissed in both cases.
                NaviLatLng whereLocation = App.getInstance().whereLocation;
                try {
                    Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                    intent.putExtra("startLa", whereLocation.getLatitude());
                    intent.putExtra("startLo", whereLocation.getLongitude());
                    // x is passed as the latitude and y as the longitude; every map URI below uses
                    // the same pairing.
                    intent.putExtra("endLa", Double.valueOf(mSiteDetailInfo.data.x));
                    intent.putExtra("endLo", Double.valueOf(mSiteDetailInfo.data.y));
                    startActivity(intent);
                    LogUtils.loge("经纬度,  " + "我的实时 " + App.getInstance().whereLocation + "    科汇金谷：     " + whereLocation + "  y:" + Double.valueOf(mSiteDetailInfo.data.y) + "  x:" + Double.valueOf(mSiteDetailInfo.data.x));
                } catch (Exception e) {
                    showToast("当前位置的数据为空，请稍后再试...");
                    e.printStackTrace();
                }

                mBottomSheetPop.dismiss();
            }
        });

        // The third-party options parse x and y with Double.valueOf, which throws on empty text,
        // so they are offered only when both values are present.
        boolean hasCoord = !TextUtils.isEmpty(mSiteDetailInfo.data.x) && !TextUtils.isEmpty(mSiteDetailInfo.data.y);
        //百度
        if (hasCoord && Utils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
            linBaidu.setVisibility(View.VISIBLE);
            baiductBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coordinates are converted before building the Baidu route URI, whose
                    // destination uses the converted pair and the URI-encoded station name.
                    double[] baidus = Utils.gaoDeToBaidu(Double.valueOf(mSiteDetailInfo.data.x), Double.valueOf(mSiteDetailInfo.data.y));
                    try {
                        // Intent.getIntent parses the intent: URI string, including its scheme and
                        // target package; a malformed string is only logged.
                        Intent intent = Intent.getIntent("intent://map/direction?" +
                                "destination=latlng:" + baidus[0] + "," + baidus[1] + "|name:" + Uri.encode(mSiteDetailInfo.data.name) +        //终点
                                " &mode=driving&" +          //导航路线方式
                                "&src=appname" +
                                "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        Log.e("intent", e.getMessage());
                    }
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            linBaidu.setVisibility(View.GONE);
        }

        //高德
        if (hasCoord && Utils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
            linGaode.setVisibility(View.VISIBLE);
            gaoDeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.gaoDeToBaidu(Double.valueOf(mSiteDetailInfo.data.x), Double.valueOf(mSiteDetailInfo.data.y));
                    // The Amap navigation URI carries the unconverted x as lat and y as lon.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The station name is encoded before it is placed into the query, so
                    // characters such as & in the name do not change how the URI is split.
                    intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&poiname=" + Uri.encode(mSiteDetailInfo.data.name) + "&lat=" +
                            Double.valueOf(mSiteDetailInfo.data.x) + "&lon=" +
                            Double.valueOf(mSiteDetailInfo.data.y) + "&dev=0&style=2"));
                    startActivity(intent);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            linGaode.setVisibility(View.GONE);
        }

        //腾讯
        final Intent qqIntent = new Intent();
        qqIntent.setAction(Intent.ACTION_VIEW);
        qqIntent.addCategory(Intent.CATEGORY_DEFAULT);
        if (hasCoord) {
            qqIntent.setData(Uri.parse("qqmap://map/routeplan?" + "type=drive&to=" + Uri.encode(mSiteDetailInfo.data.name) +
                    "&tocoord=" + Double.valueOf(mSiteDetailInfo.data.x) + "," + Double.valueOf(mSiteDetailInfo.data.y)));
        }

        if (hasCoord && qqIntent.resolveActivity(App.getContext().getPackageManager()) != null) {
            linTencent.setVisibility(View.VISIBLE);
            tengxuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(qqIntent);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            linTencent.setVisibility(View.GONE);
        }

        //取消
        cancnelBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetPop != null) {
                    mBottomSheetPop.dismiss();
                }
            }
        });
    }

    /**
     * Null-safe close of the notice dialog shown by judgeCaution.
     */
    private void closedialog(DialogUtils dialogUtils) {
        if (dialogUtils != null) {
            dialogUtils.dialogdismiss();
        }
    }

    //获取站点详情的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStakeEvent(StakeEvent event) {
        // Runs on the main thread. A null info is ignored; otherwise the info is stored and the
        // collection icon set ("0" gives the selected icon, empty or any other value the
        // unselected one), then the header is filled. An exception is only printed, leaving the
        // header partly filled.
        SiteDetailInfo mSiteDetailInfos = event.getInfo();
        if (mSiteDetailInfos != null) {
            try {

                this.mSiteDetailInfo = mSiteDetailInfos;
                String isCollected = mSiteDetailInfo.data.isCollected;
                if (TextUtils.isEmpty(isCollected)) {
                    mBtnSiteCollection.setBackgroundResource(R.drawable.selector_title_bar_collection_no);
                } else {
                    if (isCollected.equals("0")) {
                        mBtnSiteCollection.setBackgroundResource(R.mipmap.jd_details_icon_collection_sel);
                    } else {
                        mBtnSiteCollection.setBackgroundResource(R.drawable.selector_title_bar_collection_no);
                    }
                }

                showText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showText() {

        // The reservation button is clickable only when stationAppointStatus is true; otherwise it
        // is disabled and drawn with a grey text colour.
        if (mSiteDetailInfo.data.stationAppointStatus) {
            rl_Reservation.setEnabled(true);
            rl_Reservation.setBackground(getContext().getResources().getDrawable(R.drawable.reservation_shape));
            tv_reservation.setTextColor(Color.parseColor("#FFFFFF"));
            tv_reservation.setText("预约");
        } else {
            rl_Reservation.setEnabled(false);
            tv_reservation.setText("预约");
            rl_Reservation.setBackground(getContext().getResources().getDrawable(R.drawable.unreservationtwo_shape));
            tv_reservation.setTextColor(Color.parseColor("#ABABAB"));
        }


        tv_site_names.setText(mSiteDetailInfo.data.name);
        // Counts are shown as free/total, for example "3/10". A total of "0" hides the row, and
        // when either value is empty the row keeps its current visibility.
        if (!TextUtils.isEmpty(mSiteDetailInfo.data.fastFreeCount) && !TextUtils.isEmpty(mSiteDetailInfo.data.fastTotalCount)) {
            if (mSiteDetailInfo.data.fastTotalCount.equals("0")) {
                ll_fast.setVisibility(View.GONE);
            } else {
                ll_fast.setVisibility(View.VISIBLE);
                tv_fast_number.setText(mSiteDetailInfo.data.fastFreeCount + "/" + mSiteDetailInfo.data.fastTotalCount);
            }
        }
        if (!TextUtils.isEmpty(mSiteDetailInfo.data.slowFreeCount) && !TextUtils.isEmpty(mSiteDetailInfo.data.slowTotalCount)) {
            if (mSiteDetailInfo.data.slowTotalCount.equals("0")) {
                ll_show.setVisibility(View.GONE);
            } else {
                ll_show.setVisibility(View.VISIBLE);
                tv_show.setText(mSiteDetailInfo.data.slowFreeCount + "/" + mSiteDetailInfo.data.slowTotalCount);
            }
        }
        // The score is parsed as a float; non-numeric text throws, and the catch in onStakeEvent
        // then skips the address, distance and banner below.
        if (!TextUtils.isEmpty(mSiteDetailInfo.data.score)) {
            rating_bar.setRating(Float.parseFloat("" + mSiteDetailInfo.data.score));
        }
        tv_address.setText(mSiteDetailInfo.data.stationAddress);
        // With both coordinates present the distance from Utils.getDistance is shown as "去这里" plus
        // the value and "km"; an empty distance shows "0.00", and missing coordinates show
        // "0.00km".
        if (!TextUtils.isEmpty(mSiteDetailInfo.data.x) && !TextUtils.isEmpty(mSiteDetailInfo.data.y)) {
            String distance = Utils.getDistance(new LatLng(Double.valueOf(mSiteDetailInfo.data.x), Double.valueOf(mSiteDetailInfo.data.y)));
            tv_distance.setText(TextUtils.isEmpty(distance) ? "0.00" : "去这里" + distance + "km");
        } else {
            tv_distance.setText("0.00km");
        }
        // The banner is built last, after the text fields it follows.
        initBanner();
    }

    //初始化站点图片信息
    private void initBanner() {
        // A null or empty image list becomes a single "resources" entry, so the banner always has
        // one page; the click handler below recognises that entry.
        ArrayList<String> siteImage = mSiteDetailInfo.data.stationImages;
        if (siteImage == null) {
            siteImage = new ArrayList<>();
        }
        if (siteImage.size() == 0) {
            siteImage.add("resources");
        }
        mBanner.setBannerStyle(1);
        // A later setImageLoader call replaces this loader before start runs, so images are drawn
        // by the second loader below.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, ImageLoadUtils.getSiteDeailsIcon());
            }
        });
        mBanner.setImages(siteImage);
        mBanner.setBannerAnimation(Transformer.Default);
        // Pages advance automatically every 3000 ms.
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);

        mBanner.setIndicatorGravity(6);
        // This loader skips null paths and draws each image in a RoundImageView.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                if (path != null) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, ImageLoadUtils.getSiteDeailsIcon());
                }
            }

            @Override
            public ImageView createImageView(Context context) {
                RoundImageView roundImageView = new RoundImageView(context);
                return roundImageView;
            }
        });
        // Copied into a final variable so the anonymous click listener can read the list.
        final ArrayList<String> finalSiteImage = siteImage;
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A click opens the full-size viewer with every image URL and the tapped position,
                // except when the list holds only the "resources" entry.
                if (finalSiteImage.size() > 0) {
                    if (!finalSiteImage.get(0).equals("resources")) {
                        Intent intent = new Intent(App.getInstance(), LookBigPictureActivity.class);
                        intent.putStringArrayListExtra("image_urls", finalSiteImage);
                        intent.putExtra("image_index", position);
                        startActivity(intent);
                    }
                }
            }
        });
        mBanner.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus no longer delivers StakeEvents to
        // this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty; reservation options are handled through onItemChildClick instead.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    /**
     * For a tap on an option, marks that bean checked and every other bean unchecked by reference
     * comparison, refreshes the grid, and stores the option's time and cost as text. For example,
     * tapping position 1 of three options gives the flags false, true, false. An out-of-range
     * position throws and is only printed.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        try {
            switch (childView.getId()) {

                case R.id.ll_reservationtwo:
                    if (jsonReservationListtwo != null) {

                        JsonReservation.DataBean.RuleTwoBean mDatasTwo = jsonReservationListtwo.get(position);
                        for (JsonReservation.DataBean.RuleTwoBean ruleTwosBean : jsonReservationListtwo) {
                            if (ruleTwosBean == mDatasTwo) {
                                ruleTwosBean.isChecked = true;
                            } else {
                                ruleTwosBean.isChecked = false;
                            }
                            reservationAdapterTwop.notifyDataSetChanged();
                        }

                        reservationTimetwo = mDatasTwo.getTime() + "";
                        reservationCost = mDatasTwo.getCost() + "";
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
