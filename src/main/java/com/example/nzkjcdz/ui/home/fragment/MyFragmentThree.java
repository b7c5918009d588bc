/*
 * Builds the account page: user name, avatar, member level, balance, coupon count, card totals and
 * a horizontally paged vehicle list, and sends each tapped row to another activity. Member data is
 * fetched by an authenticated POST on each resume, on a login event and on a refresh event. The
 * JSON is parsed on the UI thread, cached in App, and then decides which panels show: sub-account
 * (izLeaguer), memberType 2, or a regular member with a level. A pay event re-reads only the
 * balance. With no token, or when the server returns a forced-logout code, showNoLogin resets
 * every field to placeholders and shows one demo vehicle card.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.UnrealizedActivity;
import com.example.nzkjcdz.ui.bespeak.activity.MyBespeakActivity;
import com.example.nzkjcdz.ui.collect.activity.CollectionActivity;
import com.example.nzkjcdz.ui.couponcode.activity.CouponcoderedemptionActivity;
import com.example.nzkjcdz.ui.discount.activity.JDCouponManagementActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.bean.PersonInfo;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.home.event.LoginEvent;
import com.example.nzkjcdz.ui.home.util.StatusBarUtils;
import com.example.nzkjcdz.ui.invoicebillhistory.activity.MyInvoiceHistoryActivity;
import com.example.nzkjcdz.ui.jdlogin.activity.JDEcardTwoActivity;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.money.bean.AccountInfo;
import com.example.nzkjcdz.ui.money.event.PayMoneyEvent;
import com.example.nzkjcdz.ui.mydynamic.activity.DynamicActivity;
import com.example.nzkjcdz.ui.personal.activity.AddCarActivity;
import com.example.nzkjcdz.ui.personal.activity.PersonalActivity;
import com.example.nzkjcdz.ui.personal.activity.ReportStatisticsActivity;
import com.example.nzkjcdz.ui.personal.activity.SetActivity;
import com.example.nzkjcdz.ui.personal.adapter.CarListAdapter;
import com.example.nzkjcdz.ui.personal.event.RefreshMyEvent;
import com.example.nzkjcdz.ui.personal.view.LinePagerIndicatorDecoration;
import com.example.nzkjcdz.ui.personal.view.PagingScrollHelper;
import com.example.nzkjcdz.ui.record.activity.OrderActivity;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's OnAddCar callbacks so taps on a vehicle card come back to
 * OnAddCarListener or ChangeCarListener, and the paging listener so the scroll helper can report
 * page changes.
 */
public class MyFragmentThree extends BaseFragment implements PagingScrollHelper.onPageChangeListener,CarListAdapter.OnAddCar{

