/*
 * Shows the live state of one charging gun and runs the start-charging flow from it. The gun
 * details request fills the price, power, balance and status views and stores the station id,
 * which the discount request needs. The spinner, the plate dialog and the coupon dialog then set
 * payWayType, plateNo, eventId and discountType. Starting a charge posts a pre-order and opens a
 * payment page. An Isorder event with message "0" then posts the order details, and the handler
 * polls the order and the member status every five seconds under a three-minute countdown dialog
 * until the member is Charging, which opens ChargeActivity.
 */
package com.example.nzkjcdz.ui.site.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.couponcode.adapter.ElectricCardAdapter;
import com.example.nzkjcdz.ui.couponcode.json.JsonElecticCard;
import com.example.nzkjcdz.ui.discount.adapter.CouponsaVailablAdapter;
import com.example.nzkjcdz.ui.discount.adapter.PromotionsAdapter;
import com.example.nzkjcdz.ui.discount.bean.JsoncouponsaVailabl;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.jdlogin.activity.JDEcardTwoActivity;
import com.example.nzkjcdz.ui.jdlogin.bean.Isorder;
import com.example.nzkjcdz.ui.personal.activity.JDAddCarActivity;
import com.example.nzkjcdz.ui.personal.adapter.NumberPlateAdaper;
import com.example.nzkjcdz.ui.scan.activity.ChargeActivity;
import com.example.nzkjcdz.ui.scan.bean.JsonQueryIsCharge;
import com.example.nzkjcdz.ui.scan.bean.JsonquerMemberStatus;
import com.example.nzkjcdz.ui.site.bean.JsonRecharge;
import com.example.nzkjcdz.ui.site.bean.JsonVehicleMember;
import com.example.nzkjcdz.ui.site.bean.JsonqueryEcardConsumeDetail;
import com.example.nzkjcdz.ui.site.bean.TerminalDetailsInfo;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.ElectricEditText;
import com.example.nzkjcdz.view.PriceEditText;
import com.example.nzkjcdz.view.TimeEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is passed to setOnClickListener, so it acts as a View.OnClickListener and
 * every tap it is handed lands in onClick. Views bound with BindView are read in initData and in
 * the network callbacks, so they must be bound before those run.
 */
