/*
 * Shows the member's orders in a paged pull-to-refresh list, and lets the user pick orders for an
 * invoice, open order details, open the monthly bill, or fetch a parking-discount QR code.
 * getDatasTwo posts a page number to the order endpoint. On the UI thread it replaces the list for
 * page 1 or appends later pages, and stores the minimum invoice amount, invoice flag and invoice
 * text from the reply. The select-all checkbox adds the selected orders' amounts into num and
 * joins their bus ids into id, and btn_order passes both to AskReceiptActivity. An EventBus
 * subscription, registered in initData and removed in onDestroyView, reloads page 1 or shows the
 * prompt.
 */
package com.example.nzkjcdz.ui.record.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.bean.jsonMyOrder;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.record.activity.AskReceiptActivity;
import com.example.nzkjcdz.ui.record.activity.MonthlyBillActivity;
import com.example.nzkjcdz.ui.record.activity.MyOrderListAdapter;
import com.example.nzkjcdz.ui.record.activity.OrderDetailsActivity;
import com.example.nzkjcdz.ui.record.bean.JsonQrCode;
import com.example.nzkjcdz.utils.DateUtils;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */

public class OrderFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.lv_order)
    ListView lv_order;
    @BindView(R.id.tv_load)
    TextView tv_load;
    @BindView(R.id.showbill)
    TextView showbill;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.check_box)
    CheckBox check_box;
    @BindView(R.id.btn_order)
    Button btn_order;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.endlayout)
    LinearLayout endlayout;

    /**
     * Page number of the most recent request. Refresh and the "200" event reset it to 1, load-more
     * and tv_load increase it, and a failed later page moves it back by one.
     */
    private int index = 1;
    private int pages;
    private MyOrderListAdapter myOrderListAdapter;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Orders shown by the adapter. It is the same list instance the adapter was built with, so it
     * is cleared and filled in place and never reassigned.
     */
    private List<jsonMyOrder.DataBeanX.DataBean> list = new ArrayList<>();
    private List<String> billIds = new ArrayList<>();
    /**
     * Bus ids of the selected orders joined with "-", for example "A1-B2". It is empty when
     * nothing is selected, which btn_order treats as no selection.
     */
    String id;
    private boolean allTab = true;
    /**
     * Invoice-mode toggle: 0 means selection controls are shown, 1 means they are hidden. A
     * successful page-1 load forces it to 1.
     */
    private int count = 0;
    private boolean isifinvoice;
    /**
     * Sum of getActualMoney over the selected orders, in the same unit as MinimumAmount. Both are
     * divided by 100 only for display.
     */
    private double num;
    private int position;
    @BindView(R.id.ll_monthly_bill)
    LinearLayout ll_monthly_bill;
    /**
     * Current year and month strings, taken once when the view is set up.
     */
    private String year;
    private String mounth;
    private String monthly;
    /**
     * Minimum invoice total as a numeric string. It defaults to "0" so that Double.valueOf in
     * btn_order can parse it before any reply arrives, and it is replaced only by a non-empty
     * server value.
     */
    private String MinimumAmount = "0";
    private String InvoiceItemEnum;
    /**
     * Server flag that decides whether the invoice toggle (showbill) is visible after each
     * successful load.
     */
    private boolean enabledState;
    /**
     * Invoice text from the server, forwarded to AskReceiptActivity as tvInvoiceMoney.
     */
    private String invoiceContent;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ordertest;
    }

    @Override
    protected void initData() {
        // Registers for events here; the matching unregister is in onDestroyView, so each created
        // view registers once and unregisters once.
        setStatusBar();
        EventBus.getDefault().register(this);
        titleBar.setTitle("我的订单");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);

        year = DateUtils.getSimpleDate("yyyy");
        mounth = DateUtils.getSimpleDate("MM");
        // tv_load is wired by hand because the @OnClick list on onClick does not include it, yet
        // onClick has a case for it that loads the next page.
        tv_load.setOnClickListener(this);


        // The adapter reports icon taps through onCheckImageListener, which handles the
        // parking-discount action.
        myOrderListAdapter = new MyOrderListAdapter(getActivity(), list, onCheckImageListener);
        lv_order.setAdapter(myOrderListAdapter);
        // Passes the tapped order's bus id as billNo and its id and showStatus as strings to the
        // details screen.
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("billNo", list.get(position).getBusId());
                intent.putExtra("orderId", "" + list.get(position).getId());
                intent.putExtra("showStatus", "" +list.get(position).showStatus);
                startActivity(intent);

            }
        });

        // Load-more stays off until a successful reply shows that the current page is not the
        // last.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1. Page 1 clears the list in getDatasTwo
                // instead of appending to it.
                index = 1;
                // Without a token no request is made. The refresh animation is ended here, because
                // no callback would end it.
                if (App.getInstance().getToken() == null) {
                    refreshlayout.finishRefresh();
                    tv_prompt.setVisibility(View.VISIBLE);
                    ll_monthly_bill.setVisibility(View.GONE);
                    showbill.setVisibility(View.GONE);
                } else {
                    tv_prompt.setVisibility(View.GONE);
                    ll_monthly_bill.setVisibility(View.VISIBLE);
                    showbill.setVisibility(View.GONE);
                    getDatasTwo(index);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request. If that request fails, getDatasTwo
                // moves it back.
                index = index + 1;
                if (App.getInstance().getToken() == null) {
                    tv_prompt.setVisibility(View.VISIBLE);
                    ll_monthly_bill.setVisibility(View.GONE);
                    showbill.setVisibility(View.GONE);
                } else {
                    tv_prompt.setVisibility(View.GONE);
                    ll_monthly_bill.setVisibility(View.VISIBLE);
                    showbill.setVisibility(View.GONE);
                    getDatasTwo(index);
                }
            }
        });
        // Checking "select all" marks every order and rebuilds num and id from scratch, so
        // repeated toggles never double-count. Unchecking clears every mark and resets both.
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    num  = 0;
                    id ="";
                    for (jsonMyOrder.DataBeanX.DataBean dataBean : list) {
                        dataBean.setCheck(true);
                           // Only orders whose isInvoice is false add their amount and bus id.
                           // Orders that were already invoiced are marked but left out of num and
                           // id.
                           if(!dataBean.isInvoice()&&dataBean.getisCheck()== true){
                               num = num + dataBean.getActualMoney();
                               // The first id is stored bare and each later one is prefixed with
                               // "-", so there is no leading separator: two orders give "A1-B2".
                               if (id.length() == 0) {
                                   id = dataBean.getBusId();
                               } else
                                   id += "-" + dataBean.getBusId();
                            }
                    }
                } else {
                    for (jsonMyOrder.DataBeanX.DataBean dataBean : list) {
                        num = 0;
                        dataBean.setCheck(false);
                        id ="" ;

                    }


                }
                // num is divided by 100 here only for the log.
                Utils.out("遍历账单的id1111", id+"---"+num/100);
                myOrderListAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void getNetworkRequest() {
        // Without a token it shows the prompt and hides the monthly-bill entry and invoice toggle.
        // With one, it requests the current page, which is 1 on first load.
        if (App.getInstance().getToken() == null) {
            tv_prompt.setVisibility(View.VISIBLE);
            ll_monthly_bill.setVisibility(View.GONE);
            showbill.setVisibility(View.GONE);
        } else {
            tv_prompt.setVisibility(View.GONE);
            ll_monthly_bill.setVisibility(View.VISIBLE);
            showbill.setVisibility(View.GONE);
            getDatasTwo(index);
        }


    }


    @OnClick({R.id.iv_back, R.id.btn_order, R.id.showbill, R.id.ll_monthly_bill})
    @Override
    public void onClick(View view) {
        // This local id hides the field of the same name, which is why the btn_order case reads
        // this.id.
        int id = view.getId();

        switch (id) {
            case R.id.tv_load:
                index = index + 1;
                getDatasTwo(index);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.showbill:
                // (count + 1) % 2 flips between 0 and 1. After a page-1 load count is 1, so the
                // first tap gives 0, shows the selection controls and relabels the button as
                // cancel. A second tap gives 1 and hides them again.
                count = (count + 1) % 2;
                if (count == 1) {
                    showbill.setText("开发票");
                    for (jsonMyOrder.DataBeanX.DataBean dataBean : list) {
                        dataBean.setOrder(false);
                    }
                    ll_all.setVisibility(View.GONE);
                    endlayout.setVisibility(View.GONE);
                } else if (count == 0) {
                    showbill.setText("取消开发票");
                    for (jsonMyOrder.DataBeanX.DataBean dataBean : list) {
                        dataBean.setOrder(true);
                    }
                    ll_all.setVisibility(View.VISIBLE);
                    endlayout.setVisibility(View.VISIBLE);
                }
                myOrderListAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_order:
                // An empty id means no order was selected through the checkbox.
                if (TextUtils.isEmpty(this.id)) {
                    showToast("请选择至少一张订单");
                } else {
                    // Both sides are in the same raw unit. With MinimumAmount "500" and num 300
                    // the request is refused, and the toast shows 500/100 formatted by df as
                    // "5.00".
                    if(num    <   Double.valueOf(MinimumAmount)){
                        double prompt = Double.valueOf(MinimumAmount)/100;
                        showToast("发票总金额不能低于"+df.format(prompt)+"元");
                    }else {
                        try {
                            // Passes the raw total as a string, the dash-joined bus ids, and the
                            // invoice text from the last reply.
                            Intent   intent = new Intent(getActivity(), AskReceiptActivity.class);
                            intent.putExtra("allprice",""+num);
                            intent.putExtra("billIds",this.id);
                            intent.putExtra("tvInvoiceMoney",invoiceContent);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                }
                break;
            // monthly holds the time of the last order appended by the most recent load. It stays
            // null until a non-empty page has arrived.
            case R.id.ll_monthly_bill:
                Intent intent = new Intent(getContext(), MonthlyBillActivity.class);
                intent.putExtra("month", monthly);
                getContext().startActivity(intent);
                break;
        }
    }

    //停车减免回调
    MyOrderListAdapter.OnCheckImageListener onCheckImageListener = new MyOrderListAdapter.OnCheckImageListener() {
        @Override
        public void onCheckListener(int position, List<jsonMyOrder.DataBeanX.DataBean> data, String name) {
            // Only the action named "停车减免" is handled. Other names from the adapter do nothing.
            if (name.equals("停车减免")) {
                String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()
                        + RequestURLTwo.API + RequestURLTwo.getReCode;
                Map<String, String> hashMap = new HashMap<>();
                // The tapped order's bus id is sent as thirdNo, with the token passed as the
                // header value.
                hashMap.put("thirdNo", "" + data.get(position).getBusId());
                OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", hashMap, new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        // The callback may arrive after the fragment has left its activity, so UI
                        // work happens only while the activity is alive and the fragment is added.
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
                    public void onSuccess(Response response, long l) throws IOException {
                        // The body is read on the callback's thread, and only the parsed result is
                        // used on the UI thread.
                        final String json = response.body().string();
                        Utils.out("获取停车减免二维码成功!", json);
                        LoadUtils.dissmissWaitProgress();
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_prompt.setVisibility(View.GONE);

                                    if (!TextUtils.isEmpty(json)) {
                                        // A body that contains both "timestamp" and "path" is
                                        // reported as a format error and not parsed as a
                                        // JsonQrCode.
                                        if (json.contains("timestamp") && json.contains("path")) {
                                            showToast("数据格式有误!");
                                        } else {
                                            JsonQrCode jsonMonthlyBill = new Gson().
                                                    fromJson(json.trim().toString(), new TypeToken<JsonQrCode>() {
                                                    }.getType());
                                            // Code 0 means success, and the returned
                                            // parking-discount URL is shown as an image. Any other
                                            // code shows the server message.
                                            if (jsonMonthlyBill.getCode() == 0) {
                                                showQrCode("" + jsonMonthlyBill.getData().getParkingDiscountUrl());
                                            } else
                                                showLongToast("" + jsonMonthlyBill.getMsg());
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }


        }
    };


    //弹出窗口
    private void showQrCode(String data) {


        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        View inflate = View.inflate(getContext(), R.layout.dialog_qrcode, null);
        dialog.setContentView(inflate);
        // 自定义布局应该在这里添加，要在dialog.show()的前面
        Window window = dialog.getWindow();
        // Centers the dialog and stretches it to full width with content height. These window
        // settings are applied before show().
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.popDownToTop);
        getActivity().getWindowManager().getDefaultDisplay();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView tv_exit = (TextView) inflate.findViewById(R.id.tv_close);
        ImageView iv_code = (ImageView) inflate.findViewById(R.id.iv_qr_code);
        // The image at the given URL is loaded into the dialog's QR view with the display options
        // from ImageLoadUtils.
        ImageLoader.getInstance().displayImage(data, iv_code, ImageLoadUtils.getSiteDeailsIcon());
        // The close text only dismisses the dialog, and nothing else holds it.
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Unregistering before the view is destroyed stops events from reaching views that are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onEventMainThread(IsCharing received) {

        // "200" reloads from page 1. "404" shows the prompt and hides the bill controls, and any
        // other message is ignored.
        if (received.getMsg().equals("200")) {


            index = 1;
            getDatasTwo(index);

        } else if (received.getMsg().equals("404")) {
            // The UI change is posted to the main thread because EventBus's default delivery runs
            // on the posting thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_prompt.setVisibility(View.VISIBLE);
                    ll_monthly_bill.setVisibility(View.GONE);
                    showbill.setVisibility(View.GONE);
                }
            });
        }
    }



    /**
     * At least one integer digit and two or three decimals: 5.0 formats as "5.00" and 0.125 as
     * "0.125".
     */
    DecimalFormat df = new DecimalFormat("######0.00#");

    //从后台获取数据
    private void getDatasTwo(final int indexPage) {
        // The endpoint URL is built from scheme, host, port, API prefix and path held in
        // RequestURLTwo.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()
                + RequestURLTwo.API + RequestURLTwo.orderByMember;

        Map<String, Object> hashMap = new HashMap<>();
        // Only the page number is posted, and the token travels as the header value.
        hashMap.put("page", indexPage);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", hashMap, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Ends both the refresh and load-more animations, since the failing
                            // request may have come from either.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                            // Undoes the advance only if no newer request changed index in the
                            // meantime. A failed page 3 with index still 3 sets index back to 2,
                            // and page 1 is never moved back.
                            if (indexPage > 1 && index == indexPage) {
                                index = indexPage - 1;
                            }

                            tv_prompt.setVisibility(View.VISIBLE);
                            ll_monthly_bill.setVisibility(View.GONE);
                            showbill.setVisibility(View.GONE);
                            LoadUtils.dissmissWaitProgress();
                            showToast("连接失败,请稍后再试!");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long l) throws IOException {
                final String json = response.body().string();
                Utils.out("获取我的订单成功!", json);
                // The wait progress is closed even if the fragment is no longer attached.
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_prompt.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(json)) {
                                // Same error-body check as the QR request: such a body is reported
                                // and not parsed.
                                if (json.contains("timestamp") && json.contains("path")) {
                                    showToast("数据格式有误!");


                                } else {
                                    jsonMyOrder jsonMyOrder = new Gson().
                                            fromJson(json.trim().toString(), new TypeToken<jsonMyOrder>() {
                                            }.getType());
                                    // Code 0 is success; any other code shows the prompt and hides
                                    // the bill controls.
                                    if (jsonMyOrder.getCode() == 0) {


                                        // An empty minAmount keeps the previous minimum, which is
                                        // "0" at first.
                                        if (!TextUtils.isEmpty(jsonMyOrder.getData().getInfo().minAmount)) {
                                            //最低开票金额
                                            MinimumAmount = jsonMyOrder.getData().getInfo().minAmount;

                                        }
                                        //是否开票
                                        enabledState = jsonMyOrder.getData().getInfo().enabledState;
                                        invoiceContent = jsonMyOrder.getData().getInfo().invoiceContent;
                                        ll_monthly_bill.setVisibility(View.VISIBLE);
                                        showbill.setVisibility(View.GONE);
                                        // Clearing select-all fires the checkbox listener only if
                                        // it was checked. That listener clears all marks and
                                        // resets num and id, so a new load never keeps a stale
                                        // selection total.
                                        check_box.setChecked(false);
                                        // Page 1 always leaves invoice mode: count becomes 1,
                                        // which matches the hidden selection controls.
                                        if (indexPage == 1) {
                                            count = 1;
                                            showbill.setText("开发票");
                                            for (jsonMyOrder.DataBeanX.DataBean dataBean : list) {
                                                dataBean.setOrder(false);
                                            }
                                            ll_all.setVisibility(View.GONE);
                                            endlayout.setVisibility(View.GONE);
                                        }
                                        if (enabledState) {
                                            showbill.setVisibility(View.VISIBLE);

                                        } else {
                                            showbill.setVisibility(View.GONE);
                                        }

                                        // Load-more turns off on the last page. With 3 pages,
                                        // loading page 3 disables it and loading page 2 enables
                                        // it.
                                        if (indexPage == jsonMyOrder.getData().getPages()) {
                                            refreshLayout.setEnableLoadMore(false);
                                        } else {
                                            refreshLayout.setEnableLoadMore(true);
                                        }


                                        // An empty later page leaves list as it was; an empty
                                        // page 1 clears it.
                                        if (jsonMyOrder.getData().getData().size() == 0) {
                                            tv_prompt.setVisibility(View.GONE);
                                            showbill.setVisibility(View.GONE);
                                            refreshLayout.setEnableLoadMore(false);
                                            // Only page 1 clears the list, so an empty later page
                                            // leaves the rows already shown.
                                            if (indexPage == 1) {
                                                list.clear();
                                                myOrderListAdapter.notifyDataSetChanged();
                                            }

                                        } else {

                                            tv_prompt.setVisibility(View.GONE);

                                            // Page 1 replaces the list; later pages append to it.
                                            if (indexPage == 1) {
                                                list.clear();
                                            }

                                            for (jsonMyOrder.DataBeanX.DataBean dataBean : jsonMyOrder.getData().getData()) {

                                                list.add(dataBean);
                                                // After the loop, monthly holds the time of the
                                                // page's last order.
                                                monthly = dataBean.getTime();
                                            }
                                            // While invoice mode is on (count 0), newly appended
                                            // orders also get their selection control. After a
                                            // page-1 load count is 1, so this applies only to
                                            // later pages.
                                            if (count == 0) {
                                                for (jsonMyOrder.DataBeanX.DataBean dataBean : list) {
                                                    dataBean.setOrder(true);
                                                }
                                            }


                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    myOrderListAdapter.notifyDataSetChanged();
                                                }
                                            });


                                        }


                                    } else {
                                        // A non-zero code hides the list controls and shows the
                                        // prompt, but leaves the current list as it is.
                                        tv_prompt.setVisibility(View.VISIBLE);
                                        ll_monthly_bill.setVisibility(View.GONE);
                                        showbill.setVisibility(View.GONE);
                                    }

                                    // Both animations are ended for every parsed reply, success or
                                    // not. An empty body or a format-error body skips this step.
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh();
                                        refreshLayout.finishLoadMore();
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
