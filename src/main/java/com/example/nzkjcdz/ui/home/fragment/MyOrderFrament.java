/*
 * Shows the signed-in member's orders page by page in a pull-to-refresh list and lets the user
 * pick orders for an invoice request. Refresh, load-more, the tv_load tap, the EventBus "200"
 * event and delayed retry messages all call getDatasTwo. On the UI thread it either replaces the
 * list (page 1) or appends to it, then updates the invoice limits and which controls are visible.
 * The row checkbox callback and the select-all box rebuild the shared selection state num and id,
 * and the apply button checks that state against MinimumAmount before opening the invoice screen.
 * The fields count, index, polling and handler track invoice-selection mode, the current page and
 * bounded retries.
 */
package com.example.nzkjcdz.ui.home.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.home.bean.jsonMyOrder;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.record.activity.AskReceiptActivity;
import com.example.nzkjcdz.ui.record.activity.MonthlyBillActivity;
import com.example.nzkjcdz.ui.record.activity.MyOrderListAdapter;
import com.example.nzkjcdz.ui.record.activity.OrderDetailsActivity;
import com.example.nzkjcdz.utils.DateUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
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
public class MyOrderFrament extends BaseFragment {
    @BindView(R.id.tv_load)
    TextView tv_load;//加载更多
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;//标题
    @BindView(R.id.lv_order)
    ListView lv_order;//数据列表
    @BindView(R.id.endlayout)
    LinearLayout endlayout;
    @BindView(R.id.btn_order)
    Button btn_order;//申请发票
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;//没有账单时提示
    @BindView(R.id.check_box)
    CheckBox check_box;//选择框
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.showbill)
    TextView showbill;//发票、取消开票按钮
    @BindView(R.id.ll_monthly_bill)
    LinearLayout ll_monthly_bill;//月结单

    /**
     * 1-based page most recently requested. Refresh and the "200" event reset it to 1, load-more
     * and tv_load raise it, and a later page that finally fails to load lowers it back.
     */
    private int index = 1;
    private String year;//当前年
    private String mounth;//当前月

    /**
     * Backing list shared with MyOrderListAdapter, so positions in it match the ListView rows. A
     * successful page 1 clears it, and every other successful page appends to it.
     */
    private List<jsonMyOrder.DataBeanX.DataBean> list = new ArrayList<>();
    private List<String> billIds = new ArrayList<>();
    private MyOrderListAdapter myOrderListAdapter;
    private int position;
    private boolean allTab = true;
    private String InvoiceItemEnum;
    /**
     * Minimum invoice total from the server's minAmount, kept as a string. It is compared in the
     * same unit as num and divided by 100 when shown in yuan.
     */
    private String MinimumAmount;
    /**
     * Invoice-mode toggle: 1 means the selection controls are hidden and 0 means they are shown.
     * Each showbill tap flips it, and a successful page 1 sets it back to 1.
     */
    private int count = 0;
    /**
     * Time of the last order in the most recently appended page, passed to MonthlyBillActivity as
     * "month".
     */
    private String monthly;
    /**
     * Server flag that decides whether the invoice button shows, unless the member-type check that
     * runs after it overrides that.
     */
    private boolean enabledState;
    /**
     * Server invoiceContent, forwarded to AskReceiptActivity as "tvInvoiceMoney".
     */
    private String invoiceContent;

    /**
     * Registers for EventBus events (undone in onDestroyView), binds the adapter to list with the
     * row-check callback, and sets up refresh, load-more and select-all. Load-more starts disabled
     * until a loaded page shows that more pages exist.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        titleBar.setTitle("我的订单");
        titleBar.setBackVisibility(View.GONE);
        titleBar.setBackOnClick(this);
        year = DateUtils.getSimpleDate("yyyy");
        mounth = DateUtils.getSimpleDate("MM");
        tv_load.setOnClickListener(this);
        myOrderListAdapter = new MyOrderListAdapter(getActivity(), list, onCheckImageListener);
        lv_order.setAdapter(myOrderListAdapter);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens details for the tapped row, passing its busId as "billNo" and its numeric
                // id as the string "orderId".
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("billNo", list.get(position).getBusId());
                intent.putExtra("orderId", list.get(position).getId() + "");
                startActivity(intent);
            }
        });
        //禁止加载更多
        refreshLayout.setEnableLoadMore(false);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1. Without a token no request is made, so the
                // spinner is stopped here and the empty prompt is shown.
                index = 1;
                //是否登录
                if (App.getInstance().getToken() == null) {
                    refreshlayout.finishRefresh();
                    tv_prompt.setVisibility(View.VISIBLE);
                    ll_monthly_bill.setVisibility(View.GONE);
                    showbill.setVisibility(View.GONE);
                } else {
                    tv_prompt.setVisibility(View.GONE);
                    ll_monthly_bill.setVisibility(View.VISIBLE);
                    showbill.setVisibility(View.VISIBLE);
                    getDatasTwo(index);
                }
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances to the next page before requesting it. If that request finally fails,
                // getDatasTwo rolls index back.
                index++;
                //是否登录
                if (App.getInstance().getToken() == null) {
                    tv_prompt.setVisibility(View.VISIBLE);
                    ll_monthly_bill.setVisibility(View.GONE);
                    showbill.setVisibility(View.GONE);
                } else {
                    tv_prompt.setVisibility(View.GONE);
                    ll_monthly_bill.setVisibility(View.VISIBLE);
                    showbill.setVisibility(View.VISIBLE);
                    getDatasTwo(index);
                }
            }
        });
        //全选和全不选
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking selects every row, but only rows whose isInvoice() is false add
                // ActualMoney to num and busId to id. For example, A 1500, B 800 with isInvoice()
                // true and C 2000 give num 3500 and id "A-C".
                if (isChecked) {
                    num = 0;
                    id = "";
                    for (jsonMyOrder.DataBeanX.DataBean bean : list) {
                        bean.setCheck(true);
                        if (!bean.isInvoice()&& bean.getisCheck()) {
                            num = num + bean.getActualMoney();
                            if (id.length() == 0) {
                                id = bean.getBusId();
                            } else {
                                id = id + "-" + bean.getBusId();
                            }
                        }
                    }
                } else {
                    // Unchecking clears every row's check and resets num to 0 and id to empty.
                    for (jsonMyOrder.DataBeanX.DataBean bean : list) {
                        num = 0;//钱数
                        bean.setCheck(false);
                        id = "";//id
                    }
                }
                Utils.out("遍历账单的id1111", "" + id + "---" + num / 100);
                // Rows draw their check state from the beans, so the adapter must redraw after the
                // beans change.
                myOrderListAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ordertest;
    }

    /**
     * Only sets visibility from whether a token exists and makes no request itself.
     */
    @Override
    protected void getNetworkRequest() {
        //是否登录
        if (App.getInstance().getToken() == null) {
            tv_prompt.setVisibility(View.VISIBLE);
            ll_monthly_bill.setVisibility(View.GONE);
            showbill.setVisibility(View.GONE);
        } else {
            tv_prompt.setVisibility(View.GONE);
            ll_monthly_bill.setVisibility(View.VISIBLE);
            showbill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selected order numbers (busId) joined by "-", for example "A1-B2". An empty string means
     * nothing is selected.
     */
    String id;
    /**
     * Sum of ActualMoney over checked rows whose isInvoice() is false, in the unit of
     * MinimumAmount. It is divided by 100 only for the log.
     */
    private double num;

    /**
     * Called by the adapter when a row's box is tapped. It flips that row's check, then rebuilds
     * num and id from scratch over the whole list instead of adjusting them, so rows whose
     * isInvoice() is true never enter the total.
     */
    MyOrderListAdapter.OnCheckImageListener onCheckImageListener = new MyOrderListAdapter.OnCheckImageListener() {
        @Override
        public void onCheckListener(int positionTwo, List<jsonMyOrder.DataBeanX.DataBean> list, String bookName) {

            jsonMyOrder.DataBeanX.DataBean otherBean = list.get(positionTwo);
            // Holds the row's check state before the flip.
            isifinvoice = otherBean.getisCheck();

            if (!isifinvoice) {
                otherBean.setCheck(true);
            } else {
                otherBean.setCheck(false);
            }
            //合计选中订单金额
            num = 0;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                int ActualMoney = list.get(i).getActualMoney();
                //不是开票中的订单
                if (!(list.get(i).isInvoice())) {
                    if (list.get(i).getisCheck()) {
                        num = num + ActualMoney;
                    }
                }
            }
            // Joins busIds with "-" in list order and skips rows whose isInvoice() is true,
            // matching the total above.
            id = "";
            for (jsonMyOrder.DataBeanX.DataBean dataBean : list) {
                if (!(dataBean.isInvoice())) {
                    if (dataBean.getisCheck()) {
                        if (id.length() == 0) {
                            id = dataBean.getBusId();
                        } else {
                            id = id + "-" + dataBean.getBusId();
                        }
                    }
                }
            }
            Utils.out("遍历账单的id1111", "" + id + "合计金额：" + num / 100);
            myOrderListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Keeps at least two decimals and at most three, for example 50 formats as "50.00" and 12.345
     * as "12.345".
     */
    DecimalFormat df = new DecimalFormat("######0.00#");
    private boolean isifinvoice;

    /**
     * Butter Knife wires the three annotated views. tv_load and titleBar reach this switch through
     * the listeners set in initData.
     */
    @Override
    @OnClick({R.id.btn_order, R.id.showbill, R.id.ll_monthly_bill})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_load:
                index++;
                getDatasTwo(index);
                break;

            case R.id.showbill://发票
                // Flips count between 1 and 0. From 1 a tap gives 0, which shows the select-all
                // row, the apply bar and each row's marker via setOrder(true). Another tap hides
                // them again and sets the button text back.
                count = (count + 1) % 2;
                if (count == 1) {
                    showbill.setText("开发票");
                    for (jsonMyOrder.DataBeanX.DataBean bean : list) {
                        bean.setOrder(false);
                    }
                    ll_all.setVisibility(View.GONE);
                    endlayout.setVisibility(View.GONE);
                } else if (count == 0) {
                    showbill.setText("取消开发票");
                    for (jsonMyOrder.DataBeanX.DataBean bean : list) {
                        bean.setOrder(true);
                    }
                    ll_all.setVisibility(View.VISIBLE);
                    endlayout.setVisibility(View.VISIBLE);
                }
                myOrderListAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_monthly_bill:
                Intent intent = new Intent(getContext(), MonthlyBillActivity.class);
                intent.putExtra("month", monthly);
                getContext().startActivity(intent);
                break;
            case R.id.btn_order://申请
                // An empty id means no checked row has isInvoice() false.
                if (TextUtils.isEmpty(id)) {
                    showToast("请选择至少一张订单");
                } else {
                    // For example, MinimumAmount "5000" with num 3500 is refused, and the message
                    // shows 50.00 yuan.
                    if (num < Double.valueOf(MinimumAmount)) {
                        double Price = Double.valueOf(MinimumAmount) / 100;
                        showToast("发票总金额不能低于" + df.format(Price) + "元");
                    } else {
                        try {
                            Intent orderIntent = new Intent(getActivity(), AskReceiptActivity.class);
                            // num goes out as a double's string, for example "3500.0", alongside
                            // the "-"-joined busIds.
                            orderIntent.putExtra("allprice", "" + num);
                            orderIntent.putExtra("billIds", id);
                            orderIntent.putExtra("tvInvoiceMoney", invoiceContent);
                            startActivity(orderIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Receives the delayed retry messages. When what == 1 fires, it reloads whatever page index
     * holds at that moment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                getDatasTwo(index);
            }
        }
    };
    /**
     * Retry counter: values 1 through 5 each schedule one more attempt 10 seconds later, so at
     * most five retries run before the error state is shown. A response with code 0 resets it to
     * 1.
     */
    private int polling = 1;

    /**
     * 新请求数据
     */
    private void getDatasTwo(int pages) {
        // The request body carries only the page number, and the token is passed as a header.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.orderByMember;
        Map<String, Integer> map = new HashMap<>();
        map.put("page", pages);//当前页
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Callbacks can arrive after the fragment is gone, so views are touched only while
                // the activity is alive and the fragment attached.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (polling <= 5) {
                            polling++;
                            handler.sendEmptyMessageDelayed(1, 10000);
                        } else {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                            tv_prompt.setVisibility(View.VISIBLE);
                            ll_monthly_bill.setVisibility(View.GONE);
                            showbill.setVisibility(View.GONE);
                            LoadUtils.dissmissWaitProgress();
                            showToast("连接失败,请稍后再试!");
                            // Rolls back a load-more that finally failed, so the next load-more
                            // asks for the same page again. Page 1 is never decremented.
                            if (pages > 1 && index == pages) {
                                index--;
                            }
                        }
                    }
                });

            }

            @Override
            public void onSuccess(Response response, long duration) throws IOException {
                // The body is read on the callback thread before switching to the UI thread.
                final String json = response.body().string();
                Utils.out("获取我的订单成功!", json);
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_prompt.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(json)) {
                            Gson gson = new Gson();
                            jsonMyOrder orderList;
                            try {
                                orderList = gson.fromJson(json.trim().toString(), new TypeToken<jsonMyOrder>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                // Unparseable JSON ends up in the same retry branch as a non-zero
                                // code.
                                orderList = null;
                            }
                            if (orderList != null && orderList.getCode() == 0) {
                                polling = 1;
                                MinimumAmount = orderList.getData().getInfo().minAmount;
                                enabledState = orderList.getData().getInfo().enabledState;
                                invoiceContent = orderList.getData().getInfo().invoiceContent;
                                ll_monthly_bill.setVisibility(View.VISIBLE);
                                showbill.setVisibility(View.VISIBLE);
                                check_box.setChecked(false);
                                // A first page clears the selection and turns invoice mode off,
                                // because the rows the old selection referred to are about to be
                                // replaced.
                                if (pages == 1) {
                                    num = 0;
                                    id = "";
                                    count = 1;
                                    showbill.setText("开发票");
                                    for (jsonMyOrder.DataBeanX.DataBean bean : list) {
                                        bean.setOrder(false);
                                    }
                                    ll_all.setVisibility(View.GONE);
                                    endlayout.setVisibility(View.GONE);
                                }
                                //是否开票
                                if (enabledState) {
                                    showbill.setVisibility(View.VISIBLE);
                                } else {
                                    showbill.setVisibility(View.GONE);
                                }
                                //根据会员类型显示
                                PersonInfoTwo personInfoTwo = App.getInstance().getPersonInfoTwo();
                                if (personInfoTwo != null) {//不为空
                                    if (personInfoTwo.data.memberType != 2 && !personInfoTwo.data.izLeaguer) {
                                        ll_monthly_bill.setVisibility(View.VISIBLE);
                                        showbill.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_monthly_bill.setVisibility(View.VISIBLE);
                                        showbill.setVisibility(View.GONE);
                                    }

                                }
                                // Load-more stays enabled only while the requested page is not the
                                // server's last page.
                                if (pages == orderList.getData().getPages()) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                // An empty page disables load-more and hides everything. An empty
                                // first page also clears orders already in the list.
                                if (orderList.getData().getData().size() == 0) {
                                    if (pages == 1) {
                                        list.clear();
                                        myOrderListAdapter.notifyDataSetChanged();
                                    }
                                    tv_prompt.setVisibility(View.VISIBLE);
                                    ll_monthly_bill.setVisibility(View.GONE);
                                    showbill.setVisibility(View.GONE);
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    tv_prompt.setVisibility(View.GONE);
                                    if (pages == 1) {//如果是第一页，就要清空数据
                                        list.clear();
                                    }
                                    for (jsonMyOrder.DataBeanX.DataBean bean : orderList.getData().getData()) {
                                        list.add(bean);
                                        // After the loop this holds the time of the last order
                                        // appended.
                                        monthly = bean.getTime();

                                    }
                                    // While invoice mode is on (count 0, which only later pages
                                    // can see because page 1 resets it), newly added rows also get
                                    // the selection marker.
                                    if (count == 0) {
                                        for (jsonMyOrder.DataBeanX.DataBean bean : list) {
                                            bean.setOrder(true);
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
                                // A non-zero code gets the same bounded retry as a network
                                // failure.
                                if (polling <= 5) {
                                    polling++;
                                    handler.sendEmptyMessageDelayed(1, 10000);
                                } else {
                                    if (pages > 1 && index == pages) {
                                        index--;
                                    }
                                    tv_prompt.setVisibility(View.VISIBLE);
                                    ll_monthly_bill.setVisibility(View.GONE);
                                    showbill.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Stops both spinners after every response, including one that only
                        // scheduled a retry.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removing pending messages keeps a scheduled retry from calling getDatasTwo after the
        // views are released.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Subscribe
    public void onEventMainThread(IsCharing event) {
        // "200" reloads from page 1 and resets index. "404" shows the empty prompt only.
        if (event.getMsg().equals("200")) {
            index = 1;
            getDatasTwo(index);
        } else if (event.getMsg().equals("404")) {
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

}