public class TerminalDetailsFragment extends BaseFragment {
    /**
     * Main action button. TerminalDetails sets its text, background, text colour and listener for
     * each gun status. An enabled state passes this fragment as the listener. A disabled state
     * sets a null listener, which replaces any earlier one, so taps do nothing until a later
     * details reload enables it again.
     */
    @BindView(R.id.bt_openCharge)
    Button bt_openCharge;
    /**
     * Last parsed gun details reply, stored even when its code is not 0. onClick reads its status,
     * flag and ids. It stays null until the first reply is parsed, which the start, mode and
     * details branches check before use.
     */
    TerminalDetailsInfo detailsInfo;
    /**
     * Pile id taken from the launching intent and sent as pileId with each gun details request.
     */
    private String pileid;
    /**
     * Gun number: first the intent extra, then the raw number from each details reply.
     * queryEcardConsumeDetail sends it as gunNo, so it must hold the server's value and not the
     * letter shown in the label.
     */
    private String gunno;
    private String busId;
    private double v;
    @BindView(R.id.rl_titleBar)
    RelativeLayout rl_titleBar;
    @BindView(R.id.iv_refresh)
    ImageView iv_refresh;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.ll_current_soc)
    LinearLayout ll_current_soc;
    @BindView(R.id.ll_details_data)
    LinearLayout ll_details_data;
    //余额信息
    @BindView(R.id.ll_my_balance)
    LinearLayout ll_my_balance;
    @BindView(R.id.ll_surplus_time)
    LinearLayout ll_surplus_time;
    @BindView(R.id.ll_remain_time)
    LinearLayout ll_remain_time;
    @BindView(R.id.tv_text_discount)
    TextView tv_text_discount;
    @BindView(R.id.tv_power)
    TextView tv_power;
    //占位的布局
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount;
    //充电优惠
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.rl_frequency)
    RelativeLayout rl_frequency;
    //额定功率
    @BindView(R.id.tv_frequency)
    TextView tv_frequency;
    @BindView(R.id.rl_quota)
    RelativeLayout rl_quota;
    //可用余额
    @BindView(R.id.tv_quota)
    TextView tv_quota;
    @BindView(R.id.rl_balance)
    RelativeLayout rl_balance;
    //钱包余额
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_fast)
    TextView tv_fast;
    @BindView(R.id.tv_state)
    TextView tv_state;
    //枪图标
    @BindView(R.id.iv_item_select_state)
    ImageView iv_item_select_state;
    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.tv_gun_name)
    TextView tv_gun_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_soc)
    TextView tv_soc;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.tv_remain_time)
    TextView tv_remain_time;
    @BindView(R.id.tv_voltage)
    TextView tv_voltage;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_powerName)
    TextView tv_powerName;
    //充电服务费
    @BindView(R.id.tv_servicePrice)
    TextView tv_servicePrice;
    //预约费用
    @BindView(R.id.tv_appointPrice)
    TextView tv_appointPrice;
    //电费
    @BindView(R.id.tv_electricityPrice)
    TextView tv_electricityPrice;
    //停车费
    @BindView(R.id.tv_parkingPrice)
    TextView tv_parkingPrice;
    //是否选择了电卡充电
    @BindView(R.id.switch_card)
    Switch switch_card;
    //显示虚拟卡信息
    @BindView(R.id.tv_cardname)
    TextView tv_cardname;
    //金额
    @BindView(R.id.tv_card_money)
    TextView tv_card_money;
    //电卡卡号
    @BindView(R.id.tv_card_number)
    TextView tv_card_number;
    //电卡截止时间
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    //电卡描述
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    //显示总的虚拟卡信息
    @BindView(R.id.ll_all_card)
    LinearLayout ll_all_card;
    //电卡详情改变
    @BindView(R.id.tv_card_details)
    TextView tv_card_details;
    //显示详情
    @BindView(R.id.ll_card_details)
    LinearLayout ll_card_details;
    //适用站点
    @BindView(R.id.tv_Applicable_site)
    TextView tv_Applicable_site;
    //详情
    @BindView(R.id.ll_card_Details)
    LinearLayout ll_card_Details;
    //绑定个人钱包还是集团钱包
    @BindView(R.id.spinner)
    Spinner spinner;
    /**
     * Wallet choice from the spinner: "1" is the personal wallet and "2" the group wallet. It
     * decides how the discount reply is applied and is sent with both the pre-order and the order
     * details. It stays null until the spinner reports a selection.
     */
    private String payWayType;
    //优惠券
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    //所有优惠方式
    @BindView(R.id.tv_couponName)
    TextView tv_couponName;
    //优惠方式选择的id
    private int eventId;
    //优惠方式选择的类型
    private String discountType;
    //电卡的id
    private int cardId;
    /**
     * Station id from the gun details reply. getcouponsaVailable returns early while it is null,
     * and the feedback request sends it as currencyId.
     */
    private String siteId;
    //电卡名称
    private String cardname;
    /**
     * Text of the card last chosen in the card list. It is kept in fields so that the confirm
     * button of the card popup can write it to the card views after the list is closed.
     */
    private String cardmoney;
    private String cardnumber;
    private String carddesc;
    private String cardendtime;
    /**
     * Views of the charging mode popup. getChargingMode looks them up once, when it first builds
     * the popup, and reuses them on every later opening.
     */
    private LinearLayout ll_main;
    private LinearLayout ll_automatic;
    private LinearLayout ll_time;
    private LinearLayout ll_electricity;
    private LinearLayout ll_money;
    private TextView tv_ok;
    private CheckBox cb_automatic;
    private CheckBox cb_time;
    private CheckBox cb_electricity;
    private CheckBox cb_money;
    private TimeEditText ed_time;
    private ElectricEditText ed_electricity;
    //金额编辑框
    private PriceEditText ed_money;
    //适用站点
    private String card_Applicable_site;
    //选中的充电方式：0自动 1金额 2时间 3电量
    private int isModels = 0;
    //当前已经选中的充电方式
    private int isSelectModels = 0;
    /**
     * Last typed value for each limited mode, kept as text so that reopening the popup can refill
     * the matching box. Confirming one mode clears the other two, and confirming automatic mode
     * clears all three.
     */
    private String money = "";
    //分钟
    private String time = "";
    //度
    private String electricity = "";
    //账单ID
    private String nz_orderNo, jd_orderNo;
    private String orderId;
    /**
     * Intent extra sent as codeContext with the order details when it is not empty. Once the
     * member is charging, the stored "gwcode" preference is emptied.
     */
    private String gwcode="";
    //是否选择电卡充电
    private boolean iscardChecked;
    //是否能够刷新
    private boolean isRefresh = true;

    /**
     * Cards behind the switch-card popup, refilled by GetSwitchCard. Row taps change the isChecked
     * flags on these shared beans, and the adapter draws from the same beans.
     */
    private List<JsonElecticCard.MapDataBean.VirtualCardEffectiveBean> virtualCardEffectiveBeans = new ArrayList<>();
    private ElectricCardAdapter electricCardAdapter;
    //刷新
    private SmartRefreshLayout refreshLayout;
    private ListView stlist;
    private TextView tv_Countdown;
    /**
     * Three-minute countdown behind the waiting dialog. Each end of polling cancels it, and
     * onDestroy cancels it and drops the reference.
     */
    private MyCountDownTimer mTimer;
    @BindView(R.id.tv_models)
    TextView tv_models;
    @BindView(R.id.iv_models)
    ImageView iv_models;
    //添加车辆
    @BindView(R.id.ll_numberPlate)
    LinearLayout ll_numberPlate;
    //车牌号
    @BindView(R.id.tv_number_plate)
    TextView tv_number_plate;
    //轮询充电状态的次数
    private int charger_polling = 0;
    /**
     * 详情的轮询
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each polling step is scheduled with sendEmptyMessageDelayed. Message 1 repeats the
            // order check and message 3 repeats the member status check. Each one counts its
            // attempt before the request, so the callbacks can compare the counter with their
            // limit. Message 4 reloads the gun details with isRefresh off.
            switch (msg.what) {
                case 1:
                    //轮询 根据订单详情
                    polling++;
                    queryIsChargeByBusIdTwo(nz_orderNo);
                    break;

                case 3:
                    isPolling++;
                    isChargeTwo();
                    break;
                case 4:
                    isRefresh=false;
                    TerminalDetails();
                    break;
            }
        }
    };
    //优惠券
    private List<JsoncouponsaVailabl.DataBean> couponsaVailableList = new ArrayList<>();
    private CouponsaVailablAdapter couponsaVailablAdapter;
    //活动
    private List<JsoncouponsaVailabl.DataBean> promotionsList = new ArrayList<>();
    private PromotionsAdapter promotionsAdapter;
    private String couponType;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_terminal_details;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView. Between those two calls, the two
        // onEventMainThread methods receive the order event and the vehicle events.
        EventBus.getDefault().register(this);
        setStatusBar();
        // The pile, gun and code come from the hosting activity's intent, not from fragment
        // arguments, so that activity must be started with these extras.
        Intent intent = getActivity().getIntent();
        gunno = intent.getStringExtra("gunno");
        pileid = intent.getStringExtra("pileid");
        gwcode = intent.getStringExtra("gwcode");
        Utils.out("gwcode",""+gwcode);
        //电卡
        switch_card.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // A one-shot layout listener removes itself on the first layout after the toggle,
                // then posts a scroll to the bottom. The scroll therefore runs after the shown or
                // hidden card views have been measured.
                scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scroll_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        scroll_view.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
                // Card mode shows the switch-card link and the card block and hides the wallet
                // balance. Balance mode does the reverse and also collapses the card details.
                // iscardChecked records which mode is active.
                if (isChecked == true) {
                    showToast("当前选择使用电卡充电");
                    tv_switchcard.setVisibility(View.VISIBLE);
                    //显示电卡信息
                    ll_card_Details.setVisibility(View.VISIBLE);
                    iscardChecked = true;

                    ll_my_balance.setVisibility(View.GONE);

                } else {
                    showToast("当前选择使用余额充电");
                    iscardChecked = false;
                    tv_switchcard.setVisibility(View.GONE);
                    //电卡信息
                    ll_card_Details.setVisibility(View.GONE);
                    ll_details_data.setVisibility(View.GONE);

                    ll_my_balance.setVisibility(View.VISIBLE);

                }
            }
        });
        ll_card_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        scroll_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        scroll_view.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });
                // The label text doubles as the expanded state. "详情" means collapsed, so a tap
                // expands the details and relabels it "收起"; the next tap reverses both.
                if (tv_card_details.getText().toString().equals("详情")) {
                    ll_details_data.setVisibility(View.VISIBLE);
                    tv_card_details.setText("收起");
                } else {
                    tv_card_details.setText("详情");
                    ll_details_data.setVisibility(View.GONE);
                }
            }
        });

        // Array position maps to payWayType: index 0 gives "1" and index 1 gives "2". Each
        // selection reloads the discounts, because the reply is applied differently for the group
        // wallet.
        final String []strings = {"个人钱包","集团钱包"};
        //适配器
        ArrayAdapter arr_adapter= new ArrayAdapter<>(getContext(), R.layout.spinnerintem,strings);
        //加载适配器
        spinner.setAdapter(arr_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int pos, long arg3) {

                if (strings[pos].equals("个人钱包")){
                    payWayType = "1";
                    getcouponsaVailable();
                }else if(strings[pos].equals("集团钱包")){
                    payWayType = "2";
                    getcouponsaVailable();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Both adapters are created once over the shared lists. getcouponsaVailable refills those
        // lists in place and notifies the adapters, and SPcoupon attaches the adapters to each new
        // dialog.
        couponsaVailablAdapter = new CouponsaVailablAdapter(getContext(), couponsaVailableList);
        promotionsAdapter = new PromotionsAdapter(getContext(), promotionsList);

    }

    @Override
    protected void getNetworkRequest() {
        // The gun details load first; their success fills siteId and then starts the discount
        // request. The jd call runs only when both stored values are present. The vehicle list
        // loads at the same time.
        TerminalDetails();
        String jd_token = SPUtils.getSharedStringData(getActivity(), "jd_token");
        String jd_state = SPUtils.getSharedStringData(getActivity(), "jd_state");
        if (!TextUtils.isEmpty(jd_state) && !TextUtils.isEmpty(jd_token)) {
            getjdChangeGroupNo(jd_token, jd_state);
        }
        BoundVehicle();
    }
    /**
     *绑定车辆列表
     */
    private List<JsonVehicleMember.DataBean> list = new ArrayList<>();
    /**
     * Posts an empty body with only the token header. On code 0 with data, it replaces list and
     * takes the car flagged authentication as the default plate, setting both the label and
     * plateNo. If several cars are flagged, the last one wins. An empty data array leaves list and
     * plateNo unchanged.
     */
    private void BoundVehicle() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getVehicleMember;
        HashMap<String, Object> map = new HashMap<>();

        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Before touching views, the callback checks that the activity is still alive and
                // the fragment still added. A reply can arrive after the screen is closed.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });}
            }

            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                // The body is read once here, because an OkHttp response body can be consumed only
                // once. The parsed text is then handed to the UI thread.
                String json = response.body().string();
                Utils.out("查询绑定车辆列表成功!" , "" + json);
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            JsonVehicleMember info = gson.fromJson(json.trim().toString(), new TypeToken<JsonVehicleMember>() {
                            }.getType());
                            if (info.getCode() == 0) {
                                if(info.getData().size()==0){
                                    //没有车辆信息
                                }else{
                                    list.clear();
                                    for(JsonVehicleMember.DataBean dataBean:info.getData()){
                                        list.add(dataBean);
                                        //authentication 为true说明为默认车辆
                                        if(dataBean.authentication){
                                            tv_number_plate.setText(""+dataBean.getPlateNo());
                                            plateNo = ""+dataBean.getPlateNo();
                                        }
                                    }
                                }
                            }
                        }

                    }
                });}

            }
        });
    }

    /**
     * Posts the stored jd_token and jd_state as JSON with the seller id and sourceType "1". The
     * reply is only logged and a failure does nothing, so no view or field depends on this call.
     */
    private void getjdChangeGroupNo(String jd_token, String jd_state) {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()+RequestURLTwo.API + RequestURLTwo.jdChangeGroupNo;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", jd_token + "");
            jsonObject.put("sellerId", RequestURLTwo.getSellerId());
            jsonObject.put("state", jd_state + "");
            jsonObject.put("sourceType", "1");
            Utils.out("获取京东Bpin提交的参数", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().PostToJson(url, String.valueOf(jsonObject), App.getInstance().getToken() + "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });}

            }

            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                Utils.out("获取京东Bpin成功返回的数据", response.body().string());

            }

        });
    }

    /**
     * 查询所有可用的优惠券，根据选择的支付方式
     */

    private void getcouponsaVailable() {
        // Loads the discounts for the station and splits them by the chosen wallet. It runs on
        // each spinner selection, after each details reply, on manual refresh, and when the coupon
        // dialog is cancelled.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getAllDiscount;
        // siteId is filled by TerminalDetails, which calls this method again once the station is
        // known; the spinner's first selection can come before that, and waits for it.
        if (siteId == null) {
            return;
        }
        // Only the station and type 1 are sent. The wallet choice is applied locally to the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("stationId", "" + siteId);
        map.put("type", 1);
        Utils.out("查询所有可用优惠的参数", map.toString());
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                            showToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                String json = response.body().string();
                Utils.out("查询所有可用优惠成功!", "" + json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(json)) {
                                // A body holding both "timestamp" and "path" is treated as an
                                // error reply rather than data and only produces a toast. The
                                // later requests in this class use the same check.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    Gson gson = new Gson();
                                    JsoncouponsaVailabl info = gson.fromJson(json.trim().toString(), new TypeToken<JsoncouponsaVailabl>() {
                                    }.getType());
                                    if (info.getCode() == 0) {
                                        // An empty data array leaves both lists and the chosen
                                        // discount as they were.
                                        if (info.getData().size() == 0) {
                                            //暂无数据
                                        } else {
                                            couponsaVailableList.clear();
                                            promotionsList.clear();
                                            for (JsoncouponsaVailabl.DataBean dataBean : info.getData()) {
                                                // Personal wallet: an entry whose discountType is
                                                // "coupon" goes to the coupon list and any other
                                                // goes to promotions. An entry flagged isDefault
                                                // becomes the preselected discount, labelled with
                                                // its balance followed by its coupon type, or by its
                                                // promotion type when the coupon type is empty. With
                                                // several defaults, the last one wins.
                                                if (payWayType.equals("1")) {
                                                    ll_coupon.setVisibility(View.VISIBLE);
                                                    if(dataBean.getDiscountType().equals("coupon")){
                                                        couponsaVailableList.add(dataBean);
                                                    }else {
                                                        promotionsList.add(dataBean);
                                                    }
                                                    if (dataBean.isIsDefault()){
                                                        eventId = dataBean.getEventId();
                                                        discountType = dataBean.getDiscountType();
                                                        if (!TextUtils.isEmpty(dataBean.getCouponType())){
                                                            tv_couponName.setText(dataBean.getBalance()+dataBean.getCouponType());
                                                        }else {
                                                            tv_couponName.setText(dataBean.getBalance()+dataBean.getPromotionType());
                                                        }
                                                    }
                                                }else if(payWayType.equals("2")){
                                                    //集团钱包
                                                    ll_coupon.setVisibility(View.GONE);
                                                    eventId = 0;
                                                    discountType = "";
                                                    couponsaVailableList.clear();
                                                    promotionsList.clear();
                                                }
                                            }
                                            // The code is already on the UI thread here, so
                                            // runOnUiThread runs this at once. Notifying the
                                            // adapters redraws any open coupon dialog.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    couponsaVailablAdapter.notifyDataSetChanged();
                                                    promotionsAdapter.notifyDataSetChanged();
                                                }
                                            });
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

    /**
     * 通过枪的编号和电桩编号获取枪的详情
     */
    private void TerminalDetails() {
        // Requests the gun by pileId and gunNo. On code 0, it rewrites the status, prices,
        // balances, power and button of the screen from the reply and starts the discount request.
        // Callers are first load, manual refresh, onResume and handler message 4.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryGunDatil;
        Map<String, Object> map = new HashMap<>();
        map.put("pileId", pileid);
        map.put("gunNo", gunno);
        Utils.out("获取枪的详情提交的参数", map.toString());
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                            showToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                String json = response.body().string();
                Utils.out("获取枪的详情成功!", "" + json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole update runs inside one try block. A missing or non-numeric
                            // field throws, the exception is printed, and the views after that
                            // point keep their old values.
                            try {
                                // isRefresh is true unless handler message 4 started this load.
                                if (isRefresh){
                                    LoadUtils.dissmissWaitProgress();
                                }
                                if (!TextUtils.isEmpty(json)) {
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        Gson gson = new Gson();
                                        detailsInfo = gson.fromJson(json, TerminalDetailsInfo.class);
                                        if (detailsInfo.code == 0) {
                                            //获取站点uuid
                                            siteId = detailsInfo.data.stationid;
                                            //获取枪的优惠券
                                            getcouponsaVailable();
                                            //智能充电
                                            if (detailsInfo.data.flag) {
                                                // flag marks smart charging. The mode arrow is
                                                // hidden then, which matches the check in onClick
                                                // that refuses to open the mode popup.
                                                iv_models.setVisibility(View.GONE);
                                            } else {
                                                iv_models.setVisibility(View.VISIBLE);
                                            }

                                            // izSellerCharge decides whether the error-report icon
                                            // is shown. That icon opens getErrorcorrection.
                                            if(detailsInfo.data.izSellerCharge){
                                                //显示纠错
                                                iv_fix_error.setVisibility(View.VISIBLE);
                                            }else {
                                                iv_fix_error.setVisibility(View.GONE);
                                            }
                                            //soc
                                            tv_soc.setText(detailsInfo.data.soc + "%");
                                            tv_time.setText(detailsInfo.data.remainTime + "分钟");
                                            // chargeTime and current fall back to "0" when null.
                                            // soc and remainTime are printed with no fallback, so
                                            // a null value is shown as "null".
                                            String chargeTime = detailsInfo.data.chargeTime == null ? "0" : detailsInfo.data.chargeTime;
                                            tv_remain_time.setText(chargeTime + "分钟");
                                            //电流
                                            String current = detailsInfo.data.current == null ? "0" : detailsInfo.data.current;
                                            tv_current.setText(current + "A");
                                            //电压
                                            String voltage = detailsInfo.data.voltage.equals("") ? "0" : detailsInfo.data.voltage;
                                            // Voltage is sent in thousandths of a volt, so
                                            // "380000" becomes 380.0 before the save_two format is
                                            // applied. An empty value counts as "0".
                                            double v = Double.parseDouble(voltage) / 1000;
                                            tv_voltage.setText(String.format(getString(R.string.save_two), v) + "V");
                                            //电桩号
                                            pileno = detailsInfo.data.pileno;
                                            //枪编号
                                            gunno = detailsInfo.data.gunno;
                                            // The numeric gun number becomes a letter for the
                                            // label only: "0" is A and so on up to "25", which is
                                            // Z. Pile P12 with gun "3" therefore reads
                                            // "电桩号:P12-D枪". A number outside 0 to 25 is shown as
                                            // it is.
                                            if (gunno.equals("0")) {
                                                gunno = "A";
                                            } else if (gunno.equals("1")) {
                                                gunno = "B";
                                            } else if (gunno.equals("2")) {
                                                gunno = "C";
                                            } else if (gunno.equals("3")) {
                                                gunno = "D";
                                            } else if (gunno.equals("4")) {
                                                gunno = "E";
                                            } else if (gunno.equals("5")) {
                                                gunno = "F";
                                            } else if (gunno.equals("6")) {
                                                gunno = "G";
                                            } else if (gunno.equals("7")) {
                                                gunno = "H";
                                            } else if (gunno.equals("8")) {
                                                gunno = "I";
                                            } else if (gunno.equals("9")) {
                                                gunno = "J";
                                            } else if (gunno.equals("10")) {
                                                gunno = "K";
                                            } else if (gunno.equals("11")) {
                                                gunno = "L";
                                            } else if (gunno.equals("12")) {
                                                gunno = "M";
                                            } else if (gunno.equals("13")) {
                                                gunno = "N";
                                            } else if (gunno.equals("14")) {
                                                gunno = "O";
                                            } else if (gunno.equals("15")) {
                                                gunno = "P";
                                            } else if (gunno.equals("16")) {
                                                gunno = "Q";
                                            } else if (gunno.equals("17")) {
                                                gunno = "R";
                                            } else if (gunno.equals("18")) {
                                                gunno = "S";
                                            } else if (gunno.equals("19")) {
                                                gunno = "T";
                                            } else if (gunno.equals("20")) {
                                                gunno = "U";
                                            } else if (gunno.equals("21")) {
                                                gunno = "V";
                                            } else if (gunno.equals("22")) {
                                                gunno = "W";
                                            } else if (gunno.equals("23")) {
                                                gunno = "X";
                                            } else if (gunno.equals("24")) {
                                                gunno = "Y";
                                            } else if (gunno.equals("25")) {
                                                gunno = "Z";
                                            }
                                            tv_gun_name.setText("电桩号:" + pileno + "-" + gunno + "枪");
                                            // Restores the raw number, so the order request later
                                            // sends the server's own value rather than the letter.
                                            gunno = detailsInfo.data.gunno;
                                            //充电模式
                                            if (detailsInfo.data.currentMode.equals("2")) {
                                                // Only currentMode "2" reads as fast charging; any
                                                // other value reads as slow.
                                                tv_fast.setText("快充");
                                            } else {
                                                tv_fast.setText("慢充");
                                            }
                                            // Energy and service prices are sent in
                                            // ten-thousandths and shown with four to five
                                            // decimals. "8000" and "4000" give "0.8000" and
                                            // "0.4000", and the unit price is "1.2000". The
                                            // reservation fee is sent in hundredths and printed as
                                            // a plain double, so "500" shows as 5.0.
                                            DecimalFormat df = new DecimalFormat("######0.0000#");
                                            String elect = detailsInfo.data.electprice == null ? "0" : detailsInfo.data.electprice;
                                            String service = detailsInfo.data.serviceprice == null ? "0" : detailsInfo.data.serviceprice;
                                            String appointPrice = detailsInfo.data.subscriptionPrice == null ? "0" : detailsInfo.data.subscriptionPrice;
                                            double v1 = Double.parseDouble(elect) / 10000;
                                            double v2 = Double.parseDouble(service) / 10000;
                                            double v3 = Double.parseDouble(appointPrice) / 100;
                                            tv_price.setText("" + df.format((v1 + v2)));
                                            tv_electricityPrice.setText("" + df.format(v1));
                                            tv_servicePrice.setText("" + df.format(v2));
                                            tv_appointPrice.setText(v3 + "");
                                            // count turns on the discount banner. Its text joins
                                            // the start time, the end time and the amount exactly
                                            // as the server sends them.
                                            if (detailsInfo.data.count) {
                                                tv_discount.setVisibility(View.VISIBLE);
                                                ll_discount.setVisibility(View.VISIBLE);
                                                String discounttimestart = detailsInfo.data.discounttimestart;
                                                String discounttimeend = detailsInfo.data.discounttimeend;
                                                String discountcount = detailsInfo.data.discountcount;
                                                tv_text_discount.setText(discounttimestart + "至" + discounttimeend +
                                                        "内,充电优惠" + discountcount + " 元");
                                            } else {
                                                tv_discount.setVisibility(View.GONE);
                                                ll_discount.setVisibility(View.GONE);
                                            }


                                            //钱包余额
                                            double balance = Double.parseDouble(detailsInfo.data.accBalance == null ? "0" : detailsInfo.data.accBalance) / 100;
                                            rl_balance.setVisibility(View.VISIBLE);
                                            tv_balance.setText(balance + "元");
                                            //可用余额
                                            double quota = Double.parseDouble(detailsInfo.data.availableBalance == null ? "0" : detailsInfo.data.availableBalance) / 100;
                                            tv_quota.setText(quota + "元");
                                            rl_quota.setVisibility(View.VISIBLE);
                                            //额定功率
                                            String normalPower = detailsInfo.data.normalPower == null || detailsInfo.data.normalPower.equals("") ? "0" : detailsInfo.data.normalPower;
                                            tv_frequency.setText(normalPower);
                                            //枪类型图标
                                            String gunicon = detailsInfo.data.gunicon;
                                            // Loads the gun type icon from the URL in the reply,
                                            // using the site-list display options.
                                            ImageLoader.getInstance().displayImage(gunicon, iv_item_select_state, ImageLoadUtils.getSiteListItemIcon());
                                            ll_current_soc.setVisibility(View.VISIBLE);
                                            ll_surplus_time.setVisibility(View.VISIBLE);
                                            ll_remain_time.setVisibility(View.VISIBLE);
                                            //获取枪的状态
                                            String gunstatus = detailsInfo.data.gunStatus;
                                            // Statuses handled below: 1 idle, 2 ready, 3 charging,
                                            // 4 finished, 7 fault, 5 offline, 6 locked and 9
                                            // reserved. Any other code leaves the button as the
                                            // previous load set it.
                                            boolean isNz = detailsInfo.data.isNz;
                                            // Status "3" shows the live charging power. Every
                                            // other status shows the rated power, with null read
                                            // as 0.
                                            if (gunstatus.equals("3")) {
                                                tv_powerName.setText("充电功率:");
                                                tv_power.setText(detailsInfo.data.power + "kw");
                                            } else {
                                                tv_powerName.setText("额定功率:");
                                                String power = detailsInfo.data.ratedPower == null ? "0" : detailsInfo.data.ratedPower;
                                                tv_power.setText(power + "kw");
                                            }
                                            //空闲
                                            if (gunstatus.equals("1")) {
                                                tv_state.setText("空闲");
                                                // On an idle gun, isNz disables the button and asks
                                                // the user to plug in and refresh. Otherwise the
                                                // button starts the pre-order flow.
                                                if (isNz) {
                                                    bt_openCharge.setText("请插枪后刷新页面");
                                                    bt_openCharge.setOnClickListener(null);
                                                    bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                    bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                                } else {
                                                    bt_openCharge.setText("开启充电");
                                                    bt_openCharge.setOnClickListener(TerminalDetailsFragment.this);
                                                    bt_openCharge.setBackgroundResource(R.drawable.selector_btn_bg);
                                                    bt_openCharge.setTextColor(Color.parseColor("#FFFFFF"));
                                                }

                                            } else if (gunstatus.equals("2")) {
                                                //准备
                                                tv_state.setText("准备");
                                                // A ready gun always allows a start.
                                                bt_openCharge.setText("开启充电");
                                                bt_openCharge.setOnClickListener(TerminalDetailsFragment.this);
                                                bt_openCharge.setBackgroundResource(R.drawable.selector_btn_bg);
                                                bt_openCharge.setTextColor(Color.parseColor("#FFFFFF"));

                                            } else if (gunstatus.equals("3")) {
                                                //充电中
                                                tv_state.setText("充电中");
                                                ll_current_soc.setVisibility(View.VISIBLE);
                                                ll_surplus_time.setVisibility(View.VISIBLE);
                                                ll_remain_time.setVisibility(View.VISIBLE);
                                                String gunmemberno = detailsInfo.data.gunmemberno;
                                                // Without the member profile, the gun reads as
                                                // occupied. With it, izMemberCharge tells whether
                                                // the charge on this gun is the user's own. Only
                                                // then is the button labelled "查看详情", and onClick
                                                // sends that tap to the order check instead of a new
                                                // pre-order.
                                                if (App.getInstance().getPersonInfoTwo() == null) {
                                                    bt_openCharge.setText("该枪已占用");
                                                    bt_openCharge.setOnClickListener(null);
                                                    bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                    bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                                } else {
                                                    if (detailsInfo.data.izMemberCharge) {
                                                        bt_openCharge.setText("查看详情");
                                                        bt_openCharge.setOnClickListener(TerminalDetailsFragment.this);
                                                        bt_openCharge.setBackgroundResource(R.drawable.selector_btn_bg);
                                                        bt_openCharge.setTextColor(Color.parseColor("#FFFFFF"));
                                                    } else {
                                                        bt_openCharge.setText("该枪已占用");
                                                        bt_openCharge.setOnClickListener(null);
                                                        bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                        bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                                    }
                                                }

                                            } else if (gunstatus.equals("4")) {
                                                //完成
                                                tv_state.setText("完成");
                                                // A finished gun disables the button. The wallet
                                                // block stays visible only for a member with a
                                                // profile whose own charge just ended.
                                                bt_openCharge.setText("请插枪后刷新页面");
                                                bt_openCharge.setOnClickListener(null);
                                                bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                                String gunmemberno = detailsInfo.data.gunmemberno;
                                                if (App.getInstance().getPersonInfoTwo() == null) {
                                                    ll_my_balance.setVisibility(View.GONE);
                                                } else {
                                                    if (detailsInfo.data.izMemberCharge) {
                                                        ll_my_balance.setVisibility(View.VISIBLE);
                                                    } else {
                                                        ll_my_balance.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else if (gunstatus.equals("7")) {
                                                //故障
                                                tv_state.setText("故障");
                                                bt_openCharge.setText("请插枪后刷新页面");
                                                bt_openCharge.setOnClickListener(null);
                                                bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                            } else if (gunstatus.equals("5")) {
                                                //离线
                                                tv_state.setText("离线");
                                                bt_openCharge.setText("请插枪后刷新页面");
                                                bt_openCharge.setOnClickListener(null);
                                                bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                            } else if (gunstatus.equals("6")) {
                                                //锁定
                                                tv_state.setText("锁定");
                                                bt_openCharge.setText("请插枪后刷新页面");
                                                bt_openCharge.setOnClickListener(null);
                                                bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                            } else if (gunstatus.equals("9")) {
                                                //预约中
                                                tv_state.setText("已被预约");
                                                // A reserved gun can be started only by its
                                                // reserving member, marked by bespeakMember. Other
                                                // users, and users without a profile, see it as
                                                // reserved. The parking fee text is set only in this
                                                // branch.
                                                bt_openCharge.setText("请插枪后刷新页面");
                                                bt_openCharge.setOnClickListener(null);
                                                bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                                String gunmemberno = detailsInfo.data.gunmemberno;
                                                if (App.getInstance().getPersonInfoTwo() == null) {
                                                    ll_my_balance.setVisibility(View.GONE);
                                                    bt_openCharge.setText("该枪已被预约");
                                                    bt_openCharge.setOnClickListener(null);
                                                    bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                    bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                                } else {
                                                    if (detailsInfo.data.bespeakMember) {
                                                        bt_openCharge.setText("开启充电");
                                                        bt_openCharge.setOnClickListener(TerminalDetailsFragment.this);
                                                        bt_openCharge.setBackgroundResource(R.drawable.selector_btn_bg);
                                                        bt_openCharge.setTextColor(Color.parseColor("#FFFFFF"));

                                                    } else {
                                                        bt_openCharge.setText("该枪已被预约");
                                                        bt_openCharge.setOnClickListener(null);
                                                        bt_openCharge.setBackgroundResource(R.drawable.shape_bg_gray_circle);
                                                        bt_openCharge.setTextColor(Color.parseColor("#757575"));
                                                    }
                                                }
                                                // parkingFlag chooses between the two server timeout
                                                // messages on separate lines and a free-parking
                                                // label.
                                                if (detailsInfo.data.parkingFlag) {
                                                    tv_parkingPrice.setText(detailsInfo.data.startParkingPriceTimeOutMsg + "\n" + detailsInfo.data.parkingPriceTimeOutMsg);
                                                } else {
                                                    tv_parkingPrice.setText("免费停车");
                                                }
                                            }
                                            // Clears the pie slices that setPieChartData appends,
                                            // so slices do not pile up across reloads.
                                            values.clear();

                                        } else {
                                            // A non-zero code only shows the server message, and
                                            // the views keep their earlier values.
                                            showToast(detailsInfo.msg + "");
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

    /**
     * 查询电卡列表
     */
    private void GetSwitchCard(String SPname, String memberUuid) {
        // Asks the socket service for the member's valid cards, sending the current token and
        // isBeforeCharging 1. Both on failure and on success, it ends the pull-to-refresh of the
        // card popup when that popup has been opened.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sellerNo", "gci");
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("isBeforeCharging", 1);

        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.electricCardsPackage).setContentJson(jsonObject.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {

            @Override
            public void onPostFailure() {
                LoadUtils.dissmissWaitProgress();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                showToast("连接失败,请稍后再试!");

            }

            @Override
            public void onPostResponse(String response) {
                LoadUtils.dissmissWaitProgress();
                Log.d("", "   电卡列表    " + response);
                if (response != null) {
                    Gson gson = new Gson();
                    JsonElecticCard jsonValidcard = gson.fromJson(response.trim().toString(), new TypeToken<JsonElecticCard>() {
                    }.getType());

                    // failReason 0 means success. With no cards, the card block is hidden.
                    // Otherwise the first card is preselected and the switch turned on, and the
                    // switch listener then puts the screen in card mode.
                    if (jsonValidcard.getFailReason() == 0) {
                        if (jsonValidcard.getMapData().getVirtualCardEffective().size() == 0) {

                            ll_all_card.setVisibility(View.GONE);
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //有电卡默认选中第一个
                                    switch_card.setChecked(true);
                                    jsonValidcard.getMapData().getVirtualCardEffective().get(0).isChecked = true;
                                    DecimalFormat df = new DecimalFormat("0.00");
                                    // Card balance is in hundredths and shown with two decimals,
                                    // so 1234 becomes "12.34". Only the first station in the
                                    // card's station list is shown here.
                                    double v = Double.valueOf(jsonValidcard.getMapData().getVirtualCardEffective().get(0).getBalance() + "") / 100;
                                    String str_money = df.format(v);
                                    cardnumber = "" + jsonValidcard.getMapData().getVirtualCardEffective().get(0).getNumber();
                                    carddesc = "" + jsonValidcard.getMapData().getVirtualCardEffective().get(0).getVirtualCardConfigDto().getDesc();
                                    cardendtime = "" + timeToString(jsonValidcard.getMapData().getVirtualCardEffective().get(0).getEndTime());
                                    cardmoney = str_money;
                                    cardname = "" + jsonValidcard.getMapData().getVirtualCardEffective().get(0).getVirtualCardConfigDto().getName();
                                    card_Applicable_site = "" + jsonValidcard.getMapData().getVirtualCardEffective().get(0).getVirtualCardConfigDto().getStationList().get(0).getName();
                                    cardId = jsonValidcard.getMapData().getVirtualCardEffective().get(0).getId();
                                    //加载默认中
                                    tv_cardname.setText("" + cardname);
                                    tv_card_money.setText("" + cardmoney);
                                    tv_card_number.setText("No." + cardnumber);
                                    tv_end_time.setText("有效期至:" + cardendtime);
                                    tv_desc.setText("" + carddesc);
                                    tv_Applicable_site.setText("" + card_Applicable_site);

                                }
                            });
                            // Copies every card into the list behind the popup adapter, so the
                            // next popup shows the whole reply.
                            ll_all_card.setVisibility(View.VISIBLE);
                            virtualCardEffectiveBeans.clear();
                            for (JsonElecticCard.MapDataBean.VirtualCardEffectiveBean virtualCardEffectiveBean : jsonValidcard.getMapData().getVirtualCardEffective()) {
                                virtualCardEffectiveBeans.add(virtualCardEffectiveBean);
                            }

                        }
                    } else {
                        showToast("" + jsonValidcard.getMessage());
                    }
                } else {
                    showToast("当前数据为空!");
                }
                //停止刷新
                if (refreshLayout != null) {
                    // Ends the pull-to-refresh spinner after any reply, including an empty or
                    // failed one.
                    refreshLayout.finishRefresh();
                }
            }
        }).star(httpSocket);
    }

    @BindView(R.id.pcv_pieView)
    PieChartView pcv_pieView;
    private PieChartData pieChardata = null;
    /**
     * Slice colours by index: green for normal power and red for abnormal power.
     */
    private int[] colorData = {Color.parseColor("#00D23B"), Color.parseColor("#FE2B2B")};
    /**
     * Slice list shared with each PieChartData built in initPieChart. setPieChartData appends to
     * it, and each successful details load clears it.
     */
    List<SliceValue> values = new ArrayList<SliceValue>();
    private AlertDialog show;
    /**
     * Attempts of the member status check, counted by handler message 3. It is reset with polling
     * before each new charge check.
     */
    private int isPolling = 0;

    /**
     * Configures a ring chart over the shared values list: labels inside the slices, a white
     * centre at 0.8 scale, no gaps between slices, rotation and touch turned off, and full fill.
     * Each block builds a new PieChartData with the same settings and installs it, so the view
     * keeps the last one.
     */
    private void initPieChart() {
        //设置图所用的数据
        pieChardata = new PieChartData();
        pieChardata.setHasLabels(true);//显示不在中心的标签
        pieChardata.setHasLabelsOnlyForSelected(false);//不用点击显示占的百分比
        pieChardata.setHasLabelsOutside(false);//数据是在中心还是外面
        pieChardata.setHasCenterCircle(true);//是否是环形显示
        pieChardata.setCenterCircleColor(Color.WHITE);//设置环形中间的颜色
        pieChardata.setCenterCircleScale(0.8f);//设置环形的大小
        pieChardata.setValueLabelBackgroundEnabled(false);
        pieChardata.setSlicesSpacing(0);//设置间隔
        pieChardata.setHasCenterCircle(true);
        pieChardata.setValues(values);//加载数据
        pcv_pieView.setPieChartData(pieChardata);//显示


        //饼图不可以滚动
        pcv_pieView.setChartRotationEnabled(false);//设置饼状图不可滚动

        pcv_pieView.setValueSelectionEnabled(false);//设置触摸
        pcv_pieView.setValueTouchEnabled(false);//设置触摸
        pcv_pieView.setAlpha(1f);//设置透明度
        pcv_pieView.setCircleFillRatio(1f);
        pcv_pieView.invalidate();
        //设置图所用的数据
        pieChardata = new PieChartData();
        pieChardata.setHasLabels(true);//显示不在中心的标签
        pieChardata.setHasLabelsOnlyForSelected(false);//不用点击显示占的百分比
        pieChardata.setHasLabelsOutside(false);//数据是在中心还是外面
        pieChardata.setHasCenterCircle(true);//是否是环形显示
        pieChardata.setCenterCircleColor(Color.WHITE);//设置环形中间的颜色
        pieChardata.setCenterCircleScale(0.8f);//设置环形的大小
        pieChardata.setValueLabelBackgroundEnabled(false);
        pieChardata.setSlicesSpacing(0);//设置间隔
        pieChardata.setHasCenterCircle(true);
        pieChardata.setValues(values);//加载数据
        pcv_pieView.setPieChartData(pieChardata);//显示

        //饼图不可以滚动
        pcv_pieView.setChartRotationEnabled(false);//设置饼状图不可滚动
        pcv_pieView.setValueSelectionEnabled(false);//设置触摸
        pcv_pieView.setValueTouchEnabled(false);//设置触摸
        pcv_pieView.setAlpha(1f);//设置透明度
        pcv_pieView.setCircleFillRatio(1f);
        pcv_pieView.invalidate();

        //设置图所用的数据
        pieChardata = new PieChartData();
        pieChardata.setHasLabels(true);//显示不在中心的标签
        pieChardata.setHasLabelsOnlyForSelected(false);//不用点击显示占的百分比
        pieChardata.setHasLabelsOutside(false);//数据是在中心还是外面
        pieChardata.setHasCenterCircle(true);//是否是环形显示
        pieChardata.setCenterCircleColor(Color.WHITE);//设置环形中间的颜色
        pieChardata.setCenterCircleScale(0.8f);//设置环形的大小
        pieChardata.setValueLabelBackgroundEnabled(false);
        pieChardata.setSlicesSpacing(0);//设置间隔
        pieChardata.setHasCenterCircle(true);
        pieChardata.setValues(values);//加载数据
        pcv_pieView.setPieChartData(pieChardata);//显示

        //饼图不可以滚动
        pcv_pieView.setChartRotationEnabled(false);//设置饼状图不可滚动
        pcv_pieView.setValueSelectionEnabled(false);//设置触摸
        pcv_pieView.setValueTouchEnabled(false);//设置触摸
        pcv_pieView.setAlpha(1f);//设置透明度
        pcv_pieView.setCircleFillRatio(1f);
        pcv_pieView.invalidate();
    }


    /**
     * 加载饼状图数据
     */
    private void setPieChartData(TerminalDetailsInfo detailsInfo) {
        // Appends a green slice sized by normalPower and a red slice sized by abnormalPower, both
        // without labels. Both fields must parse as floats; a null or empty value throws.
        String normalPower = detailsInfo.data.normalPower;
        String abnormalPower = detailsInfo.data.abnormalPower;
        SliceValue sliceValue1 = new SliceValue(Float.parseFloat(normalPower), colorData[0]);
        sliceValue1.setLabel("");
        values.add(sliceValue1);

        SliceValue sliceValue2 = new SliceValue(Float.parseFloat(abnormalPower), colorData[1]);
        sliceValue2.setLabel("");
        values.add(sliceValue2);
    }

    /**
     * Single click entry for the views bound here, and for bt_openCharge whenever TerminalDetails
     * passes it this fragment as the listener.
     */
    @OnClick({R.id.ll_back, R.id.bt_openCharge, R.id.rl_mode, R.id.ll_details, R.id.iv_fix_error,
            R.id.iv_refresh, R.id.ll_coupon,R.id.tv_switchcard,R.id.ll_numberPlate})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                //返回  移除所有轮询
                handler.removeCallbacksAndMessages(null);
                getActivity().finish();
                break;
            // Opens the feedback popup. The icon is visible only when the details reply sets
            // izSellerCharge.
            case R.id.iv_fix_error:
                //点击纠错
                getErrorcorrection();
                break;
            // Manual refresh reloads the details, the discounts and the vehicles. The discount
            // call still returns early while siteId is null.
            case R.id.iv_refresh:
                TerminalDetails();
                getcouponsaVailable();
                BoundVehicle();
                break;
            case R.id.bt_openCharge:
                //开启充电
                //判断登录状态
                if (App.getInstance().getToken() == null) {
                    Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Before the first details reply there is no status to act on, so the tap is
                    // ignored.
                    if (detailsInfo == null || detailsInfo.data == null) {
                        break;
                    }
                    //充电中则查看订单详情
                    if (detailsInfo.data.gunStatus.equals("3")) {
                        // For a gun that is already charging, the user's own busId is read back
                        // from storage and polled as after a fresh start. Both counters restart so
                        // that the full retry budget applies.
                        polling=0;
                        isPolling = 0;
                        nz_orderNo =SPUtils.getSharedStringData(getContext(),"nz_orderNo");
                        queryIsChargeByBusIdTwo(nz_orderNo);
                    } else {
                        // A plate is required, either preset from the default car or picked in the
                        // plate dialog.
                        if(TextUtils.isEmpty(plateNo)){
                            showToast("请选择车牌号");
                            break;
                        }
                        LoadUtils.showWaitProgress(getContext(), "");
                        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() +RequestURLTwo.API+ RequestURLTwo.rechargePreOrder;
                        Map<String, Object> map = new HashMap<>();
                        // Only the wallet type is posted. The reply carries the order number, the
                        // residual minutes and the payment page URL.
                        map.put("payWayType",""+payWayType);
                        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
                            @Override
                            public void onFailure(IOException e) {
                                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadUtils.dissmissWaitProgress();
                                            Utils.out("E卡充电的预下单失败","");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess(Response response, long duration) throws IOException {
                                String json = response.body().string();
                                Utils.out("E卡充电的预下单返回成功!","" + json);
                                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoadUtils.dissmissWaitProgress();
                                            if (!TextUtils.isEmpty(json)) {
                                                if (json.contains("timestamp") && json.contains("path")) {
                                                    showToast("数据格式有误!");
                                                } else {
                                                    Gson gson = new Gson();
                                                    final JsonRecharge info = gson.fromJson(json.trim().toString(), new TypeToken<JsonRecharge>() {
                                                    }.getType());
                                                    if (info.getCode() == 0) {
                                                        // The order number and residualMin are saved to
                                                        // storage because queryEcardConsumeDetail reads them
                                                        // back from there. That happens after the payment
                                                        // page reports success through an Isorder event.
                                                        jd_orderNo = info.getData().getOrderNo();
                                                        residualMin = info.getData().residualMin;
                                                        Intent intent = new Intent(App.getInstance(), JDEcardTwoActivity.class);
                                                        intent.putExtra("eCardIndex", "" + info.getData().getPayIndexUrl());
                                                        startActivity(intent);
                                                        SPUtils.setSharedStringData(getContext(),"jd_orderNo",""+jd_orderNo);
                                                        SharedPreferences.Editor edit = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                                                        edit.putInt("residualMin", residualMin);
                                                        // commit writes synchronously, so the value is
                                                        // stored before this callback returns.
                                                        edit.commit();
                                                    } else {
                                                        showToast("" + info.getMsg());
                                                    }
                                                }
                                            }

                                        }
                                    });
                                }

                            }
                        });
                    }
                }
                break;

            case R.id.rl_mode:
                //充电模式
                if (detailsInfo != null) {

                    String elect = detailsInfo.data.gunStatus;
                    //非智能充电且枪为空闲或准备状态时才能修改充电模式
                    if (!detailsInfo.data.flag && (elect.equals("1") || elect.equals("2"))) {
                        getChargingMode();
                    }
                }
                break;
            case R.id.ll_details:
                // Opens the price details page for this gun with the pile number, the raw gun
                // number and the pile id from the last details reply, through
                // switchContentAndAddToBackStack.
                if (detailsInfo != null) {
                    //pileId: 电桩ID gunNo： 枪号（0，1，2，3，4，5。。。。。。。）
                    String gunnplis;
                    if (detailsInfo.data.normalPower == null || detailsInfo.data.normalPower.equals("")) {
                        gunnplis = "0";
                    } else {
                        gunnplis = detailsInfo.data.normalPower;
                    }
                    PriceDetailsGunFragment priceDetailsGunFragment = new PriceDetailsGunFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("pileno", detailsInfo.data.pileno);
                    bundle.putString("gunno", detailsInfo.data.gunno);
                    bundle.putString("pileid", detailsInfo.data.pileid);
                    priceDetailsGunFragment.setArguments(bundle);
                    switchContentAndAddToBackStack(priceDetailsGunFragment, "PriceDetailsGunFragment");
                }
                break;
            case R.id.ll_coupon:
                SPcoupon();
                break;
            case R.id.tv_switchcard:
                //切换电卡
                ShowSwitchcard();
                break;
            case R.id.ll_numberPlate:
                numberPlateShow();
                break;
        }
    }
    /**
     * Plate used to start a charge. It is set from the default car or by a row tap in the plate
     * dialog, and emptied by the "204" event. An empty value blocks the start button.
     */
    private String plateNo;
    /**
     * The plate dialog, kept in a field so that the edit-car callback can close it.
     */
    private Dialog dialog;
    /**
     * Builds a new bottom dialog on each call, over the shared vehicle list.
     */
    private void numberPlateShow() {
        dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.dialog_number_plate, null);
        dialog.setContentView(view);//这行一定要写在前面
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);//可根据xml布局位置设置
        win.setWindowAnimations(R.style.popDownToTop);
        getActivity().getWindowManager().getDefaultDisplay();
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();//show()方法必须放在设置 view的后面
        LinearLayout ll_AddCar = (LinearLayout) view.findViewById(R.id.ll_add_card);
        ListView listView = (ListView) view.findViewById(R.id.lv_number_plate);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button ok = (Button) view.findViewById(R.id.bt_ok);
        final TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
        LinearLayout ll_show = (LinearLayout) view.findViewById(R.id.ll_show);
        // Adding a car closes the dialog. This screen reloads the vehicle list when a "203" event
        // arrives.
        ll_AddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到添加车辆
                Intent intent = new Intent(getActivity(), JDAddCarActivity.class);
                intent.putExtra("add","add");
                startActivity(intent);
                dialog.dismiss();

            }
        });
        // An empty list shows only the hint text.
        if (list.size()==0){
            //没有数据
            tv_show.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ll_show.setVisibility(View.GONE);
        }else {
            ll_show.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            tv_show.setVisibility(View.GONE);
            // A new adapter is made for each dialog, carrying the edit callback for the rows.
            numberPlateAdaper = new NumberPlateAdaper(getContext(), list, onCheckEditCarListener);
            listView.setAdapter(numberPlateAdaper);
            numberPlateAdaper.notifyDataSetChanged();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Moving the authentication flag marks exactly one car as chosen. plateNo
                    // changes at once, while the screen label changes only when OK is pressed.
                    for (JsonVehicleMember.DataBean dataBean:list){
                        dataBean.authentication=false;
                    }
                    list.get(position).authentication=true;
                    plateNo = ""+ list.get(position).getPlateNo();
                    numberPlateAdaper.notifyDataSetChanged();
                }
            });
        }


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //确定按钮
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK shows the chosen plate, closes the dialog and posts the plate to
                // confirmVehicle. The reply is only logged.
                if (!TextUtils.isEmpty(plateNo)) {
                    tv_number_plate.setText(""+plateNo);
                }
                dialog.dismiss();
                String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()+RequestURLTwo.API + RequestURLTwo.confirmVehicle;
                Map<String, Object> map = new HashMap<>();
                map.put("plateNo",""+plateNo);
                OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });}

                    }

                    @Override
                    public void onSuccess(Response response, long duration) throws IOException {
                        Utils.out("查询确定充电减免车辆成功!" , "" + response.body().string());
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                }
                            });
                        }

                    }
                });
            }
        });
    }

    /**
     * 选择优惠券
     */
    private void SPcoupon(){
        // A new dialog on each call shows the shared coupon and promotion lists through the
        // adapters made in initData. Tapping a row makes it the single chosen discount across both
        // lists.
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View view = View.inflate(getContext(), R.layout.dialog_coupon, null);
        dialog.setContentView(view);//这行一定要写在前面
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);//可根据xml布局位置设置
        win.setWindowAnimations(R.style.popDownToTop);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();//show()方法必须放在设置 view的后面
        //获取控件
        ListView listcoupon = (ListView) view.findViewById(R.id.lv_site_coupon);
        ListView listPromotions = (ListView) view.findViewById(R.id.lv_site_Promotions);
        Button ok = (Button) view.findViewById(R.id.bt_ok);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        TextView tv_coupon_show = (TextView) view.findViewById(R.id.tv_coupon_show);
        TextView tv_Promotions_show = (TextView) view.findViewById(R.id.tv_Promotions_show);
        listcoupon.setAdapter(couponsaVailablAdapter);
        listPromotions.setAdapter(promotionsAdapter);
        // Each list is replaced by its hint text when it is empty.
        if (couponsaVailableList.size()==0){
            tv_coupon_show.setVisibility(View.VISIBLE);
            listcoupon.setVisibility(View.GONE);
        }else {
            tv_coupon_show.setVisibility(View.GONE);
            listcoupon.setVisibility(View.VISIBLE);
        }
        if (promotionsList.size()==0){
            tv_Promotions_show.setVisibility(View.VISIBLE);
            listPromotions.setVisibility(View.GONE);
        }else {
            tv_Promotions_show.setVisibility(View.GONE);
            listPromotions.setVisibility(View.VISIBLE);
        }
        listcoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Selection is exclusive across both lists. All isDefault flags are cleared, then
                // the tapped row is set, and its event id and type become the discount that is
                // sent.
                for(JsoncouponsaVailabl.DataBean dataBean:promotionsList){
                    dataBean.setIsDefault(false);
                }
                for(JsoncouponsaVailabl.DataBean dataBean:couponsaVailableList){
                    dataBean.setIsDefault(false);
                }
                couponsaVailableList.get(position).setIsDefault(true);
                promotionsAdapter.notifyDataSetChanged();
                couponsaVailablAdapter.notifyDataSetChanged();
                couponType = couponsaVailableList.get(position).getCouponType();
                eventId = couponsaVailableList.get(position).getEventId();
                discountType = couponsaVailableList.get(position).getDiscountType();

                // The label changes only when the coupon type is present; the ids change either
                // way.
                if (!TextUtils.isEmpty(couponType)){
                    tv_couponName.setText(couponsaVailableList.get(position).getBalance()+couponType);
                }


            }
        });
        listPromotions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for(JsoncouponsaVailabl.DataBean dataBean:promotionsList){
                    dataBean.setIsDefault(false);
                }
                for(JsoncouponsaVailabl.DataBean dataBean:couponsaVailableList){
                    dataBean.setIsDefault(false);
                }
                promotionsList.get(position).setIsDefault(true);
                promotionsAdapter.notifyDataSetChanged();
                couponsaVailablAdapter.notifyDataSetChanged();
                couponType = promotionsList.get(position).getPromotionType();
                eventId = promotionsList.get(position).getEventId();
                discountType = promotionsList.get(position).getDiscountType();
                if (!TextUtils.isEmpty(couponType)){
                    tv_couponName.setText(promotionsList.get(position).getBalance()+couponType);
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK keeps whatever row was tapped.
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops the local choice and reloads from the server, which brings back the
                // server's default discount and its label.
                for(JsoncouponsaVailabl.DataBean dataBean:promotionsList){
                    dataBean.setIsDefault(false);
                }
                for(JsoncouponsaVailabl.DataBean dataBean:couponsaVailableList){
                    dataBean.setIsDefault(false);
                }
                promotionsAdapter.notifyDataSetChanged();
                couponsaVailablAdapter.notifyDataSetChanged();
                getcouponsaVailable();
                dialog.dismiss();
            }
        });
    }
    /**
     * 查询交易单详情
     */
    private void queryEcardConsumeDetail(){
        // Starts after the payment page reports success. It runs a countdown of 180000 ms in 1000
        // ms steps, about three minutes of seconds on the dialog, resets both polling counters,
        // and posts the order details.
        mTimer = new MyCountDownTimer(180000, 1000);
        mTimer.start();
        polling = 0;
        isPolling = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view1 = View.inflate(getContext(), R.layout.charging_dialog, null);
        tv_Countdown = (TextView) view1.findViewById(R.id.tv_Countdown);
        builder.setView(view1).create();
        // The dialog cannot be cancelled, so only a polling outcome or the end of the countdown
        // closes it.
        builder.setCancelable(false);
        show = builder.show();
        // The order number and the minutes are read back from storage, where the pre-order success
        // saved them.
        jd_orderNo =SPUtils.getSharedStringData(getContext(),"jd_orderNo");
        SharedPreferences data = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        residualMin = data.getInt("residualMin",0);
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API +RequestURLTwo.queryEcardConsumeDetail;
        Map<String, Object> map = new HashMap<>();
        map.put("token",""+App.getInstance().getToken());
        map.put("payWayType",""+payWayType);
        map.put("pileNo", pileno);
        map.put("gunNo", gunno);
        // chargeMode is isModels, 0 to 3, with the same meaning as in the mode popup.
        map.put("chargeMode", isModels);
        map.put("orderNo", jd_orderNo);
        map.put("residualMin", ""+residualMin);
        // eventId 0 and an empty discountType mean no discount, so both are left out of the
        // request.
        if (eventId!=0){
            map.put("eventId",""+eventId);
        }
        if (!TextUtils.isEmpty(discountType)){
            map.put("discountType",""+discountType);
        }
        if (!TextUtils.isEmpty(plateNo)){
            map.put("carNum",""+plateNo);
        }
        if (!TextUtils.isEmpty(gwcode)){
            map.put("codeContext",""+gwcode);
        }
        // The limit sent to the server is scaled by mode. Money (1) is multiplied by 100, so "50"
        // is sent as 5000. Time (2) is in minutes and multiplied by 60, so "30" is sent as 1800
        // seconds. Electricity (3) is multiplied by 1000, so "20" is sent as 20000.
        // The scaled value is rounded to a whole number, so "12.5" in money is sent as 1250. Mode 0
        // sends no limitValue.
        if (isModels != 0) {
            if (isModels == 1) {
                map.put("limitValue", Math.round(Double.parseDouble(limitValue) * 100));
            } else if (isModels == 2) {
                map.put("limitValue", Math.round(Double.parseDouble(limitValue) * 60));
            } else if (isModels == 3) {
                map.put("limitValue", Math.round(Double.parseDouble(limitValue) * 1000));
            }
        }

        Utils.out("查询交易单详情提交的参数", "" + map);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.out("查询交易单详情失败", "");
                            show.dismiss();
                            if (mTimer!=null){
                                mTimer.cancel();
                            }
                        }
                    });
                }
            }
            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                String json = response.body().string();
                Utils.out("查询交易单详情返回成功!", "" + json);
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    Gson gson = new Gson();
                                    final JsonqueryEcardConsumeDetail info = gson.fromJson(json.trim().toString(), new TypeToken<JsonqueryEcardConsumeDetail>() {
                                    }.getType());
                                    // Code 0 returns the busId. It is saved and passed to the
                                    // order check, which then controls the dialog and the timer.
                                    if (info.getCode() == 0) {
                                        //将流水号保存到本地
                                        nz_orderNo = info.getData().getBusId();
                                        if (!TextUtils.isEmpty(nz_orderNo)){
                                            SPUtils.setSharedStringData(getContext(),"nz_orderNo",nz_orderNo);
                                        }
                                        queryIsChargeByBusIdTwo(nz_orderNo);
                                    } else {
                                        showToast("" + info.getMsg());
                                        show.dismiss();
                                        if (mTimer!=null){
                                            mTimer.cancel();
                                        }
                                    }
                                }
                            } else {
                                // An empty body ends the wait at once.
                                show.dismiss();
                                if (mTimer!=null){
                                    mTimer.cancel();
                                }
                                showToast("交易单详情数据为空!");
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * Pile number from the details reply, shown in the gun label and sent as pileNo.
     */
    private String pileno;
    private EditText et_release_content;
    @BindView(R.id.iv_fix_error)
    ImageView iv_fix_error;
    /**
     * Attempts of the order check, counted by handler message 1. The member status check also
     * shares it on network failure.
     */
    private int polling=0;
    /**
     * Minutes returned by the pre-order, stored, and sent back with the order details.
     */
    private int residualMin = 0;

    /**
     * 判断是否开启充电
     */
    private void queryIsChargeByBusIdTwo(String nz_orderNo) {
        // Asks whether the order with this busId has started. Code 0 hands over to the member
        // status check, and 40909 means another user holds the gun. Any other code retries through
        // handler message 1 every five seconds.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()+RequestURLTwo.API + RequestURLTwo.queryIsChargeByBusId;
        Map<String, Object> map = new HashMap<>();
        map.put("busId", "" + nz_orderNo);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.out("判断枪是否进入到充电中失败","");
                            // A network failure retries while polling is at most 15. The handler
                            // adds one before each retry, so a run of failures allows 16 retries,
                            // about 80 seconds.
                            if (polling <= 15) {
                                handler.sendEmptyMessageDelayed(1, 5000);
                            } else {
                                show.dismiss();
                                if (mTimer!=null){
                                    mTimer.cancel();
                                }
                                showToast("连接失败,请重试!");
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                String json = response.body().string();
                Utils.out("通过流水号查询是否成功启动充电成功!", json);
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    Gson gson = new Gson();
                                    final JsonQueryIsCharge info = gson.fromJson(json, JsonQueryIsCharge.class);
                                    if (info.code == 0) {
                                        //查询会员状态
                                        isFree = true;
                                        isChargeTwo();
                                    } else if (info.code == 40909) {
                                        //已被占用
                                        show.dismiss();
                                        if (mTimer!=null){
                                            mTimer.cancel();
                                        }
                                        showToast("该枪已被占用!");
                                    } else {
                                        // Other codes retry while polling is at most 25. Starting
                                        // from 0, the request runs with polling 0 through 26, so
                                        // there are 26 retries after the first call. At 5 s apart
                                        // that is about 130 s, inside the 180 s countdown.
                                        if (polling <= 25) {
                                            handler.sendEmptyMessageDelayed(1, 5000);
                                        } else {
                                            show.dismiss();
                                            if (mTimer!=null){
                                                mTimer.cancel();
                                            }
                                            showToast(info.msg + "");
                                            Log.d("dev001", "    开启充电失败  已经过15次轮询   " + info.msg + "");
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

    /**
     * Set when the order check succeeds and cleared by the first Offline member status, so only
     * one extra check follows.
     */
    private boolean isFree = false;

    /**
     * 判断是否进入充电中
     */
    private void isChargeTwo(){
        // Reads the member's overall status with an empty body. Free retries through message 3
        // while isPolling is at most 5, so up to six more checks, about 30 seconds. Charging opens
        // the charge screen. Offline gets one more check after a fresh start.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()+RequestURLTwo.API + RequestURLTwo.querMemberStatus;
        HashMap<String, Object> map = new HashMap<>();
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.out("判断枪是否进入到充电中失败","");
                            // A network failure here goes back to message 1. That repeats the
                            // order check, which calls this status check again on success.
                            if (polling <= 15) {
                                handler.sendEmptyMessageDelayed(1, 5000);
                            } else {
                                show.dismiss();
                                if (mTimer!=null){
                                    mTimer.cancel();
                                }
                                showToast("连接失败,请重试!");
                            }
                        }
                    });
                }

            }

            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                String json = response.body().string();
                Utils.out("得到会员状态(判断是否充电中)成功!", json);
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    Gson gson = new Gson();
                                    JsonquerMemberStatus info = gson.fromJson(json, JsonquerMemberStatus.class);
                                    if (info.code==0){
                                        if (info.data.chargeStatus.equals("Free")) {
                                            if (isPolling <= 5) {
                                                handler.sendEmptyMessageDelayed(3, 5000);
                                                Utils.out("会员是否充电中轮询的次数", "" + isPolling);
                                            }else {
                                                showToast(info.msg + "");
                                                if (show!=null){
                                                    show.dismiss();
                                                }
                                                if (mTimer!=null){
                                                    mTimer.cancel();
                                                }
                                            }
                                        } else if(info.data.chargeStatus.equals("Charging")){
                                            // Announces the charge with IsCharing("1"); this
                                            // fragment's own subscriber ignores that message. The
                                            // stored code is emptied so that it is not sent with a
                                            // later order.
                                            EventBus.getDefault().post(new IsCharing("1"));
                                            SPUtils.setSharedStringData(getActivity(),"gwcode","");
                                            Intent intent = new Intent(App.getInstance(), ChargeActivity.class);
                                            // Each running bill becomes one entry in three
                                            // parallel lists, so index i of busId, pileno and
                                            // gunno describes the same bill for ChargeActivity.
                                            ArrayList <String> busId = new ArrayList<>();
                                            ArrayList <String> pileno = new ArrayList<>();
                                            ArrayList <String> gunno = new ArrayList<>();
                                            for (JsonquerMemberStatus.DataBean.BillRunBindInfoS info1:info.data.billList){
                                                busId.add(info1.busId);
                                                pileno.add(info1.pileNo);
                                                gunno.add(info1.gunNo);
                                            }
                                            intent.putStringArrayListExtra("busId",busId);
                                            intent.putStringArrayListExtra("pileno", pileno);
                                            intent.putStringArrayListExtra("gunno", gunno);
                                            intent.putExtra("orderId", "" + jd_orderNo);
                                            intent.putExtra("plateNo", "" + plateNo);
                                            if (show!=null){
                                                show.dismiss();
                                            }
                                            if (mTimer!=null){
                                                mTimer.cancel();
                                            }
                                            startActivity(intent);
                                        }else if (info.data.chargeStatus.equals("Offline")){
                                            //离线时，刚确认开启过充电则再查询一次
                                            if (isFree) {
                                                isFree = false;
                                                handler.sendEmptyMessageDelayed(3, 5000);
                                            } else {
                                                showToast(info.msg + "");
                                                show.dismiss();
                                                if (mTimer!=null){
                                                    mTimer.cancel();
                                                }
                                            }
                                        }
                                    }else if(info.code==40102){
                                        // Code 40102 clears the local user state and shows the
                                        // relogin dialog.
                                        show.dismiss();
                                        if (mTimer!=null){
                                            mTimer.cancel();
                                        }
                                        UserUtils.clearUserStatus();
                                        DialogUtils.show20Dialog(getActivity());
                                    }else {
                                        show.dismiss();
                                        if (mTimer!=null){
                                            mTimer.cancel();
                                        }
                                        showToast(info.msg + "");
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    private NumberPlateAdaper numberPlateAdaper;
    /**
     * Edit action from a plate row: opens the car editor for that car's id and closes the plate
     * dialog. The callback only comes from the adapter built in numberPlateShow, so that dialog
     * exists.
     */
    NumberPlateAdaper.OnCheckEditCarListener onCheckEditCarListener = new NumberPlateAdaper.OnCheckEditCarListener() {

        @Override
        public void onCheckListener(int position, List<JsonVehicleMember.DataBean> list) {
                Intent intent = new Intent(getContext(), JDAddCarActivity.class);
                intent.putExtra("add","edit");
                intent.putExtra("id",""+list.get(position).getId());
                getContext().startActivity(intent);
                dialog.dismiss();
        }
    };
    /**
     * 电卡列表中选中某张电卡
     */
    ElectricCardAdapter.OnCheckImageListener onCheckImageListener = new ElectricCardAdapter.OnCheckImageListener() {

        // Called by the card adapter with its own list. It keeps one card checked and copies that
        // card's fields. The balance is in hundredths, so "550" becomes "5.50". The label shows
        // the last station in the card's list. The description field changes here but its view
        // does not.
        @Override
        public void onCheckListener(int position, List<JsonElecticCard.MapDataBean.VirtualCardEffectiveBean> list) {
            //每次点击清除状态
            for (JsonElecticCard.MapDataBean.VirtualCardEffectiveBean virtualCardEffectiveBean : list) {
                virtualCardEffectiveBean.isChecked_details = false;
                virtualCardEffectiveBean.isChecked = false;
            }
            list.get(position).isChecked_details = true;
            list.get(position).isChecked = true;
            cardname = "" + list.get(position).getVirtualCardConfigDto().getName();
            DecimalFormat df = new DecimalFormat("0.00");
            double v = Double.valueOf(list.get(position).getBalance() + "") / 100;
            cardmoney = df.format(v);
            cardnumber = "" + list.get(position).getNumber();
            carddesc = "" + list.get(position).getVirtualCardConfigDto().getDesc();
            cardendtime = "" + timeToString(list.get(position).getEndTime());
            cardId = list.get(position).getId();
            for (JsonElecticCard.MapDataBean.VirtualCardEffectiveBean.VirtualCardConfigDtoBean.StationListBean stationListBean : list.get(position).getVirtualCardConfigDto().getStationList()) {
                card_Applicable_site = stationListBean.getName();
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_cardname.setText("" + cardname);
                    tv_card_money.setText("" + cardmoney);
                    tv_card_number.setText("No." + cardnumber);
                    tv_end_time.setText("有效期至:" + cardendtime);
                    tv_Applicable_site.setText("" + card_Applicable_site);
                }
            });
            // electricCardAdapter exists at this point, because ShowSwitchcard creates it before
            // passing this listener.
            electricCardAdapter.notifyDataSetChanged();
        }
    };
    @BindView(R.id.tv_switchcard)
    TextView tv_switchcard;

    /**
     * 显示切换电卡
     */
    private void ShowSwitchcard() {
        // The popup is three fifths of the display height, computed in integer steps: 1920 px
        // gives 384, then 1152.
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int i = height / 5;
        int i1 = i * 3;
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = layoutInflater.inflate(R.layout.show_switch_card, null);
        //使其聚集，要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        //设置控件，不然其他的控件会把其覆盖，弹出窗口失败
        popupWindow.setFocusableInTouchMode(true);
        final PopupWindow mPopWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, i1, true);
        //背景变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window while the popup is up. The dismiss listener restores full
        // opacity.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        //设置菜单进出动画
        mPopWindow.setAnimationStyle(R.style.popDownToTop);
