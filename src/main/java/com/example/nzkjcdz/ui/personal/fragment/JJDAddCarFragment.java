/*
 * Lets the user add a new vehicle plate, or edit and delete an existing one, depending on the
 * "add" extra of the host activity's intent. initData registers with EventBus and sets the title
 * and buttons. In edit mode it also calls updateVehicle, which loads the vehicle and fills the
 * form. Picking a car type opens CarTypeActivity, and the choice comes back through onCarEvent
 * into carTypeId and brandId. AddCar later sends those ids with the plate, frame number and engine
 * model. Each network callback touches the UI only while the activity is alive and the fragment
 * attached; on success it posts an IsCharing event and finishes the activity.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.personal.activity.CarTypeActivity;
import com.example.nzkjcdz.ui.personal.bean.JsonBoundCar;
import com.example.nzkjcdz.ui.personal.event.CarEvent;
import com.example.nzkjcdz.ui.site.bean.JsonEditContent;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JJDAddCarFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.btn_add_car)
    Button btn_add_car;
    @BindView(R.id.btn_edit_car)
    Button btn_edit_car;
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;//车辆类型
    @BindView(R.id.et_plate)
    EditText et_plate;//车牌
    @BindView(R.id.et_identifier)
    EditText et_identifier;//车架号
    @BindView(R.id.et_Engine)
    EditText et_Engine;//发动机
    /**
     * Mode read from the intent extra "add": the text "add" gives the add screen and anything else
     * the edit screen, while AddCar uses the update endpoint only for "edit".
     */
    private String type;
    /**
     * Vehicle id from the "id" extra, used to load, update and delete the vehicle.
     */
    private String id;
    /**
     * Filled either from the loaded vehicle in updateVehicle or by onCarEvent, then sent by
     * AddCar; null until one of those runs.
     */
    private String carTypeId;
    private String brandId;
    /**
     * Endpoint chosen again by AddCar on each submit.
     */
    private String Url;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jd_add_card;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so onCarEvent only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        //沉浸式
        setStatusBar();
        Intent intent = getActivity().getIntent();
        type = intent.getStringExtra("add");
        id = intent.getStringExtra("id");
        // The "add" extra must be present, since equals is called on it directly.
        if (type.equals("add")) {
            titleBar.setTitle("添加车牌");
            btn_edit_car.setVisibility(View.GONE);
        } else {
            titleBar.setTitle("编辑车牌");
            btn_edit_car.setVisibility(View.VISIBLE);
            // Edit mode fetches the saved vehicle so the form starts with its current values.
            updateVehicle(id);
        }
        //当输入框内容发生变化的时候，去掉中间空格
        et_plate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any space is removed by joining the pieces around it, e.g. "京A 12345" becomes
                // "京A12345". setText fires this listener again, but the new text has no space, so
                // the recursion stops there.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    et_plate.setText(sb.toString());
                    // Puts the cursor at the index where the change started; in the example that
                    // is 2, right after "京A".
                    et_plate.setSelection(start);
                    isCarnumberNO(et_plate.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 查询可编辑车辆的信息详情
     *
     * @param id
     */
    private void updateVehicle(String id) {
        // Posts vehicleId as a form field with the login token as header; views are only touched
        // after switching to the UI thread with runOnUiThread.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.updateVehicle;
        Map<String, String> map = new HashMap<>();
        map.put("vehicleId", "" + id);
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // Both checks are needed before getActivity().runOnUiThread, because getActivity()
                // returns null once the fragment is detached.
                if (!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                                showToast("连接失败,请稍后再试!");
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(Response result, long contentLength) throws IOException {
                // Read into a final string so the Runnable can use it; an OkHttp response body can
                // be consumed only once.
                final String json = result.body().string();
                Utils.out("查询编辑已绑定车辆信息回显成功!", json);
                if (!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadUtils.dissmissWaitProgress();
                                if (!TextUtils.isEmpty(json)) {
                                    JsonEditContent jsonString = (JsonEditContent) new Gson().fromJson(json.trim().toString(), new TypeToken<JsonEditContent>() {
                                    }.getType());
                                    // Code 0 means success; on any other code the form keeps its
                                    // current contents.
                                    if (jsonString.getCode() == 0) {
                                        et_plate.setText(jsonString.getData().getVehicle().getPlateNo() + "");
                                        tv_car_type.setText(jsonString.getData().getCarBrand().getCarBrand() + "-" + jsonString.getData().getCarBrandType().getCarType());
                                        // Stored so that a later save keeps the same type and
                                        // brand unless the user picks a new one.
                                        carTypeId = jsonString.getData().getVehicle().getCarTypeId() + "";
                                        brandId = jsonString.getData().getVehicle().getBrandId() + "";
                                        et_identifier.setText(jsonString.getData().getVehicle().vin + "");
                                        et_Engine.setText(jsonString.getData().getVehicle().getEngineModel() + "");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.rl_car_type, R.id.btn_add_car, R.id.btn_edit_car})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_car_type://选择车辆类型
                startActivity(new Intent(getContext(), CarTypeActivity.class));
                break;
            case R.id.btn_add_car://添加车辆
                String plate = et_plate.getText().toString();
                if (TextUtils.isEmpty(plate)) {
                    showToast("请填写车牌号码!");
                    return;
                } else {
                    // A plate must be 7 or 8 characters before Utils.isCarNo is asked, so "京A1234"
                    // with 6 characters is rejected here.
                    if (plate.length() < 7 || plate.length() > 8) {
                        showToast("请输入正确的车牌!");
                        return;
                    } else {
                        if (Utils.isCarNo(plate)) {
                            AddCar(plate, tv_car_type.getText().toString(), et_identifier.getText().toString(), et_Engine.getText().toString());
                        } else {
                            showToast("请输入正确的车牌!");
                            return;
                        }
                    }
                }
                break;
            // This button is visible only in edit mode and deletes the vehicle whose id came from
            // the intent.
            case R.id.btn_edit_car://删除车辆
                delCar(id);
                break;
        }
    }

    /**
     * 删除车辆信息
     *
     * @param id
     */
    private void delCar(String id) {
        // The progress dialog is dismissed on both failure and success; a failure shows no
        // message.
        LoadUtils.showWaitProgress(getContext(), "正在删除,请稍后...");
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.delCarInfo;
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Utils.out("删除车辆的参数", map.toString());
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                LoadUtils.dissmissWaitProgress();
            }

            @Override
            public void onSuccess(Response result, long contentLength) throws IOException {
                final String json = result.body().string();
                Utils.out("删除车辆成功!", json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(json)) {
                                    JsonBoundCar jsonString = (JsonBoundCar) new Gson().fromJson(json.trim().toString(), new TypeToken<JsonBoundCar>() {
                                    }.getType());
                                    // On code 0 the server message is shown, an IsCharing event
                                    // carrying "204" is posted and the activity closes; on any
                                    // other code only the message is shown.
                                    if (jsonString.code == 0) {
                                        showToast("" + jsonString.msg);
                                        EventBus.getDefault().post(new IsCharing("204"));
                                        getActivity().finish();
                                    } else {
                                        showToast("" + jsonString.msg);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 添加车辆
     *
     * @param plate       车牌
     * @param carbrand    车辆类型
     * @param vin         车架号
     * @param EngineModel 发动机型号
     */
    private void AddCar(String plate, String carbrand, String vin, String EngineModel) {
        LoadUtils.showWaitProgress(getContext(), "正在提交,请稍后...");
        // Only type "edit" uses the update endpoint and adds the vehicle id; any other type
        // creates a new vehicle.
        if (type.equals("edit")) {
            Url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.setVehicle;
        } else {
            Url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.saveVehicle;
        }
        JSONObject obj = new JSONObject();
        try {//车牌号，车架号，发动机型号，车辆型号id,品牌id
            obj.put("plateNo", "" + plate);
            obj.put("vin", "" + vin);
            obj.put("engineModel", "" + EngineModel);
            // carTypeId is put as is, so when it is null org.json leaves the key out. The other
            // values are prefixed with an empty string and so are always sent, with null becoming
            // the text "null".
            obj.put("carTypeId", carTypeId);
            obj.put("brandId", "" + brandId);
            if (type.equals("edit")) {
                obj.put("id", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.out("绑定车辆的参数", obj.toString());
        // Sent as a JSON body, unlike the form posts of updateVehicle and delCar.
        OkHttpClientManager.getInstance().PostToJson(Url, obj.toString(), "" + App.getInstance().getToken(), new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                LoadUtils.dissmissWaitProgress();
            }

            @Override
            public void onSuccess(Response result, long contentLength) throws IOException {
                final String json = result.body().string();
                Utils.out("绑定车辆成功!", json);
                LoadUtils.dissmissWaitProgress();
                if (!destroyUtil.isDestroy(getActivity())) {
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(json)) {
                                    JsonBoundCar jsonString = (JsonBoundCar) new Gson().fromJson(json.trim().toString(), new TypeToken<JsonBoundCar>() {
                                    }.getType());
                                    // Success posts an IsCharing event carrying "203", distinct
                                    // from the "204" of a delete, and then closes the activity.
                                    if (jsonString.code == 0) {
                                        showToast("" + jsonString.msg);
                                        EventBus.getDefault().post(new IsCharing("203"));
                                        getActivity().finish();
                                    } else {
                                        showToast("" + jsonString.msg);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 查看车辆类型的返回值
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarEvent(CarEvent event) {
        // Runs on the main thread, so the TextView can be set directly; the ids replace any that
        // updateVehicle loaded.
        carTypeId = event.carTypeId;
        brandId = event.brandId;
        tv_car_type.setText(event.brandName + "-" + event.carTypeName);
    }

    /**
     * 判断车牌号
     *
     * @param str 车牌号码
     * @return boolean true代表合法; false 表示非法
     */
    public static boolean isCarnumberNO(String str) {
        // Null or empty input is rejected before matching.
        if (TextUtils.isEmpty(str)) return false;
        //车牌号格式：汉字 + A-Z +5位A-Z或0-9；只包括了普通车牌号，教练车和部分部队车等车牌号不包括在内
        String carnumRegex = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        // matches needs the whole string to fit, so only 7 characters pass: one character in
        // U+4E00 to U+9FA5, one capital letter, then five capital letters, digits or underscores.
        // "京A12345" passes; an 8-character plate does not.
        return str.matches(carnumRegex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData, so CarEvents stop reaching this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
