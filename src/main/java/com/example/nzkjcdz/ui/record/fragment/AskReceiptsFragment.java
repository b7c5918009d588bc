/*
 * Lets a signed-in user request an electronic invoice for bills picked on an earlier screen. The
 * host Activity's Intent supplies the amount in hundredths, the item text and the bill ids; these
 * are shown in the form and later posted. On load and on pull-to-refresh, two POSTs to
 * queryInvoiceTitle run side by side: selectType 2 fills the form from the latest used title, and
 * selectType 1 refills the shared list of saved titles that the bottom popup from ShowAsk offers
 * for picking. The fields msg and InvoiceRiseType are set by the server reply, a popup pick or the
 * radio buttons; msg decides which inputs the submit button checks and whether
 * StartorderInvoiceTwo sends a tax number. EventBus events close the fragment after a successful
 * submission or a scan back event, and a charging event with message 106 reloads both title
 * queries.
 */
package com.example.nzkjcdz.ui.record.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.invoicebillhistory.activity.MyInvoiceHistoryActivity;
import com.example.nzkjcdz.ui.money.bean.AmountMoneyInfo;
import com.example.nzkjcdz.ui.record.activity.SetInvoiceActivity;
import com.example.nzkjcdz.ui.record.adapter.InvoiceAdapter;
import com.example.nzkjcdz.ui.record.bean.AskReceiptInfo;
import com.example.nzkjcdz.ui.record.bean.JsonAllInvoices;
import com.example.nzkjcdz.ui.record.bean.JsonNewInvoice;
import com.example.nzkjcdz.ui.record.bean.jsonAllInvoicesTwo;
import com.example.nzkjcdz.ui.record.event.AskReceiptBackEvent;
import com.example.nzkjcdz.ui.scan.event.BackScanEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.ScrollListView;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
import org.greenrobot.eventbus.ThreadMode;

/**
 * 请求开具发票
 */

public class AskReceiptsFragment extends BaseFragment{

