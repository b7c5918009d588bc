/*
 * Shows one charging station's details inside a host activity. It reads the station id from the
 * activity's intent and fetches the details from one of two endpoints, chosen by whether a login
 * token exists. The JSON is parsed with Gson into a SiteDetailInfo, and showText and initBanner
 * fill the labels, prices, opening hours and image banner from it. Each handled response ends by
 * posting a StakeEvent on EventBus, which this fragment also receives to set the favorite icon.
 * Every click action except navigation sends users without a token to LoginActivity; logged-in
 * users get popups for slot choice, error reports sent over HttpSocket, or a chooser of navigation
 * apps.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.fragment.RoundImageView;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.money.bean.AmountMoneyInfo;
import com.example.nzkjcdz.ui.other.activity.LookBigPictureActivity;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.ui.site.activity.GPSNaviActivity;
import com.example.nzkjcdz.ui.site.adapter.ParkinglockListAdapter;
import com.example.nzkjcdz.ui.site.adapter.ReservationAdapter;
import com.example.nzkjcdz.ui.site.adapter.ReservationAdapterTwo;
import com.example.nzkjcdz.ui.site.bean.JsonReservation;
import com.example.nzkjcdz.ui.site.bean.SiteDetailInfo;
import com.example.nzkjcdz.ui.site.event.StakeEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.LogUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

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
import org.json.JSONObject;

/**
 * 站点详情
 */
public class SiteDetailsFragment extends BaseFragment implements BGAOnItemChildClickListener, BGAOnRVItemClickListener {