//        设置是否允许在外点击使其消失
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        //设置视图
        mPopWindow.setContentView(popupWindow);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // 监听回退按键，使其消失
        popupWindow.setOnKeyListener(new View.OnKeyListener() {
            // Back closes the popup and consumes the key; other keys pass through.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        stlist = (ListView) popupWindow.findViewById(R.id.yhqlist);
        refreshLayout = (SmartRefreshLayout) popupWindow.findViewById(R.id.refreshLayout);
        TextView cancel = (TextView) popupWindow.findViewById(R.id.cancel);
        TextView confirm = (TextView) popupWindow.findViewById(R.id.confirm);
        // A new adapter for each popup, over the shared card list, with onCheckImageListener for
        // the row image.
        electricCardAdapter = new ElectricCardAdapter(getContext(), virtualCardEffectiveBeans, onCheckImageListener);

        stlist.setAdapter(electricCardAdapter);
        //禁止底部加载
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh is the only path on this screen that requests the card list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                GetSwitchCard("", "");

            }
        });

        stlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //切换卡id
                cardId = virtualCardEffectiveBeans.get(position).getId();
                //每次点击清除状态
                for (JsonElecticCard.MapDataBean.VirtualCardEffectiveBean virtualCardEffectiveBean : virtualCardEffectiveBeans) {
                    virtualCardEffectiveBean.isChecked = false;
                    virtualCardEffectiveBean.isChecked_details = false;
                }
                // A row tap checks one card and copies its fields into the card fields. The card
                // views change only when confirm writes them; cancel just closes the popup.
                virtualCardEffectiveBeans.get(position).isChecked = true;

                DecimalFormat df = new DecimalFormat("0.00");
                double v = Double.valueOf(virtualCardEffectiveBeans.get(position).getBalance() + "") / 100;
                final String str = df.format(v);

                cardnumber = "" + virtualCardEffectiveBeans.get(position).getNumber();
                carddesc = "" + virtualCardEffectiveBeans.get(position).getVirtualCardConfigDto().getDesc();
                cardendtime = "" + timeToString(virtualCardEffectiveBeans.get(position).getEndTime());
                cardmoney = str;
                cardname = virtualCardEffectiveBeans.get(position).getVirtualCardConfigDto().getName();
                // With several stations, the last name is kept.
                for (JsonElecticCard.MapDataBean.VirtualCardEffectiveBean.VirtualCardConfigDtoBean.StationListBean stationListBean : virtualCardEffectiveBeans.get(position).getVirtualCardConfigDto().getStationList()) {
                    card_Applicable_site = ""+stationListBean.getName();
                }
                electricCardAdapter.notifyDataSetChanged();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //加载选中的电卡
                        tv_cardname.setText("" + cardname);
                        tv_card_money.setText("" + cardmoney);
                        tv_card_number.setText("No." + cardnumber);
                        tv_end_time.setText("有效期至:" + cardendtime);
                        tv_desc.setText("" + carddesc);
                        tv_Applicable_site.setText("" + card_Applicable_site);
                    }
                });

            }

        });

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_site, null);
         mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as year-month-day with 24-hour
     * time. A new formatter is built on each call, so callers never share one.
     */
    public static String timeToString(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sd = simpleDateFormat.format(new Date(time));
        return sd;
    }

    /**
     * Reloads the gun on each return to this screen, so the status and the button match the gun
     * after another screen has been on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        //这里是重新获取状态
        TerminalDetails();
    }
    /**
     * With the default thread mode, this runs on the thread that posts the event. Message "0"
     * means the order succeeded and starts the order details request and the waiting dialog; any
     * other message is ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Subscribe()
    public void onEventMainThread(Isorder isorder) {
        if (isorder.getMsg().equals("0")) {
            //显示轮询请等待
            queryEcardConsumeDetail();
            Utils.out("收到js下单成功的通知","收到js下单成功的通知");

        }
    }
    /**
     * Vehicle events: "203" reloads the bound vehicles, and "204" clears the plate so that the
     * next start asks for one. Other messages, including the "1" that isChargeTwo posts, do
     * nothing here.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Subscribe()
    public void onEventMainThread(IsCharing isorder) {
        if (isorder.getMsg().equals("203")) {
            BoundVehicle();
        }else if(isorder.getMsg().equals("204")){
            tv_number_plate.setText("请添加您的车辆信息");
            plateNo = "";
        }

    }

    /**
     * Pending polling messages would otherwise run after the view is gone. Removing them with a
     * null token clears every message this handler has queued. The EventBus registration made in
     * initData ends here too.
     */
    @Override
    public void onDestroyView() {
        //移除所有的handler
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Inner timer behind the waiting dialog. Each tick shows the whole seconds left, so 175400 ms
     * shows as "175秒", and the end closes the dialog. It reads the fragment's show and
     * tv_Countdown fields, so it affects whichever dialog queryEcardConsumeDetail built last.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            if (mTimer!=null){
                mTimer.cancel();
            }
            if (show!=null){
                show.dismiss();
            }
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            if (tv_Countdown!=null) {
                tv_Countdown.setText(millisUntilFinished / 1000 + "秒");
            }
        }
    }

    /**
     * Cancels the countdown so that no tick or finish runs after the fragment is gone, then drops
     * the reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Shows a centred popup with a text box for reporting a problem at this station. Close and
     * cancel only dismiss it. OK sends the text through ErrorcorrectionTwo and leaves the popup
     * open.
     */
    private void getErrorcorrection() {
        LayoutInflater layoutInflater = (LayoutInflater)getActivity(). getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow=layoutInflater.inflate(R.layout.dialog_error_msg, null);
        //使其聚集，要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        //设置控件，不然其他的控件会把其覆盖，弹出窗口失败
        popupWindow.setFocusableInTouchMode(true);
        final PopupWindow mPopWindow= new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //背景变暗
        WindowManager.LayoutParams lp= getActivity().getWindow().getAttributes();
        // Same dimming as the card popup, restored on dismiss.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        //设置菜单进出动画
        mPopWindow.setAnimationStyle(R.style.popDownToTop);
//        设置是否允许在外点击使其消失
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        //设置视图
        mPopWindow.setContentView(popupWindow);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow   .setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getActivity().getWindow().getAttributes();
                lp.alpha=1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // 监听回退按键，使其消失
        popupWindow.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        ImageView iv_close = (ImageView) popupWindow.findViewById(R.id.iv_cloes);
        // Kept in a field because ErrorcorrectionTwo reads the text from it.
        et_release_content = (EditText) popupWindow.findViewById(R.id.et_release_content);
        Button btn_ok = (Button) popupWindow.findViewById(R.id.bt_ok);
        Button btn_cancel = (Button) popupWindow.findViewById(R.id.bt_cancel);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_site, null);
        mPopWindow.showAtLocation(rootView, Gravity.CENTER_VERTICAL, 0, 0);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭popWindow
                mPopWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭popWindow
                mPopWindow.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorcorrectionTwo();
            }
        });
    }

    /**
     * Trims the text; empty input only shows a hint. Otherwise it posts collectType "3", the
     * station id and the text.
     */
    private void ErrorcorrectionTwo() {
        String releaseContent = et_release_content.getText().toString().trim();

        if (releaseContent.equals("")) {
            showToast("请填写反馈内容!");
        } else {
            LoadUtils.showWaitProgress(getContext(), "");
            String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()+RequestURLTwo.API + RequestURLTwo.addFeedback;
            Map<String, Object> map = new HashMap<>();
            map.put("collectType","3");
            map.put("currencyId", "" + siteId);
            map.put("content", "" + releaseContent);
            OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
                @Override
                public void onFailure(IOException e) {
                    if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                                showToast("连接失败,请稍后再试!");
                            }
                        });
                    }
                }
                @Override
                public void onSuccess(Response response, long duration) throws IOException {
                    String json = response.body().string();
                    Utils.out("会员信息反馈成功!", json);
                    LoadUtils.dissmissWaitProgress();
                    if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // Code 0 shows a thank-you dialog whose two buttons both close
                                    // the activity. Code 99999 means the account was signed in
                                    // elsewhere, so the local user state is cleared before the
                                    // notice is shown. Any other code shows a failure toast.
                                    if (jsonObject.getInt("code") == 0) {
                                        DialogUtils dialogUtils = new DialogUtils();
                                        dialogUtils.showDialog(getActivity(), "反馈成功", "感谢您的反馈,示例出行有你而更精彩！", "返回", null);
                                        dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
                                            @Override
                                            public void onSave() {
                                                //返回
                                                getActivity().finish();
                                            }

                                            @Override
                                            public void onCancel() {
                                                //返回
                                                getActivity().finish();
                                            }
                                        });
                                    }else if(jsonObject.getInt("code") == 99999){
                                        LoadUtils.dissmissWaitProgress();
                                        UserUtils.clearUserStatus();
                                        DialogUtils.showDialog(getContext(),"下线通知","您的账号在另一地点登录，您已被迫下线!");
                                    }else {
                                        showToast("反馈失败,请稍后再试!");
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
    }

    /**
     * Builds the mode popup on first use and reuses it. isModels follows the live choice inside
     * the popup and isSelectModels the last confirmed one. Tapping the background restores
     * isModels from isSelectModels, while OK validates the input and confirms it.
     */
    @SuppressLint("WrongConstant")
    private void getChargingMode() {
        if (mPopupWindow == null) {
            LinearLayout contentView = (LinearLayout) View.inflate(getActivity(), R.layout.layout_pop_charging_mode, null);
            tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
            ll_main = (LinearLayout) contentView.findViewById(R.id.ll_main);
            ll_automatic = (LinearLayout) contentView.findViewById(R.id.ll_automatic);
            cb_automatic = (CheckBox) contentView.findViewById(R.id.cb_automatic);

            ll_time = (LinearLayout) contentView.findViewById(R.id.ll_time);
            cb_time = (CheckBox) contentView.findViewById(R.id.cb_time);
            ed_time = (TimeEditText) contentView.findViewById(R.id.ed_time);

            ll_electricity = (LinearLayout) contentView.findViewById(R.id.ll_electricity);
            cb_electricity = (CheckBox) contentView.findViewById(R.id.cb_electricity);
            ed_electricity = (ElectricEditText) contentView.findViewById(R.id.ed_electricity);

            ll_money = (LinearLayout) contentView.findViewById(R.id.ll_money);
            cb_money = (CheckBox) contentView.findViewById(R.id.cb_money);
            ed_money = (PriceEditText) contentView.findViewById(R.id.ed_money);

            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setAnimationStyle(R.style.popDownToTop);
            mPopupWindow.setOutsideTouchable(true);//控制弹框之外的地方是否可以点击
            //将白色背景设置成透明色
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);//获取焦点
            // The second setSoftInputMode call replaces the first, so the popup resizes for the
            // keyboard.
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Background tap cancels: the last confirmed mode comes back. The boxes are
                    // refilled from the remembered values the next time the popup opens.
                    isModels = isSelectModels;
                    mPopupWindow.dismiss();
                }
            });
            ll_automatic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //自动
                    zidong();
                }
            });
            ll_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //按时间
                    ed_time.setCursorVisible(true);
                    time();
                }
            });
            ll_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //按金额
                    ed_money.setCursorVisible(true);
                    jine();
                }
            });
            ll_electricity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //按电量
                    ed_electricity.setCursorVisible(true);
                    dianliang();
                }
            });
            // Focusing a box also selects its mode, so typing into a box always checks that box's
            // mode.
            ed_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ed_time.setCursorVisible(true);
                        time();
                    }
                }
            });
            ed_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ed_money.setCursorVisible(true);
                        jine();
                    }
                }
            });
            ed_electricity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ed_electricity.setCursorVisible(true);
                        dianliang();
                    }
                }
            });
            cb_automatic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //自动充电
                    zidong();
                }
            });
            ed_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //金额充电
                    ed_money.setCursorVisible(true);
                    jine();
                }
            });
            ed_electricity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ed_electricity.setCursorVisible(true);
                    dianliang();
                }
            });
            ed_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ed_time.setCursorVisible(true);
                    time();
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validates only the active mode: its text must be a number above zero. For
                    // example, mode 1 with "0" shows the money hint and leaves the popup open with
                    // nothing confirmed.
                    if (isModels == 1) {
                        //按金额充电
                        String ed_money1 = ed_money.getText().toString().trim();
                        money = ed_money1;
                        if (money.equals("") || Double.parseDouble(ed_money1) <= 0) {
                            showToast("输入充电金额必须大于0元!");
                            return;
                        }
                    } else if (isModels == 2) {
                        //按时间充电
                        String ed_time1 = ed_time.getText().toString().trim();
                        time = ed_time1;
                        if (time.equals("") || Double.parseDouble(time) <= 0) {
                            showToast("输入充电时间必须大于0分钟!");
                            return;
                        }
                    } else if (isModels == 3) {
                        String ed_Electricity = ed_electricity.getText().toString().trim();
                        //按度数充电
                        electricity = ed_Electricity;
                        if (electricity.equals("") || Double.parseDouble(electricity) <= 0) {
                            showToast("输入充电电量必须大于0kw!");
                            return;
                        }
                    }
                    // On confirm, the mode label is set, limitValue takes the active box's text,
                    // and the other remembered values are cleared. Automatic mode clears all three
                    // but leaves limitValue, which queryEcardConsumeDetail skips for mode 0.
                    if (isModels == 0) {
                        tv_models.setText("自由充电");
                        money = "";
                        time = "";
                        electricity = "";
                    } else if (isModels == 1) {
                        tv_models.setText("按金额");
                        limitValue = ed_money.getText().toString().trim();
                        time = "";
                        electricity = "";
                    } else if (isModels == 2) {
                        tv_models.setText("按时间");
                        limitValue = ed_time.getText().toString().trim();
                        money = "";
                        electricity = "";
                    } else if (isModels == 3) {
                        tv_models.setText("按电量");
                        limitValue = ed_electricity.getText().toString().trim();
                        money = "";
                        time = "";
                    }
                    //记住当前选中的充电方式 在点击外部取消的时候会用到
                    isSelectModels = isModels;
                    mPopupWindow.dismiss();
                }
            });
        }
        // Before each showing, the checkboxes and the boxes are synced to the current mode.
        if (isModels == 0) {
            //自动充电
            zidong();
        } else if (isModels == 1) {
            //金额充电
            jine();

        } else if (isModels == 2) {
            //时间充电
            time();
        } else if (isModels == 3) {
            //度数充电
            dianliang();
        }
        // Shown over mFlNearPop at the bottom, with the window dimmed to 0.618 opacity until it is
        // dismissed.
        mPopupWindow.showAtLocation(mFlNearPop, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.618f;//透明度
        getActivity().getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;//透明度
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Anchor frame the mode popup is shown over.
     */
    @BindView(R.id.fl_near_pop)
    FrameLayout mFlNearPop;
    //充电限制值
    private String limitValue = "";
    /**
     * Created once by getChargingMode; a non-null value is what skips the rebuild.
     */
    private PopupWindow mPopupWindow;

    /**
     * Automatic mode: only its checkbox is checked, all cursors are hidden and all three inputs
     * are emptied.
     */
    private void zidong() {
        //自动
        isModels = 0;
        cb_automatic.setChecked(true);
        cb_money.setChecked(false);
        cb_electricity.setChecked(false);
        cb_time.setChecked(false);
        if (cb_automatic.isChecked()) {
            ed_time.setCursorVisible(false);
            ed_electricity.setCursorVisible(false);
            ed_money.setCursorVisible(false);
        }
        ed_money.setText("");
        ed_electricity.setText("");
        ed_time.setText("");
    }

    /**
     * Money mode: only money is checked, its box is refilled with the last money value, and the
     * other boxes are cleared.
     */
    private void jine() {
        //金额
        isModels = 1;
        cb_money.setChecked(true);
        cb_automatic.setChecked(false);
        cb_electricity.setChecked(false);
        cb_time.setChecked(false);
        ed_money.setText("" + money);
        ed_electricity.setText("");
        ed_time.setText("");
    }

    /**
     * Time mode: only time is checked, its box is refilled with the last minutes value, and the
     * other boxes are cleared.
     */
    private void time() {
        //时间
        isModels = 2;
        cb_time.setChecked(true);
        cb_money.setChecked(false);
        cb_automatic.setChecked(false);
        cb_electricity.setChecked(false);
        ed_time.setText(time);
        ed_money.setText("");
        ed_electricity.setText("");
    }

    /**
     * Electricity mode: only electricity is checked, its box is refilled with the last kWh value,
     * and the other boxes are cleared.
     */
    private void dianliang() {
        //电量
        isModels = 3;
        cb_electricity.setChecked(true);
        cb_money.setChecked(false);
        cb_time.setChecked(false);
        cb_automatic.setChecked(false);
        ed_money.setText("");
        ed_time.setText("");
        ed_electricity.setText(electricity);
    }
}
