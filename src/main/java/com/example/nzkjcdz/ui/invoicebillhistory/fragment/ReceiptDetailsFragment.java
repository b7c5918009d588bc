/*
 * Loads one invoice by id and shows its header type, title, tax number, amount, dates, item,
 * status and charging count, with a link to the bills it covers. initData reads sellerNo and
 * invoiceId from the arguments set by the list page. getNetworkRequest shows a wait dialog and
 * calls getReceiptDetails, which posts selectType "2" with the invoiceId to the same endpoint the
 * list uses. GsonToJson parses the reply and fills the views, storing id and billIds in fields.
 * The see_more click later packs those fields into arguments for InvoiceDetailsListFragment. A
 * BackScanEvent pops this fragment.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.invoicebillhistory.bean.jsonReceiptDetails;
import com.example.nzkjcdz.ui.scan.event.BackEvent;
import com.example.nzkjcdz.ui.scan.event.BackScanEvent;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.ScrollListView;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptDetailsFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.applicationTime)
    TextView applicationTime;
    @BindView(R.id.image_right)
    TextView imageRight;
    private String sellerNo;
    @BindView(R.id.prompt)
    TextView prompt;
    @BindView(R.id.tv_Headertype)
    TextView tv_Headertype;
    @BindView(R.id.et_invoiceRise)
    TextView etInvoiceRise;
    @BindView(R.id.et_dutyParagraph)
    TextView etDutyParagraph;
    @BindView(R.id.tv_invoiceMoney)
    TextView tvInvoiceMoney;
    @BindView(R.id.et_email)
    TextView etEmail;
    @BindView(R.id.ll_empty)
    RelativeLayout llEmpty;
    @BindView(R.id.empty)
    LinearLayout mViewEmpty;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.downTime)
    TextView downTime;
    @BindView(R.id.et_invoiceItemEnum)
    TextView etInvoiceItemEnum;
    @BindView(R.id.invoiceStatusEnum)
    TextView invoiceStatusEnum;
    @BindView(R.id.qqqq)
    LinearLayout qqqq;
    @BindView(R.id.see_more)
    RelativeLayout seeMore;
    @BindView(R.id.sl_consumption_details)
    ScrollListView slConsumptionDetails;
    @BindView(R.id.enterprise_layout)
    LinearLayout enterpriseLayout;
    private String invoiceId;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_receipt_details;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        titleBar.setTitle("电子发票详情");
        titleBar.setBackOnClick(this);
        titleBar.setBackVisibility(View.VISIBLE);
        // getArguments must be non-null. Both keys are set by the list fragment when it opens this
        // page.
        sellerNo = getArguments().getString("sellerNo");
        invoiceId = getArguments().getString("invoiceId");
    }

    @Override
    protected void getNetworkRequest() {
        LoadUtils.showWaitProgress(getActivity(),"");
        getReceiptDetails();
    }
    /**
     * Server id of the invoice, set from a successful reply. Until then it is 0, and that is what
     * see_more forwards.
     */
    private int id;
    private void getReceiptDetails() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.queryInvoiceOrder;
        Map<String, Object> map = new HashMap<>();
        map.put("selectType", "2");
        // Page is fixed at 1 because this query returns a single invoice.
        map.put("page", 1);
        map.put("invoiceId", invoiceId);
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                                Utils.out("查询发票列表记录失败", "");
                                showToast("连接失败,请稍后再试!");
                            }
                        });
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long msg) throws IOException {
                LoadUtils.dissmissWaitProgress();
                final String json = response.body().string();
                Utils.out("获取发票详情返回的数据", json);
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        GsonToJson(json);


                    }
                });

            }
        });
    }

    private void GsonToJson(final String json) {
        // The caller is already on the UI thread, so runOnUiThread runs this at once, and parsing
        // and view updates happen in one pass.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                Type type = new TypeToken<jsonReceiptDetails>() {
                }.getType();
                final jsonReceiptDetails jsonUpdateVersion = gson.fromJson(json.trim().toString(), type);
                if (jsonUpdateVersion.getCode() == 0) {
                    id = jsonUpdateVersion.getData().getId();
                    // "2" means a personal or non-enterprise header, as orderInvoice sends it. Every
                    // other value is shown as an enterprise.
                    if (jsonUpdateVersion.getData().getInvoiceRiseType().equals("2")) {
                        tv_Headertype.setText("个人/非企业单位");
                    } else {
                        tv_Headertype.setText("企业单位");
                    }
                    etEmail.setText("" + jsonUpdateVersion.getData().getEmail());
                    etInvoiceRise.setText("" + jsonUpdateVersion.getData().getInvoiceRise());
                    // The tax number is set only when the server sends one; otherwise the layout's
                    // own text stays.
                    if (!TextUtils.isEmpty(jsonUpdateVersion.getData().getDutyParagraph())) {
                        etDutyParagraph.setText("" + jsonUpdateVersion.getData().getDutyParagraph());
                    }
                    // The amount arrives in hundredths. The cast happens before the division, so
                    // 12345 becomes 123.45, and df prints 5 as 0.05.
                    double i = (double) jsonUpdateVersion.getData().getActualBalance() / 100;
                    tvInvoiceMoney.setText(df.format(i));
                    applicationTime.setText("" + jsonUpdateVersion.getData().getApplicationTime());
                    downTime.setText("" + jsonUpdateVersion.getData().getCreateTime());
                    etInvoiceItemEnum.setText(jsonUpdateVersion.getData().getInvoiceItemEnum());
                    // Status values other than these three leave the status text as it was.
                    if (jsonUpdateVersion.getData().getInvoiceStatus().equals("XiaFaChengGong")) {
                        invoiceStatusEnum.setText("发票记录 已开票");
                    } else if (jsonUpdateVersion.getData().getInvoiceStatus().equals("XiaFaShiBai")||jsonUpdateVersion.getData().getInvoiceStatus().equals("ShenQing")) {
                        invoiceStatusEnum.setText("发票记录 已申请");
                    }
                    // Replaces the empty starting list with the server's bill ids, which see_more
                    // forwards.
                    billIds = jsonUpdateVersion.getData().getBillIds();
                    msg.setText("" + jsonUpdateVersion.getData().getChargingNum());
                } else {
                    showToast("" + jsonUpdateVersion.getMsg());
                }
            }
        });
    }

    /**
     * Switches between the empty view and the scrolling detail view; any exception is printed and
     * swallowed.
     */
    private void showEmpty(boolean empty) {
        try {
            if (empty) {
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
     * Pops only this fragment. The back button in onClick posts this event, so back leaves the
     * list page underneath.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackScanEvent(BackScanEvent event) {
        finishFragment();
    }

    /**
     * At least one integer digit and two to three decimals, for example 123.4 prints as 123.40.
     */
    DecimalFormat df = new DecimalFormat("######0.00#");

    @Override
    @OnClick(R.id.see_more)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new BackEvent(true));
                EventBus.getDefault().post(new BackScanEvent(true));
                break;
            case R.id.see_more:
                Utils.out("***********************", "" + billIds.size());
                try {
                    InvoiceDetailsListFragment contentFragment = new InvoiceDetailsListFragment();
                    Bundle args = new Bundle();
                    // The cast needs billIds to be an ArrayList. A failure falls into the catch
                    // below, and nothing opens.
                    args.putIntegerArrayList("billIds", (ArrayList<Integer>) billIds);
                    args.putString("id", id + "");
                    contentFragment.setArguments(args);
                    // Uses this class's name as the back stack tag, so InvoiceListFragment still
                    // finds that tag while the bill list is open.
                    switchContentAndAddToBackStack(contentFragment, ReceiptDetailsFragment.class.getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Starts empty, so tapping see_more before the reply arrives passes an empty list.
     */
    List<Integer> billIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