    /**
     * Filled by ButterKnife from the layout of getLayoutResource. Its background shows the
     * favorite state chosen in onStakeEvent, not in the click handler.
     */
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    /**
     * Tap target for favorites; onClick only reacts to it when no token is present.
     */
    @BindView(R.id.rl_collection)
    RelativeLayout rl_collection;
    /**
     * Shown only when the station data reports stationAppointStatus true; showText sets this on
     * each successful fetch.
     */
    @BindView(R.id.rl_Reservation)
    RelativeLayout rl_Reservation;
    @BindView(R.id.rl_Parkinglock)
    RelativeLayout rl_Parkinglock;
    @BindView(R.id.rl_scan)
    RelativeLayout rl_scan;
    @BindView(R.id.rl_kf)
    RelativeLayout rl_kf;
    @BindView(R.id.rl_site_fix_error)
    RelativeLayout rl_site_fix_error;
    /**
     * The views from here down are filled by showText once a detail response with code 0 has been
     * parsed.
     */
    @BindView(R.id.tv_site_name)
    TextView tv_site_name;
    @BindView(R.id.tv_arrow)
    TextView tv_arrow;
    /**
     * Shows the sum of free slow and free fast chargers, e.g. counts "3" and "5" show 8.
     */
    @BindView(R.id.tv_fast_number)
    TextView tv_fast_number;
    /**
     * Shows the parsed score as a float followed by 分, so a score of "4" shows 4.0分.
     */
    @BindView(R.id.tv_branch)
    TextView tv_branch;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_frequency)
    TextView tv_frequency;
    @BindView(R.id.tv_subsidy)
    TextView tv_subsidy;
    /**
     * Distance from the current position to the station, or 0.00 when coordinates or the computed
     * distance are missing.
     */
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    /**
     * Opening-hours text built in showText from the four am/pm times after normalizing their edge
     * values.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_appointPrice)
    TextView tv_appointPrice;
    @BindView(R.id.tv_parkingPrice)
    TextView tv_parkingPrice;
    /**
     * Electricity plus service price per kWh, formatted with df.
     */
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_servicePrice)
    TextView tv_servicePrice;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.tv_vending_machine)
    TextView tv_vending_machine;
    @BindView(R.id.tv_text_discount)
    TextView tv_text_discount;
    /**
     * Image carousel sized to 16:9 and started by initBanner.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_distance_two)
    TextView tv_distance_two; //折扣率((差额挑战展示)
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount; //折扣率(差额挑战展示)
    /**
     * Set from the same score as tv_branch, with an empty score shown as 5.
     */
    @BindView(R.id.rating_bar)
    RatingBar rating_bar;

    //预约作为属性
    private String reservationTimetwo;

    /**
     * Adapter for the reservation grid; getReservation creates a new one on each opening and
     * onItemChildClick refreshes it after a selection.
     */
    private ReservationAdapterTwo reservationAdapterTwop;
    /**
     * Text cost of the chosen reservation rule; it keeps this placeholder until a rule is tapped
     * in the reservation grid.
     */
    private String reservationCost = "未选择";
    private ReservationAdapter reservationAdapter;
    /**
     * Starts true and is set to false by the handler before a refetch; the failure callbacks read
     * it before dismissing the wait progress.
     */
    private boolean isAdapter = true;

    /**
     * Reservation dialog; each getReservation call replaces it with a new instance, and its cancel
     * button dismisses whichever instance the field holds.
     */
    private Dialog dialog;
    //车位锁
    private String[] Parkinglock; //九个框框的数据
    /**
     * Recreated by every ParkingLock call; onItemChildClick refreshes it after a slot is toggled.
     */
    private ParkinglockListAdapter parkinglockListAdapter; //车位锁
    private int AppointDuration;
    /**
     * Points to the text field of the most recently opened error-report popup; Errorcorrection
     * reads it, so it can run only after getErrorcorrection has inflated that popup.
     */
    private EditText et_release_content; //反馈
    /**
     * Rule text put into the reservation dialog only when it is non-null; otherwise the layout's
     * own text stays.
     */
    private String desc;//规则
    @BindView(R.id.piletotalcount)
    TextView piletotalcount;
    @BindView(R.id.totalcount)
    TextView totalcount;
    private Window window;

    /**
     * Rules backing the reservation grid; onItemChildClick leaves at most one entry with isChecked
     * set.
     */
    private List<JsonReservation.DataBean.RuleTwoBean> jsonReservationListtwo = new ArrayList<>();
    /**
     * Station id from the activity intent, sent as stationId to both detail endpoints, passed to
     * PriceDetailsFragment under key id, and sent as currencyId in error reports.
     */
    private String siteId;
    private int id;
    /**
     * Latest station detail; replaced by each successful parse and by each non-null StakeEvent,
     * and read by showText, initBanner and the navigation code.
     */
    private SiteDetailInfo mSiteDetailInfo;


    /**
     * A message with what equal to 1 marks a refresh and refetches details through the endpoint
     * that matches the current login state; onDestroyView removes any pending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Cleared before the refetch so the failure callbacks can tell a refresh from the
                // first load.
                isAdapter = false;
                if (App.getInstance().getToken() == null) {
                    getStationDetailUnlisteds();
                } else {
                    getDatasTwo();
                }
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_site_detailstwo;
    }

    /**
     * Registers with EventBus so onStakeEvent receives StakeEvents; onDestroyView unregisters. It
     * also reads the station id and the vending-machine flag from the host activity's intent, and
     * a missing flag defaults to false, which hides the label.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);

        siteId = getActivity().getIntent().getStringExtra("siteId");
        boolean izHaveVendingMachine = getActivity().getIntent().getBooleanExtra("izHaveVendingMachine", false);
        if (izHaveVendingMachine) {
            tv_vending_machine.setVisibility(View.VISIBLE);
        } else {
            tv_vending_machine.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the wait progress, then picks the endpoint by login state: a null token uses the
     * unlisted endpoint with no header, otherwise the token is sent as a header. Both callbacks of
     * either request dismiss the progress.
     */
    @Override
    protected void getNetworkRequest() {
        LoadUtils.showWaitProgress(getActivity(), "");
        if (App.getInstance().getToken() == null) {
            getStationDetailUnlisteds();
        } else {
            getDatasTwo();
        }
    }

    /**
     * 没有登录  状态
     */
    private void getStationDetailUnlisteds() {
        // The URL is scheme, host, port, API prefix and path joined in that order; host and port
        // come from getters, so they are read on every call.
        String getStationDetailUnlisted = RequestURLTwo.http +
                RequestURLTwo.getNew_Url() +
                RequestURLTwo.getNew_Port() +
                RequestURLTwo.API +
                RequestURLTwo.getStationDetailUnlisted;
        Map<String, Object> listedParamsHashMap = new HashMap<>();
        listedParamsHashMap.put("stationId", siteId);
        // Both callbacks skip all UI work once the activity is destroyed or the fragment is
        // detached, so getActivity() is not used after detachment; view changes are posted through
        // runOnUiThread.
        OkHttpClientManager.getInstance().doPost(getStationDetailUnlisted, listedParamsHashMap, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdapter) {
                                LoadUtils.dissmissWaitProgress();
                            }
                            LoadUtils.dissmissWaitProgress();
                            showToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long timeConsuming) throws IOException {
                //请求成功的数据
                final String json = response.body().string();
                Utils.out("没有登录状态单个站点详情成功!", json);
                // Dismissed before the destroyed check, so the progress closes even when the
                // result is then dropped.
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!TextUtils.isEmpty(json)) {
                                    // A body containing both timestamp and path is treated as an
                                    // error payload rather than station data and only shows a
                                    // toast; the finally block still posts the event.
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        Gson gson = new Gson();
                                        // If the JSON does not parse, Gson throws into the catch
                                        // and the assignment is skipped, so mSiteDetailInfo keeps
                                        // its previous value.
                                        mSiteDetailInfo = gson.fromJson(json, SiteDetailInfo.class);
                                        // Code 0 renders the data; code 2 clears the stored user
                                        // status and shows the show20Dialog prompt; any other code
                                        // shows the server msg, where a null msg becomes the text
                                        // null.
                                        if (mSiteDetailInfo.code == 0) {
                                            showText();
                                        } else if (mSiteDetailInfo.code == 2) {
                                            UserUtils.clearUserStatus();
                                            DialogUtils.show20Dialog(getActivity());
                                        } else {
                                            showToast(mSiteDetailInfo.msg + "");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Posted in finally, so an event follows every response handled on
                                // the UI thread, even after a parse error; the info may be null or
                                // left from an earlier response, and onStakeEvent ignores null.
                                EventBus.getDefault().post(new StakeEvent(mSiteDetailInfo));
                            }
                        }
                    });
                }
            }
        });
    }

    //登录 状态
    private void getDatasTwo() {
        // Same composition as the unlisted URL but ending in the logged-in detail path.
        String getStationDetail = RequestURLTwo.http +
                RequestURLTwo.getNew_Url() +
                RequestURLTwo.getNew_Port() +
                RequestURLTwo.API +
                RequestURLTwo.getStationDetail;
        Map<String, Object> paramsHashMap = new HashMap<>();
        paramsHashMap.put("stationId", siteId);
        // Same stationId body as the unlisted request, plus the token turned into a string and
        // passed as a header value.
        OkHttpClientManager.getInstance().PostforHeader(getStationDetail, App.getInstance().getToken() + "", paramsHashMap, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdapter) {
                                LoadUtils.dissmissWaitProgress();
                            }
                            LoadUtils.dissmissWaitProgress();
                            showToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }


            @Override
            public void onSuccess(Response response, long timeConsuming) throws IOException {
                //请求成功的数据
                final String json = response.body().string();
                Utils.out("获取登录状态单个站点详情成功!", json);
                // Dismissed before the destroyed check, as in the unlisted request.
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!TextUtils.isEmpty(json)) {
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        Gson gson = new Gson();
                                        mSiteDetailInfo = gson.fromJson(json, SiteDetailInfo.class);
                                        if (mSiteDetailInfo.code == 0) {
                                            showText();
                                        } else if (mSiteDetailInfo.code == 2) {
                                            UserUtils.clearUserStatus();
                                            DialogUtils.show20Dialog(getActivity());
                                        } else if (mSiteDetailInfo.code == 99999) {
                                            LoadUtils.dissmissWaitProgress();
                                            UserUtils.clearUserStatus();
                                            DialogUtils.showDialog(getContext(), "下线通知", mSiteDetailInfo.msg + "");
                                        } else {
                                            showToast(mSiteDetailInfo.msg + "");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Same finally rule as the unlisted request: the event is posted
                                // whether or not parsing succeeded.
                                EventBus.getDefault().post(new StakeEvent(mSiteDetailInfo));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * ButterKnife routes taps on the listed ids here. Each case below that checks the token opens
     * LoginActivity when it is null and performs its action only when it is present.
     */
    @OnClick({R.id.ll_details_price, R.id.rl_Reservation, R.id.rl_frequency, R.id.rl_collection, R.id.rl_Parkinglock,
            R.id.rl_site_fix_error, R.id.tv_arrow, R.id.rl_kf, R.id.rl_scan})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pushes PriceDetailsFragment onto the back stack with the station id under the key
            // id.
            case R.id.ll_details_price://详情价格
                if (App.getInstance().getToken() == null) {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                } else {
                    PriceDetailsFragment mPriceDetailsFragment = new PriceDetailsFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", siteId);
                    mPriceDetailsFragment.setArguments(mBundle);
                    switchContentAndAddToBackStack(mPriceDetailsFragment, "PriceDetailsFragment");
                }
                break;

            // Forwards the same view to the onClick of the fragment held in container R.id.set,
            // cast to SiteTwoFragment, which handles the reservation.
            case R.id.rl_Reservation://预约
                if (App.getInstance().getToken() == null) {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                } else {
                    //站点页已取得预约时长并能提交预约
                    ((SiteTwoFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.set)).onClick(v);
                }
                break;
            // Unlike the other cases, a missing token also shows a toast before the login screen
            // opens.
            case R.id.rl_collection://收藏
                if (App.getInstance().getToken() == null) {
                    showToast("您当前未登录,请先登录!");
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    return;
                }
                break;
            // Opens the nine-slot parking popup built in ParkingLock.
            case R.id.rl_Parkinglock://车位锁
                if (App.getInstance().getToken() == null) {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                } else {
                    ParkingLock();
                }
                break;
            // Opens the error-report popup; its OK button sends the report through
            // Errorcorrection.
            case R.id.rl_site_fix_error://纠错
                if (App.getInstance().getToken() == null) {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                } else {
                    getErrorcorrection();
                }
                break;
            // Opens ScanTwoActivity with the fragment's context rather than the application
            // instance.
            case R.id.rl_scan://充电
                if (App.getInstance().getToken() == null) {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), ScanTwoActivity.class));
                }
                break;

            case R.id.rl_kf: //客服
                if (App.getInstance().getToken() == null) {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                } else {
                    startActivity(new Intent(App.getInstance(), KfActivity.class));
                }
                break;

            // Needs both the detail object and its data, because judgeCaution and showCaution read
            // data.stationRunType and the coordinates without further null checks; no token is
            // required.
            case R.id.btn_nav:
                // 站点详情未取到时没有终点坐标，不导航
                if (mSiteDetailInfo != null && mSiteDetailInfo.data != null) {
                    judgeCaution(mSiteDetailInfo);
                }
                break;

        }
    }

    //预约 显示
    private void getReservation() {
        // Builds a new bottom dialog on each call, replacing the one held in the field.
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        View inflate = View.inflate(getContext(), R.layout.dialog_reservation_msg, null);
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        window = dialog.getWindow();
        // Anchored to the bottom at full width and content height, with the popDownToTop
        // animation.
        window.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        window.setWindowAnimations(R.style.popDownToTop);
        //设置对话框大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_Reservationrule = inflate.findViewById(R.id.tv_Reservationrule);
        Button bt_cancel = inflate.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        GridView gv_re = inflate.findViewById(R.id.gv_re);
        // Child taps in the grid come back to onItemChildClick through this fragment as listener,
        // which selects a rule and stores its time and cost.
        reservationAdapterTwop = new ReservationAdapterTwo(getContext());
        gv_re.setAdapter(reservationAdapterTwop);
        reservationAdapterTwop.setData(jsonReservationListtwo);
        reservationAdapterTwop.setOnItemChildClickListener(this);
        TextView tv_Rules = inflate.findViewById(R.id.tv_Rules);
        // A null desc leaves the rule text from the layout in place.
        if (desc != null) {
            tv_Rules.setText(desc + "");
        }
        Button bt_ok = inflate.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    //车位锁
    private ArrayList<AmountMoneyInfo> ParkinglockList = new ArrayList<>();

    /**
     * Shows the parking-slot popup at the bottom of rootView and dims the activity window to alpha
     * 0.4 until it is dismissed. The slot list is rebuilt with nine unchecked entries, 1# to 9#,
     * on every call, so any earlier selection is discarded.
     */
    private void ParkingLock() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_parkinglock_msg, null);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // Focusable, so BACK reaches the key listener on the layout; outside taps do not close it
        // because setOutsideTouchable is false.
        final PopupWindow mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        mPopWindow.setFocusable(true);//弹框获得焦点
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setAnimationStyle(R.style.popDownToTop);
        mPopWindow.setContentView(layout);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0x0);
        mPopWindow.setBackgroundDrawable(dw);
        //pop窗口关闭时恢复背景透明度
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal path: cancel, BACK or a programmatic
                // dismiss.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK is consumed and closes the popup; every other key is passed on.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    mPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        View fragment = rootView;
        mPopWindow.showAtLocation(fragment, Gravity.BOTTOM, 0, 0);
        GridView gv_pl = layout.findViewById(R.id.gv_pl);
        Button bt_cancel = layout.findViewById(R.id.bt_cancel);
        Button bt_ok = layout.findViewById(R.id.bt_ok);
        //车位(适配器的刷新)
        parkinglockListAdapter = new ParkinglockListAdapter(getContext(), R.layout.item_parkinglock);
        gv_pl.setAdapter(parkinglockListAdapter);
        parkinglockListAdapter.setData(ParkinglockList);
        parkinglockListAdapter.setOnItemChildClickListener(this);
        // The list is cleared and refilled after being handed to the adapter, and
        // notifyDataSetChanged after each add keeps the grid in step with it.
        ParkinglockList.clear();
        //车位设置
        Parkinglock = new String[]{"1#", "2#", "3#", "4#", "5#", "6#", "7#", "8#", "9#"};
        for (int i = 0; i < Parkinglock.length; i++) {
            AmountMoneyInfo moneyInfo = new AmountMoneyInfo();
            moneyInfo.isChecked = false;
            moneyInfo.money = Parkinglock[i];
            ParkinglockList.add(moneyInfo);
            parkinglockListAdapter.notifyDataSetChanged();
        }

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //纠错
    private void getErrorcorrection() {

        // Uses the same dimmed, focusable popup setup as ParkingLock, but inflates the
        // error-report form and places it vertically centered.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_error_msg, null);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        final PopupWindow mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        mPopWindow.setFocusable(true);//弹框获得焦点
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setAnimationStyle(R.style.popDownToTop);
        mPopWindow.setContentView(layout);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0x0);
        mPopWindow.setBackgroundDrawable(dw);
        //pop窗口关闭时恢复背景透明度
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    mPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        ImageView iv_cloes = layout.findViewById(R.id.iv_cloes);
        // Stored in a field so that Errorcorrection, run from the OK button, can read the typed
        // text.
        et_release_content = layout.findViewById(R.id.et_release_content);
        Button bt_ok = layout.findViewById(R.id.bt_ok);
        Button bt_cancel = layout.findViewById(R.id.bt_cancel);
        View fragment = rootView;
        mPopWindow.showAtLocation(fragment, Gravity.CENTER_VERTICAL, 0, 0);
        iv_cloes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open while the report is sent; a successful report later
                // finishes the whole activity.
                Errorcorrection();
            }
        });
    }

    /**
     * 纠错
     */
    private void Errorcorrection() {
        // Trimmed, so input made only of whitespace counts as empty and is rejected before any
        // request is sent.
        String content = et_release_content.getText().toString().trim();

        if (content.equals("")) {
            showToast("请填写反馈内容!");
            return;
        }

        // The payload is sent as a JSON string holding the token, the text, type 1 for a station
        // report, and the station id as currencyId.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("content", content);/*反馈内容*/
        jsonObject.addProperty("type", "1");/*反馈类型 1:站点纠错*/
        jsonObject.addProperty("currencyId", siteId);/*站点id*/
        LoadUtils.showWaitProgress(getActivity(), "正在提交,请稍等!");
        HttpSocket httpSocket = new HttpSocket();
        // HttpSocket is set up with chained setters and started by star with itself as the
        // argument; the callbacks dismiss the progress on both failure and response.
        httpSocket.setInterfaceName(RequestURL.addFeedback).setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("反馈数据失败", "");
                        showToast("连接失败,请稍后再试!");
                    }

                    @Override
                    public void onPostResponse(String json) {
                        Utils.out("反馈数据成功", json);
                        try {
                            LoadUtils.dissmissWaitProgress();
                            JSONObject jsonObject1 = new JSONObject(json);
                            // failReason 0 means success; 40102 clears the user status and shows
                            // the show20Dialog prompt; any other value shows a generic failure
                            // toast. A body without failReason throws JSONException into the catch
                            // after the progress is already dismissed.
                            if (jsonObject1.getInt("failReason") == 0) {
                                DialogUtils dialogUtils = new DialogUtils();
                                dialogUtils.showDialog(getActivity(), "反馈成功", "感谢您的反馈,易充出行有你而更精彩！", "返回", null);
                                // Either button of the success dialog finishes the host activity.
                                dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
                                    @Override
                                    public void onSave() {
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getActivity().finish();
                                    }
                                });
                            } else if (jsonObject1.getInt("failReason") == 40102) {
                                UserUtils.clearUserStatus();
                                DialogUtils.show20Dialog(getActivity());
                            } else {
                                showToast("反馈失败,请稍后再试!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).star(httpSocket);
    }

    //导航入口
    private void judgeCaution(SiteDetailInfo mSiteDetailInfo) {
        // Run type "4" first shows a notice for two seconds, then closes it and opens the chooser;
        // any other type, or null, opens the chooser at once.
        String stationRunType = mSiteDetailInfo.data.stationRunType;
        if (stationRunType != null && stationRunType.equals("4")) {
            DialogUtils dialogUtils2 = new DialogUtils();
            dialogUtils2.showDialogToast(getActivity(), "温馨提示", "仅支持捷电通支付充电", "").show();
            //2秒后关闭提示并显示导航选择
            mHandler = new Handler();
            // The runnable captures the dialog and the detail passed in, not the field, so a fetch
            // that arrives during the delay does not change which station is navigated to.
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

    /**
     * Dismisses the notice dialog from judgeCaution and does nothing when it is null.
     */
    private void closedialog(DialogUtils dialogUtils2) {
        if (dialogUtils2 != null) {
            dialogUtils2.dialogdismiss();
        }
    }

    /**
     * Bottom-sheet popup offering in-app navigation and external map apps. Each external row is
     * visible only when the station has both coordinates and the app can be reached, and every
     * choice dismisses the sheet.
     */
    private void showCaution(SiteDetailInfo mSiteDetailInfo) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.map_navagation_sheet, null);
        Button daohan_btn = inflate.findViewById(R.id.daohan_btn);
        Button baidu_btn = inflate.findViewById(R.id.baidu_btn);
        Button gaode_btn = inflate.findViewById(R.id.gaode_btn);
        Button tencent_btn = inflate.findViewById(R.id.tencent_btn);
        Button cancel_btn2 = inflate.findViewById(R.id.cancel_btn2);

        LinearLayout Lin_baidu = inflate.findViewById(R.id.Lin_baidu);
        LinearLayout Lin_gaode = inflate.findViewById(R.id.Lin_gaode);
        LinearLayout Lin_tencent = inflate.findViewById(R.id.Lin_tencent);

        // Full width and content height; focusable and outside-touchable, so a tap outside the
        // sheet or BACK closes it.
        final PopupWindow mBottomSheetPop = new PopupWindow(inflate);
        mBottomSheetPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mBottomSheetPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetPop.setContentView(inflate);
        mBottomSheetPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mBottomSheetPop.setOutsideTouchable(true);
        mBottomSheetPop.setFocusable(true);
        mBottomSheetPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        daohan_btn.setOnClickListener(new View.OnClickListener() { //导航
            @Override
            public void onClick(View v) {
                // The start point is the app-wide last location. If it is null or a coordinate
                // string does not parse, the exception is caught and a toast is shown instead of
                // starting navigation.
                NaviLatLng mmLatlng = App.getInstance().whereLocation;

                try {
                    Intent intent = new Intent(App.getInstance(), GPSNaviActivity.class);
                    intent.putExtra("startLa", mmLatlng.getLatitude()); //开始纬度
                    intent.putExtra("startLo", mmLatlng.getLongitude()); //开始经度
                    // Field x is passed as the destination latitude and y as the longitude,
                    // matching how showText builds its LatLng.
                    intent.putExtra("endLa", Double.valueOf(mSiteDetailInfo.data.x)); //目的地纬度
                    intent.putExtra("endLo", Double.valueOf(mSiteDetailInfo.data.y)); //目的地经度
                    startActivity(intent);
                    LogUtils.loge("经纬度,  我的实时 " + App.getInstance().whereLocation + "    示例园区：     " + mmLatlng + "  y:" + Double.valueOf(mSiteDetailInfo.data.y) + "  x:" + Double.valueOf(mSiteDetailInfo.data.x));
                } catch (Exception e) {
                    showToast("当前位置的数据为空，请稍后再试...");
                    e.printStackTrace();
                }
                mBottomSheetPop.dismiss();
            }
        });

        // Computed once and reused for all three external rows; the in-app navigation button is
        // not gated by it.
        boolean hasCoord = !TextUtils.isEmpty(mSiteDetailInfo.data.x) && !TextUtils.isEmpty(mSiteDetailInfo.data.y);
        if (hasCoord && Utils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
            Lin_baidu.setVisibility(View.VISIBLE);
            baidu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coordinates are converted with Utils.gaoDeToBaidu before the intent URI
                    // is built, and the station name is URL-encoded so characters such as | or &
                    // cannot break the query.
                    double[] doubles = Utils.gaoDeToBaidu(Double.valueOf(mSiteDetailInfo.data.x), Double.valueOf(mSiteDetailInfo.data.y));
                    Intent intent;
                    try {
                        intent = Intent.getIntent("intent://map/direction?" +
                                "destination=latlng:" + doubles[0] + "," + doubles[1] + "|name:" + Uri.encode(mSiteDetailInfo.data.name) + // 终点
                                " &mode=driving&" +          //导航路线方式
                                "&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        // A URISyntaxException is only logged; the sheet is still dismissed
                        // afterwards.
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

        if (hasCoord && Utils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
            Lin_gaode.setVisibility(View.VISIBLE);
            gaode_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double[] doubles = Utils.gaoDeToBaidu(Double.valueOf(mSiteDetailInfo.data.x), Double.valueOf(mSiteDetailInfo.data.y));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // Puts the raw x and y into the androidamap navi URI as lat and lon.
                    intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&poiname=station_demo&lat=" + Double.valueOf(mSiteDetailInfo.data.x) + "&lon=" + Double.valueOf(mSiteDetailInfo.data.y) + "&dev=0&style=2"));
                    startActivity(intent);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            Lin_gaode.setVisibility(View.GONE);
        }

        // The Tencent row is shown when the station has coordinates and any installed app resolves
        // the qqmap URI. Baidu and AMap are checked by package name instead.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The data URI is set only when coordinates exist; without them hasCoord short-circuits
        // the resolve check below, so the bare intent is never used.
        if (hasCoord) {
            intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(mSiteDetailInfo.data.name) + "&tocoord=" + Double.valueOf(mSiteDetailInfo.data.x) + "," + Double.valueOf(mSiteDetailInfo.data.y)));
        }
        if (hasCoord && intent.resolveActivity(App.getContext().getPackageManager()) != null) {
            Lin_tencent.setVisibility(View.VISIBLE);
            tencent_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the intent built above, which the listener captures as an effectively
                    // final local.
                    startActivity(intent);
                    mBottomSheetPop.dismiss();
                }
            });
        } else {
            Lin_tencent.setVisibility(View.GONE);
        }


        // Only closes the sheet; no navigation is started.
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
     * No grouping, at least four and at most five decimals, e.g. 1.2 formats as 1.2000 and
     * 0.123456 as 0.12346.
     */
    private DecimalFormat df = new DecimalFormat("######0.0000#");


    /**
     * Fills every detail view from mSiteDetailInfo, whose data must be non-null; it is called only
     * after a response with code 0 and ends by building the banner. A parse error here throws into
     * the caller's catch, and the views filled so far keep their new values.
     */
    private void showText() {

        Boolean stationAppointStatus = mSiteDetailInfo.data.stationAppointStatus;
        if (stationAppointStatus) { //预约状态
            rl_Reservation.setVisibility(View.VISIBLE);
        } else {
            rl_Reservation.setVisibility(View.GONE);
        }

        tv_site_name.setText(mSiteDetailInfo.data.name); //站点名称

        String slowFreeCount = mSiteDetailInfo.data.slowFreeCount; //空闲慢充
        String fastFreeCount = mSiteDetailInfo.data.fastFreeCount; //空闲快充
        // Summed only when both counts are present; a non-numeric count throws
        // NumberFormatException to the caller. E.g. "3" and "5" show 8.
        if (slowFreeCount != null && fastFreeCount != null) {
            int i = Integer.parseInt(slowFreeCount) + Integer.parseInt(fastFreeCount);
            tv_fast_number.setText(i + ""); //空闲总数
        }


        String score = mSiteDetailInfo.data.score;
        if (score.equals("")) {
            score = "5";
        } //没有评分时显示为5
        // The rating bar and the score label both use the parsed float, so an empty score shows
        // five stars and 5.0分.
        rating_bar.setRating(Float.parseFloat(score));

        tv_branch.setText(Float.parseFloat(score) + "分");
        tv_address.setText(mSiteDetailInfo.data.stationAddress); //地址
        tv_call.setText(mSiteDetailInfo.data.stationPhone); //电话
        tv_company.setText(mSiteDetailInfo.data.serviceUnit); //所属单位

        // A missing or empty count shows 0.
        String successfulChargingTimes = mSiteDetailInfo.data.successfulChargingTimes;
        if (successfulChargingTimes == null || successfulChargingTimes.equals("")) {
            successfulChargingTimes = "0";
        }
        tv_frequency.setText(successfulChargingTimes); //充电次数

        // A null subsidy becomes empty, so a single check hides the label for both cases.
        String subsidy = mSiteDetailInfo.data.subsidy;
        if (subsidy == null) {
            subsidy = "";
        }
        if (subsidy.equals("")) {
            tv_subsidy.setVisibility(View.GONE); //充电优惠
        } else {
            tv_subsidy.setText("充电优惠：" + subsidy); //充电优惠
            tv_subsidy.setVisibility(View.VISIBLE); //充电优惠
        }

        // Distance is computed only when both coordinates exist; Utils.getDistance gets the
        // station LatLng built with x as latitude, and an empty result, like missing coordinates,
        // shows 0.00.
        if (!TextUtils.isEmpty(mSiteDetailInfo.data.x) && !TextUtils.isEmpty(mSiteDetailInfo.data.y)) { //计算距离
            LatLng siteLatPosition = new LatLng(Double.valueOf(mSiteDetailInfo.data.x), Double.valueOf(mSiteDetailInfo.data.y));
            String distance = Utils.getDistance(siteLatPosition);
            tv_distance.setText((TextUtils.isEmpty(distance) ? "0.00" : distance));//计算距离
        } else {
            tv_distance.setText("0.00");//计算距离
        }

        //营业时间
        String Amopentime = mSiteDetailInfo.data.amOpenTime == null ? "0" : mSiteDetailInfo.data.amOpenTime;
        String amclosetime = mSiteDetailInfo.data.amCloseTime == null ? "0" : mSiteDetailInfo.data.amCloseTime;
        String pmopentime = mSiteDetailInfo.data.pmOpenTime == null ? "0" : mSiteDetailInfo.data.pmOpenTime;
        String pmcloseTime = mSiteDetailInfo.data.pmCloseTime == null ? "0" : mSiteDetailInfo.data.pmCloseTime;
        // Edge times are normalized so adjacent halves compare equal: 11:59 close with 12:00 open
        // both become 12:00, 12:00 close with 12:01 open both become 12:00, and a 23:59 close
        // becomes 24:00.
        if (amclosetime.equals("11:59") && pmopentime.equals("12:00")) { //中段全休时间处理
            amclosetime = "12:00";
        }
        if (amclosetime.equals("12:00") && pmopentime.equals("12:01")) {
            pmopentime = "12:00";
        }
        if (pmcloseTime.equals("23:59")) { //最后一位全休时间处理
            pmcloseTime = "24:00";
        }

        // Checked in order: both halves empty means closed all day; halves that touch form one
        // range, shown as 全天开放 only for 00:00~24:00; two non-empty halves show AM and PM ranges;
        // otherwise only the non-empty half is shown. E.g. 00:00, 11:59, 12:00, 23:59 normalizes
        // to 00:00, 12:00, 12:00, 24:00 and shows 全天开放; 08:00, 12:00, 14:00, 18:00 shows both
        // ranges. Missing times default to "0", so a station with no times reads as closed all
        // day.
        if (Amopentime.equals(amclosetime) && pmopentime.equals(pmcloseTime)) {
            tv_time.setText("全天不开放");
        } else if (amclosetime.equals(pmopentime)) {
            if (!Amopentime.equals("00:00") || !pmcloseTime.equals("24:00")) {
                tv_time.setText(Amopentime + "~" + pmcloseTime);
            } else {
                tv_time.setText("全天开放");
            }
        } else if (!Amopentime.equals(amclosetime) && !pmopentime.equals(pmcloseTime)) {
            tv_time.setText("AM: " + Amopentime + "~" + amclosetime + "　PM: " + pmopentime + "~" + pmcloseTime);
        } else if (Amopentime.equals(amclosetime)) {
            tv_time.setText(pmopentime + "~" + pmcloseTime);
        } else if (pmopentime.equals(pmcloseTime)) {
            tv_time.setText(Amopentime + "~" + amclosetime);
        }


        String eletrPrice = mSiteDetailInfo.data.eletrPrice == null ? "0" : mSiteDetailInfo.data.eletrPrice;
        String servicePrice = mSiteDetailInfo.data.servicePrice == null ? "0" : mSiteDetailInfo.data.servicePrice;
        String appointPrice = mSiteDetailInfo.data.appointPrice == null ? "0" : mSiteDetailInfo.data.appointPrice;
        // Electricity and service prices arrive scaled by 10000; their sum is the price per kWh.
        // E.g. 8000 and 4000 give 0.8 + 0.4, shown as 1.2000, with 电费:0.8000元/度 and 服务费:0.4000元/度
        // in the breakdown.
        double eletrService = Double.parseDouble(eletrPrice) / 10000;
        double servicePrices = Double.parseDouble(servicePrice) / 10000;
        double appointPrices = Double.parseDouble(appointPrice);
        tv_price.setText(df.format((eletrService + servicePrices)) + ""); //费用
        tv_servicePrice.setText(df.format(servicePrices) + ""); //费用
        tv_electricity.setText("电费:" + df.format(eletrService) + "元/度" + "|" + "服务费:" + df.format(servicePrices) + "元/度"); //费用

        //差额挑战折扣
        Boolean count = mSiteDetailInfo.data.count;
        // count is the discount flag. When it is set, discountcount is divided by 100, e.g. 85
        // shows 0.85折, and a missing value shows 0.0折. priceDiff has its 优惠 and 元 text stripped
        // before parsing, so 优惠5元 parses to 5.0.
        if (count) {
            ll_discount.setVisibility(View.VISIBLE);
            String discounttimestart = mSiteDetailInfo.data.discounttimestart;
            String discounttimeend = mSiteDetailInfo.data.discounttimeend;
            String discountCount = mSiteDetailInfo.data.discountcount == null ? "0" : mSiteDetailInfo.data.discountcount;
            double discount = Double.parseDouble(discountCount) / 100;
            tv_text_discount.setText(discounttimestart + "至" + discounttimeend + "内,充电可享受 " + discount + " 折,折扣优惠!");
            tv_distance_two.setText(discount + "折");
            tv_distance_two.setVisibility(View.VISIBLE);
            String priceDiff = mSiteDetailInfo.data.priceDiff;//差额优惠价格
            priceDiff = priceDiff.replace("优惠", "").replace("元", "");
            double priceDiffs = Double.parseDouble(priceDiff);

        } else {
            ll_discount.setVisibility(View.GONE);
        }

        //停车费
        Boolean parkingFlag = mSiteDetailInfo.data.parkingFlag;
        // parkingPrice arrives in hundredths; null, the text "null" or an empty value count as 0,
        // and any result that is not positive shows 免费. E.g. 500 gives 5.0, shown as
        // startingRestriction followed by 5.0元 and, on a new line, outstripPrice.
        if (parkingFlag) {
            String parkingPrice = mSiteDetailInfo.data.parkingPrice;//起始价格
            parkingPrice = parkingPrice == null || parkingPrice.equals("null") || parkingPrice.equals("") ? "0" : parkingPrice;
            double parkingPrices2 = Double.parseDouble(parkingPrice) / 100;
            if (parkingPrices2 > 0) {
                String starting = mSiteDetailInfo.data.startingRestriction + parkingPrices2 + "元"; //起始限制
                String outstripPrice = mSiteDetailInfo.data.outstripPrice;//超额价格
                starting += "\n" + outstripPrice; //超额价格
                tv_parkingPrice.setText(starting);
            } else {
                //免费
                tv_parkingPrice.setText("免费");
            }
        } else {
            //免费
            tv_parkingPrice.setText("免费");
        }

        //轮播图
        initBanner();

    }

    /**
     * Sizes, configures and starts the image banner from the station's image list. With no images
     * a single placeholder entry, resources, is used, so the banner still shows one page and a tap
     * on it opens nothing.
     */
    private void initBanner() {
        ArrayList<String> stationImages = mSiteDetailInfo.data.stationImages;
        if (stationImages == null) stationImages = new ArrayList<>();
        if (stationImages.size() == 0)
            stationImages.add("resources");


        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics = getResources().getDisplayMetrics();
        float ww = displayMetrics.density;
        // The height keeps a 16:9 ratio to the screen width: width in dp times 9/16, converted
        // back to pixels. E.g. 1080 px at density 3 is 360 dp, giving 202.5 dp, which becomes 607
        // px after truncation.
        float wid = displayMetrics.widthPixels / ww;
        float height = (wid / 16) * 9; //根据比例计算高度

        ViewGroup.LayoutParams mLayoutParams = mBanner.getLayoutParams();
        mLayoutParams.height = (int) (height * ww);
        mBanner.setLayoutParams(mLayoutParams);

        //设置指示器样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each non-null path is loaded as a string by Universal Image Loader with the
                // banner display options.
                if (path != null) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, ImageLoadUtils.getBannerNormalOptions());
                }
            }

            @Override
            public ImageView createImageView(Context context) {
                // Each page is a RoundImageView.
                RoundImageView imageView = new RoundImageView(context);
                return imageView;
            }
        });

        //设置图片集合
        mBanner.setImages(stationImages);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // Copied to a final local because the click listener captures it.
        final ArrayList<String> finalStationImages = stationImages;
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the full-screen viewer with all URLs at the tapped index, but only when
                // the first entry is not the placeholder.
                if (finalStationImages.size() > 0 && !finalStationImages.get(0).equals("resources")) {
                    Intent i = new Intent(App.getInstance(), LookBigPictureActivity.class);
                    i.putStringArrayListExtra("image_urls", finalStationImages);
                    i.putExtra("image_index", position);
                    startActivity(i);
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    //Event事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStakeEvent(StakeEvent info) {
        // Runs on the main thread for each StakeEvent, including those this fragment posts after
        // its own fetches. Null info is ignored; otherwise it replaces the stored detail and
        // updates the favorite icon.
        SiteDetailInfo mSiteDetailInfo = info.getInfo();
        if (mSiteDetailInfo != null) {
            try {
                this.mSiteDetailInfo = mSiteDetailInfo;
                // isCollected "0" shows the pressed favorite icon; empty, null or any other value
                // shows the normal one. A null data object throws here and the exception is caught
                // and printed.
                String iscollection = this.mSiteDetailInfo.data.isCollected;
                if (TextUtils.isEmpty(iscollection)) {
                    iv_collection.setBackgroundResource(R.mipmap.details_icon_collection);
                } else {
                    if (iscollection.equals("0")) { //已收藏
                        iv_collection.setBackgroundResource(R.mipmap.details_collection_press);
                    } else { //已取消
                        iv_collection.setBackgroundResource(R.mipmap.details_icon_collection);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Drops pending handler messages so no refetch runs after the view is gone, and unregisters
     * from EventBus, pairing the register in initData.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Child-click callback shared by the reservation and parking grids, which are told apart by
     * the tapped child id. Exceptions, such as an index out of range, are caught and printed.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        try {
            switch (childView.getId()) {
                case R.id.ll_reservationtwo:

                    if (jsonReservationListtwo == null) {
                        return;
                    }
                    // Single choice by reference: the tapped rule is checked and all others
                    // cleared, then its time and cost are kept as text for the reservation.
                    JsonReservation.DataBean.RuleTwoBean myRule = jsonReservationListtwo.get(position);
                    for (JsonReservation.DataBean.RuleTwoBean dataBean : jsonReservationListtwo) {
                        if (dataBean == myRule) {
                            dataBean.isChecked = true;
                        } else {
                            dataBean.isChecked = false;
                        }
                        reservationAdapterTwop.notifyDataSetChanged();
                    }

                    reservationTimetwo = "" + myRule.getTime();
                    reservationCost = "" + myRule.getCost();
                    break;

                case R.id.ll: //车位选择
                    showToast(ParkinglockList.get(position).money);
                    // Slot 1# is always reported as taken and left unchanged. Any other tap
                    // toggles that slot and clears the rest, so at most one slot is checked. The
                    // slot name is toasted first in every case.
                    if (ParkinglockList.get(position).money.equals("1#")) {
                        showToast("此车位已被占用!");
                    } else {
                        AmountMoneyInfo amountMoneyInfo = ParkinglockList.get(position);
                        for (AmountMoneyInfo amountMoneyInfo2 : ParkinglockList) {
                            if (amountMoneyInfo2 == amountMoneyInfo) {
                                if (amountMoneyInfo2.isChecked) {
                                    amountMoneyInfo2.isChecked = false;
                                } else {
                                    amountMoneyInfo2.isChecked = true;
                                }
                            } else {
                                amountMoneyInfo2.isChecked = false;
                            }
                        }
                        parkinglockListAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Required by BGAOnRVItemClickListener; recycler-item taps need no handling here.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        return;
    }

}
