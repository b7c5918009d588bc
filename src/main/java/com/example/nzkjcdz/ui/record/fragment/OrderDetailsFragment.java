/*
 * Shows the details of one charging order. initData reads the order number, order id and QR flag
 * from the host activity's intent. getNetworkRequest posts the number and id with the user token
 * to a bill-detail endpoint, and the JSON reply fills the bound text views, turning cent amounts
 * into yuan and code numbers into labels. Tapping the QR row fetches a parking-discount image URL
 * with the same order number and shows it in a dialog. The fragment registers with EventBus in
 * initData and unregisters in onDestroyView, and it closes itself when a BackScanEvent arrives.
 */
package com.example.nzkjcdz.ui.record.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.example.nzkjcdz.ui.record.adapter.ChargingStageAdapter;
import com.example.nzkjcdz.ui.record.adapter.ChargingStageDetailAdapter;
import com.example.nzkjcdz.ui.record.bean.ChargingStagePowerInfo;
import com.example.nzkjcdz.ui.record.bean.JsonCouponDetail;
import com.example.nzkjcdz.ui.record.bean.JsonQrCode;
import com.example.nzkjcdz.ui.record.bean.OrderDetalInfo;
import com.example.nzkjcdz.ui.scan.event.BackScanEvent;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_type)//订单类型
            TextView tv_type;
    @BindView(R.id.tv_site_name)
    TextView tv_site_name;
    @BindView(R.id.tv_gunno)
    TextView tv_gunno;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.tv_cdfinish_money)
    TextView tv_cdfinish_money;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.tv_consuming)
    TextView tv_consuming;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_star_time)
    TextView tv_star_time;
    @BindView(R.id.tv_stop_time)
    TextView tv_stop_time;
    @BindView(R.id.tv_electricPrice)
    TextView tv_electricPrice;
    @BindView(R.id.tv_servicePrice)
    TextView tv_servicePrice;
    @BindView(R.id.infactservice)
    TextView tv_inFactservice;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.servicededuction)
    TextView tv_serviceDeduction;
    @BindView(R.id.servicediscountbenff)
    TextView tv_serviceDiscountBenff;
    @BindView(R.id.preferentialtype)
    TextView tv_preferentialType;
    @BindView(R.id.chargingmode)
    TextView tv_chargingMode;
    @BindView(R.id.tv_CashDeduction)//现金折扣
            TextView tv_CashDeduction;
    @BindView(R.id.tv_ActualHarvestPrice)//实收金额
            TextView tv_ActualHarvestPrice;
    @BindView(R.id.listview_chargingstage)//分阶段计费明细
            ListView tv_listview;
    @BindView(R.id.ll_chargingstage)
    LinearLayout ll_chargingstage;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    /**
     * This is the stage list for showDtae and its ChargingStageAdapter. showDtae replaces the list
     * with the one from OrderDetalInfo; it does not copy into it.
     */
    List<ChargingStagePowerInfo> chargingStagePowerInfoList;

    /**
     * This adapter is created in showDtae. getDatasTwo uses the separate adapters field instead.
     */
    private ChargingStageAdapter adapter;
    @BindView(R.id.rl_qr_code)
    RelativeLayout rl_qr_code;
    /**
     * Order number taken from the "billNo" extra. It is sent as busId for the detail query and as
     * thirdNo for the QR-code query.
     */
    private String billNo;
    /**
     * Raw "showStatus" extra. Only the exact string "true" shows the QR row; null or any other
     * text hides it.
     */
    private String showStatus;
    /**
     * Adapter for the stage rows from the detail JSON. It is rebuilt on every successful detail
     * reply.
     */
    private ChargingStageDetailAdapter adapters;
    /**
     * Bill id from the "orderId" extra. It is sent only by getDatasTwo.
     */
    private String orderId;
    /**
     * getDatasTwo appends to this list and never clears it. The list is created once in the
     * constructor, so every later reply adds rows after the existing ones.
     */
    List<JsonCouponDetail.DataBean.ChargingStageBean> chargingStageBeanList;

    /**
     * Both stage lists are created here, so they are non-null before any view or network code
     * touches them.
     */
    public OrderDetailsFragment() {
        chargingStagePowerInfoList = new ArrayList<>();
        chargingStageBeanList = new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        // The base fragment inflates this layout, and onCreateView then binds the @BindView fields
        // to it.
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void initData() {
        // Registration here is paired with the unregister call in onDestroyView. Without that
        // pair, EventBus would keep a reference to a destroyed fragment.
        setStatusBar();
        EventBus.getDefault().register(this);

        titleBar.setTitle("订单详情");
        titleBar.setBackVisibility(View.VISIBLE);
        // Passing this fragment as the back listener sends the title bar's back tap into onClick,
        // and the back case there finishes the activity.
        titleBar.setBackOnClick(this);

        // The hosting activity supplies these extras. Only OrderFragment passes showStatus; a
        // missing one hides the QR-code row.
        Intent intent = getActivity().getIntent();
        billNo = intent.getStringExtra("billNo");//busId（String）：订单号
        orderId = intent.getStringExtra("orderId");
        showStatus = intent.getStringExtra("showStatus");//是否显示二维码 ，true 显示，false不显示
        if ("true".equals(showStatus)) {
            ll_code.setVisibility(View.VISIBLE);
        } else {
            ll_code.setVisibility(View.GONE);
        }
    }


    /**
     * 动态设置listview高度
     *
     * @param listView
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ChargingStageDetailAdapter listAdapter = (ChargingStageDetailAdapter) listView.getAdapter();
        // The cast assumes the list holds a ChargingStageDetailAdapter. The early return keeps a
        // list without an adapter at its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each pass builds a fresh row view with a null convertView. The cost of measuring
        // therefore grows with the number of stages.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);

            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider between each pair of rows, so n rows need n-1 dividers. For
        // example, 3 rows of 40px with a 2px divider give 120 + 2*2 = 124px. When there are no
        // stages, the caller has already hidden the list, so the height is not seen.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    protected void getNetworkRequest() {
        // The wait dialog shown here is dismissed in both callbacks of getDatasTwo, before the
        // lifecycle check, so it closes even if the screen is gone.
        LoadUtils.showWaitProgress(getActivity(), "");
        getDatasTwo();
    }


    /**
     * Posts busId and orderId to the bill-detail endpoint with the token as the second argument,
     * then parses the reply into JsonCouponDetail on the UI thread. The URL is built from
     * protocol, host, port, API prefix and path.
     */
    private void getDatasTwo() {
        String getU = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryBillDatil;
        Map<String, String> np = new HashMap<>();
        np.put("busId", billNo);//订单号
        // Appending "" turns a missing orderId extra into the text "null" rather than a null map
        // value.
        np.put("orderId", orderId + "");//账单id
        Utils.out("订单详情上传的参数", np.toString() + "");
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(getU, App.getInstance().getToken() + "", np, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException errorMessage) {
                LoadUtils.dissmissWaitProgress();
                // The HTTP callback may arrive after the user has left. Touching views or
                // getActivity() then would fail, so UI work runs only while the activity is alive
                // and the fragment is attached.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response call, long totalBytes) throws IOException {
                // The body is read on the callback thread, before switching to the UI thread. The
                // runnable only needs the final string.
                final String json = call.body().string();
                Utils.out("获取订单详情成功!", json + "");
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                // A reply that contains both "timestamp" and "path" is treated as
                                // an error body, not order data. It produces a toast and no fields
                                // are filled.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    try {
                                        if (json != null) {
                                            Gson gson = new Gson();
                                            // Any parse failure, null data or non-numeric amount
                                            // below jumps to the catch. Views set before the
                                            // failure keep their new text, and later ones keep
                                            // their layout defaults.
                                            JsonCouponDetail booklist = gson.fromJson(json.trim().toString(), new TypeToken<JsonCouponDetail>() {
                                            }.getType());
                                            // new BigDecimal needs numeric strings, so an empty
                                            // actualBalance, cashCoupon or inFactService is read
                                            // as "0".
                                            BigDecimal b1 = new BigDecimal(booklist.getData().getActualBalance().equals("") ? "0" : booklist.getData().getActualBalance());
                                            BigDecimal b2 = new BigDecimal(booklist.getData().cashCoupon.equals("") ? "0" : booklist.getData().cashCoupon);
                                            BigDecimal b3 = new BigDecimal(booklist.getData().getInFactService().equals("") ? "0" : booklist.getData().getInFactService());
                                            // Amounts arrive in cents. The amount received is
                                            // actualBalance + cashCoupon - inFactService, divided
                                            // by 100. For example, 1500 + 200 - 300 = 1400 cents,
                                            // which shows as "14.0元". BigDecimal keeps the cent
                                            // sum exact before the single double division.
                                            double ActualHarvestPrice = Double.parseDouble(String.valueOf(b1.add(b2).subtract(b3))) / 100;
                                            tv_ActualHarvestPrice.setText(ActualHarvestPrice + "元");
                                            // The cash coupon in cents, shown in yuan. For
                                            // example, 200 becomes "2.0元".
                                            double deduction = Double.valueOf(String.valueOf(b2));
                                            tv_CashDeduction.setText((double) deduction / 100 + "元");
                                            tv_code.setText(booklist.getData().getOrderid());

                                            // Codes 1 to 7 map to the charging channel labels. Any
                                            // other value leaves tv_type with its previous text.
                                            int billBusTypeEnum = booklist.getData().getBillBusTypeEnum();
                                            if (billBusTypeEnum == 1) {
                                                tv_type.setText("卡充电");
                                            } else if (billBusTypeEnum == 2) {
                                                tv_type.setText("app充电");
                                            } else if (billBusTypeEnum == 3) {
                                                tv_type.setText("vin充电");
                                            } else if (billBusTypeEnum == 4) {
                                                tv_type.setText("微信公众号充电");
                                            } else if (billBusTypeEnum == 5) {
                                                tv_type.setText("微信小程序充电");
                                            } else if (billBusTypeEnum == 6) {
                                                tv_type.setText("支付宝小程序充电");
                                            } else if (billBusTypeEnum == 7) {
                                                tv_type.setText("其他充电");
                                            }
                                            tv_site_name.setText(booklist.getData().getStationname());
                                            // Gun numbers "0" to "25" map to letters "A" to "Z";
                                            // any other string is shown unchanged. For example,
                                            // "2" gives "枪号-C" and "30" gives "枪号-30".
                                            String gunno = booklist.getData().getGunno();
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
                                            tv_gunno.setText("枪号-" + gunno);


                                            tv_addr.setText(booklist.getData().getAddress() + "");
                                            // Same empty-as-zero rule and cent-to-yuan division as
                                            // above. This field has no "元" suffix, so "1500" shows
                                            // as "15.0".
                                            String actualBalance = booklist.getData().getActualBalance().equals("") ? "0" : booklist.getData().getActualBalance();
                                            double CdfinishMoney = Double.parseDouble(actualBalance) / 100;
                                            tv_cdfinish_money.setText(CdfinishMoney + "");
                                            tv_electricity.setText(booklist.getData().getPower());
                                            tv_consuming.setText(booklist.getData().getTime());
                                            // balance is handled the same way: empty reads as 0,
                                            // then it is divided by 100 and shown without a unit.
                                            String balance = booklist.getData().getBalance().equals("") ? "0" : booklist.getData().getBalance();
                                            double Money = Double.parseDouble(balance) / 100;
                                            tv_money.setText(Money + "");
                                            tv_star_time.setText(booklist.getData().getTimeS());
                                            tv_stop_time.setText(booklist.getData().getTimeE());
                                            // Electricity, service and actual service amounts all
                                            // follow the same rule. Each is read from cents, with
                                            // empty as 0, divided by 100 and given the "元" suffix.
                                            String powerBalance = booklist.getData().getPowerBalance().equals("") ? "0" : booklist.getData().getPowerBalance();
                                            double ElectricPrice = Double.parseDouble(powerBalance) / 100;
                                            tv_electricPrice.setText(ElectricPrice + "元");

                                            String serviceBalance = booklist.getData().getServiceBalance().equals("") ? "0" : booklist.getData().getServiceBalance();
                                            double servicePrice = Double.parseDouble(serviceBalance) / 100;
                                            tv_servicePrice.setText(servicePrice + "元");

                                            String inFactService = booklist.getData().getInFactService().equals("") ? "0" : booklist.getData().getInFactService();
                                            double infactservice = Double.parseDouble(inFactService) / 100;
                                            tv_inFactservice.setText(infactservice + "元");


                                            tv_discount.setText(booklist.getData().getDiscount());
                                            // Unlike the other amounts, serviceDeduction is not
                                            // divided by 100. "5" is shown as "5.0元".
                                            String serviceDeduction = booklist.getData().getServiceDeduction().equals("") ? "0" : booklist.getData().getServiceDeduction();
                                            double ServiceDeduction = Double.parseDouble(serviceDeduction);
                                            tv_serviceDeduction.setText(ServiceDeduction + "元");
                                            // serviceDiscountBenff is shown as received, with "元"
                                            // appended and no number parsing.
                                            tv_serviceDiscountBenff.setText(booklist.getData().getServiceDiscountBenff() + "元");
                                            // Codes 1 to 6 pick the discount-type label. Any other
                                            // value leaves the previous text in place.
                                            int preferentialType = booklist.getData().getPreferentialType();
                                            if (preferentialType == 1) {
                                                tv_preferentialType.setText("免单");
                                            } else if (preferentialType == 2) {
                                                tv_preferentialType.setText("抵扣");
                                            } else if (preferentialType == 3) {
                                                tv_preferentialType.setText("折扣");
                                            } else if (preferentialType == 4) {
                                                tv_preferentialType.setText("免服务费");
                                            } else if (preferentialType == 5) {
                                                tv_preferentialType.setText("无优惠");
                                            } else if (preferentialType == 6) {
                                                tv_preferentialType.setText("虚拟电卡");
                                            }

                                            // An empty charging mode is shown as "0". Non-empty
                                            // values are shown as received.
                                            String chargingMode = booklist.getData().getChargingMode().equals("") ? "0" : booklist.getData().getChargingMode();
                                            tv_chargingMode.setText(chargingMode);
                                            tv_chargingMode.setFocusable(true);
                                            tv_chargingMode.setFocusableInTouchMode(true);
                                            tv_chargingMode.requestFocus();
                                            // Stages are appended in the order the server lists
                                            // them. This loop requires getChargingStage() to
                                            // return a list; the catch handles the case where it
                                            // does not.
                                            for (JsonCouponDetail.DataBean.ChargingStageBean chargingStage : booklist.getData().getChargingStage()) {
                                                chargingStageBeanList.add(chargingStage);
                                            }
                                            adapters = new ChargingStageDetailAdapter(getActivity(), chargingStageBeanList);
                                            tv_listview.setAdapter(adapters);
                                            // With no stages, both the list and its section header
                                            // are hidden, so the empty heading is not shown.
                                            if (chargingStageBeanList.size() == 0) {
                                                tv_listview.setVisibility(View.GONE);
                                                ll_chargingstage.setVisibility(View.GONE);
                                            } else {
                                                tv_listview.setVisibility(View.VISIBLE);
                                                ll_chargingstage.setVisibility(View.VISIBLE);
                                            }
                                            // This must run after setAdapter, because the height
                                            // helper reads the adapter from the list.
                                            setListViewHeightBasedOnChildren(tv_listview);
                                            // The callback is already on the main thread here, so
                                            // runOnUiThread runs this refresh at once.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adapters.notifyDataSetChanged();
                                                }

                                            });

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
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
     * An alternative detail query over HttpSocket. It sends token and busId as a JSON body, and on
     * success it only logs the response and dismisses the wait dialog without filling any view.
     */
    private void getDatas() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("busId", billNo);

        HttpSocket socket = new HttpSocket();
        socket
                .setInterfaceName(RequestURL.queryBillDatil)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                        Utils.out("获取充电详情失败", "");
                    }

                    @Override
                    public void onPostResponse(String response) {
                        Utils.out("获取充电详情成功1111", response);
                        LoadUtils.dissmissWaitProgress();
                    }
                }).star(socket);
    }

    /**
     * Fills the same views from an OrderDetalInfo object instead of the JSON bean. Amounts are
     * read as cents and divided by 100, and empty strings become "0".
     */
    private void showDtae(OrderDetalInfo info) {
        String cashCoupon = info.cashCoupon.equals("") ? "0" : info.cashCoupon;
        double CashDeduction = Double.parseDouble(cashCoupon) / 100;
        tv_CashDeduction.setText(CashDeduction + "元");
        Utils.out("现金折扣", cashCoupon);
        // The three BigDecimals combine into the same formula as in getDatasTwo: actualBalance +
        // cashCoupon - inFactService, in cents, then divided by 100.
        BigDecimal b1 = new BigDecimal(info.actualBalance);
        BigDecimal b2 = new BigDecimal(info.cashCoupon);
        BigDecimal b3 = new BigDecimal(info.inFactService);
        double ActualHarvestPrice = Double.parseDouble(String.valueOf(b1.add(b2).subtract(b3))) / 100;

        tv_ActualHarvestPrice.setText(ActualHarvestPrice + "元");
        tv_code.setText(info.orderid);
        // Here the order type is shown as the raw billBusTypeEnum text, with no mapping to labels.
        tv_type.setText(info.billBusTypeEnum);
        tv_site_name.setText(info.stationname);
        String gunno = info.gunno;
        // In this path only "0" to "9" map to "A" to "J". Higher gun numbers are shown as their
        // digits.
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
        }
        tv_gunno.setText("枪号-" + gunno);


        // A null address is shown as empty text rather than passed to setText.
        tv_addr.setText(info.address == null ? "" : info.address);
        String actualBalance = info.actualBalance.equals("") ? "0" : info.actualBalance;
        double CdfinishMoney = Double.parseDouble(actualBalance) / 100;
        tv_cdfinish_money.setText(CdfinishMoney + "");
        tv_electricity.setText(info.power);
        tv_consuming.setText(info.time);
        String balance = info.balance.equals("") ? "0" : info.balance;
        double Money = Double.parseDouble(balance) / 100;
        tv_money.setText(Money + "");
        tv_star_time.setText(info.timeS);
        tv_stop_time.setText(info.timeE);
        String powerBalance = info.powerBalance.equals("") ? "0" : info.powerBalance;
        double ElectricPrice = Double.parseDouble(powerBalance) / 100;
        tv_electricPrice.setText(ElectricPrice + "元");
        String serviceBalance = info.serviceBalance.equals("") ? "0" : info.serviceBalance;
        double servicePrice = Double.parseDouble(serviceBalance) / 100;
        tv_servicePrice.setText(servicePrice + "元");
        String inFactService = info.inFactService.equals("") ? "0" : info.inFactService;
        double infactservice = Double.parseDouble(inFactService) / 100;
        tv_inFactservice.setText(infactservice + "元");
        tv_discount.setText(info.discount);
        String serviceDeduction = info.serviceDeduction.equals("") ? "0" : info.serviceDeduction;
        double ServiceDeduction = Double.parseDouble(serviceDeduction);
        tv_serviceDeduction.setText(ServiceDeduction + "元");
        tv_serviceDiscountBenff.setText(info.serviceDiscountBenff + "元");
        // An empty preferentialType is shown as "折扣". Any other value is shown as received, not
        // mapped from a code.
        String preferentialType = info.preferentialType.equals("") ? "折扣" : info.preferentialType;


        tv_preferentialType.setText(preferentialType);
        String chargingMode = info.chargingMode.equals("") ? "0" : info.chargingMode;
        tv_chargingMode.setText(chargingMode);
        tv_chargingMode.setFocusable(true);
        tv_chargingMode.setFocusableInTouchMode(true);
        tv_chargingMode.requestFocus();

        // The list comes from info itself. If it has no entries, the list view is hidden, but its
        // section header keeps its current visibility.
        chargingStagePowerInfoList = info.chargingStage;
        adapter = new ChargingStageAdapter(chargingStagePowerInfoList, getActivity());
        tv_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (chargingStagePowerInfoList.size() == 0) {
            tv_listview.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife sends taps on the QR row here. The title bar sends back taps here through
     * setBackOnClick(this), so one switch handles both.
     */
    @OnClick(R.id.rl_qr_code)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_qr_code:
                // Uses the order number read in initData. A tap before initData has run would send
                // "null" as thirdNo.
                getQrCode(billNo);
                break;
        }

    }

    /**
     * Posts the order number as thirdNo to the QR-code endpoint. On code 0 it opens the dialog
     * with the parking-discount URL; any other code shows the server message in a long toast.
     */
    private void getQrCode(String billNo) {
        String getU = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getReCode;
        Map<String, String> np = new HashMap<>();
        // The "" + prefix makes a null billNo the text "null", so the map never holds a null
        // value.
        np.put("thirdNo", "" + billNo);
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(getU, App.getInstance().getToken() + "", np, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException errorMessage) {
                // As in the detail request, the toast runs only while the activity is alive and
                // the fragment is attached.
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response call, long totalBytes) throws IOException {
                final String json = call.body().string();
                Utils.out("获取停车减免二维码成功!", json + "");
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(json)) {
                                // The same error-body check as the detail reply: text containing
                                // both "timestamp" and "path" is reported as bad data.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");
                                } else {
                                    try {
                                        Gson gson = new Gson();
                                        JsonQrCode info = gson.fromJson(json.trim().toString(), new TypeToken<JsonQrCode>() {
                                        }.getType());
                                        // The code must be checked first, because data is read
                                        // only when the code is 0. A parse failure or null data
                                        // drops into the catch, which shows the bad-data toast.
                                        if (info.getCode() == 0) {
                                            ShowQrCode("" + info.getData().getParkingDiscountUrl());
                                        } else {
                                            showLongToast("" + info.getMsg());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showToast("数据格式有误!");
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
     * Builds a centred, full-width dialog from dialog_qrcode. It loads the QR image from the URL
     * into it and closes when tv_close is tapped.
     */
    private void ShowQrCode(String url) {
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View inflate = View.inflate(getContext(), R.layout.dialog_qrcode, null);
        dialog.setContentView(inflate);

        Window window = dialog.getWindow();
        //设置显示动画
        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
        // setGravity and setWindowAnimations act on the dialog's window, which is obtained after
        // setContentView.
        window.setWindowAnimations(R.style.popDownToTop);

        //设置对话框大小
        WindowManager manager = getActivity().getWindowManager();
        Display display = manager.getDefaultDisplay();

        // MATCH_PARENT width and WRAP_CONTENT height make the dialog span the screen horizontally
        // and fit its content vertically.
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);      //指定WIDTH

        //显示对话框
        dialog.show();

        // The views are looked up in the inflated layout that was passed to setContentView, so
        // they are the ones the shown dialog displays.
        TextView tv_close = inflate.findViewById(R.id.tv_close);
        ImageView iv_qr_code = inflate.findViewById(R.id.iv_qr_code);
        // The image loads asynchronously with the display options from ImageLoadUtils. The dialog
        // may therefore appear before the picture does.
        ImageLoader.getInstance().displayImage(url, iv_qr_code, ImageLoadUtils.getSiteDeailsIcon());
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops main-thread events from reaching the
        // fragment while its views are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Unbinding clears the ButterKnife bindings. Any later callback that reaches a bound field
        // must first pass the lifecycle checks in the network callbacks.
        unbinder.unbind();
    }

    /**
     * MAIN delivery means finishFragment runs on the UI thread, whatever thread posted the
     * BackScanEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackScanEvent(BackScanEvent event) {
        finishFragment();
    }

    /**
     * Holds the ButterKnife binding from onCreateView, so onDestroyView can release it.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and the binding runs on that view. Binding before
        // the base view exists would leave every @BindView field null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
