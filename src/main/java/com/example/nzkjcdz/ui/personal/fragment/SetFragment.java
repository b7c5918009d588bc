/*
 * Builds the settings screen and runs its actions. initData fills the title bar, version label and
 * image-cache size, and shows the logout button when a token is present; onClick then routes row
 * taps to other screens, cache clearing, the update check or logout. The update path runs from a
 * storage-permission check, through updateVersionTwo's request and GsonToJson's version
 * comparison, to showUpdateVersion's dialog, then downloadAPK streaming the file and installApk
 * handing it to the system installer. Logout goes through showDialog's confirmation to
 * exitLoginTwo, which resets local state according to the server's code. The class also acts as
 * delegate for a nine-photo grid, launching picker and preview screens whose results
 * onActivityResult writes back into the grid.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.http.okhttp.destroyUtil;
import com.example.nzkjcdz.ui.authority.activity.AuthorityActivity;
import com.example.nzkjcdz.ui.home.bean.Jsonlogout;
import com.example.nzkjcdz.ui.home.event.DropOutEvent;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.example.nzkjcdz.ui.personal.activity.CorrectedMessageActivity;
import com.example.nzkjcdz.ui.personal.activity.SafetyComplaintActivity;
import com.example.nzkjcdz.ui.personal.activity.SetconfigurationActivity;
import com.example.nzkjcdz.ui.personal.bean.JsonUpdateVersion;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.EasyPermissions;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.UserUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.HorizontalProgressBarWithNumber;
import com.example.nzkjcdz.view.TitleBarLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing the grid's Delegate lets this fragment receive add, delete and item taps from a
 * BGASortableNinePhotoLayout it is registered with.
 */
public class SetFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate {


    @BindView(R.id.rl_versions)
    RelativeLayout rl_versions;
    @BindView(R.id.btn_set_login_out)
    Button login_out;
    @BindView(R.id.tv_versions)
    TextView tv_versions;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;

    @BindView(R.id.button)
    Button button;

