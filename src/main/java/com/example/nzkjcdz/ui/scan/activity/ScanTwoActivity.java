/*
 * Runs a camera QR scanner that starts charging sessions. ZBarView passes each decoded string to
 * onScanQRCodeSuccess, which does one of two things. If a caller started this screen for a result,
 * the raw text goes back to that caller. Otherwise the text is matched against a chain of known
 * code layouts to pull out a pile number and a gun number. Those values go through commitNum,
 * which checks login and turns an empty gun into "-1", then scanCode, which strips leading zeros
 * and resets gwcode, and finally getquerChargeRealy. That request posts them with the login token
 * and, by the server's reply code, opens the charging-detail screen, the gun-selection screen, a
 * top-up dialog or a failure panel. Pile and gun can also be typed into a popup, or a gallery
 * image or photo can be cropped and decoded. After every scan a Handler restarts recognition three
 * seconds later, so scanning continues without user action.
 */
package com.example.nzkjcdz.ui.scan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.jdlogin.activity.JDEcardTwoActivity;
import com.example.nzkjcdz.ui.personal.activity.HeadActivity;
import com.example.nzkjcdz.ui.scan.bean.ScanInfo;
import com.example.nzkjcdz.ui.shopping.activity.ShoppingActivity;
import com.example.nzkjcdz.ui.site.activity.TerminalDetailsActivity;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.PhotoUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks for the camera and storage permission flow,
 * QRCodeView.Delegate to receive scan results, and Handler.Callback so the delayed restart message
 * comes back to handleMessage.
 */
public class ScanTwoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, QRCodeView.Delegate, Handler.Callback {
    private static final String TAG = ScanTwoActivity.class.getSimpleName();
    @BindView(R.id.zbarview)
    ZBarView mZBarView;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.rb_home)
    RadioButton rb_home;
    /**
     * rl_fail and rl_scavenging are used as alternatives: every path in this class that makes one
     * VISIBLE sets the other GONE, so only the scan panel or the failure panel shows at a time.
     */
    @BindView(R.id.rl_fail)
    RelativeLayout rl_fail;
    @BindView(R.id.rl_scavenging)
    RelativeLayout rl_scavenging;
    @BindView(R.id.tv_fail)
    TextView tv_fail;
