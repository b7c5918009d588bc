/*
 * Runs a vehicle-certification form: the user supplies a credential photo (camera or gallery, then
 * cropped to 480x480), picks a vehicle classification from a dialog, gets an area and a brand/car
 * type back over EventBus from picker screens, and types the plate, VIN and card number. The photo
 * flow runs permission request, then camera or gallery, then onActivityResult starts a crop, and
 * the crop result sets ImageUri and shows the image. Submitting validates the form and uploads the
 * cropped file as multipart. If that upload returns code 0, its image URL goes into a JSON save
 * request, and a successful save posts IsCharing("201") and closes the screen. EventBus
 * registration in initData is paired with unregistration in onDestroy.
 */
package com.example.nzkjcdz.ui.personal.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.personal.bean.JsonImage;
import com.example.nzkjcdz.ui.personal.bean.JsonsaveVehicle;
import com.example.nzkjcdz.ui.personal.event.CarEvent;
import com.example.nzkjcdz.ui.site.activity.CityPickerActivity;
import com.example.nzkjcdz.ui.site.bean.Areas;
import com.example.nzkjcdz.ui.site.event.CityEvent;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.PhotoUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: HeadActivity
 * @Description: 车辆认证页面
 */
public class HeadActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife from activity_head. The three TextViews are filled only by the
     * classification dialog and the two picker events; the three EditTexts hold typed input that
     * is read on submit.
     */
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.iv_photo_head)
    ImageView mIvPhotoHead;
    @BindView(R.id.tv_Vehicle_classification)
    TextView tv_Vehicle_classification;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;
    @BindView(R.id.et_Sender_number)
    EditText et_Sender_number;
    @BindView(R.id.et_car_phone)
    EditText et_car_phone;
    @BindView(R.id.et_vin)
    EditText et_vin;


    private static int REQUEST_CAMERA_1 = 111;

    /**
     * Stays empty until a crop result arrives, and the submit handler treats an empty value as "no
     * photo yet".
     */
    private String ImageUri = "";  //裁剪后的图片路径
    /**
     * Request codes routed in onActivityResult: a gallery or camera result each starts a crop with
     * CODE_RESULT_REQUEST, and only that crop result sets ImageUri.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    private static final int IMAGE = 1;
    /**
     * Fixed path the camera writes to, so each capture overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Crop output path, and also the file that the submit button uploads.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Holds a FileProvider content URI on API 24+ and a file URI below that; it must outlive the
     * camera activity so the camera result can hand it to the crop step.
     */
    private Uri imageUri;  //原图
    private Uri cropImageUri;  //裁剪图
    private File file;
    /**
     * Crop output size in pixels, used with a 1:1 aspect ratio.
     */
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    private String phoneImageUrl = "";

    /**
     * Matched in onRequestPermissionsResult to decide whether to open the camera or the gallery
     * after a grant.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    /**
     * Kept as a field so the list's click listener can dismiss the dialog that showVehicle
     * created.
     */
    private Dialog dialog;
    /**
     * Both ids stay null until onCarEvent delivers a car-type choice; submitReview sends them as
     * they are at submit time.
     */
    private String brandId;   //品牌Id
    private String carTypeId;  //车型Id

    /**
     * No title view is handed to the base class; the bound mTitleBar is configured in initData
     * instead.
     */
    @Override
    protected View getTitleBar() {
        return null;
    }

    /**
     * Registering here must happen before the area and car-type screens are opened, or their
     * CityEvent/CarEvent posts would find no subscriber.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initData() {
        setStatusBar();
        //注册事件总线
        EventBus.getDefault().register(this);
        mTitleBar.setTitle("车辆认证");
        mTitleBar.setBackVisibility(View.VISIBLE);
        // This activity becomes the back listener; iv_back is the one onClick case not listed in
        // @OnClick, so it is reached only through this call.
        mTitleBar.setBackOnClick(this);
        et_car_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Spaces are removed by splitting and rejoining, e.g. "AB 123" becomes "AB123".
            // setText fires this watcher again, but the second pass finds no space and only runs
            // the plate check. setSelection(start) puts the cursor where the edit began.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //去掉输入中的空格
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    et_car_phone.setText(sb.toString());
                    et_car_phone.setSelection(start);
                }
                isCarnumberNO(et_car_phone.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 得到布局的id
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_head;
    }

    @Override
    @OnClick({R.id.iv_photo_head, R.id.rl_Vehicle_classification, R.id.rl_car_type, R.id.rl_area, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            // With isHome false, the picker's reply reaches onCityEvent, which drops any event
            // marked isHome.
            case R.id.rl_area:  //选择使用区域
                Intent intent = new Intent(HeadActivity.this, CityPickerActivity.class);
                intent.putExtra("isHome", false);
                startActivity(intent);
                break;
            case R.id.iv_photo_head:  //图片上传
                showPhoto();
                break;
            // The chosen brand and type come back through onCarEvent, not through an activity
            // result.
            case R.id.rl_car_type:  //车型选择
                startActivity(new Intent(HeadActivity.this, CarTypeActivity.class));
                break;
            case R.id.rl_Vehicle_classification:  //车辆分类
                showVehicle();
                break;
            // Checks run in a fixed order: photo, classification, area, plate present, plate
            // length and pattern. The first failure shows a toast and stops. Car type, VIN and
            // card number are not checked.
            case R.id.btn_ok: { //提交审核
                String Vehicle_classification = tv_Vehicle_classification.getText().toString();
                String area = tv_area.getText().toString();
                String plateno = this.et_car_phone.getText().toString().trim();  //车牌号
                String vin = this.et_vin.getText().toString().trim();  //车架号
                String Sender_number = this.et_Sender_number.getText().toString(); //工号卡
                String cardType = tv_car_type.getText().toString();
                if (TextUtils.isEmpty(ImageUri)) {
                    this.showShortToast("上传员工凭证信息（京me/员工卡/站点通行证等）!");
                    return;
                }
                if (TextUtils.isEmpty(Vehicle_classification)) {
                    this.showShortToast("请选择车辆分类!");
                    return;
                }
                if (TextUtils.isEmpty(area)) {
                    this.showShortToast("请选择使用区域!");
                    return;
                }
                if (TextUtils.isEmpty(plateno)) {
                    this.showShortToast("请填写车牌号码!");
                    return;
                }
                //车牌号的筛选
                if (plateno.length() < 7 || plateno.length() > 8) {
                    this.showShortToast("请输入正确的车牌!");
                    return;
                } else {
                    if (!Utils.isCarNo(plateno)) {
                        this.showShortToast("请输入正确的车牌!");
                        return;
                    }
                }

                // Upload endpoint assembled from RequestURLTwo parts; submitReview builds its save
                // URL the same way.
                String submitOrder = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.upload;
                // Uploads the fixed crop file, which is the same path that ImageUri was set from
                // when the crop finished.
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileCropUri);
                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", "image.jpg", fileBody)
                        .build();
                Request request = new Request.Builder()
                        .url(submitOrder)
                        .post(requestBody)
                        .header("Authorization", App.getInstance().getToken() + "")
                        .build();
                // A fresh client is built for each submission with long connect and write
                // timeouts; the read timeout keeps OkHttp's default.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(100, TimeUnit.SECONDS)//设置连接超时时间
                        .writeTimeout(150, TimeUnit.SECONDS)
                        .build();
                Call call = client.newCall(request);
                // enqueue runs the call off the main thread, so both callbacks switch to
                // runOnUiThread before touching the UI.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // An upload failure is printed and shown to the user as a toast.
                        System.out.println(e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HeadActivity.this.showShortToast("连接失败,请稍后再试!");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the background thread, before switching threads,
                        // because OkHttp lets it be consumed only once.
                        final String json = response.body().string();
                        System.out.println("图片路径：" + json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                /*返回的状态信息格式有问题*/
                                if (!TextUtils.isEmpty(json)) {
                                    // A body that contains both "timestamp" and "path" is treated
                                    // as an error-shaped response and rejected before any parsing;
                                    // an empty body does nothing at all.
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        HeadActivity.this.showShortToast("数据格式有误!");
                                    } else {
                                        JsonImage jsonImage;
                                        try {
                                            // Malformed JSON shows a toast and returns; the form
                                            // values captured above stay available to the callback
                                            // because they are effectively final locals.
                                            jsonImage = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonImage>() {
                                            }.getType());
                                        } catch (JsonSyntaxException e) {
                                            HeadActivity.this.showShortToast("数据格式有误!");
                                            return;
                                        }
                                        // Code 0 means the upload succeeded, and getData carries
                                        // the stored image URL that the save request needs; any
                                        // other code shows the server message.
                                        if (jsonImage.getCode() == 0) {
                                            //请求完图片，保存相关车辆信息
                                            submitReview(jsonImage.getData(), Vehicle_classification, area, plateno, cardType, vin, Sender_number);
                                        } else {
                                            HeadActivity.this.showShortToast("" + jsonImage.getMsg());
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
            break;
        }
    }

    /**
     * 上传图片成功之后,提交审核所有数据
     *
     * @param url
     * @param vehicle_classification
     * @param area
     * @param plateno
     * @param cardType
     * @param vin
     * @param sender_number
     */
    private void submitReview(String url, String vehicle_classification, String area, String plateno, String cardType, String vin, String sender_number) {
        // The progress dialog shown here is dismissed in both the failure and the success
        // callbacks.
        LoadUtils.showWaitProgress(HeadActivity.this, "正在提交,请稍后...");
        String submitOrder = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.saveVehicle;
        JSONObject jsonObject = new JSONObject();
        try {
            // Turns the label written by showVehicle into one of four vehicleClass codes; text
            // outside these four labels adds no vehicleClass key.
            if (vehicle_classification.equals("京东快递小哥")) {
                jsonObject.put("vehicleClass", "JdExpress");
            } else if (vehicle_classification.equals("京东内部员工")) {
                jsonObject.put("vehicleClass", "JdInternalStaff");
            } else if (vehicle_classification.equals("物流车")) {
                jsonObject.put("vehicleClass", "Logistics");
            } else if (vehicle_classification.equals("其他")) {
                jsonObject.put("vehicleClass", "Other");
            }
            jsonObject.put("plateNo", "" + plateno);
            jsonObject.put("userAreaName", "" + area);
            jsonObject.put("vin", "" + vin);
            // The card number typed in et_Sender_number is sent under the engineModel key.
            jsonObject.put("engineModel", "" + sender_number);
            // carTypeId is put as-is, so a null removes the key from the JSONObject, while brandId
            // goes through string concatenation and is always present.
            jsonObject.put("carTypeId", carTypeId);
            jsonObject.put("brandId", "" + brandId);
            jsonObject.put("url", "" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Utils.out("车辆审核提交的参数", jsonObject.toString());
        OkHttpClientManager manager = OkHttpClientManager.getInstance();
        // Posts the JSON with the login token as the authorization value; the callbacks switch to
        // the UI thread for every toast and for finish.
        manager.PostToJson(submitOrder, jsonObject.toString(), App.getInstance().getToken() + "", new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                LoadUtils.dissmissWaitProgress();
            }

            @Override
            public void onSuccess(Response response, long size) throws IOException {
                final String json = response.body().string();
                Utils.out("车辆审核成功!", json);
                // Dismissed before parsing, so the progress dialog closes whatever the body
                // contains.
                LoadUtils.dissmissWaitProgress();
                if (!TextUtils.isEmpty(json)) {
                    // Code 0 marks a saved vehicle; any other code only shows msg and keeps the
                    // form open for another try.
                    JsonsaveVehicle jsonsaveVehicle = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonsaveVehicle>() {
                    }.getType());
                    if (jsonsaveVehicle.code == 0) {
                        HeadActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                /*返回的状态信息格式有问题*/
                                if (!TextUtils.isEmpty(json)) {
                                    // Same error-shape guard as the upload step. Only a body
                                    // without it posts IsCharing("201") to subscribers, shows the
                                    // server message and closes this screen.
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        HeadActivity.this.showShortToast("数据格式有误!");
                                    } else {
                                        EventBus.getDefault().post(new IsCharing("201"));
                                        HeadActivity.this.showShortToast("" + jsonsaveVehicle.msg);
                                        HeadActivity.this.finish();
                                    }
                                }
                            }
                        });
                    } else {
                        HeadActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HeadActivity.this.showShortToast("" + jsonsaveVehicle.msg);
                            }
                        });
                    }
                }
            }
        });
    }

    //车辆分类dialog
    private void showVehicle() {
        // A new dialog is built on each tap and stored in the field, replacing the previous one.
        dialog = new Dialog(HeadActivity.this, R.style.DialogTheme);
        View inflate = View.inflate(HeadActivity.this, R.layout.dialog_vehicle, null);
        String[] hive = {"京东快递小哥", "京东内部员工", "物流车", "其他"};
        ListView listview = inflate.findViewById(R.id.listview);
        listview.setAdapter(new ArrayAdapter(this, R.layout.spinnerintem, hive));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Each list position maps to the label at the same index in hive; these texts must
                // match the strings compared in submitReview.
                switch (position) {
                    case 0:
                        tv_Vehicle_classification.setText("京东快递小哥");
                        break;
                    case 1:
                        tv_Vehicle_classification.setText("京东内部员工");
                        break;
                    case 2:
                        tv_Vehicle_classification.setText("物流车");
                        break;
                    case 3:
                        tv_Vehicle_classification.setText("其他");
                        break;
                }
            }
        });
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // Centers the dialog vertically and stretches it to full width with height fitted to the
        // list.
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.popDownToTop);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    //获取图片
    private void showPhoto() {
        // Bottom popup offering gallery, camera or cancel; each choice dismisses the popup after
        // it acts.
        View view = LayoutInflater.from(this).inflate(R.layout.select_photo_item, null);
        Button btn_gallery = view.findViewById(R.id.btn_gallery);
        Button btn_camera = view.findViewById(R.id.btn_camera);
        Button cancel_btn = view.findViewById(R.id.cancel_btn2);

        final PopupWindow mBottomSheetPop = new PopupWindow(view);
        mBottomSheetPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomSheetPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetPop.setContentView(view);
        mBottomSheetPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside or the back key close the popup.
        mBottomSheetPop.setOutsideTouchable(true);
        mBottomSheetPop.setFocusable(true);
        mBottomSheetPop.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                mBottomSheetPop.dismiss();
            }
        });
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either starts the gallery now or asks for storage permission; after a grant,
                // onRequestPermissionsResult opens the gallery.
                autoObtainStoragePermission();
                //销毁弹出框
                mBottomSheetPop.dismiss();
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoObtainCameraPermission();
                //销毁弹出框
                mBottomSheetPop.dismiss();
            }
        });
    }

    //打开相机
    private void autoObtainCameraPermission() {
        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE; both rationale branches
        // send the same request, whose answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(HeadActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(HeadActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(HeadActivity.this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat
                        .requestPermissions(HeadActivity.this,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                CAMERA_PERMISSIONS_REQUEST_CODE);

            } else {
                ActivityCompat
                        .requestPermissions(HeadActivity.this,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                CAMERA_PERMISSIONS_REQUEST_CODE);
            }
        } else {
            // With no mounted external storage the camera is not opened and nothing is shown to
            // the user.
            if (hasSdcard()) {
                // 拍照后图片的存储地址
                imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", fileUri);
                }
                PhotoUtils.takePicture(HeadActivity.this, imageUri,
                        CODE_CAMERA_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // Only the first result, CAMERA, decides whether the camera opens; the code then
                // repeats the capture setup from autoObtainCameraPermission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户允许打开相机
                    if (hasSdcard()) {
                        // 拍照后的图片
                        imageUri = Uri.fromFile(fileUri);
                        if (Build.VERSION.SDK_INT >= 24) {
                            imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", fileUri);
                        }
                        PhotoUtils.takePicture(HeadActivity.this, imageUri,
                                CODE_CAMERA_REQUEST);
                    }
                }
                break;
            // A storage grant opens the gallery with the request code that onActivityResult routes
            // to cropping.
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户允许该权限
                    PhotoUtils.openPic(HeadActivity.this, CODE_GALLERY_REQUEST);
                }
                break;
        }
    }

    /**
     * 处理拍照和裁剪的回调
     *
     * @param requestCode 请求码
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result at any stage is ignored, leaving ImageUri and the preview
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    // The picked content URI is turned into a file path by PhotoUtils.getPath,
                    // rewrapped through FileProvider on API 24+, and cropped into the fixed crop
                    // file.
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= 24) {
                            newUri = FileProvider.getUriForFile(this,
                                    this.getPackageName() + ".provider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1,
                                OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                        Utils.out("头像地址(访问相册完成回调)", "" + cropImageUri.getPath());
                        // ImageUri is set only when the crop activity returns, so a cancelled crop
                        // leaves the earlier photo (or none) for the submit check.
                        file = new File(cropImageUri.getPath());
                    }
                    break;
                // Crops the capture from the imageUri stored before the camera was launched,
                // writing into the same crop file as the gallery path.
                case CODE_CAMERA_REQUEST:
                    //通过imageUri加载资源
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1,
                            OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    Utils.out("头像地址(拍照完成回调)", "" + cropImageUri.getPath());
                    break;
                // Only this branch marks a photo as chosen: ImageUri becomes the crop file's path
                // and the preview switches to it.
                case CODE_RESULT_REQUEST:
                    Utils.out("头像地址", "" + cropImageUri.getPath());
                    ImageUri = cropImageUri.getPath();
                    showImages(ImageUri);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 动态申请访问相册权限
     */
    private void autoObtainStoragePermission() {
        // Needs only READ_EXTERNAL_STORAGE; if it is already granted the gallery opens at once,
        // otherwise the answer comes back with STORAGE_PERMISSIONS_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    private void choose_photo_layout_click() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE);
    }

    /**
     * Decodes the whole file into a bitmap, which stays small because the crop limits it to
     * 480x480. The image view is then set to fill its RelativeLayout parent with zero margins.
     */
    private void showImages(String imageUri) {
        Bitmap bm = BitmapFactory.decodeFile(imageUri);
        mIvPhotoHead.setImageBitmap(bm);

        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(mIvPhotoHead.getLayoutParams());
        margin.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mIvPhotoHead.setLayoutParams(layoutParams);
    }


    /**
     * 判断是否有内存卡
     */
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED; a read-only or removed card counts as absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * imageToBase64:(图片转换成Base64字符串). <br/>
     *
     * @param path 路径
     * @return base64 编码信息，不带文件头
     */
    public static String imageToBase64(String path) {
        // Returns null for an empty path or on an IOException. available() gives the file's
        // remaining size, which is read in one call. Base64.DEFAULT wraps long output lines, and
        // the result carries no data-URI prefix.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 接收选择的品牌和车型
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  // 在主线程执行回调函数
    public void onCarEvent(CarEvent event) {
        // Stores both ids for submitReview and shows the choice as "brand-type".
        carTypeId = event.carTypeId;
        brandId = event.brandId;
        tv_car_type.setText(event.brandName + "-" + event.carTypeName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent event) {
        // Events marked isHome are skipped; only other events write the area name that submit
        // requires.
        Areas info = event.getInfo();
        if (info.isHome)
            return;
        tv_area.setText("" + info.name);
    }

    @Override
    protected void onDestroy() {
        //反注册事件总线
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 判断车牌号是否合法
     *
     * @param carnumberNum
     * @return
     */

    public static boolean isCarnumberNO(String carnumberNum) {
        if (TextUtils.isEmpty(carnumberNum))
            return false;
        String carnumRegex = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        return carnumberNum.matches(carnumRegex);
    }

}
