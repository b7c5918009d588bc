/*
 * Form for adding an invoice title. The user picks a company or personal title type, then fills in
 * the title, tax number and email, and submits. onClick validates the fields in a fixed order and,
 * when all checks pass, addInvoice posts them with the user's token. The reply is parsed on the UI
 * thread. On code 0, two IsCharing events are posted over EventBus and the screen closes. The msg
 * field carries the chosen type from the radio clicks to the request.
 */
package com.example.nzkjcdz.ui.record.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.record.bean.jsonEditinvoice;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//新增发票抬头
public class AddInvoiceActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.et_invoiceRise)
    EditText etInvoiceRise;
    @BindView(R.id.et_dutyParagraph)
    EditText etDutyParagraph;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.enterprise_layout)
    LinearLayout enterpriseLayout;
    @BindView(R.id.tv_switch)
    Switch tv_switch;//是否默认抬头

    /**
     * Set only by the radio clicks and sent as the string invoiceRiseType, so 1 becomes "1".
     */
    private int msg = 0;//抬头类型：0未选，1企业单位，2个人

    @Override
    protected void initData() {
        titleBar.setTitle("新增发票信息");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
    }

    @OnClick({R.id.rb_invoiceRise, R.id.rb_myself, R.id.bt_cancel, R.id.bt_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_back is not among the @OnClick ids, so this case is reached only through another
            // registration of this listener, such as setBackOnClick(this).
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_invoiceRise:
                msg = 1;
                enterpriseLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_myself:
                msg = 2;
                enterpriseLayout.setVisibility(View.GONE);
                // Personal titles need no tax number, so it is cleared to keep a value typed under
                // the company type from being sent.
                etDutyParagraph.setText("");
                break;
            case R.id.bt_cancel:
                // Cancel only empties the three text fields. The chosen type and the default
                // switch keep their state.
                etInvoiceRise.setText("");
                etDutyParagraph.setText("");
                etEmail.setText("");
                break;
            case R.id.bt_ok:
                String invoiceRise = etInvoiceRise.getText().toString().trim();
                String dutyParagraph = etDutyParagraph.getText().toString().trim();
                String email = etEmail.getText().toString().trim();
                // Checks run in this order and only the first failure is shown. The tax number is
                // required only when msg is 1, so a personal title with an empty tax number passes
                // on to the email checks.
                if (msg == 0) {
                    showShortToast("请选择抬头类型");
                } else if (invoiceRise.length() == 0) {
                    showShortToast("发票抬头不能为空，请重新填写");
                } else if (msg == 1 && dutyParagraph.length() == 0) {
                    showShortToast("企业纳税人识别号不能为空，请重新填写");
                } else if (email.length() == 0) {
                    showShortToast("电子邮箱不能为空，请重新填写");
                } else if (!Utils.isEmail(email)) {
                    showShortToast("电子邮箱格式不正确，请重新填写");
                } else {
                    addInvoice(invoiceRise, dutyParagraph, email);
                }
                break;
        }
    }

    private void addInvoice(String invoiceRise, String dutyParagraph, String email) {
        // Every path of both callbacks below dismisses this dialog.
        LoadUtils.showWaitProgress(this, "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.addInvoiceTitle;
        Map<String, Object> map = new HashMap<>();
        map.put("invoiceRise", invoiceRise);
        map.put("invoiceRiseType", "" + msg);
        map.put("dutyParagraph", dutyParagraph);
        map.put("email", email);
        // The default flag is sent as an int: 1 when the switch is on, otherwise 0.
        map.put("isDefault", tv_switch.isChecked() ? 1 : 0);
        OkHttpClientManager.PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The HTTP callbacks may arrive off the UI thread, so dialog and toast work is
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        showShortToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long l) throws IOException {
                // The body is read on the callback thread, and the resulting string is captured
                // for the UI runnable.
                final String json = response.body().string();
                Utils.out("新增发票返回的数据", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadUtils.dissmissWaitProgress();
                        jsonEditinvoice result = null;
                        // Malformed JSON leaves result null, which is then reported the same way
                        // as a connection failure.
                        try {
                            result = new Gson().fromJson(json, jsonEditinvoice.class);
                        } catch (JsonParseException e) {
                            result = null;
                        }
                        if (result == null) {
                            showShortToast("连接失败,请稍后再试!");
                            return;
                        }
                        // The server message is shown whatever the code. Only code 0 triggers the
                        // refresh events and closes the form.
                        showShortToast("" + result.getMsg());
                        //刷新发票抬头列表和开票页面
                        if (result.getCode() == 0) {
                            EventBus.getDefault().post(new IsCharing("105"));
                            EventBus.getDefault().post(new IsCharing("106"));
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.etitinvoice_fragment;
    }

    @Override
    protected View getTitleBar() {
        return titleBar;
    }
}