    @BindView(R.id.rl_bespeak)
    RelativeLayout rlBespeak;
    @BindView(R.id.rl_orders)
    RelativeLayout rl_order;
    @BindView(R.id.rl_setting)
    RelativeLayout rlsetting;
    @BindView(R.id.iv_signin)
    ImageView iv_signin;
    @BindView(R.id.tv_suerName)
    TextView tv_suerName;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_recharge_integral)
    TextView tv_recharge_integral;
    @BindView(R.id.tv_bespeak)
    TextView tv_bespeak;
    @BindView(R.id.tv_memberLevel)
    TextView tv_memberLevel;
    @BindView(R.id.tv_card_member)
    TextView tv_card_member;
    @BindView(R.id.tv_yhj)
    TextView tv_yhj;
    @BindView(R.id.tv_signinNumber)
    TextView tv_signinNumber;
    @BindView(R.id.ll_image)
    LinearLayout ll_image;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rl_youhq)
    LinearLayout rl_youhq;
    @BindView(R.id.iv_car1)
    ImageView iv_car1;
    @BindView(R.id.iv_car2)
    ImageView iv_car2;
    @BindView(R.id.iv_car3)
    ImageView iv_car3;
    @BindView(R.id.tv_car1)
    TextView tv_car1;
    @BindView(R.id.tv_car2)
    TextView tv_car2;
    @BindView(R.id.tv_car3)
    TextView tv_car3;
    @BindView(R.id.rl_InviteFriend)
    RelativeLayout rl_InviteFriend;
    @BindView(R.id.rl_collection)
    RelativeLayout rl_collection;
    @BindView(R.id.rl_billrecord)
    RelativeLayout rl_billrecord;

    @BindView(R.id.rl_kf)
    RelativeLayout rl_kf;
    @BindView(R.id.iv_userhard)
    ImageView iv_userhard;
    @BindView(R.id.ll_balance)
    LinearLayout  ll_balance;
    @BindView(R.id.cardview_item_two)
    CardView  cardview_item_two;
    @BindView(R.id.ll_name)
    LinearLayout  ll_name;
    @BindView(R.id.ll_billrecord)
    LinearLayout  ll_billrecord;
    @BindView(R.id.ll_Electric_card)
    LinearLayout  ll_Electric_card;

    @BindView(R.id.rl_Coupon_code_redemption)
    RelativeLayout  rl_Coupon_code_redemption;

    @BindView(R.id.tv_electricCardsMoney)
    TextView tv_electricCardsMoney;
    @BindView(R.id.tv_electricCardsNumber)
    TextView tv_electricCardsNumber;
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;

    private PersonInfo personInfo;
    private String MemberName;
    /**
     * Set from ecardIndex on each successful member fetch and sent as the "eCardIndex" extra when
     * the balance row is tapped; before any fetch succeeds it is null, and the string
     * concatenation sends the text "null".
     */
    private String eCardIndex;

    @BindView(R.id.rl_statistics)
    RelativeLayout  rl_statistics;

    RadioGroup rg_layout;
    Button btnUpdate;

    TextView tv_page_total;
    TextView tv_title;
    /**
     * Created once in initRecycleView and attached to the list there; each member fetch and
     * showNoLogin refill it and call notifyDataSetChanged.
     */
    CarListAdapter carListAdapter;

    /**
     * Attached to recyclerview in initRecycleView, with this fragment as its page-change listener.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();

    private RecyclerView.ItemDecoration lastItemDecoration = null;

    /**
     * Supplies the layout id the base fragment inflates for this page.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.myfragmenthree;
    }

    /**
     * Shared by every debounced click handler, so a tap on one row also blocks a tap on a
     * different row for the next second.
     */
    private long mLastClickTime = 0;
    /**
     * Taps are accepted only when more than this many milliseconds have passed since the last
     * accepted tap; after an accepted tap at 1000 ms, a tap at 1800 ms is ignored and one at 2001
     * ms is accepted.
     */
    public static final long TIME_INTERVAL = 1000L;
    /**
     * Holds the time of the current tap so it can be compared with mLastClickTime and stored when
     * the tap is accepted.
     */
    private long nowTime;

    /**
     * Registers for EventBus events, sets up the title bar with its settings icon hidden, shows
     * the statistics row only when RequestURL.isBoss is true, and builds the vehicle pager.
     */
    @Override
    protected void initData() {
        // Matched by the unregister in onDestroyView, so events never reach this fragment after
        // its views are unbound.
        EventBus.getDefault().register(this);
        mTitleBar.setTitle("我的");
        mTitleBar.setNoticeDrawable(R.mipmap.list_btn_set);
        mTitleBar.setNoticeVisibility(View.GONE);
        // The fragment itself is passed as the click listener for the title bar's notice view, so
        // that view's taps go to onClick.
        mTitleBar.setNoticeOnClick(this);
        if(RequestURL.isBoss){
            rl_statistics.setVisibility(View.VISIBLE);
        }else{
            rl_statistics.setVisibility(View.GONE);
        }

        initRecycleView();
        // Both stored values are read here and their results are not kept.
        SPUtils.getSharedStringData(getActivity(), "jd_token");
        SPUtils.getSharedStringData(getActivity(), "jd_state");

    }

    /**
     * Uses a root view that fits the system windows and asks for dark status-bar text; if that
     * call returns false, the status bar is made translucent instead.
     */
    @Override
    protected void setStatusBar()
    {
        //此处的true是将手机的状态栏设置使用黑色字体，在深色字体背景下看不清楚
        StatusBarUtils.setRootViewFitsSystemWindows(getActivity(), true);
        if (!StatusBarUtils.setStatusBarDarkTheme(getActivity(), true)) {
            StatusBarUtils.setTranslucentStatus(getActivity());
        }
    }

    /**
     * 获取用户信息
     */
    private void getMemberInfoTwo(){
        // The endpoint is built by joining the scheme, host, port, API prefix and member-info
        // path; the body is an empty map and the token goes in the header.
        String url = RequestURLTwo.http+RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()+RequestURLTwo.API+RequestURLTwo.getMemberInfo;
        HashMap parms = new HashMap<>();
        OkHttpClientManager manager = OkHttpClientManager.getInstance();
        manager.PostforHeader(url, App.getInstance().getToken()+"", parms, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The activity and attachment checks come first because getActivity() would be
                // unusable once the page is gone, so the failure toast is skipped silently.
                if (destroyUtil.isDestroy(getActivity())) return;
                if(!isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long total) throws IOException {
                // The body is read before the lifecycle checks, so the response is consumed even
                // when the result is then thrown away.
                String json = response.body().string();
                Utils.out("获取我的信息页成功!",json);
                if (destroyUtil.isDestroy(getActivity())) return;
                if(!isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Everything below runs on the UI thread; an exception anywhere, such as a
                        // missing field, is caught at the end, and the rest of the update is
                        // dropped.
                        if (json != null) {
                            try {
                                Gson gson = new Gson();
                                PersonInfoTwo personInfo = gson.fromJson(json, PersonInfoTwo.class);
                                // Only code 0 updates the page and code 99999 logs the user out;
                                // any other code changes nothing.
                                if (personInfo.code==0){
                                    // Cached so later click handlers (coupons, add or edit car,
                                    // the adapter callbacks) read the latest member data from App
                                    // instead of making another request.
                                    App.getInstance().setPersonInfoTwo(personInfo);//缓存会员信息
                                    eCardIndex=personInfo.getData().ecardIndex;
                                    //判断电子卡
                                    if(!personInfo.data.izLeaguer&&personInfo.data.memberType!=2){
                                        // The second card view shows only for a regular member who
                                        // is neither a sub-account nor memberType 2; the electric
                                        // card row is hidden in both branches.
                                        cardview_item_two.setVisibility(View.VISIBLE);
                                        ll_Electric_card.setVisibility(View.GONE);
                                    }else{
                                        cardview_item_two.setVisibility(View.GONE);
                                        ll_Electric_card.setVisibility(View.GONE);
                                    }

                                    //判断电子卡
                                    if(personInfo.data.electricCardsMoney!=null){
                                        // The server value is divided by 100 and shown with
                                        // exactly two decimals, so "12345" shows 123.45, "5" shows
                                        // 0.05 and "0" shows 0.00.
                                        String value_= new DecimalFormat("0.00").format(Double.valueOf(personInfo.data.electricCardsMoney).doubleValue() / 100.0);//转化为元
                                        tv_electricCardsMoney.setText(value_);
                                        // Only updated when electricCardsMoney is present;
                                        // otherwise both card fields keep their earlier text.
                                        tv_electricCardsNumber.setText("共"+personInfo.data.electricCardsNumber+"张电卡");
                                    }
                                    // A member who has signed in loses the sign-in icon; one who
                                    // has not loses the sign-in count. Neither view is made
                                    // visible again here.
                                    if (personInfo.data.signIn){
                                        iv_signin.setVisibility(View.GONE);
                                    }else{
                                        tv_signinNumber.setVisibility(View.GONE);
                                    }
                                    // Three layouts follow: sub-account, then memberType 2, then a
                                    // regular member with a card level. Only the regular branch
                                    // shows the level image.
                                    if (personInfo.data.izLeaguer){
                                        //如果是子账号的话就隐藏邀请好友
                                        rl_InviteFriend.setVisibility(View.GONE);
                                        ll_image.setVisibility(View.GONE);
                                        // Sub-accounts show their leaguerPhone in the member
                                        // field, and the level image and invite row are hidden.
                                        tv_card_member.setVisibility(View.VISIBLE);
                                        // couponList is turned into text by concatenation, so a
                                        // null value shows as "null".
                                        tv_yhj.setText(""+personInfo.data.couponList);
                                        tv_card_member.setText(""+personInfo.data.leaguerPhone);
                                        tv_card_member.setTextSize(17);
                                        //余额
                                        String Balance;
                                        // An empty balance becomes "0" so BigDecimal can parse it;
                                        // a null accountBalance throws here, is caught below, and
                                        // skips the rest of the update.
                                        if(personInfo.data.accountBalance.equals("")){
                                            Balance="0";
                                        }else{
                                            Balance=personInfo.data.accountBalance;
                                        }
                                        BigDecimal vehicleother = new BigDecimal("100");
                                        // The balance is divided by 100 and rounded half-up to two
                                        // places: "12345" gives 123.45, "0" gives 0.00 and
                                        // "12.345" gives 0.12.
                                        BigDecimal total = new BigDecimal(Balance).divide(vehicleother,2,BigDecimal.ROUND_HALF_UP);
                                        tv_balance.setText(total.toString());
                                        tv_suerName.setText(""+personInfo.data.name);
                                        tv_suerName.setTextSize(17);
                                        //车牌
                                        List<PersonInfoTwo.VehiclesBean> vehicleDtos = personInfo.data.vehicles;
                                        System.out.println("vehicleDtos111"+vehicleDtos);
                                        if (vehicleDtos != null ) {
                                            if(carListAdapter!=null){
                                                carListAdapter.addCar(vehicleDtos);
                                                carListAdapter.notifyDataSetChanged();
                                            }else{
                                                carListAdapter =  new CarListAdapter();
                                            }
                                            carListAdapter.addCar(vehicleDtos);
                                            carListAdapter.notifyDataSetChanged();
                                        }else{
                                            // Builds the single placeholder vehicle, with fixed
                                            // display labels and an empty car type, that the
                                            // adapter shows when the member has no vehicles.
                                            List<PersonInfoTwo.VehiclesBean> vehicles=new ArrayList<PersonInfoTwo.VehiclesBean>();
                                            PersonInfoTwo.VehiclesBean vehiclesBean=new PersonInfoTwo.VehiclesBean();
                                            vehiclesBean.setMember("演示中");
                                            vehiclesBean.setPlateno("如约爱车");
                                            vehiclesBean.setCarTypeId("");
                                            vehicles.add(vehiclesBean);
                                            carListAdapter.addCar(vehicles);
                                            carListAdapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        //假如不是金银卡类型
                                        if(personInfo.data.memberType==2){
                                            // memberType 2 gets the same hidden panels as a
                                            // sub-account, but shows the account's own telephone
                                            // in the member field instead of leaguerPhone.
                                            rl_InviteFriend.setVisibility(View.GONE);
                                            ll_image.setVisibility(View.GONE);
                                            tv_card_member.setVisibility(View.VISIBLE);
                                            tv_card_member.setText(""+personInfo.data.telephone);
                                            tv_yhj.setText(""+personInfo.data.couponList);
                                            tv_suerName.setText(""+personInfo.data.name);
                                            tv_suerName.setTextSize(17);
                                            //余额
                                            String Balance;
                                            // Same empty-to-"0" handling and divide-by-100,
                                            // half-up, two-place display as in the sub-account
                                            // branch.
                                            if(personInfo.data.accountBalance.equals("")){
                                                Balance="0";
                                            }else{
                                                Balance=personInfo.data.accountBalance;
                                            }
                                            BigDecimal vehicleother = new BigDecimal("100");
                                            BigDecimal total = new BigDecimal(Balance).divide(vehicleother,2,BigDecimal.ROUND_HALF_UP);
                                            tv_balance.setText(total.toString());
                                            //车牌
                                            List<PersonInfoTwo.VehiclesBean> vehicleDtos = personInfo.data.vehicles;
                                            System.out.println("vehicleDtos111"+vehicleDtos);
                                            if (vehicleDtos != null ) {
                                                if(carListAdapter!=null){
                                                    carListAdapter.addCar(vehicleDtos);
                                                    carListAdapter.notifyDataSetChanged();
                                                }else{
                                                    carListAdapter =  new CarListAdapter();
                                                }
                                                carListAdapter.addCar(vehicleDtos);
                                                carListAdapter.notifyDataSetChanged();
                                            }else{
                                                List<PersonInfoTwo.VehiclesBean> vehicles=new ArrayList<PersonInfoTwo.VehiclesBean>();
                                                PersonInfoTwo.VehiclesBean vehiclesBean=new PersonInfoTwo.VehiclesBean();
                                                vehiclesBean.setMember("演示中");
                                                vehiclesBean.setPlateno("如约爱车");
                                                vehiclesBean.setCarTypeId("");
                                                vehicles.add(vehiclesBean);
                                                carListAdapter.addCar(vehicles);
                                                carListAdapter.notifyDataSetChanged();
                                            }
                                        }else{
                                            //优惠券数量display
                                            rl_InviteFriend.setVisibility(View.GONE);
                                            // Regular members show the coupon count and hide the
                                            // invite row, but keep the level image, which is
                                            // filled in below.
                                            tv_yhj.setText(""+personInfo.data.couponList);
                                            String level;
                                            // A missing level falls back to the first level label,
                                            // which then picks the me_vip_1 background.
                                            if(personInfo.data.level==null){
                                                level="银卡";
                                            }else{
                                                level=personInfo.data.level;
                                            }
                                            String Name=personInfo.data.name;
                                            //余额
                                            String Balance;
                                            if(personInfo.data.accountBalance.equals("")){
                                                Balance="0";
                                            }else{
                                                Balance=personInfo.data.accountBalance;
                                            }
                                            BigDecimal vehicleother = new BigDecimal("100");
                                            BigDecimal total = new BigDecimal(Balance).divide(vehicleother,2,BigDecimal.ROUND_HALF_UP);
                                            tv_balance.setText(total.toString());
                                            if (personInfo.data.consumeIntegral != null) {
                                                String consumeIntegral = personInfo.data.consumeIntegral;
                                            }
                                            // Each of the four level labels maps to its own
                                            // background; any other level string leaves the
                                            // previous background in place.
                                            if(level.equals("银卡")){
                                                ll_image.setBackgroundResource(R.mipmap.me_vip_1);
                                            }else if(level.equals("金卡")){
                                                ll_image.setBackgroundResource(R.mipmap.me_vip_2);
                                            }else if(level.equals("白金")){
                                                ll_image.setBackgroundResource(R.mipmap.me_vip_3);
                                            }else if(level.equals("钻石")){
                                                ll_image.setBackgroundResource(R.mipmap.me_vip_4);
                                            }
                                            String Uri=personInfo.data.icon;
                                            Utils.out("personInfo.icon",personInfo.data.icon);
                                            // The avatar is loaded only while App's isHard flag is
                                            // true, and the flag is cleared right after, so later
                                            // refreshes keep the image already shown until the
                                            // flag is set again.
                                            if (App.getInstance().isHard==true){
                                                ImageLoader.getInstance().displayImage(personInfo.data.icon, iv_userhard, ImageLoadUtils.getRoundnessOptions());
                                                App.getInstance().isHard=false;
                                            }
                                            ll_image.setVisibility(View.VISIBLE);
                                            String whether=personInfo.data.telephone;
                                            tv_suerName.setText(""+personInfo.data.name);
                                            // The level text is the level label followed by the
                                            // member suffix, so a null level shows the default
                                            // first-level text.
                                            tv_memberLevel.setText(level+"会员");
                                            //车牌
                                            List<PersonInfoTwo.VehiclesBean> vehicleDtos = personInfo.data.vehicles;
                                            // In this branch, an adapter that is still null is
                                            // created and filled. In the placeholder path below,
                                            // the adapter is assumed to exist already, which it
                                            // does once initRecycleView has run.
                                            if (vehicleDtos != null) {
                                                if(carListAdapter!=null){
                                                    carListAdapter.addCar(vehicleDtos);
                                                    carListAdapter.notifyDataSetChanged();
                                                }else{
                                                    carListAdapter =  new CarListAdapter();
                                                    carListAdapter.addCar(vehicleDtos);
                                                    carListAdapter.notifyDataSetChanged();
                                                }
                                            }else{
                                                List<PersonInfoTwo.VehiclesBean> vehicles=new ArrayList<PersonInfoTwo.VehiclesBean>();
                                                PersonInfoTwo.VehiclesBean vehiclesBean=new PersonInfoTwo.VehiclesBean();
                                                vehiclesBean.setMember("演示中");
                                                vehiclesBean.setPlateno("如约爱车");
                                                vehiclesBean.setCarTypeId("");
                                                vehicles.add(vehiclesBean);
                                                carListAdapter.addCar(vehicles);
                                                carListAdapter.notifyDataSetChanged();
                                            }
                                            if (personInfo.data.hasInvoice==true){
                                                ll_billrecord.setVisibility(View.VISIBLE);
                                            }else{
                                                ll_billrecord.setVisibility(View.VISIBLE);
                                            }

                                        }

                                    }
                                }else if(personInfo.code==99999){
                                    LoadUtils.dissmissWaitProgress();
                                    UserUtils.clearUserStatus();
                                    DialogUtils.showDialog(getContext(), "下线通知", personInfo.msg + "");
                                    showNoLogin();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取余额信息
     */
    private void getAccountTwo() {

        String url = RequestURLTwo.http+RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()+RequestURLTwo.API+RequestURLTwo.queryAccountTwo;
        HashMap parms = new HashMap<>();
        OkHttpClientManager manager = OkHttpClientManager.getInstance();
        // Same authenticated empty-body POST as the member fetch, aimed at the account-query path.
        manager.PostforHeader(url, App.getInstance().getToken() +"", parms, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (destroyUtil.isDestroy(getActivity())) return;
                if(!isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is closed on failure as well, so a pay flow that showed it
                        // is never left waiting.
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long total) throws IOException {
                String json = response.body().string();
                Utils.out("获取会员账户列表成功!",json);
                // The spinner is dismissed before the lifecycle checks so it closes even when the
                // page is already gone.
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity())) return;
                if(!isAdded()) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (json != null ) {
                                Gson gson = new Gson();
                                AccountInfo accountInfo = gson.fromJson(json, AccountInfo.class);
                                if (accountInfo.code==0){
                                    // The pattern keeps at least one integer digit and one or two
                                    // decimals: 12345 gives "123.45", 12300 gives "123.0" and 5
                                    // gives "0.05".
                                    DecimalFormat df = new DecimalFormat("######0.0#");
                                    String accblance = accountInfo.data.accblance;
                                    // The value is in hundredths; an empty or non-numeric
                                    // accblance throws here and is caught below, leaving the old
                                    // balance on screen.
                                    double money = Double.parseDouble(accblance) / 100;
                                    tv_balance.setText(""+df.format(money));
                                   //缓存
                                    App.getInstance().getLoginInfo().accbalance=accblance;
                                }else  if(accountInfo.code==2){
                                    showNoLogin();
                                    LoadUtils.dissmissWaitProgress();
                                    UserUtils.clearUserStatus();
                                    DialogUtils.show20Dialog(getActivity());
                                }else{
                                    LoadUtils.dissmissWaitProgress();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }


    /**
     * Builds the horizontal vehicle pager. The adapter is created here, before any network result,
     * so the member fetch and showNoLogin always have an adapter to fill.
     */
    private void initRecycleView() {
   
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        // The adapter is set on the list and given this fragment as its add/change callback before
        // the scroll helper is attached.
        carListAdapter = new CarListAdapter();
        recyclerview.setAdapter(carListAdapter);
        carListAdapter.OnAddCar(MyFragmentThree.this);
        // The scroll helper is attached and given its listener before the horizontal layout
        // manager is set; updateLayoutManger is called only after the manager is in place.
        scrollHelper.setUpRecycleView(recyclerview);
        scrollHelper.setOnPageChangeListener(MyFragmentThree.this);
        recyclerview.setHorizontalScrollBarEnabled(true);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new LinePagerIndicatorDecoration());
        scrollHelper.updateLayoutManger();
        // Starts the pager on the first vehicle card.
        scrollHelper.scrollToPosition(0);
        // The divider built above is kept in this field and is not added to the list.
        lastItemDecoration = decoration;

        // A view holds only one click listener, so the anonymous listener set just below replaces
        // this one, and order taps never reach onClick.
        rl_order.setOnClickListener(MyFragmentThree.this);
        //订单
        rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowTime = System.currentTimeMillis();
                // Same one-second debounce as the rows in onClick, sharing mLastClickTime with
                // them.
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    // A null token means the user is not logged in, so the login screen opens
                    // instead of the orders page.
                    if (App.getInstance().getToken()!=null){
                        startActivity(new Intent(App.getInstance(), OrderActivity.class));
                    }else{
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
            }
        });

    }


    /**
     * ButterKnife routes taps on all these ids to onClick once bind runs in onCreateView. Most
     * cases use the shared one-second debounce and the token check; the four placeholder rows and
     * the statistics row skip the debounce.
     */
    @OnClick({R.id.rl_bespeak,R.id.iv_notice,R.id.rl_charge_list,R.id.rl_billrecord,
            R.id.rl_InviteFriend,R.id.rl_statistics,R.id.tv_suerName, R.id.iv_userhard,
            R.id.rl_add_car1,R.id.rl_add_car2,R.id.rl_add_car3,R.id.ll_balance,R.id.rl_youhq,
            R.id.rl_collection,R.id.rl_routePlanning,R.id.rl_electric,R.id.rl_car,
            R.id.rl_integralMall,R.id.rl_kf,R.id.ll_Electric_card,R.id.rl_Coupon_code_redemption,R.id.rl_set,R.id.rl_dynamic})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // These four rows all open the same placeholder activity, with no login check and no
            // debounce.
            case R.id.rl_car:
                //点击开通车城互联进入
                startActivity(new Intent(App.getInstance(), UnrealizedActivity.class));
                break;
            case R.id.rl_routePlanning:
                //点击路线规划进入
                startActivity(new Intent(App.getInstance(), UnrealizedActivity.class));
                break;
            case R.id.rl_electric:
                //点击电子卡业务进入
                startActivity(new Intent(App.getInstance(), UnrealizedActivity.class));
                break;
            case R.id.rl_integralMall:
                //点击积分兑换进入
                startActivity(new Intent(App.getInstance(), UnrealizedActivity.class));
                break;
            case R.id.rl_bespeak:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    //点击预约进入
                    if (App.getInstance().getToken()!=null){
                        startActivity(new Intent(App.getInstance(), MyBespeakActivity.class));
                    }else{
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;

            // Settings opens without a login check, so it works while logged out; it shares the
            // settings destination with rl_set.
            case R.id.iv_notice:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    startActivity(new Intent(App.getInstance(), SetActivity.class));
                }
                break;
            case R.id.rl_dynamic:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    //我的动态
                    if (App.getInstance().getToken()!=null){
                        startActivity(new Intent(App.getInstance(), DynamicActivity.class));
                    }else{
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rl_billrecord:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken()!=null){
                        //发票开具历史
                        startActivity(new Intent(getActivity(), MyInvoiceHistoryActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                break;
            // The avatar case has no break and falls through, so tapping the avatar or the name
            // opens the personal page the same way.
            case R.id.iv_userhard:
                //头像
            case R.id.tv_suerName:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken()!=null){
                        startActivity(new Intent(getActivity(), PersonalActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                break;


            // Invite-friend only shows a not-yet-available toast, behind the debounce.
            case R.id.rl_InviteFriend:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    showToast("此功能暂未开放,敬请期待!");
                }
                break;
            case R.id.rl_collection:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken()!=null){
                        startActivity(new Intent(App.getInstance(), CollectionActivity.class));
                    }else{
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rl_kf:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    //跳转到客服界面
                    if (App.getInstance().getToken()!=null){
                        startActivity(new Intent(App.getInstance(), KfActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                break;
            //添加车辆
            case R.id.rl_add_car1:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken()!=null){
                        // Reads the member data cached by the last successful fetch, not a fresh
                        // copy from the server.
                        List<PersonInfoTwo.VehiclesBean> vehicleDtos = App.getInstance().getPersonInfoTwo().data.vehicles;
                        Intent intent = new Intent(App.getInstance(), AddCarActivity.class);
                        if (vehicleDtos != null && vehicleDtos.size() > 0) {
                            intent.putExtra("modify", true);//表明为修改车辆
                            intent.putExtra("vehicleDtos", vehicleDtos.get(0));
                            startActivity(intent);
                        } else {
                            startActivity(intent);
                        }
                    }else{
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rl_add_car2:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken()!=null){
                        List<PersonInfoTwo.VehiclesBean> vehicleDtos = App.getInstance().getPersonInfoTwo().data.vehicles;
                        Intent intent = new Intent(App.getInstance(), AddCarActivity.class);
                        // The size check is one higher than the index read below, so index 1 is
                        // read only when at least two vehicles exist.
                        if (vehicleDtos != null && vehicleDtos.size() > 1) {
                            intent.putExtra("modify", true);//表明为修改车辆
                            intent.putExtra("vehicleDtos", vehicleDtos.get(1));
                            startActivity(intent);
                        } else {
                            startActivity(intent);
                        }
                    }else{
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rl_add_car3:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken()!=null){
                        List<PersonInfoTwo.VehiclesBean> vehicleDtos = App.getInstance().getPersonInfoTwo().data.vehicles;
                        Intent intent = new Intent(App.getInstance(), AddCarActivity.class);
                        // Slot 3 needs at least three vehicles before index 2 is read.
                        if (vehicleDtos != null && vehicleDtos.size() > 2) {
                            intent.putExtra("modify", true);//表明为修改车辆
                            intent.putExtra("vehicleDtos", vehicleDtos.get(2));
                            startActivity(intent);
                        } else {
                            startActivity(intent);
                        }
                    }else{
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }

                break;
            //余额账户
            case R.id.ll_balance:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken()!=null){
                        // The electronic card page receives the card index saved by the last
                        // member fetch.
                        Intent intent=new Intent(App.getInstance(), JDEcardTwoActivity.class);
                        intent.putExtra("eCardIndex",eCardIndex+"");
                        startActivity(intent);
                    }else{
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rl_youhq:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken()!=null){
                        PersonInfoTwo personInfoTwo = App.getInstance().getPersonInfoTwo();
                        // memberType 2 members and sub-accounts get a toast instead of coupon
                        // management, which matches the branches that hide their member panels.
                        if(personInfoTwo.data.memberType==2||personInfoTwo.data.izLeaguer){
                            showToast("此功能暂未开放,敬请期待!");
                        }else{
                            //点击优惠券
                            startActivity(new Intent(App.getInstance(), JDCouponManagementActivity.class));
                        }

                    }else{
                        startActivity(new Intent(App.getInstance(), LoginActivity.class));
                    }
                }
                break;
            // The electric card row and the coupon-code row below both open the same redemption
            // activity.
            case R.id.ll_Electric_card:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken()!=null){
                        startActivity(new Intent(getActivity(), CouponcoderedemptionActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                break;
            // Statistics checks login but has no debounce; the row is visible only when initData
            // saw RequestURL.isBoss.
            case R.id.rl_statistics:
                if (App.getInstance().getToken() != null) {
                    startActivity(new Intent(App.getInstance(), ReportStatisticsActivity.class));
                } else {
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                }
                break;
            case R.id.rl_Coupon_code_redemption:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken() != null) {
                        startActivity(new Intent(getActivity(), CouponcoderedemptionActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
                break;
            case R.id.rl_set:
                nowTime = System.currentTimeMillis();
                if(nowTime - mLastClickTime > TIME_INTERVAL){
                    mLastClickTime = nowTime;
                    startActivity(new Intent(App.getInstance(), SetActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the image's layout params with new MATCH_PARENT RelativeLayout params and the same
     * margin on all four sides, so any earlier size or layout rules on that view are dropped.
     */
    private void margins(ImageView aivTools, int margin) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin,margin,margin,margin);
        aivTools.setLayoutParams(layoutParams);
    }

    /**
     * Required by the paging listener; page changes trigger nothing on this page.
     */
    @Override
    public void onPageChange(int index) {

    }

    /**
     * Delivered on the main thread; a completed payment refreshes only the balance, not the whole
     * member record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayMoneyEvent(PayMoneyEvent event) {
        getAccountTwo();
    }


    /**
     * Reloads the full member record, but only while a token exists, so a refresh posted after
     * logout leaves the placeholders in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMyEvent(RefreshMyEvent event) {
        Utils.out("onRefreshMyEvent", "收到消息");
        if (App.getInstance().getToken() != null) {
            getMemberInfoTwo();
        }
    }


    /**
     * Only a successful login triggers a fetch; a logout event is ignored here, and onResume or
     * showNoLogin handle that state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.isLogin()){
            try {
                getMemberInfoTwo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Every return to this page reloads member data or falls back to the logged-out view, so the
     * page reflects changes made in other activities.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (App.getInstance().getToken() != null) {
            getMemberInfoTwo();
        } else {
            showNoLogin();
        }
    }

    /**
     * Resets every data field to "--" or a default image, hides the sign-in count and appointment
     * views, and shows one demo vehicle. Panel visibility set by an earlier member fetch is not
     * restored here.
     */
    private void showNoLogin() {

        tv_signinNumber.setVisibility(View.GONE);
        tv_suerName.setText("未登录");
        tv_memberLevel.setText("--");
        tv_balance.setText("--");
        tv_recharge_integral.setText("--");
        tv_bespeak.setText("--");
        tv_bespeak.setVisibility(View.GONE);
        tv_yhj.setText("--");
        tv_card_member.setText("--");
        tv_electricCardsMoney.setText("--");
        tv_electricCardsNumber.setText("--");
        iv_userhard.setImageResource(R.mipmap.me_image);

        iv_car1.setImageResource(R.mipmap.me_car_add);
        tv_car1.setText("添加车辆");

        iv_car2.setImageResource(R.mipmap.me_car_add);
        tv_car2.setText("添加车辆");

        iv_car3.setImageResource(R.mipmap.me_car_add);
        tv_car3.setText("添加车辆");
        // A zero margin with MATCH_PARENT params makes each car image fill its parent again.
        margins(iv_car1, 0);
        margins(iv_car2, 0);
        margins(iv_car3, 0);
                    // The same placeholder vehicle the member fetch uses when no vehicles come
                    // back is passed to the adapter, so the pager still shows a card.
                    List<PersonInfoTwo.VehiclesBean> vehicleDtos = new ArrayList<PersonInfoTwo.VehiclesBean>();
                        PersonInfoTwo.VehiclesBean vehiclesBean=new PersonInfoTwo.VehiclesBean();
                        vehiclesBean.setPlateno("如约爱车");
                        vehiclesBean.setMember("演示中");
                        vehiclesBean.setCarTypeId("");
                        vehicleDtos.add(vehiclesBean);
                    carListAdapter.addCar(vehicleDtos);
                    carListAdapter.notifyDataSetChanged();
    }

    /**
     * Unregisters from EventBus before the base teardown and unbinds views last, so no event
     * handler can touch a view after it is released.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }
 /**
  * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
  */
 Unbinder unbinder;
    
    /**
    * 获取账户列表
    */
    private void getAccount() {
        JsonObject param = new JsonObject();
        param.addProperty("token",App.getInstance().getToken());
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.queryAccount)
                .setContentJson(param.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostResponse(String body) {
                    }

                    @Override
                    public void onPostFailure() {
                        Utils.out("账号列表失败","");
                        LoadUtils.dissmissWaitProgress();
                    }
                })
                .star(httpSocket);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }
    
    /**
     * Adapter callback for an add-car tap. Logged-out users go to login, sub-accounts get a toast,
     * and everyone else opens a blank add-car screen with no modify flag.
     */
    @Override
    public void OnAddCarListener(PersonInfoTwo.VehiclesBean vehiclesBean) {
       //点击添加车辆
        if (App.getInstance().getToken() != null) {
            PersonInfoTwo personInfo = App.getInstance().getPersonInfoTwo();
            if (!personInfo.data.izLeaguer) {
                List<PersonInfoTwo.VehiclesBean> vehicleDtos = personInfo.data.vehicles;
                    Intent intent = new Intent(App.getInstance(), AddCarActivity.class);
                    startActivity(intent);
            } else {
                showToast("子成员无需添加车辆!");
            }
        } else {
            startActivity(new Intent(App.getInstance(), LoginActivity.class));
        }
    }

    /**
     * Adapter callback for a change-car tap: opens the add-car screen in modify mode with the
     * tapped vehicle. For a sub-account with no cached vehicles nothing opens; for other members
     * it falls back to a blank add.
     */
    @Override
    public void ChangeCarListener(PersonInfoTwo.VehiclesBean vehiclesBean) {
        //点击更换车辆
        if (App.getInstance().getToken() != null) {
            PersonInfoTwo personInfo = App.getInstance().getPersonInfoTwo();
            // The cached member data decides the branch; both branches check that at least one
            // cached vehicle exists before passing the tapped vehicle.
            if (personInfo.data.izLeaguer) {
                List<PersonInfoTwo.VehiclesBean> vehicleDtos = personInfo.data.vehicles;
                Intent intent = new Intent(App.getInstance(), AddCarActivity.class);
                if (vehicleDtos != null && vehicleDtos.size() > 0) {
                    intent.putExtra("modify", true);//表明为修改车辆
                    intent.putExtra("vehicleDtos", vehiclesBean);
                    startActivity(intent);

                }
            }else{
                List<PersonInfoTwo.VehiclesBean> vehicleDtos = personInfo.data.vehicles;
                Intent intent = new Intent(App.getInstance(), AddCarActivity.class);
                if (vehicleDtos != null && vehicleDtos.size() > 0) {
                    intent.putExtra("modify", true);//表明为修改车辆
                    intent.putExtra("vehicleDtos", vehiclesBean);
                    startActivity(intent);

                } else {
                    startActivity(intent);

                }
            }

        } else {
            startActivity(new Intent(App.getInstance(), LoginActivity.class));
        }
    }
}