    /**
     * The views below are bound by ButterKnife in onCreateView and released by unbind in
     * onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.invoiceItemEnum)
    TextView invoiceItemEnum;
    @BindView(R.id.rb_invoiceRise)
    RadioButton rbInvoiceRise;
    @BindView(R.id.rb_myself)
    RadioButton rbMyself;

    /**
     * Shown when the title type is enterprise (msg 1) and hidden for personal (msg 2); the tax
     * number check on submit applies only to msg 1.
     */
    @BindView(R.id.enterprise_layout)
    LinearLayout enterpriseLayout;
    @BindView(R.id.tv_Pickup)
    TextView tv_Pickup;
    @BindView(R.id.et_invoiceRise)
    EditText etInvoiceRise;
    @BindView(R.id.et_dutyParagraph)
    EditText etDutyParagraph;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.btn_askbill)
    Button btnAskbill;
    @BindView(R.id.tv_invoiceMoney)
    TextView tvInvoiceMoney;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.prompt)
    TextView prompt;
    @BindView(R.id.ll_empty)
    RelativeLayout llEmpty;
    @BindView(R.id.empty)
    LinearLayout mViewEmpty;

    @BindView(R.id.qqqq)
    LinearLayout qqqq;
    @BindView(R.id.sl_consumption_details)
    ScrollListView slConsumptionDetails;



    /**
     * Trimmed copies of the three inputs, taken when the submit button is tapped and then read by
     * the request builders.
     */
    private String InvoiceRise;
    private String dutyParagraph;
    private String Email;
    Unbinder unbinder;
    /**
     * Read one entry at a time by StartorderInvoice; StartorderInvoiceTwo sends the ids string
     * from the Intent instead.
     */
    List<String> billIds = new ArrayList<>();
    /**
     * Keeps at least two and at most three fraction digits: 15 shows as 15.00, 12.34 as 12.34 and
     * 0.125 as 0.125.
     */
    DecimalFormat df = new DecimalFormat("######0.00#");



    private String newInvoiceRise;
    private InvoiceAdapter invoiceAdapter;
    /**
     * allprice is the amount in hundredths as a string and ids is the bill id string; both are
     * taken unchanged from the Intent.
     */
    private String allprice, ids;
    private ArrayList<AmountMoneyInfo> moneyList = new ArrayList<>();
    /**
     * Chosen title type: 0 until something sets it, 1 for enterprise, 2 for personal. It is sent
     * as invoiceRiseTypeEnum and gates submission.
     */
    private int msg = 0;
    /**
     * Saved titles from the selectType 1 query. The list is replaced as a whole on each successful
     * reply and shared with the popup's adapter, whose item clicks flag one entry as checked.
     */
    private List<jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean> list = new ArrayList<>();
    /**
     * Holds the type text from the server or a popup pick (such as 企业单位), or "1"/"2" from the
     * radio buttons.
     */
    private String InvoiceRiseType = "0";


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ask_receipt;
    }



    /**
     * Registers for EventBus, sets up the title bar and fills the header from the host Activity's
     * Intent.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        titleBar.setTitle("开具电子发票");
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);

        Intent intent = getActivity().getIntent();
        allprice = intent.getStringExtra("allprice");
        String stringExtra = intent.getStringExtra("tvInvoiceMoney");
        ids = intent.getStringExtra("billIds");


        // Divides the amount by 100: "1500" gives 15.0, which is shown as 15.00. allprice must be
        // a numeric string, because Double.valueOf throws on null or non-numeric text.
        double v = Double.valueOf(allprice) / 100;
        tvInvoiceMoney.setText(df.format(v));


        // Prefixing "" turns a missing extra into the text "null" rather than passing null to
        // setText.
        invoiceItemEnum.setText("" + stringExtra);
        // Only pull-down refresh is used. Each refresh reruns both title queries, and whichever
        // reply or failure comes back first ends the refresh animation.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
//                 页面刷新的时候，同时刷新最新发票抬头和所有发票抬头
                getDataTwo();
                QueryAllInvoicesTwo();
            }
        });


    }


    /**
     * Shows one wait dialog for both queries; each callback dismisses it, so it closes when the
     * first of the two replies or failures arrives.
     */
    @Override
    protected void getNetworkRequest() {
        LoadUtils.showWaitProgress(getActivity(), "");
        getDataTwo();
        QueryAllInvoicesTwo();

    }


    /**
     * Asks for all saved titles (selectType 1) and stores them in list for the popup; it leaves
     * the form fields alone.
     */
    private void QueryAllInvoicesTwo() {

//        selectType 1,查询用户所有发票抬头
//        selectType 2,最新发票抬头
        String URL = RequestURLTwo.http + RequestURLTwo.getNew_Url()
                + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                + RequestURLTwo.queryInvoiceTitle;
        Map<String, Object> map = new HashMap<>();
        map.put("selectType", 1);
        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
        // The callbacks return early if the activity is gone or the fragment is detached, and do
        // all view work through runOnUiThread.
        okHttpClientManager.PostforHeader(URL, App.getInstance().getToken(), map,
                new OkHttpClientManager.OkHttpCallBack() {

                    @Override
                    public void onFailure(final IOException e) {

                        if (destroyUtil.isDestroy(getActivity())) {
                            return;
                        }

                        if (!isAdded()) {
                            return;
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null)
                                    refreshLayout.finishRefresh();
                                LoadUtils.dissmissWaitProgress();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Response response, long mNetWorkTime) throws IOException {
                        // body().string() reads the whole body once; the text is held in a final
                        // local so the Runnable can parse it.
                        final String json = response.body().string();
                        Utils.out("查询所有发票抬头返回的数据", json);
                        LoadUtils.dissmissWaitProgress();
                        if (destroyUtil.isDestroy(getActivity())) {
                            return;
                        }
                        if (!isAdded()) {
                            return;
                        }

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null)
                                    refreshLayout.finishRefresh();
                                if (json != null) {

                                    // Gson maps the reply. Code 0 means success; for any other
                                    // code, msg is shown as a toast.
                                    jsonAllInvoicesTwo jsonAllInvoices = new Gson()
                                            .fromJson(json.trim().toString(), new TypeToken<jsonAllInvoicesTwo>() {
                                            }.getType());
                                    if (jsonAllInvoices.getCode() == 0) {
                                        // Clearing first makes the list mirror the latest reply
                                        // instead of growing on every refresh; an empty reply
                                        // leaves the popup showing its empty hint.
                                        list.clear();
                                        for (jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean invoiceCnfListBean : jsonAllInvoices.getData().getInvoiceCnfList()) {
                                            list.add(invoiceCnfListBean);
                                        }

                                    } else {
                                        showToast("" + jsonAllInvoices.getMsg());
                                    }
                                } else {
                                    showToast("连接失败,请稍后再试!");
                                }
                            }
                        });

                    }

                });
    }

    /**
     * Fetches the most recently used title (selectType 2) and copies its type, tax number, email
     * and title text into the form, so a returning user need not retype them.
     */
    private void getDataTwo() {
//        selectType 2,//最新发票抬头
        String URL = RequestURLTwo.http + RequestURLTwo.getNew_Url()
                + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                + RequestURLTwo.queryInvoiceTitle;
        Map<String, Object> map = new HashMap<>();
        map.put("selectType", 2);
        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();

        okHttpClientManager.PostforHeader(URL, App.getInstance().getToken(), map,
                new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(final IOException e) {
                        // Same guards as the other queries, merged into one condition.
                        if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                                showToast("查找最新发票失败,请稍后再试!");
                                if (refreshLayout != null)
                                    refreshLayout.finishRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Response response, long mNetWorkTime) throws IOException {
                        final String json = response.body().string();
                        Utils.out("查询最新发票抬头返回的数据", json);
                        LoadUtils.dissmissWaitProgress();

                        if (destroyUtil.isDestroy(getActivity())) {
                            return;
                        }
                        if (!isAdded()) {
                            return;
                        }


                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null)
                                    refreshLayout.finishRefresh();
                                if (json != null) {

                                    JsonNewInvoice retrunJson = new Gson()
                                            .fromJson(json.trim().toString(), new TypeToken<JsonNewInvoice>() {
                                            }.getType());
                                    if (retrunJson.getCode() == 0) {

                                        // This code is already on the UI thread, so runOnUiThread
                                        // runs this block at once.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Only the exact text 企业单位 selects enterprise (msg
                                                // 1, tax number section shown); any other type text
                                                // selects personal (msg 2).
                                                if (retrunJson.getData().getInvoiceRecordDto().getInvoiceRiseType().equals("企业单位")) {
                                                    rbInvoiceRise.setChecked(true);
                                                    msg = 1;
                                                    InvoiceRiseType = retrunJson.getData().getInvoiceRecordDto().getInvoiceRiseType();
                                                    enterpriseLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                    rbMyself.setChecked(true);
                                                    msg = 2;
                                                    InvoiceRiseType = retrunJson.getData().getInvoiceRecordDto().getInvoiceRiseType();
                                                    enterpriseLayout.setVisibility(View.GONE);
                                                }
                                                // Each field is filled only when the server value is
                                                // non-empty, so a blank value keeps whatever the
                                                // field already holds.
                                                if (retrunJson.getData().getInvoiceRecordDto().getDutyParagraph() != null && !retrunJson.getData().getInvoiceRecordDto().getDutyParagraph().equals("")) {
                                                    etDutyParagraph.setText("" + retrunJson.getData().getInvoiceRecordDto().getDutyParagraph());
                                                }

                                                if (retrunJson.getData().getInvoiceRecordDto().getEmail() != null && !retrunJson.getData().getInvoiceRecordDto().getEmail().equals("")) {
                                                    etEmail.setText("" + retrunJson.getData().getInvoiceRecordDto().getEmail());
                                                }
                                                if (retrunJson.getData().getInvoiceRecordDto().getInvoiceRise() != null && !retrunJson.getData().getInvoiceRecordDto().getInvoiceRise().equals("")) {
                                                    etInvoiceRise.setText("" + retrunJson.getData().getInvoiceRecordDto().getInvoiceRise());
                                                }

                                                newInvoiceRise = retrunJson.getData().getInvoiceRecordDto().getInvoiceRise();

                                            }
                                        });

                                    } else {
                                        showToast("" + retrunJson.getMsg());
                                    }
                                } else {
                                    showToast("查找最新发票失败,请稍后再试!");
                                }
                            }
                        });
                    }
                });
    }


    /**
     * The back arrow finishes the host activity; the title picker opens the saved-titles popup.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.tv_Pickup})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                this.getActivity().finish();
                break;
            case R.id.tv_Pickup://选择发票抬头

                ShowAsk();

                break;

        }
    }

    /**
     * Builds a bottom popup that lists saved titles. It dims the activity window to alpha 0.4
     * while open and restores 1.0 on dismiss; the back key, cancel, a list pick and the new-title
     * link each dismiss it.
     */
    private void ShowAsk() {

        View popView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_showask_msg, null);

        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);  //设置触摸屏幕

        // The last argument makes the popup focusable, which lets popView receive the back key
        // handled below.
        final PopupWindow mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

