/*
 * A form for adding a vehicle: the user opens a separate car-type screen to pick brand and model,
 * enters a plate, picks a production date and types a mileage limited to one decimal place. The
 * brand and model choice comes back as a CarEvent delivered on the main thread; EventBus
 * registration happens in initData and is undone in onDestroyView. Saving validates the fields in
 * a fixed order, stopping with a toast at the first failure, then posts them with the login token.
 * The server's result code picks between finishing the activity with a refresh event, a
 * session-loss dialog, a duplicate-plate toast, or a generic failure toast.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.nzkjcdz.ui.personal.event.CarEvent;
import com.example.nzkjcdz.ui.personal.event.RefreshMyEvent;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.EditFilterUtils;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 添加车辆
 */

public class AddCarFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.et_car_type)
    MaterialEditText et_car_type;
    @BindView(R.id.et_car_phone)
    MaterialEditText et_car_phone;
    @BindView(R.id.et_car_yer)
    MaterialEditText et_car_yer;
    @BindView(R.id.et_car_mileage)
    EditText et_car_mileage;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_car)
    ImageView iv_car;


    /**
     * True while the mileage text contains a decimal point; it lets the watcher swap input filters
     * only when that state changes instead of on every keystroke.
     */
    private boolean isDian = false;


    /**
     * Set only by onCarEvent; an empty brandId blocks saving.
     */
    public String brandId;
    public String brandName;
    public String carTypeId;
    public String carTypeName;
    /**
     * The date picked in the dialog, stored as year, 1-based month and day.
     */
    private int date_year;
    private int date_yue;
    private int data_day;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_car;
    }

    @Override
    protected void initData() {
        setStatusBar();
        // Must pair with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        titleBar.setTitle("添加车辆");
        titleBar.setBackVisibility(View.VISIBLE);
        // The back button has no @OnClick binding, so its clicks reach onClick through this call
        // and land in the iv_back case.
        titleBar.setBackOnClick(this);

        //过滤里程输入框
        EditFilterUtils.onFilterAddSubtract(et_car_mileage, '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.');

        // Enforces at most one decimal point and one fractional digit. Each setText below
        // re-enters this watcher, but the second pass finds nothing left to change, so it does not
        // loop.
        et_car_mileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int before, int start, int count) {

                //限制小数点
                if (charSequence.toString().contains(".")) {
                    // Once a point is present the filter drops '.', so a second point cannot be
                    // typed; deleting the point restores it.
                    if (!isDian) {
                        //过滤输入框
                        isDian = true;
                        EditFilterUtils.onFilterAddSubtract(et_car_mileage, '1', '2', '3', '4', '5', '6', '7', '8', '9', '0');
                    }
                } else {
                    if (isDian) {
                        //过滤输入框
                        isDian = false;
                        EditFilterUtils.onFilterAddSubtract(et_car_mileage, '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '.');
                    }
                }

                if (charSequence.toString().contains(".")) {
                    // Counts the digits after the point. For "12.34": length 5, point at index 2,
                    // 5 - 1 - 2 = 2 > 1, so the text is cut to subSequence(0, 4) = "12.3" and the
                    // cursor is moved to the end.
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 1) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 2);
                        et_car_mileage.setText(charSequence);
                        et_car_mileage.setSelection(charSequence.length());
                    }
                }
                //掉过第一位为“.”时候自动在前面添加”0“
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    et_car_mileage.setText(charSequence);
                    et_car_mileage.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Created once with the fragment and only read for the dialog's starting values, so the picker
     * always opens on this date rather than the last one picked.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    @Override
    @OnClick({R.id.ll_car_type, R.id.et_car_type, R.id.ll_car_yer, R.id.et_car_yer, R.id.btn_saveCar, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.et_car_type:
            case R.id.ll_car_type:
                // The keyboard is hidden before switching screens; the chosen brand and model
                // return later through onCarEvent.
                Utils.hideSoftKeyBoard(et_car_type, getActivity());
                switchContentAndAddToBackStack(new CarTypeFrament(), "CarTypeFrament");
                break;
            case R.id.ll_car_yer:
            case R.id.et_car_yer:
                showDatePickerDialog(getActivity(), 3, et_car_yer, calendar);
                break;

            case R.id.btn_saveCar:
                saveCarTwo();
                break;
        }
    }

    /**
     * 选择时间
     */
    public void showDatePickerDialog(Activity activity, int themeResId, final TextView tv, Calendar calendar) {
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1, so month index 0 is
                        // shown as 1. Months and days are not zero-padded, and the resulting text
                        // is what gets submitted as the production time.
                        tv.setText(year + "-" + (monthOfYear + 1 + "-" + dayOfMonth));
                        date_year = year;
                        date_yue = monthOfYear + 1;
                        data_day = dayOfMonth;

                    }
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Validates in this order: brand chosen, plate present, plate 7 to 8 characters, plate
     * matching Utils.isCarNo, date chosen, mileage present, mileage at least 1 after truncation.
     * It then posts to the new-system endpoint.
     */
    private void saveCarTwo() {


        final String productionTime = et_car_yer.getText().toString().trim();
        final String plateNo = et_car_phone.getText().toString().trim();
        final String mileage = et_car_mileage.getText().toString().trim();

        if (TextUtils.isEmpty(brandId)) {
            showToast("请选择汽车品牌!");
            return;
        }
        if (TextUtils.isEmpty(plateNo)) {
            showToast("请填写车牌号码!");
            return;
        }
        if (plateNo.length() < 7 || plateNo.length() > 8) {
            showToast("请输入正确的车牌!");
            return;
        }
        if (!Utils.isCarNo(plateNo)) {
            showToast("请输入正确的车牌!");
            return;
        }
        if (TextUtils.isEmpty(productionTime)) {
            showToast("请选择生产年份!");
            return;
        }
        if (TextUtils.isEmpty(mileage)) {
            showToast("请填写续航里程!");
            return;
        }
        // The input filters leave only digits and at most one point, and a lone "." has already
        // become "0.", which parses as 0.0.
        double double_mileage = Double.parseDouble(mileage);
        // Rejects entries that would be submitted as zero, such as "0", "0.0" or "0.5".
        if ((int) double_mileage <= 0) {
            showToast("里程数必须大于0!");
            return;
        }
        //新系统添加车辆
        LoadUtils.showWaitProgress(getContext(), "");
        // The endpoint URL is assembled from the protocol, host, port, API prefix and carImport
        // path held in RequestURLTwo.
        String addCar_url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port()
                + RequestURLTwo.API + RequestURLTwo.carImport;
        Map<String, Object> map = new HashMap<>();
        map.put("plateNo", plateNo);
        map.put("brandId", brandId);
        map.put("brandName", brandName);
        map.put("carTypeName", carTypeName);
        map.put("carTypeId", carTypeId);
        map.put("productionTimeStr", productionTime);
        // 输入允许一位小数，取整后提交
        map.put("mileage", (int) double_mileage);
        // The token goes in a header rather than the body. Both callbacks skip UI work when the
        // activity is destroyed or the fragment detached, and otherwise switch to the UI thread
        // before toasting or touching views.
        OkHttpClientManager.getInstance().PostforHeader(addCar_url, App.getInstance().getToken() + "",
                map, new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(final IOException e) {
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
                    public void onSuccess(Response response, long total) throws IOException {
                        // The body is read and the progress dialog dismissed before the lifecycle
                        // check, so the dialog is closed even when the fragment is gone.
                        final String json = response.body().string();
                        Utils.out("添加车辆成功!", json);
                        LoadUtils.dissmissWaitProgress();
                        if (!destroyUtil.isDestroy(getActivity()) && isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != json) {
                                        try {
                                            JSONObject object = new JSONObject(json);
                                            // Code 0 is success, 2 clears the user status and
                                            // shows the re-login dialog, 41306 means the plate
                                            // already exists, and 99999 means the account was
                                            // logged in elsewhere. Any other code, or JSON without
                                            // an integer "code", ends in the generic failure
                                            // toast.
                                            int code = object.getInt("code");
                                            if (code == 0) {
                                                EventBus.getDefault().post(new RefreshMyEvent(true));
                                                showToast("添加车辆成功!");
                                                // This closes the whole hosting activity, not just
                                                // this fragment, after RefreshMyEvent tells other
                                                // screens to reload.
                                                getActivity().finish();
                                            } else if (code == 2) {
                                                LoadUtils.dissmissWaitProgress();
                                                //清除用户状态
                                                UserUtils.clearUserStatus();
                                                //弹出窗口
                                                DialogUtils.show20Dialog(getActivity());
                                            } else if (code == 41306) {
                                                LoadUtils.dissmissWaitProgress();
                                                showToast("添加车辆失败,该车牌号已存在!");
                                            } else if (code == 99999) {
                                                LoadUtils.dissmissWaitProgress();
                                                UserUtils.clearUserStatus();
                                                DialogUtils.showDialog(getContext(), "下线通知","您的账号在另一地点登录，您已被迫下线!");

                                            } else {
                                                showToast("添加车辆失败,请稍后再试!");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showToast("添加车辆失败,请稍后再试!");
                                        }
                                    }

                                }
                            });
                        }
                    }
                });


    }

    /**
     * Another way to submit the same form, over HttpSocket. The checks are the same except that
     * mileage is compared as a double, so 0.5 passes. The body carries the token itself, uses the
     * key "plateno", and sends the mileage as text. The result is read from "failReason", where
     * 40102 triggers the re-login path.
     */
    private void saveCar() {


        final String productionTime = et_car_yer.getText().toString().trim();
        final String plateNo = et_car_phone.getText().toString().trim();
        final String mileage = et_car_mileage.getText().toString().trim();

        if (TextUtils.isEmpty(brandId)) {
            showToast("请选择汽车品牌!");
            return;
        }
        if (TextUtils.isEmpty(plateNo)) {
            showToast("请填写车牌号码!");
            return;
        }
        if (plateNo.length() < 7 || plateNo.length() > 8) {
            showToast("请输入正确的车牌!");
            return;
        }
        if (!Utils.isCarNo(plateNo)) {
            showToast("请输入正确的车牌!");
            return;
        }
        if (TextUtils.isEmpty(productionTime)) {
            showToast("请选择生产年份!");
            return;
        }
        if (TextUtils.isEmpty(mileage)) {
            showToast("请填写续航里程!");
            return;
        }
        double double_mileage = Double.parseDouble(mileage);
        if (double_mileage <= 0) {
            showToast("里程数必须大于0!");
            return;
        }

        JsonObject body = new JsonObject();
        body.addProperty("token", App.getInstance().getToken());
        body.addProperty("plateno", plateNo);
        body.addProperty("brandId", brandId);
        body.addProperty("brandName", brandName);
        body.addProperty("carTypeId", carTypeId);
        body.addProperty("carTypeName", carTypeName);
        body.addProperty("productionTime", productionTime);
        // String concatenation keeps the decimal form, so 12.5 is sent as "12.5" and 12 as "12.0".
        body.addProperty("mileage", "" + double_mileage);

        LoadUtils.showWaitProgress(getActivity(), "");
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.carImport).setContentJson(body.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        // These callbacks do no lifecycle or thread check before showing toasts.
                        LoadUtils.dissmissWaitProgress();
                        Utils.out("保存车辆失败", "");
                        showToast("连接失败,请确保网络正常!");
                    }

                    @Override
                    public void onPostResponse(String json) {
                        Utils.out("保存车辆成功", json);
                        LoadUtils.dissmissWaitProgress();
                        if (null != json) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int code = jsonObject.getInt("failReason");
                                if (code == 0) {
                                    EventBus.getDefault().post(new RefreshMyEvent(true));
                                    showToast("添加车辆成功!");
                                    getActivity().finish();
                                } else if (code == 40102) {
                                    LoadUtils.dissmissWaitProgress();
                                    //清除用户状态
                                    UserUtils.clearUserStatus();
                                    //弹出窗口
                                    DialogUtils.show20Dialog(getActivity());
                                } else if (code == 41306) {
                                    LoadUtils.dissmissWaitProgress();
                                    showToast("添加车辆失败,该车牌号已存在!");
                                } else {
                                    showToast("添加车辆失败,请稍后再试!");
                                }
                            } catch (Exception e) {
                                // A parse failure here is only logged; the user sees no message.
                                e.printStackTrace();
                            }
                        }


                    }
                }).star(httpSocket);


    }

    /**
     * Delivered on the main thread so views can be set directly. It stores the four selection
     * fields that saving requires and shows them as "brand-model".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarEvent(CarEvent carEvent) {
        brandId = carEvent.brandId;
        brandName = carEvent.brandName;
        carTypeId = carEvent.carTypeId;
        carTypeName = carEvent.carTypeName;
        String text = carEvent.brandName + "-" + carEvent.carTypeName;
        et_car_type.setText(text);
        // The car picture URL is built from carTypeId under RequestURL.URL, with image options
        // built from the success_car image.
        String imgURL = "http://" + RequestURL.URL + "/pic/car/cartype/" + carTypeId + ".jpg";
        ImageLoader.getInstance().displayImage(imgURL,  iv_car,
                ImageLoadUtils.getNormalOptions(R.mipmap.success_car));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in initData so selection events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }
}