    @BindView(R.id.add_photos)
    BGASortableNinePhotoLayout photoLayout;
    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.dynamic_chart1)
    LineChart mChart1;
    @BindView(R.id.dynamic_chart2)
    LineChart mChart2;

    /**
     * Both belong to the download dialog and are assigned only when downloadAPK inflates it;
     * withNumber is then updated from the download callback.
     */
    private HorizontalProgressBarWithNumber withNumber;
    private Button bt_install;
    private OkHttpClient okHttpClient;
    /**
     * Server-reported version string, written by GsonToJson and compared against the installed
     * versionName.
     */
    private String version;
    /**
     * Request code for the storage prompt shown before an update check; onRequestPermissionsResult
     * matches it to resume updateVersionTwo.
     */
    private final int RC_WRITE_EXTERNAL_STORAGE = 111;
    private final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Matched in onActivityResult to tell picker results from preview results.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_set;
    }


    /**
     * Runs once the layout is bound and sets the title, version label, logout visibility and the
     * current image-cache size.
     */
    @Override
    protected void initData() {
        //设置状态栏颜色
        setStatusBar();

        titleBar.setTitle("设置");


        titleBar.setBackVisibility(View.VISIBLE);
        // The title bar forwards back and title taps to onClick, which is how the iv_back and
        // tv_title cases are reached although they are absent from the @OnClick list.
        titleBar.setBackOnClick(this);
        titleBar.setTitleOnClick(this);
        //显示版本号
        tv_versions.setText(Utils.getVersionCode(App.getInstance()));

        //判断用户是否登录显示退出登录按钮
        if (App.getInstance().getToken() != null) {

            // Any non-null token, including an empty string, counts as logged in here.
            login_out.setVisibility(View.VISIBLE);
        } else {
            login_out.setVisibility(View.GONE);

        }
        // Only Universal Image Loader's disk-cache directory is measured, so the memory cache is
        // not part of the label.
        File FileDir = ImageLoader.getInstance().getDiskCache().getDirectory();

        long folderSize = 0;
        // If measuring throws, the label keeps its layout text instead of showing zero.
        try {
            folderSize = getFolderSize(FileDir);
            tv_cache.setText(getFormatSize((double) folderSize));
            Utils.out("folderSize", "" + getFormatSize((double) folderSize));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.rl_cache, R.id.rl_versions, R.id.rl_authority,
            R.id.rl_Information,R.id.rl_Complaint,
            R.id.btn_set_login_out, R.id.ll_user_Agreement, R.id.rl_privacy_Agreement})
    @Override
    public void onClick(View v) {
        // Back finishes the host activity; the remaining cases open screens or start the cache,
        // update and logout actions.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_title:
                // Five taps inside one three-second window reach the threshold; e.g. taps at 0,
                // 0.5, 1, 1.5 and 2 s give 5 on the last tap and open SetconfigurationActivity. A
                // steady pace slower than one tap per 0.75 s never gets there, because the first
                // tap's decrement lands before the fifth tap, and each further quick tap while at
                // five or more opens another instance.
                HideClick.sIsAlive++;//计数在点击时加，线程3秒后减
                new HideClick().start();
                if (HideClick.sIsAlive >= 5) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SetconfigurationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_cache:
                // Both caches are cleared before re-measuring, so the label then shows whatever
                // remains in the disk-cache directory.
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
                File FileDir = ImageLoader.getInstance().getDiskCache().getDirectory();
                long folderSize = 0;
                try {
                    folderSize = getFolderSize(FileDir);
                    tv_cache.setText(getFormatSize((double) folderSize));
                    Utils.out("folderSize", "" + getFormatSize((double) folderSize));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rl_versions:

                // The update writes the APK to external storage, so the check starts only once
                // write permission is held; otherwise the prompt's answer comes back through
                // onRequestPermissionsResult.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                if (EasyPermissions.hasPermissions(App.getInstance(), perms)) {

                    updateVersionTwo();

                } else {
                    EasyPermissions.requestPermissions(this, "应用更新需要读写SDCard的权限", RC_WRITE_EXTERNAL_STORAGE, perms);
                }


                break;
            case R.id.rl_authority:
                startActivity(new Intent(getActivity(), AuthorityActivity.class));
                break;
            case R.id.rl_Complaint:
                startActivity(new Intent(getActivity(), SafetyComplaintActivity.class));
                break;
            case R.id.rl_Information:
                startActivity(new Intent(getActivity(), CorrectedMessageActivity.class));
                break;


            //退出当前账号
            case R.id.btn_set_login_out:


                showDialog();

                break;

            //用户协议
            case R.id.ll_user_Agreement:

                // Both agreement rows open MsgDetailsActivity with "url" and "title" extras; the
                // URL joins the scheme and host from RequestURLTwo with a fixed HTML path, without
                // the port used by the API calls.
                Intent intent_use = new Intent(App.getInstance(), MsgDetailsActivity.class);
                intent_use.putExtra("url", RequestURLTwo.http + RequestURLTwo.getNew_Url() + "/pic/JXRegistrationTerms.html");
                intent_use.putExtra("title", "用户协议");
                startActivity(intent_use);
                break;

            //隐私协议
            case R.id.rl_privacy_Agreement:

                Intent intent_privacy_Agreement = new Intent(App.getInstance(), MsgDetailsActivity.class);
                intent_privacy_Agreement.putExtra("url", RequestURLTwo.http + RequestURLTwo.getNew_Url() + "/pic/JXPrivacyPolicy.html");
                intent_privacy_Agreement.putExtra("title", "隐私协议");
                startActivity(intent_privacy_Agreement);

                break;
        }
    }

    /**
     * Timer for the hidden title-tap gesture; sIsAlive is static and volatile, so every thread and
     * the UI thread read the same count.
     */
    static class HideClick extends Thread {
        public static volatile int sIsAlive = 0;

        public void run() {
            Log.i("wxc", "点了    " + sIsAlive);
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The guard keeps the count from going below zero.
            if (sIsAlive > 0) {
                sIsAlive--;
            }
            super.run();
        }
    }

    /**
     * Posts appVersionType "1" and the seller id to the version endpoint; the wait spinner opened
     * here is closed in the callbacks, and a usable body is passed to GsonToJson on the UI thread.
     */
    private void updateVersionTwo() {
        LoadUtils.showWaitProgress(getActivity(), "");

        String url =
                RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API +
                        RequestURLTwo.getAppVersion;
        Map<String, Object> map = new HashMap<>();
        map.put("appVersionType", "1");
        map.put("sellerId", RequestURLTwo.getSellerId());
        OkHttpClientManager.getInstance().doPost(url, map, new OkHttpClientManager.OkHttpCallBack() {

            @Override
            public void onFailure(IOException e) {
                // Callbacks may arrive after the fragment is detached; the early return keeps
                // getActivity() from being used once it is gone.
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
            public void onSuccess(Response response, long time) throws IOException {
                // The spinner is dismissed and the body read before the lifecycle check, so both
                // happen even when the fragment has been detached.
                LoadUtils.dissmissWaitProgress();
                final String json = response.body().string();
                Utils.out("获取版本返回的数据", json);
                if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(json)) {
                            // A body containing both "timestamp" and "path" is treated as an error
                            // payload rather than a version record and is not parsed.
                            if (json.contains("timestamp") && json.contains("path")) {
                                showToast("数据格式有误!");
                            } else {
                                GsonToJson(json);
                            }
                        } else {
                            showToast("当前数据为空!");
                        }
                    }
                });


            }
        });
    }

    /**
     * Parses the version response; code 0 leads to comparing the server version with the installed
     * one, and any other code shows the server's msg.
     */
    private void GsonToJson(String json) {
        final JsonUpdateVersion jsonUpdateVersion = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonUpdateVersion>() {
        }.getType());
        if (jsonUpdateVersion.getCode() == 0) {

            //服务器获取的版本号
            version = jsonUpdateVersion.getData().getVersion();
            // Only this log sees the dot-free form, e.g. "1.2.10" becomes "1210"; the comparison
            // below uses the dotted string.
            Utils.out("version", version.replaceAll("\\.", ""));


            String packname = getActivity().getPackageName();
            // This local shadows the field: below, version is the installed versionName and
            // this.version is the server's, and a failed package lookup leaves the local null.
            String version = null;
            try {
                version = getActivity().getPackageManager().getPackageInfo(packname, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            //更新内容
            if (Utils.compareVersion(this.version, version) > 0) {
                // A result above zero opens the update dialog with the server's version, force
                // flag, description and download URL; zero or below reports the app as current.
                // GsonToJson is already called on the UI thread, so these posts run there too.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateVersion(jsonUpdateVersion.getData().getVersion(), jsonUpdateVersion.getData().isToupdate(), jsonUpdateVersion.getData().getDepict(), jsonUpdateVersion.getData().getUrl());

                    }
                });

            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("当前已是最新版本!");
                    }
                });
            }


        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Concatenating with "" shows the text "null" when msg is absent.
                    showToast(jsonUpdateVersion.getMsg() + "");
                }
            });

        }
    }

    /**
     * Only the storage request code with a granted first result restarts the check; that request
     * asks for a single permission, so the first result is the only one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_WRITE_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateVersionTwo();
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Camera is requested along with storage because the picker can take new photos into
        // takePhotoDir.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "NZKJ");

            // The picker is limited to the free slots, e.g. a maximum of 9 with 3 already shown
            // allows 6 more.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(App.getInstance(), takePhotoDir, photoLayout.getMaxItemCount() -
                    photoLayout.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }

    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                           String model, ArrayList<String> models) {
        // Removal goes by position only; the models list passed in is not used.
        photoLayout.removeItem(position);

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position,
                                     String model, ArrayList<String> models) {
        // Opens the preview on the current list, passed twice, starting at the tapped position and
        // capped at the grid's maximum.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(App.getInstance(), photoLayout.getMaxItemCount(), models, models, position, false),
                REQUEST_CODE_PHOTO_PREVIEW);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images are appended only on RESULT_OK; the preview branch is chosen by request
        // code alone and replaces the whole grid list with what the preview returns.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            photoLayout.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {

            photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    //计算缓存大小
    public static long getFolderSize(File file) throws Exception {
        // Adds file lengths, recursing into subdirectories. If listFiles returns null, as for a
        // missing directory, the resulting NullPointerException is caught and the sum so far is
        // returned, e.g. 0 at the top level.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }

    //格式化单位
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and returns the first unit whose value stays below 1024; e.g.
        // 500 bytes give "500.0 Byte", 1536 give 1.5 KB shown as "1.50 KB", and 5,242,880 give
        // "5.00 MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + " Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the printed decimal digits, so 1.005 becomes
            // 1.01 with HALF_UP; the terabyte branch builds from the double directly, so its
            // rounding works on the exact binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + " TB";
    }

    /**
     * 退出当前账号弹出的对话框
     */
    private void showDialog() {
        // Only the confirm button (onSave) starts the logout request; cancel does nothing.
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showDialog(getActivity(), "退出当前账号", "你的账号已经登录,是否确定退出该账号", "立即退出", "取消");
        dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSave() {
                //退出账号
                exitLoginTwo();
            }
        });
    }

    // 退出账号
    private void exitLoginTwo() {
        Utils.out("退出的参数", "" + App.getInstance().getToken());
        LoadUtils.showWaitProgress(getActivity(), "");
        String url =
                RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API +
                        RequestURLTwo.logoutTwo;
        // The request carries no body fields; the token goes as the header argument, and a null
        // token is sent as the text "null" because of the + "" concatenation.
        HashMap map = new HashMap<>();
        OkHttpClientManager.getInstance().PostforHeader(url, App.getInstance().getToken() + "", map,
                new OkHttpClientManager.OkHttpCallBack() {
                    @Override
                    public void onFailure(IOException e) {
                        if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                showToast("退出失败,请稍后再试!");
                                LoadUtils.dissmissWaitProgress();
                            }
                        });


                    }

                    @Override
                    public void onSuccess(Response response, long time) throws IOException {
                        // Body read and spinner dismissal happen before the lifecycle check, as in
                        // the version request.
                        final String json = response.body().string();
                        Utils.out(" 退出登录成功返回的数据", json);
                        LoadUtils.dissmissWaitProgress();
                        if (destroyUtil.isDestroy(getActivity()) || !isAdded()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(json)) {
                                    if (json.contains("timestamp") && json.contains("path")) {
                                        showToast("数据格式有误!");
                                    } else {
                                        // Code 0 shows msg, resets login state, finishes the
                                        // screen and posts DropOutEvent; code 2 does the same
                                        // without the toast; 99999 clears only the main user
                                        // status and shows show20Dialog while staying open; other
                                        // codes reset state, finish and show msg without
                                        // DropOutEvent.
                                        final Jsonlogout jsonlogout = new Gson().fromJson(json.trim().toString(), new TypeToken<Jsonlogout>() {
                                        }.getType());
                                        if (jsonlogout.getCode() == 0) {
                                            //退出成功确定
                                            showToast(jsonlogout.getMsg() + "");
                                            //更新首页状态
                                            EventBus.getDefault().post(new IsCharing("404"));
                                            UserUtils.clearUserStatus();//清空用户登录都状态
                                            UserUtils.clearJdUserStatus();
                                            // The activity to close comes from this fragment, or
                                            // from the parent fragment when getActivity() returns
                                            // null.
                                            if (getActivity() != null) {

                                                getActivity().finish();
                                            } else {
                                                getParentFragment().getActivity().finish();
                                            }

                                            // finish() only schedules closing, so this post still
                                            // goes out after it.
                                            EventBus.getDefault().post(new DropOutEvent(true));


                                        } else if (jsonlogout.getCode() == 2) {

                                            EventBus.getDefault().post(new IsCharing("404"));
                                            UserUtils.clearUserStatus();//清空用户登录都状态
                                            UserUtils.clearJdUserStatus();

                                            if (getActivity() != null) {

                                                getActivity().finish();
                                            } else {
                                                getParentFragment().getActivity().finish();
                                            }

                                            EventBus.getDefault().post(new DropOutEvent(true));

                                        } else if (jsonlogout.getCode() == 99999) {

                                            UserUtils.clearUserStatus();//清空用户登录都状态

                                            // This branch keeps the screen open and leaves the
                                            // other stored status untouched.
                                            DialogUtils.show20Dialog(getActivity());


                                        } else {
                                            EventBus.getDefault().post(new IsCharing("404"));
                                            UserUtils.clearUserStatus();//清空用户登录都状态
                                            UserUtils.clearJdUserStatus();

                                            if (getActivity() != null) {

                                                getActivity().finish();
                                            } else {
                                                getParentFragment().getActivity().finish();
                                            }
                                            // Unknown codes also log out locally, but post no
                                            // DropOutEvent.
                                            showToast(jsonlogout.getMsg() + "");
                                        }
                                    }
                                }
                            }
                        });


                    }
                });
    }

    //更新版本号
    private void showUpdateVersion(String version, boolean tovisible, String depict, final String downloadPath) {
        DialogUtils dialogUtils = new DialogUtils();
        // When tovisible is true the cancel label is passed as null; a missing description is
        // replaced by a default text.
        dialogUtils.showUpdateVersion(getActivity(), version + "", (depict == null ? "修复已知bug" : depict), "立即更新", tovisible ? null :
                "取消");
        dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSave() {
                //立即更新下载更新
                downloadAPK(downloadPath);
            }
        });
    }

    //下载更新
    private void downloadAPK(String downloadPath) {
        // A new client is created for each download, and the APK always goes to nzkj.apk at the
        // external storage root, overwriting any earlier file.
        okHttpClient = new OkHttpClient();
        final File file = new File(Environment.getExternalStorageDirectory(), "nzkj.apk");

        View view = new DialogUtils().showUpdateDialog(getActivity());
        withNumber = (HorizontalProgressBarWithNumber) view.findViewById(R.id.horizontalProgressBar);
        bt_install = (Button) view.findViewById(R.id.bt_install);

        withNumber.setMax(100);

        // The install button reuses the same file, so the user can install again after the
        // automatic attempt.
        bt_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk(file);
            }
        });

        // The download runs on OkHttp's thread and reports to mHandler by message code: 2 when the
        // request fails, 1 when streaming throws, 3 when the file is complete.
        Request request = new Request.Builder().url(downloadPath).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the size is unknown, which keeps progress at 0;
                        // e.g. 512,000 of 1,024,000 bytes gives 50.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        Utils.out("下载进度", "" + progress);
                        withNumber.setProgress(progress);



                    }

                    //下载成功
                    fos.flush();
                    mHandler.sendEmptyMessage(3);
                    // Installation starts right after the write completes, and the streams are
                    // closed in finally afterward.
                    installApk(file);

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1);
                } finally {
                    // Each stream is closed in its own try, so a failure closing one does not skip
                    // the other.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }

            }
        });
    }

    //安装最新版本
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {


            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

}