@Override
    protected int getLayoutId() {
        return R.layout.activity_scantwo;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {

        titleBar.setTitle("扫码充电");
        titleBar.setBackVisibility(View.VISIBLE);
        titleBar.setBackOnClick(this);
        // 设置状态栏
        setStatusBar();
        // The delegate is registered here, before onStart starts the camera, so the first decoded
        // result already reaches onScanQRCodeSuccess.
        mZBarView.setDelegate(this);
    }

    @OnClick({R.id.bt_cancel, R.id.iv_back, R.id.rb_home, R.id.bt_retry, R.id.ll_capture_qhs, R.id.ll_pic})
    @Override
    public void onClick(View v) {
        // Dispatches every view bound in the @OnClick list; ids outside it fall to the default
        // branch and do nothing.
        switch (v.getId()) {
            case R.id.ll_pic:
                // Reading from the gallery needs storage permission, so this goes through the
                // permission check rather than opening the picker directly.
                autoObtainStoragePermission();
                break;
            case R.id.bt_cancel:
                finish();
                break;
            case R.id.iv_back:
                // The back id here only swaps the failure panel back to the scan panel; leaving
                // the screen is done by bt_cancel, which finishes the activity.
                rl_scavenging.setVisibility(View.VISIBLE);
                rl_fail.setVisibility(View.GONE);

                break;
            case R.id.rb_home:
                //开启或关闭闪光灯
                light();
                break;
            case R.id.bt_retry:
                rl_scavenging.setVisibility(View.VISIBLE);
                rl_fail.setVisibility(View.GONE);
                break;
            case R.id.ll_capture_qhs:
                // The two capture buttons are hidden while the popup is open; the popup's dismiss
                // listener makes both visible again, so every way of closing it restores them.
                showInputNumberPop();
                ll_capture_qh.setVisibility(View.INVISIBLE);
                ll_capture_qhs.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @BindView(R.id.ll_capture_qh)
    LinearLayout ll_capture_qh;
    @BindView(R.id.ll_capture_qhs)
    LinearLayout ll_capture_qhs;
    @BindView(R.id.bt_retry)
    Button bt_retry;

    /**
     * 跳转相册前，动态获取读取权限
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;

    /**
     * If READ_EXTERNAL_STORAGE is missing, the system dialog is shown and the gallery is opened
     * later from onRequestPermissionsResult under STORAGE_PERMISSIONS_REQUEST_CODE. If it is
     * already granted, the gallery opens at once and the pick comes back to onActivityResult as
     * CODE_GALLERY_REQUEST.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //权限还没有授予，需要在这里写申请权限的代码
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            //权限已经被授予，在这里直接写要执行的相应方法即可
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }
/**
 * Pile-number and gun-number fields of the manual-entry popup; they are assigned only when the
 * popup view is first built and are reused afterwards.
 */
EditText mEtNum,mEtNunNo;
    /**
     * Built lazily on the first manual-entry click and kept for the life of the activity, so its
     * view tree and click handlers are created once.
     */
    public PopupWindow mPopupWindow;

    /**
     * Shows a full-width popup where the user types a pile number and an optional gun number.
     * Submitting sends both through commitNum, the same path a decoded QR code takes.
     */
    private void showInputNumberPop() {
        if (mPopupWindow == null) {
            LinearLayout view = (LinearLayout) View.inflate(App.getInstance(), R.layout.view_input_num, null);
            LinearLayout ll_top = (LinearLayout) view.findViewById(R.id.ll_capture_num);
            // Tapping the top strip of the popup closes it; the dismiss listener then restores the
            // hidden capture buttons.
            ll_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            mEtNum = (EditText) view.findViewById(R.id.et_pileNo);
            mEtNunNo = (EditText) view.findViewById(R.id.et_gunNo);
            // Focus starts in the pile-number field because the gun number may be left blank.
            mEtNum.requestFocus();
            Button btn_commit = (Button) view.findViewById(R.id.btn_sr_ok);
            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values are trimmed before submitting. A blank gun number makes
                    // commitNum use "-1", which later routes the user to gun selection instead of
                    // straight to charging.
                    String mPilleNo = mEtNum.getText().toString().trim();
                    String mNunNumber = mEtNunNo.getText().toString().trim();
      
                        commitNum(mPilleNo,mNunNumber);
                    
                    // The popup is dismissed right after submitting, so the request's wait dialog
                    // and results appear over the scan screen.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            View rl = view.findViewById(R.id.rl_num_sr);
            rl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the popup body hides the soft keyboard. Returning false lets
                    // the touch continue to the fields and buttons underneath.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtNum.getWindowToken(), 0);
                    return false;
                }
            });

            // The initial size is the whole screen; on API 24 and above the height is reduced
            // before showing.
            mPopupWindow = new PopupWindow(view, Utils.getScreenWidth(this), Utils.getScreenHeight(this));

        }
        // These settings and the dismiss listener are reapplied on every show, not only when the
        // popup is first built.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭弹窗
                ll_capture_qh.setVisibility(View.VISIBLE);
                ll_capture_qhs.setVisibility(View.VISIBLE);
            }
        });
        // A background drawable is set so that touches outside the window can dismiss it on older
        // platform versions together with setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // On API 24 and above, the height becomes the display height minus the title bar's bottom
        // edge. For example, heightPixels 1920 and a title bar ending at 200 gives 1720. The popup
        // is then shown below the title bar with fixed offsets of 250 and 150 pixels. Older
        // versions show it directly under the title bar with no offset.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            titleBar.getGlobalVisibleRect(rect);
            int h = titleBar.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopupWindow.setHeight(h);
            int xoff = 250;
            int yoff = 150;
            mPopupWindow.showAsDropDown(titleBar, xoff, yoff); //参数是PopupWindow依赖的View及PopupWindow的偏移
        } else {

            mPopupWindow.showAsDropDown(titleBar, 0, 0);
        }

    }

    /**
     * Common entry for every scan and manual input. Without a login token it opens the login
     * screen and submits nothing. Otherwise it normalises the gun number and hands both values to
     * scanCode. For example, ("P1", "") becomes ("P1", "-1") with isGunNo true, and ("P1", "2")
     * passes through unchanged.
     */
    private void commitNum(String mPilleNo,String mNunNumber) {
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            showShortToast("您当前未登录,请先登录!");
            startActivity(new Intent(App.getInstance(), LoginActivity.class));
            return;
        }
        String terminalNo = mPilleNo;

        // An empty gun number is replaced by "-1", the marker that getquerChargeRealy's routing
        // treats as "let the user choose the gun".
        if (TextUtils.isEmpty(mNunNumber)){//外部二维码 直接去选枪页面
            terminalNo = mPilleNo;
            mNunNumber = "-1";
            isGunNo = true;
        }else {
            isGunNo = false;
            terminalNo = mPilleNo;
        }
        scanCode(terminalNo, mNunNumber);
    }


    /**
     * 闪光灯开关状态
     */
    private boolean flag = true;

    /**
     * The flag field is true while the flashlight is off. Each call flips it, switches the
     * scanner's flashlight and mirrors the new state on rb_home.
     */
    private void light() {
        if (flag == true) {
            flag = false;
            // 开闪光灯
            mZBarView.openFlashlight();
            rb_home.setChecked(true);
        } else {
            flag = true;
            // 关闪光灯
            mZBarView.closeFlashlight();
            rb_home.setChecked(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Permission is requested on every start, but the camera is started immediately either
        // way. If the request is still pending, onPermissionsGranted starts the camera and
        // recognition again once granted.
        requestCodeQRCodePermissions();
        mZBarView.startCamera();
        // startSpotAndShowRect both shows the scan frame and begins recognition; startSpot follows
        // it.
        mZBarView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        mZBarView.startSpot();// 开始识别
    }

    @Override
    protected void onStop() {
        // The camera is released whenever the screen stops being visible; onStart opens it again
        // when the user returns.
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The scanner view is released first. Then any pending delayed restart message is removed,
        // so handleMessage cannot call startSpot on a destroyed scanner.
        mZBarView.onDestroy();
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * A 200 ms vibration gives physical feedback each time a code is decoded.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 拍照
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * 裁剪
     */
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Target Uri for a camera photo. It is a plain file Uri below API 24 and a FileProvider
     * content Uri from API 24 on.
     */
    private Uri imageUri;
    /**
     * Output Uri of the crop step; onActivityResult reads it back under CODE_RESULT_REQUEST to
     * decode the cropped image.
     */
    private Uri cropImageUri;
    //相册
    private static final int CODE_GALLERY_REQUEST = 0xa0;

    /**
     * 拍照及裁剪图片存储地址
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Both work files sit at fixed paths in external storage, so each new photo or crop overwrites
     * the previous one.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * 裁剪输出像素
     */
    private static final int OUTPUT_X = 480;
    /**
     * Crops are requested at a 1:1 aspect ratio and 480 by 480 pixels output.
     */
    private static final int OUTPUT_Y = 480;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;

    /**
     * Results are first forwarded to EasyPermissions, which handles its own request code. The two
     * codes from ActivityCompat.requestPermissions are then handled here. An empty grantResults
     * array, as after a cancelled dialog, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 把申请权限的回调交由EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (HeadActivity.hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= 24) {
                            imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider",
                                    fileUri);
                        }
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    }
                    break;
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage was granted after the gallery click asked for it, so the picker that
                    // click wanted is opened now.
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                    break;
                }
                break;
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    /**
     * Called by EasyPermissions when the camera and storage request is granted. It restarts the
     * camera and recognition, because onStart may have tried before permission existed.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        mZBarView.startSpot();// 开始识别
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }


    /**
     * Entry point for every decoded code, from the live camera or from decoding a cropped image.
     * The text is tried against an ordered chain of patterns; the first match decides how pile and
     * gun numbers are extracted. Most branches end in commitNum. Any exception in the chain is
     * caught and shown as "unrecognisable". The finally block always schedules recognition to
     * restart three seconds later.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "扫描结果为result:" + result);
        vibrate();
        try {
            // An empty result shows a toast and returns; the finally block still schedules the
            // restart.
            if (TextUtils.isEmpty(result)){
                showShortToast("未识别到有效二维码!");
                return;
            }
            String mResult = result.trim();
            // getCallingActivity is non-null only when this screen was started for a result. In
            // that case the trimmed text is returned under the "result" extra with RESULT_OK, and
            // no charging request is made.
            String flag = getCallingActivity() != null ? "0" : "";//为结果启动时(如兑换码扫描)直接返回扫描结果
        if (!"".equals(flag)&&"0".equals(flag.trim())) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", mResult);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else  {
            if(mResult.contains("hlht")&&mResult.contains("//")){//特来电二维码
                String[]  suibiTemp = mResult.split("\\//");
                String suibiResult = suibiTemp[1];
                if (!TextUtils.isEmpty(suibiResult)){
                    String[]  suibiTemp2 = suibiResult.split("\\.");
                    String  terminalNo = suibiTemp2[0];
                    Utils.out("特来电二维码提交的参数",""+terminalNo);
                    commitNum("",""+terminalNo);
                }else {
                    showShortToast("无法识别该二维码");
                }
            }else if (mResult.length() == 92) {//国网二维码
                // The raw code is kept in gwcode. commitNum is then called with the "gwcode"
                // marker as pile number, which stops scanCode from clearing it; later screens
                // receive it as an extra.
                gwcode = mResult;
                String chongdianzhuangname = mResult.substring(2, 19);//解析充电桩编码
                byte[] test = string2Bytes(chongdianzhuangname);
                String value = Long.toHexString(getLong(test, true));
                String statusflag = mResult.substring(18, 20);//数据标识
                if (statusflag.equals("00")) {
                    String connectorId = value + "001";
                    Utils.out("一桩一枪ConnectorID", connectorId);
                    commitNum("gwcode",""+connectorId);
                } else {
                    String connectorId = value + "0" + statusflag;
                    Utils.out("一桩多枪ConnectorID", connectorId);
                    commitNum("gwcode",""+connectorId);
                }
            } else if (mResult.contains("h5.towatt.com")) {//特瓦特二维码提交参数：
                if (mResult.contains("?")) {
                    String[]  towatTemp = mResult.split("\\?");
                    if (towatTemp.length > 1) {
                        String towatResult = towatTemp[1];
                        Utils.out("特瓦特二维码提交的参数",""+towatResult);
                        commitNum("",""+towatResult);
                    }else {
                        showShortToast("无法识别该二维码");
                    }
                }
            }
            else if (mResult.contains("www.wodeev.com")) {//万城二维码提交参数：
                if (mResult.contains("&")) {
                    String[]  wodeevTemp = mResult.split("\\&");
                    if (wodeevTemp.length > 2){
                        String grcode = wodeevTemp[2].replaceAll("grcode=", "");
                        Utils.out("grcodegrcode", "" + grcode);
                        commitNum("grcode", "" + grcode);
                    } else if (mResult.contains("grcode")){
                        String grcode = mResult.substring(mResult.indexOf("grcode=")+7);
                        Utils.out("grcodegrcode", "" + grcode);
                        commitNum("grcode", "" + grcode);
                    } else {
                        showShortToast("无法识别该二维码");
                    }
                } else {
                    showShortToast("无法识别该二维码");
                }
            }
            else if  (mResult.contains("qrcode.starcharge.com")) {//星星充电二维码提交参数
                String[]  welbTemp = mResult.split("\\#");
                String  starcgargeResult = welbTemp[1];
                if (starcgargeResult.contains("/")) {
                    String   result2= starcgargeResult.replaceAll("/", "");//解析充电桩编码
                    if (result2.length() == 8){
                        String connectorId = "110000000000000"+result2+"000";
                        Utils.out("星星充八位转成互联互通提交的参数", "" + connectorId);
                        commitNum("",""+ connectorId);
                    } else if (result2.length() == 10){
                        String result3 = result2.substring(0,8)+"0";
                        String connectorId = "120000000000000"+result3+result2.substring(result2.length()-2,result2.length());
                        Utils.out("星星充十位转成互联互通提交的参数", connectorId);
                        commitNum("",""+ connectorId);
                    }else {
                        showShortToast("无法识别该二维码");
                    }
                }
            }else if (mResult.contains("type=cdz&")) {//微电桩二维码提交参数：
                String[]  weidianzhuangTemp = mResult.split("\\&");
                if (weidianzhuangTemp.length > 2){
                    String weidianzhuangResult = weidianzhuangTemp[1];
                    if (weidianzhuangResult.contains("code")  ){
                        String terminalNo  = weidianzhuangResult.replaceAll("code=", "");
                        commitNum(terminalNo,"");
                    }else {
                        commitNum(weidianzhuangResult,"");
                    }
                }else {
                    showShortToast("无法识别该二维码");
                }
            }

          else if(mResult.contains("zl-c.cn")) {//紫荆离子二维码提交参数
                String[] zljzTemp = mResult.split("\\?");
                Utils.out("分割的长度", "" + zljzTemp.length);
                if (zljzTemp.length>1){
                    String  zljzRemltOne = zljzTemp[1];
                    if (zljzRemltOne.contains("terminal_number")) {
                        // Worked example: "terminal_number=ABC&gun_number=2" becomes
                        // "ABC&gun_number=2". Splitting on "=" gives "ABC&gun_number" and "2".
                        // Stripping "gun_number" and "&" leaves terminal "ABC". The gun 2.0 minus
                        // 1 is formatted with DecimalFormat("0") as "1", so commitNum receives
                        // ("ABC", "1").
                        String  terminalNumber = zljzRemltOne.replaceAll("terminal_number=","");
                        String[] terminalTemp = terminalNumber.split("\\=");
                        String   terminal = terminalTemp[0];
                        if (terminal.contains("gun_number")) {
                            terminal = terminal.replaceAll("gun_number", "");
                            if (terminal.contains("&")){
                                terminal = terminal.replaceAll("&", "");
                            }  else {
                                terminal = terminal.replaceAll("gun_number", "");
                            }
                            Utils.out("第一段（桩号）", "" +terminal);
                        }
                        String gunTemp=terminalTemp[1];
                        if (!TextUtils.isEmpty(gunTemp+"")){
                            Double gunTemp2 = Double.valueOf(gunTemp);
                            Double sumGun = gunTemp2-1;
                            String gun = new DecimalFormat("0").format(sumGun);
                            Utils.out("第二段（枪号）", "" +gun);
                            System.out.print("terminal："+terminal+"gun:"+gun);
                            commitNum(terminal,gun);
                        }
                    }
                }else if (zljzTemp.length==1){
                    Utils.out("new_qr[0]", "" +zljzTemp[0]);
                    // Path form with two segments, as in prefix/ABC/3. "ABC" is the pile and 3
                    // minus 1 gives gun "2". Both branches format the gun without zero padding.
                    if (zljzTemp[0].contains("https://zl-c.cn/")){
                        String[]  tempMaachine = zljzTemp[0].replaceAll("https://zl-c.cn/","").split("\\/");
                        Utils.out("再分割的长度", "" + tempMaachine.length);
                        if (tempMaachine.length>1){
                            //格式：https://zl-c.cn/桩号/枪号
                            String tempMaachineFalgStr=tempMaachine[0];
                            String gunTemp=tempMaachine[1];
                            if (!TextUtils.isEmpty(gunTemp+"")){
                                Double gunTemp2 = Double.valueOf(gunTemp);
                                Double sumGun = gunTemp2-1;
                                if (sumGun<10){
                                    String gun = new DecimalFormat("0").format(sumGun);
                                    System.out.print("terminal："+tempMaachineFalgStr+"gun:"+gun);
                                    commitNum(tempMaachineFalgStr,gun);
                                }else {
                                    String gun = new DecimalFormat("0").format(sumGun);
                                    System.out.print("terminal："+tempMaachineFalgStr+"gun:"+gun);
                                    commitNum(tempMaachineFalgStr,gun);
                                }
                            }
                        }else if (tempMaachine.length==1){
                            //末两位为枪号
                            String tempResult = tempMaachine[0];
                            String tempResult2 = tempResult.substring(0,tempResult.length()-2);
                            String  gun = tempResult.substring(tempResult.length()-2,tempResult.length());
                            if (!TextUtils.isEmpty(gun+"")){
                                Double tempResult3 = Double.valueOf(gun);
                                Double sumGun = tempResult3-1;
                                if (sumGun<10){
                                    String gun2 = "0"+new DecimalFormat("0").format(sumGun);
                                    System.out.print("terminal："+tempResult2+"gun:"+gun2);
                                    commitNum(tempResult2,gun2);
                                }else {
                                    String gun2 = new DecimalFormat("0").format(sumGun);
                                    System.out.print("terminal："+tempResult2+"gun:"+gun2);
                                    commitNum(tempResult2,gun2);
                                }
                            }
                        }else {
                            showShortToast("无法识别该二维码");
                        }
                    }else {
                        showShortToast("无法识别该二维码");
                    }
                }  else {
                    showShortToast("无法识别该二维码");
                }
            }

        else if (mResult.contains("www.gdmcmc.cn")) {//金飞马/广东联通二维码提交参数：
                String[] gdmcTemp = mResult.split("\\?");
                Utils.out("xin的长度", "" + gdmcTemp.length);
                if (gdmcTemp.length > 1) {
                    String gdmcResult = gdmcTemp[1].replaceAll("qrcode=", "");
                    commitNum("",""  + gdmcResult);
                }

            } else if (mResult.contains("www.66ifuel.com")) {
                String[] jftTemp = mResult.split("\\?");
                Utils.out("xin的长度", "" + jftTemp.length);
                String jftResult = jftTemp[1];
                if (jftResult.contains("data=")) {
                    jftResult = jftResult.replaceAll("data=", "");
                    if (jftResult.contains("-")) {
                        jftResult = jftResult.replaceAll("-", "");
                        if (jftResult.contains("AC") || jftResult.length() < 9) {
                            commitNum("",""  + jftResult);
                        } else {
                            String temp = jftResult.substring(2);
                            commitNum("",""  + temp);
                        }
                    } else {
                        commitNum("",""  + jftResult);
                    }
                }

            } else if (mResult.contains("AOSTAR_CODE:H")) {//爱夏二维码提交参数：
                String[] axResult = mResult.split("\\:");
                Utils.out("xin的长度", "" + axResult.length);
                    String temp = axResult[1];
                    String temp2 = temp.substring(1);
                Utils.out("terminalterminal", "" + temp2);
                commitNum("",""  + temp2);

            } else {
                String[]  chargingTemp = mResult.split("\\?");
                Utils.out("xin的长度", "" + chargingTemp.length);
                if (chargingTemp.length > 1) {
                    String result2 = chargingTemp[1];
                // busType=shopping codes do not start charging: the first "&" piece, after the key
                // names are removed, is passed to ShoppingActivity as deviceNo.
                if (result2.contains("busType=shopping")) {//蓝信运营商二维码提交参数：
                    String result4 = result2.replaceAll("busType=", "").replaceAll("deviceId=", "");
                    String[]  chargingTemp2 = result4.split("&");
                    result4 = chargingTemp2[0];
                    Intent intent = new Intent(App.getInstance(), ShoppingActivity.class);
                    intent.putExtra("deviceNo", result4);
                    startActivity(intent);

                } else if (result2.contains("busType=charging")) {
                    // The key names pileNo= and gunNo= are removed and the rest is split on "&".
                    // The first two pieces become pile and gun. With only one piece the whole
                    // scanned text is sent as the pile and the gun becomes "-1".
                    String result4 = result2.replaceAll("pileNo=", "").replaceAll("gunNo=", "");
                    String[]  chargingTemp2 = result4.split("&");
                    if (chargingTemp2.length > 1) {
                        commitNum(chargingTemp2[0],""  + chargingTemp2[1]);
                    } else {
                        commitNum(mResult,""  +"");
                    }
                }
                //捷电通二维码提交参数：
                else if (result2.contains("device=")) {
                    // substring(7) drops the 7-character "device=" prefix, so the query is
                    // expected to start with it. A 17 or 18 character remainder is sent as the gun
                    // number with an empty pile. Any other length is sent as the pile with gun
                    // "-1", which leads to gun selection.
                    String result3 = result2.substring(7, result2.length());
                    if (result3.length() == 17 || result3.length() == 18) {//捷电通17位二维码（17位终端号）
                        Utils.out("捷电通17位码", result3);
                        commitNum("",""  + result3);

                    } else {//捷电通普通二维码
                        commitNum(result3,"-1");
                        Utils.out("捷电通普通码", result3);
                    }
                } else {
                    // Generic query: "pileNo=P1&gunNo=2" becomes "P1&2" and is sent as ("P1",
                    // "2"). With no "&" the whole scanned text becomes the pile.
                    String[]  chargingTemp2 =result2.replaceAll("pileNo=","").replaceAll("gunNo=","").split("&");
                    if (chargingTemp2.length > 1) {
                     commitNum(chargingTemp2[0],""  +chargingTemp2[1]);
                    } else {
                        commitNum(mResult,""  +"");
                    }
                }
            }  else if (chargingTemp.length == 1){
                    Utils.out("内容result", mResult );
                // Bare 8 and 10 character codes get the same fixed-width conversion as the
                // starcharge-style branch above.
                if (mResult.length() == 8){//八位
                    String connectorId = "110000000000000"+mResult+"000";
                     commitNum("",""  +connectorId);
                    Utils.out("星星充八位数ConnectorID", connectorId);
                } else if (mResult.length() == 10){
                    String result3 = mResult.substring(0,8)+"0";
                    String connectorId = "120000000000000"+result3+mResult.substring(mResult.length()-2,mResult.length());
                    Utils.out("星星充十位转成互联互通提交的参数", connectorId);
                    commitNum(""  ,""+ connectorId);
                }else if (mResult.length() == 21){//链安不带枪号的
                    // For 21 characters, characters 10 to 19 are the pile. Only that slice is
                    // submitted, so the gun becomes "-1".
                    String   mMachineFalgStr = mResult.substring(10,20);
                    String   mGunNoStr =  mResult.substring(mResult.length()-1);
                    int   mGunnNo = Integer.valueOf(mGunNoStr);
                    mGunnNo = (mGunnNo+1);
                    String.valueOf(mGunnNo);
                    commitNum(mMachineFalgStr ,"");
                }  else { //全匹配
                    // Any other bare text uses its last "/" segment as the pile, or the whole text
                    // if it has no "/". The gun is left empty.
                    String[]   gdCMTemp = mResult.split("/");
                    if (gdCMTemp.length > 1){
                        String   mMachineFalgStr = gdCMTemp[gdCMTemp.length-1];
                        commitNum(mMachineFalgStr,"" );
                    }  else {
                        commitNum(mResult,"" );
                    }
                }
           }else {
                showShortToast("无法识别该二维码");
            }
                }
        }
        }catch (Exception e) {
            e.printStackTrace();
            showShortToast("无法识别该二维码!");
        }finally {
            // A new Handler is created on every scan and message 0x01 is posted 3000 ms later.
            // handleMessage then calls startSpot, so the scanner decodes again without user
            // action.
            handler = new Handler(this);
            handler.sendEmptyMessageDelayed(0x01, 3 * 1000);// 3秒后重新识别, 连续扫描
        }
    }

    /**
     * 正则验证字符串是否整数
     *
     * @param str 待验证的字符串
     * @return 是否为数字
     */
    public static final boolean isNumeric(String str) {
        // Blank or null input is false. The regex runs on the untrimmed string, so "123" is true
        // and " 12" is false.
        if (str != null && !"".equals(str.trim()))
            return str.matches("^[0-9]*$");
        else
            return false;
    }
    /**
     * 把十六进制字符串转换成byte数组
     * @param charString 十六进制字符串
     * @return byte数组
     */
    public static byte[] string2Bytes(String charString) {
        // Pairs of hex digits become bytes after upper-casing. size is length / 2, so an odd
        // trailing character is ignored. For example, "1a2B" gives {0x1A, 0x2B}. Null or empty
        // input returns null.
        if (charString != null && !charString.equals("")) {
            charString = charString.toUpperCase();
            int size = charString.length() / 2;
            char[] ach = charString.toCharArray();
            byte[] abyte = new byte[size];
            for (int i = 0; i < size; ++i) {
                abyte[i] = (byte) (char2Byte(ach[i * 2]) << 4 | char2Byte(ach[i * 2 + 1]));
            }

            return abyte;
        } else {
            return null;
        }
    }
    private static byte char2Byte(char c) {
        // Returns the character's position in the hex digit list, so '0' is 0 and 'F' is 15;
        // callers upper-case first, so only upper-case letters need to match.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 将byte数组转换成long
     */
    public static final long getLong(byte[] array,
                                     boolean isLittleEndian) {
        // Null input and arrays longer than 8 bytes are rejected, because more than 8 bytes cannot
        // fit in a long. An empty array returns 0.
        if (null == array) {
            throw new IllegalArgumentException("byte array is null.");
        }

        if (array.length > 8) {
            throw new IllegalArgumentException("byte array size more than 8.");
        }

        long r = 0;
        // Little-endian reads from the last byte to the first, so the first byte ends up least
        // significant. {0x1A, 0x2B} gives 0x2B1A here and 0x1A2B in the big-endian branch. Masking
        // with 0xFF stops negative bytes from sign-extending over earlier bits.
        if (isLittleEndian) {
            for (int i = array.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (array[i] & 0x00FF);
            }
        } else {
            for (int i = 0; i < array.length; i++) {
                r <<= 8;
                r |= (array[i] & 0x00FF);
            }
        }
        return r;
    }

    /**
     * 延时重新开始识别
     */
    private Handler handler;

    /**
     * Receives the delayed message posted after each scan. Message 0x01 restarts recognition.
     * Returning false leaves the Handler's own handleMessage to run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0x01) {
            mZBarView.startSpot();
        }
        return false;
    }

    /**
     * Set by commitNum: true when the gun number arrived empty and "-1" was substituted, false
     * otherwise.
     */
    private boolean isGunNo;
    /**
     * Holds the raw 92-character code from the positional branch. scanCode clears it for any other
     * pile marker, and the routing code passes it on as the "gwcode" extra.
     */
    private String gwcode = "";
    /**
     * Before sending, leading zeros are removed from the pile number: "000123" becomes "123". The
     * "gwcode" and "grcode" markers and empty piles are unaffected. gwcode is cleared unless the
     * marker is "gwcode", so an earlier positional scan cannot leak into a later request.
     */
    private void scanCode(String virualpileNo, String virualgunNumber) {
        if (!"gwcode".equals(virualpileNo)) {
            gwcode = "";
        }
        String virualPileNo = virualpileNo.replaceFirst("^(0+)", "");
        Utils.out("二维码转换",""+virualPileNo);
        getquerChargeRealy(virualPileNo, virualgunNumber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK, so cancelled pickers, cameras and croppers are ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                //从相册选择
                case CODE_GALLERY_REQUEST:
                    // The picked image's path is resolved. From API 24 it is wrapped in a
                    // FileProvider Uri before the crop request. The crop writes to fileCropUri and
                    // returns as CODE_RESULT_REQUEST.
                    if (HeadActivity.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        PhotoUtils.cropImageUri(this, (Build.VERSION.SDK_INT >= 24) ? FileProvider.getUriForFile(this, this.getPackageName() + ".provider",
                                new File(newUri.getPath())) : newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    }
                    break;
                //拍照完成
                case CODE_CAMERA_REQUEST:
                    // A finished photo goes straight to cropping from imageUri into the same crop
                    // file.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_RESULT_REQUEST:

                    Utils.out("头像地址", cropImageUri.getPath());
                    // The cropped file's path is handed to the scanner view for decoding; the
                    // image is then also shown from the same Uri.
                    mZBarView.decodeQRCode(cropImageUri.getPath());
                    //显示手机照片
                    PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    break;
            }
        }
    }

    //网络充电请求
    private void getquerChargeRealy(final String pileNo, final String gunNo) {
        // Shows a wait dialog that both network callbacks dismiss. It then posts the pile and gun
        // numbers with the login token and routes the user by the reply's code. The pileNo and
        // gunNo parameters are final so the nested dialog listeners can read them after this
        // method returns.
        LoadUtils.showWaitProgress(this, "");
        final String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.querChargeRealy;
        Map<String, String> mtemps = new HashMap<>();
        // For the "grcode" marker, pileNo and gunNo are sent empty and the value that travelled as
        // gun number goes in grcode. Every other case sends pileNo and gunNo as given, including
        // the literal "gwcode" marker.
        if (pileNo.equals("grcode")){
            mtemps.put("pileNo", ""); //桩编号
            mtemps.put("gunNo", ""); //枪编号
            mtemps.put("grcode", gunNo); //二维码
        } else {
            mtemps.put("pileNo", pileNo); //桩编号
            mtemps.put("gunNo", gunNo); //枪编号
        }
        Utils.out("扫码提交的参数", mtemps.toString());
        OkHttpClientManager.getInstance().PostforHeader(url,"" + App.getInstance().getToken(),mtemps, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(final IOException e) {
               // Network failures arrive off the UI thread, so dismissing the dialog and showing
               // the toast are posted to it.
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       try {
                           LoadUtils.dissmissWaitProgress();
                           showShortToast("连接超时,请稍后再试!");
                           Utils.out("扫桩失败", "");
                       } catch (Exception e) {
                           e.printStackTrace();
                       }
                   }
               });
            }

            @Override
            public void onSuccess(final Response response, long nanos) throws IOException {
                // The body is read on the callback thread before switching to the UI thread, since
                // a response body can be read only once; the wait dialog is dismissed here as
                // well.
                final String json = response.body().string();
                Utils.out("准备充电返回的数据", json);
                LoadUtils.dissmissWaitProgress();
                ScanTwoActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(json)) {
                            // A body containing both "timestamp" and "path" is treated as an error
                            // payload rather than a ScanInfo, and only a format toast is shown.
                            if (json.contains("timestamp") && json.contains("path")) {
                                showShortToast("数据格式有误!");
                            } else {
                                final ScanInfo scanInfo;
                                try {
                                    scanInfo =new Gson().fromJson(json, ScanInfo.class);
                                } catch (JsonParseException e) {
                                    showShortToast("数据格式有误!");
                                    return;
                                }
                                // Code 0 means the pile was accepted. data.flag and a non-empty
                                // data.msg then decide between a balance dialog and direct
                                // routing.
                                if (scanInfo.code == 0) {
                                    rl_scavenging.setVisibility(View.VISIBLE);
                                    rl_fail.setVisibility(View.GONE);
                                    if (scanInfo.data.flag ) {
                                        // A non-empty message shows the low-balance dialog. Top-up
                                        // opens the e-card screen, continue follows the normal
                                        // routing.
                                        if (scanInfo.data.msg != null && !scanInfo.data.msg.equals("")){
                                            DialogUtils util = new DialogUtils();
                                            util.MoneyDialog(ScanTwoActivity.this, "余额不足", scanInfo.data.msg, "充值","继续充电");
                                            util.setListener(new DialogUtils.OnDialogClickListener() {
                                                @Override
                                                public void onSave() {
                                                    PersonInfoTwo pif = App.getInstance().getPersonInfoTwo();
                                                    if (pif != null) {
                                                        // Top-up is offered only when the user is not
                                                        // izLeaguer and memberType is not 2. Otherwise a
                                                        // toast says such members need no top-up. With no
                                                        // cached PersonInfoTwo the click does nothing.
                                                        if (!pif.data.izLeaguer && pif.data.memberType != 2){
                                                            Intent intent4=new Intent(App.getInstance(), JDEcardTwoActivity.class);
                                                            intent4.putExtra("eCardIndex",""+App.getInstance().getPersonInfoTwo().data.ecardIndex);
                                                            startActivity(intent4);
                                                        }else {
                                                            ScanTwoActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    showShortToast("车队会员无需充值");
                                                                }
                                                            });
                                                        }

                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                    // A gun of "-1" goes to gun selection using the pile
                                                    // and gun numbers from the reply. Any other gun
                                                    // opens the charging screen. For "grcode" and
                                                    // "gwcode" markers the gun comes from the reply,
                                                    // because the scanned value was not a plain gun
                                                    // number.
                                                    if (!gunNo.equals("-1")){
                                                        Intent intent4=new Intent(App.getInstance(), TerminalDetailsActivity.class);//跳转到充电界面
                                                        intent4.putExtra("pileid",""+scanInfo.data.pileId);
                                                        if (pileNo.equals("grcode") || pileNo.equals("gwcode")) {
                                                            intent4.putExtra("gunno",scanInfo.data.gunNo);
                                                        } else {
                                                            intent4.putExtra("gunno",gunNo);
                                                        }
                                                        intent4.putExtra("gwcode",""+gwcode);
                                                        startActivity(intent4);
                                                    } else {
                                                        Intent intent4=new Intent(ScanTwoActivity.this, SelectActivity.class);//跳转到选枪界面
                                                        intent4.putExtra("pileNo",scanInfo.data.pileNo);
                                                        intent4.putExtra("gunNo",scanInfo.data.gunNo);
                                                        intent4.putExtra("gwcode",""+gwcode);
                                                        startActivity(intent4);
                                                    }

                                                }
                                            });
                                        } else  if (pileNo.equals("grcode")){
                                            if (!gunNo.equals("-1")){
                                                Intent intent4=new Intent(App.getInstance(), TerminalDetailsActivity.class);//跳转到充电界面
                                                intent4.putExtra("pileid",""+scanInfo.data.pileId);
                                                intent4.putExtra("gunno",scanInfo.data.gunNo);
                                                startActivity(intent4);
                                            } else {
                                                Intent intent4=new Intent(ScanTwoActivity.this, SelectActivity.class);//跳转到选枪界面
                                                intent4.putExtra("pileNo",scanInfo.data.pileNo);
                                                intent4.putExtra("gunNo",scanInfo.data.gunNo);
                                                startActivity(intent4);
                                            }
                                        }else  if (pileNo.equals("gwcode")){
                                            if (!gunNo.equals("-1")){
                                                Intent intent4=new Intent(App.getInstance(), TerminalDetailsActivity.class);//跳转到充电界面
                                                intent4.putExtra("pileid",""+scanInfo.data.pileId);
                                                intent4.putExtra("gunno",scanInfo.data.gunNo);
                                                intent4.putExtra("gwcode",""+gwcode);
                                                startActivity(intent4);
                                            } else {
                                                Intent intent4=new Intent(ScanTwoActivity.this, SelectActivity.class);//跳转到选枪界面
                                                intent4.putExtra("pileNo",scanInfo.data.pileNo);
                                                intent4.putExtra("gunNo",scanInfo.data.gunNo);
                                                intent4.putExtra("gwcode",""+gwcode);
                                                startActivity(intent4);
                                            }
                                        }else {
                                            // Ordinary scans keep the locally parsed gun number
                                            // for the charging screen.
                                            if (!gunNo.equals("-1")){
                                                Intent intent4=new Intent(App.getInstance(), TerminalDetailsActivity.class);//跳转到充电界面
                                                intent4.putExtra("pileid",""+scanInfo.data.pileId);
                                                intent4.putExtra("gunno",gunNo);
                                                intent4.putExtra("gwcode",""+gwcode);
                                                startActivity(intent4);
                                            } else {
                                                Intent intent4=new Intent(ScanTwoActivity.this, SelectActivity.class);//跳转到选枪界面
                                                intent4.putExtra("pileNo",scanInfo.data.pileNo);
                                                intent4.putExtra("gunNo",scanInfo.data.gunNo);
                                                intent4.putExtra("gwcode",""+gwcode);
                                                startActivity(intent4);
                                            }
                                        }
                                    } else {
                                        // With data.flag false the same balance dialog appears
                                        // when there is a message; its continue action routes
                                        // exactly like the flag-true case.
                                        if (scanInfo.data.msg != null && !scanInfo.data.msg.equals("")){
                                            DialogUtils util = new DialogUtils();
                                            util.MoneyDialog(ScanTwoActivity.this, "余额不足", scanInfo.data.msg, "充值","继续充电");
                                            util.setListener(new DialogUtils.OnDialogClickListener() {
                                                @Override
                                                public void onSave() {
                                                    PersonInfoTwo pif = App.getInstance().getPersonInfoTwo();
                                                    if (pif != null) {
                                                        if (!pif.data.izLeaguer && pif.data.memberType != 2){
                                                            Intent intent4=new Intent(App.getInstance(), JDEcardTwoActivity.class);
                                                            intent4.putExtra("eCardIndex",""+App.getInstance().getPersonInfoTwo().data.ecardIndex);
                                                            startActivity(intent4);
                                                        } else {
                                                            ScanTwoActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    showShortToast("车队会员无需充值");
                                                                }
                                                            });
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                    if (!gunNo.equals("-1")){
                                                        Intent intent4=new Intent(App.getInstance(), TerminalDetailsActivity.class);//跳转到充电界面
                                                        intent4.putExtra("pileid",""+scanInfo.data.pileId);
                                                        if (pileNo.equals("grcode") || pileNo.equals("gwcode")) {
                                                            intent4.putExtra("gunno",scanInfo.data.gunNo);
                                                        } else {
                                                            intent4.putExtra("gunno",gunNo);
                                                        }
                                                        intent4.putExtra("gwcode",""+gwcode);
                                                        startActivity(intent4);
                                                    } else {
                                                        Intent intent4=new Intent(ScanTwoActivity.this, SelectActivity.class);//跳转到选枪界面
                                                        intent4.putExtra("pileNo",scanInfo.data.pileNo);
                                                        intent4.putExtra("gunNo",scanInfo.data.gunNo);
                                                        intent4.putExtra("gwcode",""+gwcode);
                                                        startActivity(intent4);
                                                    }
                                                }
                                            });
                                        }else  if (pileNo.equals("gwcode")){
                                            if (!gunNo.equals("-1")){
                                                Intent intent4=new Intent(App.getInstance(), TerminalDetailsActivity.class);//跳转到充电界面
                                                intent4.putExtra("pileid",""+scanInfo.data.pileId);
                                                intent4.putExtra("gunno",scanInfo.data.gunNo);
                                                intent4.putExtra("gwcode",""+gwcode);
                                                startActivity(intent4);
                                            } else {
                                                Intent intent4=new Intent(ScanTwoActivity.this, SelectActivity.class);//跳转到选枪界面
                                                intent4.putExtra("pileNo",scanInfo.data.pileNo);
                                                intent4.putExtra("gunNo",scanInfo.data.gunNo);
                                                intent4.putExtra("gwcode",""+gwcode);
                                                startActivity(intent4);
                                            }
                                        }  else  if (pileNo.equals("grcode")){
                                            if (!gunNo.equals("-1")){
                                                Intent intent4=new Intent(App.getInstance(), TerminalDetailsActivity.class);//跳转到充电界面
                                                intent4.putExtra("pileid",""+scanInfo.data.pileId);
                                                intent4.putExtra("gunno",scanInfo.data.gunNo);
                                                startActivity(intent4);
                                            } else {
                                                Intent intent4=new Intent(ScanTwoActivity.this, SelectActivity.class);//跳转到选枪界面
                                                intent4.putExtra("pileNo",scanInfo.data.pileNo);
                                                intent4.putExtra("gunNo",scanInfo.data.gunNo);
                                                startActivity(intent4);
                                            }
                                        }else {
                                            // With data.flag false and an ordinary pile, the user
                                            // always goes to gun selection, whatever gun number
                                            // was parsed.
                                            Intent intent4=new Intent(ScanTwoActivity.this, SelectActivity.class);//跳转到选枪界面
                                            intent4.putExtra("pileNo",scanInfo.data.pileNo);
                                            intent4.putExtra("gunNo",scanInfo.data.gunNo);
                                            startActivity(intent4);
                                        }
                                    }
                                } else if (scanInfo.code == 50504) {//50504，桩异常不开放
                                    showShortToast("桩暂不开放!");
                                    rl_fail.setVisibility(View.VISIBLE);
                                    rl_scavenging.setVisibility(View.GONE);

                                } else if (scanInfo.code == 99999) {
                                    // 99999 clears the stored user state and shows the re-login
                                    // dialog.
                                    UserUtils.clearUserStatus();
                                    DialogUtils.show20Dialog(ScanTwoActivity.this);

                                }else if (scanInfo.code == 50702) {
                                    // 50702 offers top-up under the same membership rule; its
                                    // cancel action does nothing, so the user stays on the
                                    // scanner.
                                    DialogUtils util = new DialogUtils();
                                    util.MoneyDialog(ScanTwoActivity.this, "余额不足", scanInfo.msg+"", "充值","取消");
                                    util.setListener(new DialogUtils.OnDialogClickListener() {
                                    @Override
                                    public void onSave() {
                                        PersonInfoTwo pif = App.getInstance().getPersonInfoTwo();
                                        if (pif != null) {
                                            if (!pif.data.izLeaguer && pif.data.memberType != 2){
                                                Intent intent4=new Intent(App.getInstance(), JDEcardTwoActivity.class);
                                                intent4.putExtra("eCardIndex",""+App.getInstance().getPersonInfoTwo().data.ecardIndex);
                                                startActivity(intent4);
                                            } else {
                                                ScanTwoActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showShortToast("车队会员无需充值");
                                                    }
                                                });
                                            }

                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                } else if (scanInfo.code == 50502 ){
                                    // 50502 shows the failure panel with the server's message in
                                    // tv_fail.
                                    rl_fail.setVisibility(View.VISIBLE);
                                   tv_fail .setText(""+ scanInfo.msg);
                                    rl_scavenging.setVisibility(View.GONE);
                                }else if (scanInfo.code == 500){
                                    showShortToast("未知异常");
                                }else {
                                    // Any other code shows the server message as a toast, or
                                    // "null" when the message is null, because of the string
                                    // concatenation.
                                    showShortToast("" + scanInfo.msg);
                                }
                            }
                        } else {
                            // An empty body only shows a toast; the scan panel is left as it is.
                            showShortToast("当前数据为空!");
                        }
                    }
                });
            }
        });
    }
}