//        弹出时使窗口背景变暗
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        mPopWindow.setFocusable(true);   //获得焦点
        mPopWindow.setOutsideTouchable(false);  // 外部不可触摸
        mPopWindow.setAnimationStyle(R.style.popDownToTop);


        mPopWindow.setContentView(popView);


//在setContentView之后调用
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


//popuWindow消失的时候恢复成原来的透明度
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });


        // Consumes only the back key, so it closes the popup rather than the activity; other keys
        // pass through.
        popView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        final TextView tvSetAsk = (TextView) popView.findViewById(R.id.tv_setask);
        final TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);
        final ListView lv_ask = (ListView) popView.findViewById(R.id.lv_ask);
        final TextView tvShow = (TextView) popView.findViewById(R.id.tv_show);


        // With a token, opens the title editor; without one, opens login first. The popup closes
        // in both cases.
        tvSetAsk.setOnClickListener(new View.OnClickListener() {  //设置新抬头！

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

                if (App.getInstance().getToken() != null) {
                    startActivity(new Intent(getActivity(), SetInvoiceActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // With no saved titles, only the hint is shown and no adapter is set, so the list has no
        // items to click.
        if (list.size() == 0) {
            tvShow.setVisibility(View.VISIBLE);
        } else {
            tvShow.setVisibility(View.GONE);
            // A new adapter is built over the shared list each time the popup opens, so it shows
            // whatever the last selectType 1 reply stored.
            invoiceAdapter = new InvoiceAdapter(getContext(), list, onCheckImageListener);
            lv_ask.setAdapter(invoiceAdapter);
        }

        lv_ask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                mPopWindow.dismiss();

                // Marks the tapped entry as checked and clears the flag on every entry that is not
                // equal to it; the adapter then redraws the marks.
                jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean invoiceCnfListBean = list.get(position);
                for (jsonAllInvoicesTwo.DataBean.InvoiceCnfListBean listBean : list) {
                    if (listBean.equals(invoiceCnfListBean)) {
                        listBean.isChecked = true;
                    } else {
                        listBean.isChecked = false;
                    }
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invoiceAdapter.notifyDataSetChanged();

                        // The tapped title overwrites the title and email fields. The tax number
                        // is replaced only when the entry has one; otherwise that field keeps its
                        // current text.
                        etInvoiceRise.setText("" + list.get(position).getInvoiceRise());
                        etEmail.setText("" + list.get(position).getEmail());
                        if (list.get(position).getDutyParagraph() != null && !list.get(position).getDutyParagraph().equals("")) {
                            etDutyParagraph.setText("" + list.get(position).getDutyParagraph());
                        }

                        // Same rule as the latest-title reply: 企业单位 means enterprise (msg 1),
                        // anything else means personal (msg 2), and the matching radio button is
                        // checked.
                        if (list.get(position).getInvoiceRiseType().equals("企业单位")) {
                            msg = 1;
                            InvoiceRiseType = list.get(position).getInvoiceRiseType();
                            enterpriseLayout.setVisibility(View.VISIBLE);
                            rbInvoiceRise.setChecked(true);
                        } else {
                            msg = 2;
                            InvoiceRiseType = list.get(position).getInvoiceRiseType();
                            enterpriseLayout.setVisibility(View.GONE);
                            rbMyself.setChecked(true);
                        }

                    }
                });


            }
        });


        // Anchored to the decor view with bottom gravity and zero offsets, so it opens at the
        // bottom of the window.
        View rootView = getActivity().getWindow().getDecorView();
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);  // 显示在底部

    }


    /**
     * 显示或隐藏空页面
     */
    private void showEmpty(boolean isShow) {
        // The catch covers calls made after unbind, when the bound view fields are null.
        try {
            if (isShow) {
                mViewEmpty.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            } else {
                mViewEmpty.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * EventBus is unregistered before the views are released by unbind, so no event handler runs
     * against unbound views.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinderView.unbind();
    }

    /**
     * Both events close this screen through finishFragment; this fragment itself posts
     * AskReceiptBackEvent after a successful submission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackScanEvent(BackScanEvent event) {
        finishFragment();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskReceiptBackEvent(AskReceiptBackEvent event) {
        finishFragment();
    }


    Unbinder unbinderView;

    /**
     * Binds ButterKnife to the view the base class inflated and keeps the Unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinderView = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Passed to each InvoiceAdapter; its callback does nothing here, and selection is handled by
     * the list's item click listener.
     */
    private InvoiceAdapter.OnCheckImageListener onCheckImageListener = new InvoiceAdapter.OnCheckImageListener() {
        @Override
        public void onDisplayImageCheckListener(final int position, List<JsonAllInvoices.InvoiceCnfListBean> list) {
        }
    };

    /**
     * The radio buttons set the title type and the visibility of the tax number section; the
     * submit button validates the form, then sends it.
     */
    @OnClick({R.id.rb_invoiceRise, R.id.rb_myself, R.id.btn_askbill, R.id.qqqq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_invoiceRise:
                msg = 1;
                // The radio buttons store "1" or "2" in InvoiceRiseType, while server replies and
                // popup picks store the type text.
                InvoiceRiseType = "1";
                enterpriseLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_myself:
                InvoiceRiseType = "2";
                msg = 2;
                enterpriseLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_askbill://点击开具发票
                 // Inputs are trimmed once here, and the trimmed values are what
                 // StartorderInvoiceTwo sends.
                 InvoiceRise = etInvoiceRise.getText().toString().trim();
                 dutyParagraph =etDutyParagraph.getText().toString().trim();
                 Email = etEmail.getText().toString().trim();

                // Only the first failing rule shows a toast. The rules, in order: a type is
                // chosen, the title is non-empty, enterprise has a tax number, the email is
                // non-empty, and the email passes Utils.isEmail.
                if (msg == 0) {
                    showToast("请选择抬头类型");
                } else if (InvoiceRise.trim().length() == 0) {
                    showToast("发票抬头不能为空，请重新填写");
                } else if ((msg == 1) && dutyParagraph.trim().length() == 0) {
                    showToast("企业纳税人识别号不能为空，请重新填写");
                } else if (Email.length() == 0) {
                    showToast("电子邮箱不能为空，请重新填写");
                } else if (!Utils.isEmail(Email)){
                    showToast("电子邮箱格式不正确，请重新填写");
                }

                // The request goes out only when every rule for the chosen type holds. Personal
                // needs a title and a valid email; enterprise also needs a tax number. With msg 0,
                // neither branch matches, so only the toast appears.
                if ((InvoiceRise.length() > 0 && Email.length() > 0) && msg == 2 && Utils.isEmail(Email)) {
                    LoadUtils.showWaitProgress(getActivity(), "开具发票中，请稍后...");
                    StartorderInvoiceTwo();
                }else if ( (InvoiceRise.length() > 0 && Email.length() > 0)&&msg == 1 && Utils.isEmail(Email)&&dutyParagraph.length() > 0) {
                    LoadUtils.showWaitProgress(getActivity(), "开具发票中，请稍后...");
                    StartorderInvoiceTwo();
                }

                break;
        }
    }



    /**
     * POSTs the invoice order with the token as header. For example, msg 1 with allprice "1000"
     * sends invoiceRiseTypeEnum 1, invoiceMoney "10.0" (Double.toString, not the two-digit display
     * format) and the tax number; msg 2 leaves dutyParagraph out.
     */
    private void StartorderInvoiceTwo() {
        String  URL = RequestURLTwo.http + RequestURLTwo.getNew_Url()
                + RequestURLTwo.getNew_Port() + RequestURLTwo.API
                + RequestURLTwo.orderInvoice;

//        invoiceRiseTypeEnum :1:企业单位, 2:个人

        Map map = new HashMap<>();
        map.put("invoiceRiseTypeEnum",msg);
        map.put("invoiceRise",InvoiceRise);
        map.put("invoiceMoney", ""+Double.valueOf(allprice)/ 100);
        map.put("email",Email);
        // billIdString is the Intent's billIds string, passed through as is.
        map.put("billIdString",ids);
        if (msg == 1){
            map.put("dutyParagraph",dutyParagraph);
        }
        Utils.out("mapmapmapmap",""+map.toString());
        Utils.out("billIdString",ids);
        Utils.out("billIdString",map.toString());

        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
        okHttpClientManager.PostforHeader(URL,App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {

                if (destroyUtil.isDestroy(getActivity())) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showToast("连接失败,请稍后再试!");
                    }
                });

            }

            @Override
            public void onSuccess(Response response, long mNetWorkTime) throws IOException {
                final String json = response.body().string();
                Utils.out("开发票返回的数据", json);
                // The wait dialog is dismissed again in the finally block on the UI thread, so it
                // closes on every path once the fragment is still attached.
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity())) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A parse error or any other exception ends in the generic connection
                        // toast.
                        try {
                            if (json != null) {

                                AskReceiptInfo askReceiptInfo = new Gson().fromJson(json,AskReceiptInfo.class);
                                Utils.idd("开具发票请求成功","  完成解析  进入判断");
                                // Code 0 shows the success dialog: its main button opens invoice
                                // history, and both buttons finish the activity and post
                                // AskReceiptBackEvent. Code 99999 clears the user state and shows
                                // an offline notice. Any other code shows msg as a toast.
                                if (askReceiptInfo.getCode() == 0) {
                                    DialogUtils dialogUtils = new DialogUtils();
                                    dialogUtils.showReceiptDialog(getActivity(), "提交成功", "开票历史",getResources().getDrawable(R.mipmap.chenggong));
                                    dialogUtils.setDialogOnClick(new DialogUtils.OnClickDiglog() {
                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(getActivity(),MyInvoiceHistoryActivity.class));
                                            getActivity().finish();
                                            EventBus.getDefault().post(new AskReceiptBackEvent(true));

                                        }

                                        @Override
                                        public void onClose() {

                                            EventBus.getDefault().post(new AskReceiptBackEvent(true));
                                            getActivity().finish();
                                        }
                                    });

                                } else if (askReceiptInfo.getCode() == 99999) {
                                    LoadUtils.dissmissWaitProgress();
                                    UserUtils.clearUserStatus();
                                    DialogUtils.showDialog(getContext(), "下线通知", "" + askReceiptInfo.getMsg());
                                } else {
                                    showToast("" + askReceiptInfo.getMsg());

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("连接失败,请稍后再试!");
                        }finally {
                            LoadUtils.dissmissWaitProgress();

                        }
                    }
                });
            }
        });
    }



    /**
     * Builds the order as a JSON body with token, sellerNo, type, title, the amount string in
     * hundredths and the billIds array, then sends it through HttpSocket; dutyParagraph is added
     * only when msg is 2.
     */
    private void StartorderInvoice() {
        // Removes the click listener ButterKnife set, so later taps on the button do nothing.
        btnAskbill.setOnClickListener(null);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("sellerNo", Constants.sellerNo);
        jsonObject.addProperty("invoiceRiseTypeEnum", msg);//invoiceRiseTypeEnum是开票抬头类型的字段
        jsonObject.addProperty("invoiceRise", InvoiceRise);
        jsonObject.addProperty("invoiceMoney", allprice);
        jsonObject.addProperty("email", Email);
        if (msg == 2) {
            jsonObject.addProperty("dutyParagraph", dutyParagraph);
        }

        JsonArray jsonBillIds = new JsonArray();
        // Each id string is parsed with Long.valueOf; a non-numeric id throws
        // NumberFormatException.
        for (int i = 0; i < billIds.size(); i++) {
            jsonBillIds.add(Long.valueOf(billIds.get(i)));
        }
        jsonObject.add("billIds", jsonBillIds);

        Utils.out("", "   jsonObject:" + jsonObject.toString());


        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.orderInvoice)
                .setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        try {
                            LoadUtils.dissmissWaitProgress();
                            Utils.out("开具发票连接失败", "");
                            showToast("连接失败,请稍后再试!");
                            // On a failed post, the empty page replaces the form.
                            showEmpty(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPostResponse(String result) {

                    }
                })
                .star(httpSocket);
    }


    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onEventMainThread(IsCharing mMessageEvent) {
        if (mMessageEvent.getMsg().equals("106")) {
            getDataTwo();
            QueryAllInvoicesTwo();
        }
    }

}
