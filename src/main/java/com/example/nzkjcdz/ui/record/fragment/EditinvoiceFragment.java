/*
 * Lets the user edit a saved invoice title and send the change to the server. The title has a
 * text, a type (personal or enterprise), a tax ID, an email address and a default flag. initData
 * fills the form from the host activity's intent extras and sets two values: msg (1 for
 * enterprise, 2 for personal) and checked (1 for default, 0 otherwise). The radio buttons and the
 * switch then keep both values current. Tapping OK runs EditinvoiceTwo, which validates the form
 * and calls ModifyinvoiceTwo to POST it over HTTP. When the server returns code 0, the fragment
 * posts two IsCharing events and finishes the activity. Editinvoice and Modifyinvoice apply the
 * same checks but send through HttpSocket and read failReason instead.
 */
package com.example.nzkjcdz.ui.record.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.record.bean.JsonDeleteInvoice;
import com.example.nzkjcdz.ui.record.bean.jsonEditinvoice;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class EditinvoiceFragment extends BaseFragment {

    @BindView(R.id.et_invoiceRise)
    EditText etInvoiceRise;
    @BindView(R.id.et_dutyParagraph)
    EditText etDutyParagraph;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.bt_cancel)
    Button bt_cancel;
    @BindView(R.id.bt_ok)
    Button bt_ok;

    @BindView(R.id.rb_myself)
    RadioButton rbMyself;
    @BindView(R.id.rb_invoiceRise)
    RadioButton rbInvoiceRise;
    @BindView(R.id.enterprise_layout)
    LinearLayout enterpriseLayout;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_switch)
    Switch tv_switch;
    @BindView(R.id.et_phone)
    EditText et_phone;
    /**
     * Form values trimmed at submit time; initData declares locals with the same names as
     * InvoiceRise and Email, so these two fields stay null until a submit.
     */
    private String InvoiceRise;
    private String DutyParagraph;
    private String Email;
    private String id;
    /**
     * dutyParagraph is the tax ID read from the form at submit, while DutyParagraph keeps the
     * value from the intent so it can be restored when the user switches back to enterprise.
     */
    private String dutyParagraph;
    /**
     * Title type: 0 means none chosen, 1 enterprise and 2 personal; it is sent as invoiceRiseType
     * and also selects which validation rules apply.
     */
    private int msg = 0;
    private Boolean IsChecked;
    /**
     * Integer copy of the switch state (1 on, 0 off), sent as isDefault; IsChecked holds the same
     * state as a Boolean.
     */
    private int checked;

    @Override
    protected int getLayoutResource() {
        return R.layout.etitinvoice_fragment;
    }


    @Override
    protected void initData() {
        //设置标题栏
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setTitle("修改发票信息");
        titleBar.setBackOnClick(this);
        // The extras come from the activity that opened this screen, and all of them, IsDefault
        // included, are read as strings.
        Intent intent = getActivity().getIntent();
        id = intent.getStringExtra("id");
        String InvoiceRiseType = intent.getStringExtra("InvoiceRiseType");
        String IsDefault = intent.getStringExtra("IsDefault");
        String InvoiceRise = intent.getStringExtra("InvoiceRise");
        DutyParagraph = intent.getStringExtra("DutyParagraph");
        String Email = intent.getStringExtra("Email");
        // An empty or missing extra leaves the field with the layout's own text.
        if (InvoiceRise != null && !InvoiceRise.equals("")) {
            etInvoiceRise.setText("" + InvoiceRise);
        }

        if (DutyParagraph != null && !DutyParagraph.equals("")) {
            etDutyParagraph.setText("" + DutyParagraph);
        }

        if (Email != null && !Email.equals("")) {
            etEmail.setText("" + Email);
        }

        // Only "企业单位", as the title list sends it, is treated as enterprise. The intent must
        // carry InvoiceRiseType and IsDefault, since equals is called on them directly.
        if (!InvoiceRiseType.equals("企业单位")) {//个人
            enterpriseLayout.setVisibility(View.GONE);
            rbMyself.setChecked(true);
            msg = 2;
        } else {//企业
            enterpriseLayout.setVisibility(View.VISIBLE);
            rbInvoiceRise.setChecked(true);
            msg = 1;
        }

        // Only the exact string "true" counts as default; "True", "1" or any other value leaves
        // the switch off and checked at 0.
        if (IsDefault.equals("true")) {
            tv_switch.setChecked(true);
            IsChecked = true;
            checked = 1;
        } else {
            tv_switch.setChecked(false);
            IsChecked = false;
            checked = 0;
        }
        // Registered after the initial setChecked, so the listener only sees changes made by the
        // user; it keeps checked in step with the switch.
        tv_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //switch的开关
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    IsChecked = true;
                    checked = 1;
                } else {
                    IsChecked = false;
                    checked = 0;
                }
            }
        });
    }

    @OnClick({R.id.enterprise_layout, R.id.bt_ok, R.id.rb_myself, R.id.rb_invoiceRise, R.id.bt_cancel})
    @Override
    public void onClick(final View v) {
        // The back case finishes the host activity. The other cases keep msg and the enterprise
        // section in step with the chosen title type.
        switch (v.getId()) {
            case R.id.iv_back: {
                getActivity().finish();
            }
            break;
            // Switching to enterprise restores the intent's tax ID, not whatever was typed
            // earlier. For example, with "X" from the intent, typing "Y", tapping personal (which
            // clears the field) and then tapping enterprise shows "X" again.
            case R.id.rb_invoiceRise: {
                msg = 1;
                enterpriseLayout.setVisibility(View.VISIBLE);
                if (DutyParagraph == null || DutyParagraph.equals("")) {

                } else {
                    etDutyParagraph.setText("" + DutyParagraph);
                }
            }
            break;
            case R.id.rb_myself: {
                // Clearing the tax ID for personal titles means it is sent as an empty string on
                // submit.
                msg = 2;
                enterpriseLayout.setVisibility(View.GONE);
                etDutyParagraph.setText("");
            }
            break;
            // Cancel empties only the three text fields; the title type, the switch and the phone
            // field keep their state.
            case R.id.bt_cancel: {
                etInvoiceRise.setText("");
                etDutyParagraph.setText("");
                etEmail.setText("");
            }
            break;
            case R.id.bt_ok: {
                EditinvoiceTwo();
            }
            break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: type chosen, title
     * non-empty, then tax ID for enterprise only, then email non-empty, then email format. For
     * example, an enterprise title with both tax ID and email empty shows only the tax ID message.
     */
    private void EditinvoiceTwo() {
        InvoiceRise = etInvoiceRise.getText().toString().trim();
        dutyParagraph = etDutyParagraph.getText().toString().trim();
        Email = etEmail.getText().toString().trim();
        if (msg == 0) {
            showToast("请选择抬头类型");
        } else if (InvoiceRise.length() == 0) {
            showToast("发票抬头不能为空，请重新填写");
        } else {
            if (msg == 1) {
                if (dutyParagraph.length() == 0) {
                    showToast("企业纳税人识别号不能为空，请重新填写");
                } else {
                    if (Email.length() == 0) {
                        showToast("电子邮箱不能为空，请重新填写");
                    } else {
                        if (Utils.isEmail(Email)) {
                            ModifyinvoiceTwo();
                        } else {
                            showToast("电子邮箱格式不正确，请重新填写");
                        }

                    }
                }
            } else {
                if (Email.length() == 0) {
                    showToast("电子邮箱不能为空，请重新填写");
                } else {
                    if (Utils.isEmail(Email)) {
                        ModifyinvoiceTwo();
                    } else {
                        showToast("电子邮箱格式不正确，请重新填写");
                    }
                }
            }
        }
    }

    /**
     * Sends the form as a POST to modifyInvoiceTitle. The URL is built by joining the protocol,
     * host, port and API path. The wait dialog opened here is closed in both callbacks.
     */
    private void ModifyinvoiceTwo() {
        LoadUtils.showWaitProgress(getContext(), "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.modifyInvoiceTitle;
        // All values are strings except isDefault, which goes as the int checked. id is put as
        // received from the intent.
        Map map = new HashMap<>();
        map.put("invoiceRise", "" + InvoiceRise);
        map.put("invoiceRiseType", "" + msg);
        map.put("dutyParagraph", "" + dutyParagraph);
        map.put("email", "" + Email);
        map.put("isDefault", checked);
        map.put("id", id);
        System.out.print("修改发票上传的参数invoiceRise:" + InvoiceRise +
                "invoiceRiseType:" + msg +
                "dutyParagraph" + dutyParagraph +
                "email" + Email +
                "isDefault" + checked +
                "id" + id);
        OkHttpClientManager.getInstance();
        // The token goes as a separate argument rather than in the map; the callback may run off
        // the UI thread, which is why UI work below goes through runOnUiThread.
        OkHttpClientManager.PostforHeader(url, App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Nothing runs if the activity is already gone. isAdded is checked again inside
                // the Runnable because the fragment can detach before it runs.
                if (!destroyUtil.isDestroy(getActivity())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadUtils.dissmissWaitProgress();
                            if (isAdded()) {
                                showToast("修改失败,请稍后再试!");
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response, long total) throws IOException {
                // The body is read once on the callback thread, and the final copy is handed to
                // the UI Runnable.
                final String json = response.body().string();
                Utils.out("编辑发票返回的数据", json);
                // The dialog is closed before the destroyed check, so it is dismissed even when no
                // toast will be shown.
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (json != null) {
                                Gson gson = new Gson();
                                jsonEditinvoice jsonEditinvoice = gson.fromJson(json.trim().toString(), new TypeToken<jsonEditinvoice>() {
                                }.getType());
                                // Code 0 means success. The "105" and "106" events go to IsCharing
                                // subscribers elsewhere before the activity closes; the server's
                                // msg is shown on both success and failure.
                                if (jsonEditinvoice.getCode() == 0) {
                                    EventBus.getDefault().post(new IsCharing("105"));
                                    EventBus.getDefault().post(new IsCharing("106"));

                                    showToast("" + jsonEditinvoice.getMsg());
                                    getActivity().finish();
                                } else {
                                    showToast("" + jsonEditinvoice.getMsg());
                                }
                            } else {
                                showToast("当前数据为空!");
                            }
                        }
                    });
                }
            }
        });


    }


    /**
     * Applies the same validation order as EditinvoiceTwo, but on success it calls Modifyinvoice.
     */
    private void Editinvoice() {
        InvoiceRise = etInvoiceRise.getText().toString().trim();
        dutyParagraph = etDutyParagraph.getText().toString().trim();
        Email = etEmail.getText().toString().trim();
        if (msg == 0) {
            showToast("请选择抬头类型");
        } else if (InvoiceRise.length() == 0) {
            showToast("发票抬头不能为空，请重新填写");
        } else {
            if (msg == 1) {
                if (dutyParagraph.length() == 0) {
                    showToast("企业纳税人识别号不能为空，请重新填写");
                } else {
                    if (Email.length() == 0) {
                        showToast("电子邮箱不能为空，请重新填写");
                    } else {
                        if (Utils.isEmail(Email)) {
                            Modifyinvoice();
                        } else {
                            showToast("电子邮箱格式不正确，请重新填写");
                        }

                    }
                }
            } else {
                if (Email.length() == 0) {
                    showToast("电子邮箱不能为空，请重新填写");
                } else {
                    if (Utils.isEmail(Email)) {
                        Modifyinvoice();
                    } else {
                        showToast("电子邮箱格式不正确，请重新填写");
                    }
                }
            }
        }
    }

    /**
     * Sends the same edit as a JSON body through HttpSocket under the interface name
     * modifyInvoiceTitle. Here the token and Constants.sellerNo travel inside the body, and the
     * type is sent as invoiceRiseTypeEnum.
     */
    private void Modifyinvoice() {
        LoadUtils.showWaitProgress(getContext(), "正在修改发票,请稍后...");
        JsonObject array = new JsonObject();
        array.addProperty("token", App.getInstance().getToken());
        array.addProperty("sellerNo", Constants.sellerNo);
        array.addProperty("invoiceRiseTypeEnum", msg + "");
        array.addProperty("invoiceRise", InvoiceRise + "");
        array.addProperty("id", id);
        if (dutyParagraph.equals("") || dutyParagraph == null) {
            array.addProperty("dutyParagraph", "");
        } else {
            array.addProperty("dutyParagraph", "" + dutyParagraph);
        }

        array.addProperty("email", Email + "");
        array.addProperty("isDefault", checked);
        HttpSocket httpSocket = new HttpSocket();
        // setInterfaceName and setContentJson return the socket, so the name, body and callback
        // are chained before star is called with that same socket.
        httpSocket.setInterfaceName("modifyInvoiceTitle").setContentJson(array.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                // This callback closes the dialog and shows a toast without checking whether the
                // fragment is still attached.
                LoadUtils.dissmissWaitProgress();
                showToast("修改失败,请稍后再试!");
            }

            @Override
            public void onPostResponse(String responseBody) {
                LoadUtils.dissmissWaitProgress();
                Utils.out("修改发票成功!", responseBody);
                if (responseBody != null) {
                    Gson gson = new Gson();
                    JsonDeleteInvoice jsonDeleteInvoice = gson.fromJson(responseBody.trim().toString(), new TypeToken<JsonDeleteInvoice>() {
                    }.getType());
                    // A failReason of 0 is treated as success and leads to the same two events and
                    // finish as the HTTP path; the server's message is shown in either case.
                    if (jsonDeleteInvoice.getFailReason() == 0) {
                        EventBus.getDefault().post(new IsCharing("105"));
                        EventBus.getDefault().post(new IsCharing("106"));
                        showToast("" + jsonDeleteInvoice.getMessage());
                        getActivity().finish();
                    } else {
                        showToast("" + jsonDeleteInvoice.getMessage());
                    }
                } else {
                    // A null response body gets its own connection-failure message instead of
                    // being parsed.
                    showToast("连接失败,请稍后再试!");
                }
            }
        }).star(httpSocket);
    }


}
