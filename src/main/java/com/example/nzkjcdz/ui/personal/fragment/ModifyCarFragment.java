/*
 * Edits or deletes one saved vehicle. initData reads the vehicle from the host activity's intent
 * extra "vehicleDtos", fills the type, plate, mileage and production-date fields, and seeds the
 * brand, type and date state from it. Tapping the type field opens CarTypeFrament, and the new
 * brand and type come back as an EventBus CarEvent handled by onCarEvent, so the fragment
 * registers in initData and unregisters in onDestroyView. Saving validates the fields in
 * updateCarInfoTwo and posts them with the login token as a header; deleting asks for
 * confirmation, then posts the vehicle id through delCarInfoTwo. On success both post
 * RefreshMyEvent and finish the activity; updateCarInfo and delCarInfo send similar requests over
 * HttpSocket with the token in a JSON body.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 修改车辆信息
 */

public class ModifyCarFragment extends BaseFragment {
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    /**
     * Vehicle being edited, taken from the intent in initData; its id identifies the record in
     * every update and delete request.
     */
    private PersonInfoTwo.VehiclesBean vehicleDtos;
    @BindView(R.id.et_car_type)
    MaterialEditText et_car_type;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.et_car_phone)
    MaterialEditText et_car_phone;
    @BindView(R.id.et_car_yer)
    MaterialEditText et_car_yer;
    @BindView(R.id.et_car_mileage)
    EditText et_car_mileage;
    @BindView(R.id.btn_saveCar)
    Button btn_saveCar;
    private boolean isModify = false;
    /**
     * True while the mileage filter excludes '.', so the filter is swapped only when a dot appears
     * or disappears, not on every keystroke.
     */
    private boolean isDian = false;
    /**
     * Brand and car type sent on save; seeded from the vehicle in initData and replaced by
     * onCarEvent when the user picks another type.
     */
    public String brandId;
    public String brandName;
    public String carTypeId;
    public String carTypeName;

    @Override
    protected void initData() {
        // Must be balanced by the unregister in onDestroyView; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        titleBar.setTitle("修改车辆");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // Requires the activity to be started with a PersonInfoTwo.VehiclesBean under
        // "vehicleDtos"; every line below reads from it.
        vehicleDtos = (PersonInfoTwo.VehiclesBean) getActivity().getIntent().getSerializableExtra("vehicleDtos");
        et_car_type.setText(vehicleDtos.brandName + vehicleDtos.carTypeName);
        et_car_phone.setText(vehicleDtos.plateNo);
        et_car_mileage.setText(vehicleDtos.mileage);
        // productionTime must be epoch milliseconds as a decimal string, or Long.valueOf throws;
        // the field first shows date and time, e.g. "2019-03-05 00:00:00".
        et_car_yer.setText(timeToString(Long.valueOf(vehicleDtos.productionTime)));
        // 以原生产日期作为默认值，未重新选择日期时保存原日期
        Calendar production = Calendar.getInstance();
        production.setTimeInMillis(Long.valueOf(vehicleDtos.productionTime));
        date_year = production.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a stored March date gives 2 here and date_yue becomes
        // 3, matching the 1-based month the picker callback stores.
        date_yue = production.get(Calendar.MONTH) + 1;
        data_day = production.get(Calendar.DAY_OF_MONTH);

        // Seeding these means a save without reopening the type picker resends the original brand
        // and type.
        brandId=vehicleDtos.brandId;
        brandName=vehicleDtos.brandName;
        carTypeId=vehicleDtos.carTypeId;
        carTypeName=vehicleDtos.carTypeName;
        // The picture is looked up by car type id alone, e.g. type "12" loads
        // /PicturesAndFiles/car/cartype/12.jpg; the options are built around the success_car
        // drawable.
        String mUrl = "http://" + RequestURL.URL + "/PicturesAndFiles/car/cartype/" + carTypeId + ".jpg";
        ImageLoader.getInstance().displayImage(mUrl, iv_car, ImageLoadUtils.getNormalOptions(R.mipmap.success_car));
        // Starts with the digit set that still includes '.', since the prefilled mileage has no
        // dot yet as far as this code knows.
        EditFilterUtils.onFilterAddSubtract(et_car_mileage,new char[]{'1','2','3','4','5','6','7','8','9','0','.'});
        // The watchers are added after the fields are filled, so prefilling does not trigger them
        // and does not enable the save button.
        et_car_mileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text holds a dot, the filter is reinstalled without '.', which stops a
                // second dot; deleting the dot puts '.' back.
                if (s.toString().contains(".")){
                    if (isDian==false) {
                        isDian=true;
                        EditFilterUtils.onFilterAddSubtract(et_car_mileage,new char[]{'1','2','3','4','5','6','7','8','9','0'});
                    }
                }else {
                    if (isDian==true) {
                        isDian=false;
                        EditFilterUtils.onFilterAddSubtract(et_car_mileage,new char[]{'1','2','3','4','5','6','7','8','9','0','.'});
                    }
                }
                if (s.toString().contains(".")) {
                    // Limits mileage to one decimal place: "12.34" has dot index 2 and length 5,
                    // 5-1-2=2 > 1, so the text is cut to index 3, giving "12.3".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2);
                        // setText re-enters this listener with the shortened text, which then
                        // passes the check; the caret is moved to the end.
                        et_car_mileage.setText(s);
                        et_car_mileage.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the caret after the dot, so the value parses as a
                // number.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_car_mileage.setText(s);
                    et_car_mileage.setSelection(2);
                }

                // Blocks leading zeros: "07" has length 2 and a non-dot second character, so it is
                // reduced to "0"; "0.5" is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_car_mileage.setText(s.subSequence(0, 1));
                        et_car_mileage.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any mileage edit, including the rewrites above, enables saving.
                btn_saveCar.setEnabled(true);
            }
        });
        // The plate field only enables saving; its format is checked in updateCarInfoTwo.
        et_car_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_saveCar.setEnabled(true);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_modify_car;
    }

    /**
     * iv_back is not in the binding list; it can reach this method only through another listener
     * such as the title bar's, wired by setBackOnClick(this).
     */
    @OnClick({R.id.iv_delete, R.id.ll_car_type, R.id.et_car_type, R.id.ll_car_yer, R.id.et_car_yer, R.id.btn_saveCar})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.et_car_type:
            case R.id.ll_car_type:
                // Hides the keyboard before pushing CarTypeFrament onto the back stack; the result
                // returns through onCarEvent.
                Utils.hideSoftKeyBoard(et_car_type, getActivity());
                switchContentAndAddToBackStack(new CarTypeFrament(), "CarTypeFrament");
                break;
            case R.id.iv_delete:
                // The request is sent only from onSave, when the user confirms deletion in the
                // dialog.
                DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.showDialog(getActivity(), "删除车辆", "确定要删除你的爱车么?", "删除", "取消");
                dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void onSave() {
                        delCarInfoTwo();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.et_car_yer:
            case R.id.ll_car_yer:
                // Saving is enabled as soon as the picker opens, even if the dialog is then
                // cancelled.
                btn_saveCar.setEnabled(true);
                // The dialog opens on the date held in calendar, not on the vehicle's production
                // date.
                showDatePickerDialog(getActivity(), 3, et_car_yer, calendar);
                break;
            case R.id.btn_saveCar:
                updateCarInfoTwo();
                break;
        }

    }

    /**
     * Created with the fragment, so it holds the date when the fragment was made and is never
     * updated afterwards.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Production date sent on save, with a 1-based month; seeded in initData and overwritten by
     * the picker callback.
     */
    private int date_year;
    private int date_yue;
    private int data_day;

    /**
     * Shows a date picker starting at the given calendar's date; on confirm it writes the date
     * into tv and into the three date fields used by updateCarInfoTwo.
     */
    public void showDatePickerDialog(Activity activity, int themeResId, final TextView tv, Calendar calendar) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            //绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // monthOfYear is zero-based, so picking 5 March gives "2019-3-5"; parts are not
                // zero-padded.
                tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                date_year = year;
                date_yue = monthOfYear + 1;
                data_day = dayOfMonth;
            }
            // 设置初始日期
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    /**
     * Sends the edit: it rewrites the date field from the stored year, month and day, checks
     * inputs in order and stops at the first failure with a toast, then posts the form and handles
     * the server code.
     */
    private void updateCarInfoTwo() {
        // Overwrites the displayed date with the unpadded y-M-d form, so an unchanged vehicle
        // sends its original date, e.g. "2019-3-5", not the date-and-time text from initData.
        et_car_yer.setText(date_year + "-" + date_yue + "-" + data_day);
        final String productionTime = et_car_yer.getText().toString().trim();
        String plateNo = et_car_phone.getText().toString().trim();
        String mileage = et_car_mileage.getText().toString().trim();
        Utils.out("productionTime",productionTime);
        if (TextUtils.isEmpty(brandId)) {
            showToast("请选择汽车品牌!");
            return;
        }
        if (TextUtils.isEmpty(plateNo)) {
            showToast("请填写车牌号码!");
            return;
        }
        // Plates must be 7 or 8 characters before Utils.isCarNo is asked about their format.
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
        // Zero is rejected: "0.0" parses to 0.0 and shows the must-be-greater-than-zero toast.
        if (Double.parseDouble(mileage)<=0) {
            showToast("里程数必须大于0!");
            return;
        }
        // The wait dialog is dismissed on each response or failure path below.
        LoadUtils.showWaitProgress(getContext(), "");
        // Scheme, host, port, API prefix and endpoint are joined in that order.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.updateCarInfo;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("plateNo", plateNo);
        paramsMap.put("brandId", brandId);
        paramsMap.put("brandName", brandName);
        paramsMap.put("carTypeName", carTypeName);
        paramsMap.put("carTypeId", carTypeId);
        // The date goes under productionTimeStr as text, not as milliseconds.
        paramsMap.put("productionTimeStr", productionTime);
        paramsMap.put("mileage", "" + mileage);
        paramsMap.put("id", vehicleDtos.id);
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(url, App.getInstance().getToken() + "", paramsMap, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The callback may come after the user has left the screen; without this check
                // getActivity() could be null or detached.
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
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
            public void onSuccess(Response response, long contentLength) throws IOException {
                // The body is read before the lifecycle check, so the wait dialog is dismissed
                // even if the fragment is gone.
                final String json = response.body().string();
                Utils.out("修改车辆信息成功!", json);
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // The outcome is the integer "code"; a missing field or non-JSON
                                // body throws and falls into the catch below.
                                int failReason = jsonObject.getInt("code");
                                if (failReason == 0) {
                                    showToast("修改车辆成功!");
                                    // Lets other screens reload their vehicle list before this
                                    // activity closes.
                                    EventBus.getDefault().post(new RefreshMyEvent(true));
                                    getActivity().finish();
                                } else if (failReason == 2) {
                                    LoadUtils.dissmissWaitProgress();
                                    UserUtils.clearUserStatus();
                                    DialogUtils.show20Dialog(getActivity());
                                } else if (failReason == 99999) {
                                    LoadUtils.dissmissWaitProgress();
                                    UserUtils.clearUserStatus();
                                    DialogUtils.showDialog(getContext(), "下线通知", "您的账号在另一地点登录，您已被迫下线!");
                                } else if (failReason == 41306) {
                                    LoadUtils.dissmissWaitProgress();
                                    showToast("修改车辆失败,该车牌号已存在!");
                                } else {
                                    showToast("修改车辆失败,请稍后再试!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("修改车辆失败,请稍后再试!");
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes the vehicle by id only; the response handling mirrors updateCarInfoTwo but has no
     * code 2 or 41306 branch.
     */
    private void delCarInfoTwo() {
        LoadUtils.showWaitProgress(getContext(), "");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.delCarInfo;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", vehicleDtos.id);
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(url, App.getInstance().getToken() + "", paramsMap, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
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
            public void onSuccess(Response response, long contentLength) throws IOException {
                final String json = response.body().string();
                Utils.out("删除车辆信息成功!", json);
                LoadUtils.dissmissWaitProgress();
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int failReason = jsonObject.getInt("code");
                                // A successful delete shows a short toast, posts RefreshMyEvent
                                // and closes the activity.
                                if (failReason == 0) {
                                    showToast("成功!");
                                    EventBus.getDefault().post(new RefreshMyEvent(true));
                                    getActivity().finish();
                                }else if (failReason == 99999) {
                                    LoadUtils.dissmissWaitProgress();
                                    UserUtils.clearUserStatus();
                                    DialogUtils.showDialog(getContext(), "下线通知", "您的账号在另一地点登录，您已被迫下线!");
                                } else {
                                    showToast("删除车辆失败,请稍后再试!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("删除车辆失败,请稍后再试!");
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Checks the same inputs as updateCarInfoTwo but sends the date field's current text as is,
     * with the token and lowercase "plateno" inside a JSON body over HttpSocket.
     */
    private void updateCarInfo() {
        final String productionTime = et_car_yer.getText().toString().trim();
        String plateNo = et_car_phone.getText().toString().trim();
        String mileage = et_car_mileage.getText().toString().trim();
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
        if (Double.parseDouble(mileage)<=0) {
            showToast("里程数必须大于0!");
            return;
        }
        Utils.out("Double.parseDouble(mileage)",""+Double.parseDouble(mileage));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("plateno", plateNo);
        jsonObject.addProperty("brandId", brandId);
        jsonObject.addProperty("brandName", brandName);

        jsonObject.addProperty("carTypeId", carTypeId);
        jsonObject.addProperty("carTypeName", carTypeName);
        jsonObject.addProperty("productionTime", productionTime);
        // Mileage is reformatted through Double, so "12" is sent as "12.0".
        jsonObject.addProperty("mileage", ""+Double.parseDouble(mileage));
        jsonObject.addProperty("id", vehicleDtos.id);
        LoadUtils.showWaitProgress(getActivity(), "");
        HttpSocket httpSocket = new HttpSocket();
        // The result arrives in onPostResponse or onPostFailure; these callbacks do not check
        // whether the fragment is still attached.
        httpSocket.setInterfaceName(RequestURL.updateCarInfo).setContentJson(jsonObject.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                LoadUtils.dissmissWaitProgress();
                Utils.out("修改车辆失败", "");
                showToast("连接失败,请确保网络正常!");
            }

            @Override
            public void onPostResponse(String json) {
                Utils.out("修改车辆成功", json);
                LoadUtils.dissmissWaitProgress();
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // This channel reports the outcome as "failReason" instead of "code";
                        // 40102 leads to the same dialog as code 2 above.
                        int failReason = jsonObject.getInt("failReason");
                        if (failReason == 0) {
                            showToast("修改车辆成功!");
                            EventBus.getDefault().post(new RefreshMyEvent(true));
                            getActivity().finish();
                        } else if (failReason == 40102) {
                            LoadUtils.dissmissWaitProgress();
                            UserUtils.clearUserStatus();
                            DialogUtils.show20Dialog(getActivity());
                        } else if (failReason == 41306) {
                            LoadUtils.dissmissWaitProgress();
                            showToast("修改车辆失败,该车牌号已存在!");
                        } else {
                            showToast("修改车辆失败,请稍后再试!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }).star(httpSocket);
    }

    /**
     * Sends a delete over HttpSocket with the token and vehicle id in the JSON body, handling
     * failReason like updateCarInfo.
     */
    private void delCarInfo() {
        LoadUtils.showWaitProgress(getActivity(), "正在删除");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("id", vehicleDtos.id);
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName(RequestURL.delCarInfo).setContentJson(jsonObject.toString()).setPostCallback(new HttpSocket.SocketPostCallback() {
            @Override
            public void onPostFailure() {
                LoadUtils.dissmissWaitProgress();
                Utils.out("删除车辆失败", "");
                showToast("连接失败,请确保网络正常!");
            }

            @Override
            public void onPostResponse(String json) {
                Utils.out("删除车辆成功", json);
                LoadUtils.dissmissWaitProgress();
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Here a parse error is only printed; no toast is shown.
                        int failReason = jsonObject.getInt("failReason");
                        if (failReason == 0) {
                            showToast("删除车辆成功!");
                            EventBus.getDefault().post(new RefreshMyEvent(true));
                            getActivity().finish();
                        } else if (failReason == 40102) {
                            LoadUtils.dissmissWaitProgress();
                            UserUtils.clearUserStatus();
                            DialogUtils.show20Dialog(getActivity());
                        } else {
                            showToast("删除车辆失败,请稍后再试!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }).star(httpSocket);
    }

    /**
     * Runs on the main thread when CarTypeFrament posts a CarEvent, so views can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarEvent(CarEvent mEvent) {
        btn_saveCar.setEnabled(true);
        brandId=mEvent.brandId;
        brandName=mEvent.brandName;
        carTypeId=mEvent.carTypeId;
        carTypeName=mEvent.carTypeName;
        // The new selection shows as "brand-type", while initData shows the two names joined
        // without a separator.
        et_car_type.setText(mEvent.brandName + "-" + mEvent.carTypeName);
        String mUrl = "http://" + RequestURL.URL + "/PicturesAndFiles/car/cartype/" + carTypeId + ".jpg";
        ImageLoader.getInstance().displayImage(mUrl, iv_car, ImageLoadUtils.getNormalOptions(R.mipmap.success_car));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after the superclass call, balancing the register in initData so no CarEvent
        // reaches a destroyed view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Formats epoch milliseconds in the device's default time zone; for example 0 gives
     * "1970-01-01 00:00:00" on a UTC device.
     */
    public static String timeToString(long times) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = sdf.format(new Date(times));
        return dateString;
    }
}
