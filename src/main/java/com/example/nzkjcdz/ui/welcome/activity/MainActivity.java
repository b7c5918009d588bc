/*
 * Hosts the app's main screen: a non-swipeable pager of four fragments, switched through bottom
 * radio buttons and their layouts, plus two draggable floating views. One floating view is a
 * charging ball, shown or hidden from the member-status reply. The other is an appointment
 * countdown bubble, started from the ongoing-appointment reply. On start it runs an update check,
 * only once storage write permission is held. It downloads the new package with a progress dialog,
 * and launches the installer only when the package name and signature set match the installed app.
 * Network callbacks return to the UI through runOnUiThread or two main-thread Handlers. EventBus
 * events, received between initView and onDestroy, switch tabs and re-run the status queries.
 */
package com.example.nzkjcdz.ui.welcome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.bespeak.activity.BespeakDetailsActivity;
import com.example.nzkjcdz.ui.bespeak.bean.JsonOneAppintment;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.activity.SonnyJackDragView;
import com.example.nzkjcdz.ui.home.adapter.AdvertiseAdapter;
import com.example.nzkjcdz.ui.home.adapter.FunctionAdapter;
import com.example.nzkjcdz.ui.home.adapter.InformationAdapter;
import com.example.nzkjcdz.ui.home.bean.BroadcastInfo;
import com.example.nzkjcdz.ui.home.bean.FunctionInfo;
import com.example.nzkjcdz.ui.home.event.BackEvent;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.home.event.Switch;
import com.example.nzkjcdz.ui.home.fragment.HomePageFragmentTest;
import com.example.nzkjcdz.ui.home.fragment.JDActivityFragment;
import com.example.nzkjcdz.ui.home.fragment.JdHomePageFragment;
import com.example.nzkjcdz.ui.home.fragment.JdMyFragment;
import com.example.nzkjcdz.ui.home.fragment.MyOrderFrament;
import com.example.nzkjcdz.ui.home.util.NavigationBarUtil;
import com.example.nzkjcdz.ui.personal.bean.JsonUpdateVersion;
import com.example.nzkjcdz.ui.personal.event.RefreshMyEvent;
import com.example.nzkjcdz.ui.scan.activity.ChargeActivity;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.ui.scan.bean.JsonquerMemberStatus;
import com.example.nzkjcdz.ui.scan.bean.WhetherIsChargeInfo;
import com.example.nzkjcdz.ui.service.fragment.ServiceFragment;
import com.example.nzkjcdz.ui.site.fragment.SiteListThreeFragment;
import com.example.nzkjcdz.utils.DialogUtils;
import com.example.nzkjcdz.utils.EasyPermissions;
import com.example.nzkjcdz.utils.LoadUtils;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.HorizontalProgressBarWithNumber;
import com.example.nzkjcdz.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that one onClick switch serves every tab button, tab layout and
 * the scan icon.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_home;
    private LinearLayout ll_service;
    private LinearLayout ll_community;
    private LinearLayout ll_personal;
    private RadioGroup radioGroup;
    private RadioButton rb_home;
    private RadioButton rb_service;
    private RadioButton rb_community;
    private RadioButton rb_personal;
    private ImageView iv_scan;
    private TextView tv_list_key;


    /**
     * The same code is passed to requestPermissions and checked in onRequestPermissionsResult, so
     * the grant can be matched to this request.
     */
    private final int RC_WRITE_EXTERNAL_STORAGE = 111;
    private String version;//更新的版本号
    private String version_two;//本机上的应用版本号
    private WhetherIsChargeInfo chargeInfo;
    private boolean isCharg = true;
    // 通知类名称
    private Banner banner_notice;


    //首页
    private HomePageFragmentTest homePageFragmentTest = new HomePageFragmentTest();
    //站点
    private SiteListThreeFragment siteListFragment = new SiteListThreeFragment();
    //服务
    private ServiceFragment serviceFragment = new ServiceFragment();
    //预约
    private MyOrderFrament myOrderFrament = new MyOrderFrament();
    private JdHomePageFragment jdHomePageFragment = new JdHomePageFragment();
    // 活动
    private JDActivityFragment jdActivityFragment = new JDActivityFragment();
    //我的
    private JdMyFragment jdMyFragment = new JdMyFragment();


    /**
     * The order of this list fixes the pager positions: 0 homePageFragmentTest, 1
     * jdHomePageFragment, 2 jdActivityFragment, 3 jdMyFragment; initFragment and the event
     * handlers address pages by these indexes.
     */
    private ArrayList<BaseFragment> arrayList = new ArrayList<>();
    private NoScrollViewPager viewPager;

    private HorizontalProgressBarWithNumber withNumber;
    private OkHttpClient okHttpClient;
    /**
     * Body of the last member-status reply that passed the format check; the charging ball's click
     * handler parses it again to build the ChargeActivity extras, so it stays null until a reply
     * arrives.
     */
    private String ChargindJson;
    private FunctionAdapter adapter;
    private Button button;

    private InformationAdapter advertisementAdapter;
    private ArrayList<FunctionInfo> mFunctionList = new ArrayList<>();
    private ArrayList<BroadcastInfo.DynamicsActivity> dynamicsactivityGuangGao = new ArrayList<>();
    private ArrayList<BroadcastInfo.DynamicsActivity> dynamicsactivityHenghu = new ArrayList<>();
    private ArrayList<BroadcastInfo.DynamicsActivity> dynamicsactivityNewS = new ArrayList<>();
    private String cityName = "广州市";

    private AdvertiseAdapter advertiseAdapter;
    private int son_version;
    private int son_versionName;
    private SmartRefreshLayout mRefreshLayout;
    private SonnyJackDragView mSonnyJackDragView;
    /**
     * Appointment length in seconds, as the handler multiplies it by 1000 for the timer; for
     * example 600 gives a 600000 ms countdown.
     */
    private int AppointDuration;
    private int id;
    /**
     * An empty string means no appointment has been loaded; the countdown bubble's click handler
     * opens the details screen only when this is non-empty.
     */
    private String appointStatusEnum = "";
    /**
     * At most one countdown runs: message 3 cancels any previous timer before creating a new one,
     * and onDestroy cancels it.
     */
    private MyCountDownTimer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initData() {
        // Adjusts the content view only on devices that report a navigation bar.
        if (NavigationBarUtil.hasNavigationBar(this)) {
            NavigationBarUtil.initActivity(findViewById(android.R.id.content));
        }

        // The update check starts here only when storage write permission is already held, because
        // the new package is saved to external storage. Otherwise the permission is requested
        // first, and the check runs once it is granted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(App.getInstance(), perms)) {
            updateVersionTwo();
        } else {
            EasyPermissions.requestPermissions(this, "应用更新需要读写SDCard的权限", RC_WRITE_EXTERNAL_STORAGE, perms);
        }

        // initView runs whatever the permission state is, so the screen is built even while the
        // permission prompt is pending or after a denial.
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because the request asked for a single permission; a
        // denial or an empty result array leaves the update check unrun.
        if (requestCode == RC_WRITE_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateVersionTwo();
        }
    }


    private void initView() {
        // Registers for Switch, BackEvent and IsCharing here and unregisters in onDestroy;
        // EventBus refuses a second register of the same subscriber, so initView must run once per
        // instance.
        EventBus.getDefault().register(this);
        // The floating ball and countdown views are created before any request that can show them,
        // because handler messages 1 and 3 use imageView and textView directly.
        GetBall();
        getAppintment();
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_home.setOnClickListener(this);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        ll_service.setOnClickListener(this);

        ll_community = (LinearLayout) findViewById(R.id.ll_community);
        ll_community.setOnClickListener(this);
        ll_personal = (LinearLayout) findViewById(R.id.ll_personal);
        ll_personal.setOnClickListener(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rb_home = (RadioButton) findViewById(R.id.rb_home);

        rb_home.setOnClickListener(this);

        //服务
        rb_service = (RadioButton) findViewById(R.id.rb_service);
        rb_service.setOnClickListener(this);

        rb_community = (RadioButton) findViewById(R.id.rb_community);
        rb_community.setOnClickListener(this);
        rb_personal = (RadioButton) findViewById(R.id.rb_personal);
        rb_personal.setOnClickListener(this);
        banner_notice = (Banner) findViewById(R.id.banner_notice);
        ((ImageView) findViewById(R.id.iv_scan)).setOnClickListener(this);
        // Paging by swipe is off, so pages change only through initFragment or the events; a limit
        // of 4 keeps every one of the four pages attached once created.
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(4);
        arrayList.add(homePageFragmentTest);
        arrayList.add(jdHomePageFragment);
        arrayList.add(jdActivityFragment);
        arrayList.add(jdMyFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));

        // Opens on page 1; this runs before the saved token is copied into App, so whether it
        // queries charge status depends on the token App already holds.
        initFragment(1);
        SPUtils.getSharedStringData(App.getInstance(), "account");
        SPUtils.getSharedStringData(App.getInstance(), "passWord");
        String token = SPUtils.getSharedStringData(App.getInstance(), "token");

        // With a saved token, the token is restored into App, the charge status and ongoing
        // appointment are fetched, and the "my" page is told to refresh; without one, no
        // authenticated request is sent.
        if (!TextUtils.isEmpty(token)) {
            App.getInstance().setToken(token);
            getIsChargingTwo();
            EventBus.getDefault().post(new RefreshMyEvent(true));
            appointBallTwo();
        }


    }

    /**
     * 更新版本的接口
     */
    private void updateVersionTwo() {
        // The endpoint is built from the RequestURLTwo scheme, host, port, API prefix and version
        // path.
        String new_url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getAppVersion;
        Map<String, Object> map = new HashMap<>();
        map.put("appVersionType", "1");
        map.put("sellerId", RequestURLTwo.getSellerId());

        OkHttpClientManager.getInstance();
        OkHttpClientManager.doPost(new_url, map, new OkHttpClientManager.OkHttpCallBack() {


            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("连接失败,请稍后再试!");
                    }
                });

            }

            @Override
            public void onSuccess(Response response, long id) throws IOException {

                // The body is read on the callback thread before switching to the UI thread,
                // because string() performs blocking I/O and an OkHttp body can be consumed only
                // once.
                final String json = response.body().string();

                Utils.out("获取版本返回的数据111", json);


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!TextUtils.isEmpty(json)) {
                            // A reply containing both "timestamp" and "path" is treated as an
                            // error payload instead of version data; the same check guards the
                            // other requests here.
                            if (json.contains("timestamp") && json.contains("path")) {
                                showToast("数据格式有误!");
                            } else {
                                GsonToJson(json);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Parses the version reply and, on code 0, compares the server version with the installed
     * versionName to decide whether to show the update dialog.
     */
    private void GsonToJson(String json) {
        final Gson gson = new Gson();
        // A body that is not valid JSON makes Gson throw here, on the UI thread, because the
        // caller runs inside runOnUiThread.
        final JsonUpdateVersion jsonUpdateVersion = (JsonUpdateVersion) gson.fromJson(json.trim().toString(), new TypeToken<JsonUpdateVersion>() {
        }.getType());
        if (jsonUpdateVersion.getCode() == 0) {
            Utils.out("versionversion", jsonUpdateVersion.getData().getVersion());

            String packageName = getPackageName();//获得包名
            String versionName;
            try {
                // When the package lookup fails, versionName becomes null and is still passed to
                // Utils.compareVersion.
                versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = null;
            }
            //判断版本号的大小
            if (Utils.compareVersion(jsonUpdateVersion.getData().getVersion(), versionName) > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateVersion(jsonUpdateVersion.getData().getVersion(), jsonUpdateVersion.getData().isToupdate(), jsonUpdateVersion.getData().getDepict(), jsonUpdateVersion.getData().getUrl());
                    }
                });
            }

        }
    }


    private void showUpdateVersion(final String version, final boolean toupdate, final String depict, final String downurl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils dialogUtils = new DialogUtils();
                // A null depict is replaced by a default text, and the cancel label is null when
                // toupdate is true, so the dialog gets no cancel text in that case.
                dialogUtils.showUpdateVersion(MainActivity.this, version + "", depict == null ? "修复已知bug" : depict, "立即更新", toupdate ? null : "取消");
                dialogUtils.setListener(new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void onSave() {
                        // Choosing update starts the download with the URL from the version reply.
                        downloadAPK(downurl);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });


    }

    /**
     * 下载新版本
     * 先保存到SD卡中
     * 然后再去安装
     */
    private void downloadAPK(String url) {
        // The download uses its own OkHttpClient instead of OkHttpClientManager, so it gets a
        // plain GET with no header or token.
        okHttpClient = new OkHttpClient();

        //保存到SDcard根目录下
        final File file = new File(Environment.getExternalStorageDirectory(), "nzkj.apk");
        DialogUtils dialogUtils = new DialogUtils();

        // The progress bar and install button are kept in fields because the download callback and
        // mHandler update them later.
        final View showUpdateDialog = dialogUtils.showUpdateDialog(MainActivity.this);

        withNumber = (HorizontalProgressBarWithNumber) showUpdateDialog.findViewById(R.id.horizontalProgressBar);
        bt_install = (Button) showUpdateDialog.findViewById(R.id.bt_install);

        withNumber.setMax(100);
        // The install button runs the same verify-then-install path again; it becomes visible only
        // after message 3.
        bt_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk(file);
            }
        });

        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // mHandler codes: 1 is a download or verification error, 2 is a connection
                // failure, 3 is download complete.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];

                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, and the progress
                    // expression then keeps reporting 0.
                    long total = response.body().contentLength();

                    fos = new FileOutputStream(file);
                    long sum = 0;

                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes received; for example sum 51200 of total 204800 gives
                        // 0.25 × 100 = 25.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        Utils.out("下载进度", progress + "");

                        withNumber.setProgress(progress);
                    }

                    // Buffered bytes are flushed before the install button appears and before
                    // installApk reads the file for verification.
                    fos.flush();

                    mHandler.sendEmptyMessage(3);

                    //下载完成后安装新版本
                    installApk(file);

                } catch (Exception e) {
                    // Any exception, from reading, writing or installApk, is reported as message
                    // 1, and the streams are still closed in the finally block.
                    mHandler.sendEmptyMessage(1);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {

                        }
                    }
                }


            }
        });


    }

    private Button bt_install;
    /**
     * Built without a Looper argument while the activity is constructed on the main thread, so
     * messages sent from the download thread are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    showToast("下载出错,请确保网络正常!");
                    break;
                case 2:
                    showToast("下载失败,无法连接到网络!");
                    break;
                case 3:
                    // The null check covers a message 3 that arrives before downloadAPK has set
                    // the button.
                    if (bt_install != null) {
                        bt_install.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    };

    /**
     * 安装新的版本应用
     */
    private void installApk(File file) {
        // The archive is checked before any install intent; a mismatching or unreadable file is
        // deleted and reported as message 1.
        if (!isSignedLikeThisApp(file)) {
            file.delete();
            mHandler.sendEmptyMessage(1);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N a file Uri cannot be handed to another app, so a FileProvider content Uri
        // is used; its authority, package name plus ".provider", must match a provider declared by
        // the app, otherwise getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            // Lets the package installer read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeThisApp(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // GET_SIGNATURES asks PackageManager to read the archive's signing certificates; a file it
        // cannot parse yields null and a false result.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Sets ignore order and duplicates, and Signature equality compares the encoded bytes;
            // for example installed {A} against archive {A, B} is unequal, so the package is
            // rejected.
            Set<Signature> installedSigs = new HashSet<Signature>(Arrays.asList(installed.signatures));
            Set<Signature> archiveSigs = new HashSet<Signature>(Arrays.asList(archive.signatures));
            return installedSigs.equals(archiveSigs);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Drives the countdown bubble: each one-second tick writes the remaining mm:ss, and the finish
     * hides the bubble.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clears the timer when it finishes and hides the bubble; the timer object stays in
            // mTimer until replaced or destroyed.
            if (mTimer != null) {
                mTimer.cancel();
            }
            textView.setVisibility(View.GONE);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTick(long millisUntilFinished) {
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTextSize(13);
                // Milliseconds are cut to whole seconds and scaled back for formatting; for
                // example 299500 becomes 299 and is shown as 04:59.
                millisUntilFinished = millisUntilFinished / 1000;
                SimpleDateFormat date = new SimpleDateFormat("mm:ss");//格式化为只显示分钟和秒
                String yearSign = date.format(millisUntilFinished * 1000);
                textView.setText("剩余时间" + yearSign);

                // At 300 seconds or fewer the background switches to djs_bg, the same threshold
                // message 3 uses when the countdown starts.
                if (millisUntilFinished <= 300) {
                    textView.setBackground(getResources().getDrawable(R.drawable.djs_bg));
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        }
    }

    /**
     * 获取会员状态(是否充电中)
     */
    private void getIsChargingTwo() {
        // Asks the server whether the logged-in member is charging and shows or hides the charging
        // ball from the answer.
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.querMemberStatus;
        HashMap map = new HashMap<>();
        OkHttpClientManager.getInstance();
        // The token is concatenated with an empty string, so a null token is sent as the text
        // "null".
        OkHttpClientManager.PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.out("查询用户是否在充电中失败", "");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long id) throws IOException {
                final String json = response.body().string();
                Utils.out("得到会员状态(判断是否充电中)成功(悬浮球)!", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (!TextUtils.isEmpty(json)) {
                            if (json.contains("timestamp") && json.contains("path")) {
                                showToast("数据格式有误!");
                            } else {
                                // The raw reply is stored before parsing, so the ball's click
                                // handler always parses the latest accepted status.
                                ChargindJson = json;
                                Gson gson = new Gson();
                                JsonquerMemberStatus status = gson.fromJson(json, JsonquerMemberStatus.class);
                                // Code 0 with chargeStatus Free hides the ball and Charging shows
                                // it; any other status leaves the ball as it is, and code 2 clears
                                // the token.
                                if (status.code == 0) {
                                    if (status.data.chargeStatus.equals("Free")) {
                                        Utils.out("是否充电：", "没有充电");
                                        Message message = new Message();
                                        message.what = 2;
                                        handlers.sendMessage(message);
                                    } else if (status.data.chargeStatus.equals("Charging")) {
                                        Message message = new Message();
                                        message.what = 1;
                                        handlers.sendMessage(message);

                                    }
                                } else if (status.code == 2) {//登录失败代码
                                    App.getInstance().setToken(null);

                                }


                            }


                        }
                    }
                });


            }
        });

    }


    /**
     * Main-thread message codes: 1 shows the charging ball, 2 hides it, 3 (re)starts the
     * appointment countdown, 4 hides the countdown bubble.
     */
    private Handler handlers = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                imageView.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }

            } else if (msg.what == 3) {
                if (mTimer != null) {
                    mTimer.cancel();
                }

                // AppointDuration is in seconds; for example 600 gives a 600000 ms timer ticking
                // every 1000 ms.
                long s = Long.parseLong(AppointDuration + "") * 1000;
                mTimer = new MyCountDownTimer(s, 1000);
                mTimer.start();

                textView.setVisibility(View.VISIBLE);
                // The starting background is green only above 300 seconds; for example 600 starts
                // green and 200 starts with djs_bg.
                if (AppointDuration > 300) {
                    textView.setBackground(getResources().getDrawable(R.drawable.djs_green_bg));
                } else {
                    textView.setBackground(getResources().getDrawable(R.drawable.djs_bg));
                }
            } else if (msg.what == 4) {
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }

            }
        }
    };
    private TextView textView;

    /**
     * 查询用户是否有预约单
     */
    private void appointBallTwo() {
        String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getAppointBill;
        Map map = new HashMap<>();
        map.put("appointStatus", "JinXingZhong");
        OkHttpClientManager.getInstance();
        OkHttpClientManager.PostforHeader(url, App.getInstance().getToken() + "", map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(Response response, long id) throws IOException {
                final String json = response.body().string();
                Utils.out("预约详情返回的数据（查看是否正在预约）", json);
                // Dismisses any wait dialog before parsing, whatever the reply contains.
                LoadUtils.dissmissWaitProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            //如果包含timestamp字样
                            if (json.contains("timestamp") && json.contains("path")) {
                                showToast("数据格式有误!");
                            } else {
                                Gson gson = new Gson();
                                final JsonOneAppintment jsonOneAppintment = (JsonOneAppintment) gson.fromJson(json.trim().toString(), new TypeToken<JsonOneAppintment>() {
                                }.getType());

                                //判断正常
                                if (jsonOneAppintment.getCode() == 0) {
                                    if (jsonOneAppintment.getData().getAppointBillDto() != null) {
                                        //判断有预约单
                                        if (jsonOneAppintment.getData().isDataPresence()) {
                                            if (jsonOneAppintment.getCode() == 2) {
                                                showToast("登录已过期,请重新登录");
                                            } else {
                                                // A duration of zero or less starts no countdown and
                                                // leaves the stored id and status unchanged.
                                                if (jsonOneAppintment.getData().getAppointBillDto().getAppointDuration() > 0) {
                                                    AppointDuration = jsonOneAppintment.getData().getAppointBillDto().getAppointDuration();
                                                    // The qualified name is needed because the callback
                                                    // parameter id shadows the field.
                                                    MainActivity.this.id = jsonOneAppintment.getData().getAppointBillDto().getId();
                                                    appointStatusEnum = jsonOneAppintment.getData().getAppointBillDto().getAppointStatus();

                                                    Message message = new Message();
                                                    message.what = 3;
                                                    handlers.sendMessage(message);
                                                }

                                            }
                                        } else {

                                            if (jsonOneAppintment.getCode() == 40001) {
                                                showToast("" + jsonOneAppintment.getMsg());
                                            } else if (jsonOneAppintment.getCode() == 2) {//登录已过期,请重新登录
                                                App.getInstance().setToken(null);
                                            } else {
                                                if (textView != null) {
                                                    textView.setVisibility(View.GONE);
                                                }
                                            }

                                        }
                                    }
                                } else if (jsonOneAppintment.getCode() == 2) {//登录已过期,请重新登录
                                    App.getInstance().setToken(null);
                                    showToast("登录已过期,请重新登录");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取预约返回
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void getAppintment() {
        textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any appointment reply, appointStatusEnum is empty and tapping the bubble
                // does nothing.
                if (!appointStatusEnum.equals("")) {
                    Intent intent = new Intent(getApplication(), BespeakDetailsActivity.class);
                    intent.putExtra("appointBillId", id + "");
                    intent.putExtra("AppointStatusEnum", appointStatusEnum + "");
                    startActivity(intent);
                }
            }
        });


        // The bubble starts 1000 px from the top, below the charging ball at 800, and unlike the
        // ball is not snapped to an edge.
        mSonnyJackDragView =
                new SonnyJackDragView
                        .Builder()
                        .setActivity(MainActivity.this)//当前的activity
                        .setDefaultLeft(0)//view显示的初始位置x坐标,距离左侧的距离
                        .setDefaultTop(1000)//y坐标，距离顶部的距离
                        .setNeedNearEdge(false)//图标是否靠近边缘
                        .setSize(180)//view的直径
                        .setView(textView)//需要添加的view
                        .build();
    }

    /**
     * Switches to page 0 to 3, setting the four radio buttons by hand. Pages 0, 1 and 2 re-query
     * charge status when a token exists. Page 1 without a token, and page 3 every time, post
     * RefreshMyEvent. Any other position does nothing.
     */
    private void initFragment(int position) {
        switch (position) {
            case 0://首页
                rb_home.setChecked(true);
                rb_community.setChecked(false);
                rb_personal.setChecked(false);
                rb_service.setChecked(false);

                viewPager.setCurrentItem(0);
                if (App.getInstance().getToken() != null) {//成功获取token
                    //查询是否充电
                    getIsChargingTwo();
                }
                break;

            case 1://充电
                rb_service.setChecked(true);
                rb_community.setChecked(false);
                rb_personal.setChecked(false);
                rb_home.setChecked(false);
                viewPager.setCurrentItem(1);
                if (App.getInstance().getToken() != null) {//成功获取token
                    //查询是否充电
                    getIsChargingTwo();
                } else {
                    EventBus.getDefault().post(new RefreshMyEvent(true));
                }

                break;
            case 2://活动
                rb_community.setChecked(true);

                rb_service.setChecked(false);
                rb_personal.setChecked(false);
                rb_home.setChecked(false);
                viewPager.setCurrentItem(2);
                if (App.getInstance().getToken() != null) {//成功获取token
                    //查询是否充电
                    getIsChargingTwo();
                }
                break;
            case 3://我的

                rb_service.setChecked(false);
                rb_community.setChecked(false);
                rb_home.setChecked(false);

                rb_personal.setChecked(true);
                viewPager.setCurrentItem(3);
                EventBus.getDefault().post(new RefreshMyEvent(true));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab's radio button and its surrounding layout map to the same page, so a tap on
        // either gives the same result.
        switch (v.getId()) {
            case R.id.rb_home:
            case R.id.ll_home://首页
                initFragment(0);
                break;
            case R.id.rb_service:
            case R.id.ll_service://服务
                initFragment(1);
                break;
            case R.id.rb_community:
            case R.id.ll_community://活动
                initFragment(2);
                break;
            case R.id.rb_personal:
            case R.id.ll_personal:
                //我的
                initFragment(3);
                break;
            case R.id.iv_scan: //扫码
                // Scanning needs a token; without one the login screen opens instead.
                if (App.getInstance().getToken() != null) {// 已登录
                    startActivity(new Intent(getApplication(), ScanTwoActivity.class));
                } else {//未登录
                    startActivity(new Intent(App.getInstance(), LoginActivity.class));
                }


                break;
            case R.id.tv_list_key:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(Switch event) {

        // Switch with item "0" moves to page 1 directly, without initFragment, so no charge-status
        // query is sent.
        if (event.getItem().equals("0")) {
            rb_service.setChecked(true);

            rb_community.setChecked(false);
            rb_personal.setChecked(false);
            rb_home.setChecked(false);
            viewPager.setCurrentItem(1);
        }
    }


    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        /**
         * The adapter keeps the list it is given, so the page order is the order of arrayList.
         */
        public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> arrayList) {
            super(fm);
            this.list = arrayList;
        }

        @Override
        public BaseFragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    private ImageView imageView;

    /**
     * Creates the charging ball, hidden until a Charging status arrives through message 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void GetBall() {

        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setImageResource(R.mipmap.jd_chraingdetail);
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the ChargeActivity extras from the stored status: each billList entry
                // adds its busId, pileNo and gunNo at the same index of three parallel lists.
                if (ChargindJson != null) {
                    final Gson gson = new Gson();
                    JsonquerMemberStatus status = gson.fromJson(ChargindJson, JsonquerMemberStatus.class);
                    if (!TextUtils.isEmpty(status.data.chargeStatus)) {
                        if (status.data.chargeStatus.equals("Charging")) {

                            Intent intent = new Intent(App.getInstance(), ChargeActivity.class);
                            ArrayList<String> busid = new ArrayList<String>();
                            ArrayList<String> pileno = new ArrayList<String>();
                            ArrayList<String> gunNO = new ArrayList<String>();

                            for (JsonquerMemberStatus.DataBean.BillRunBindInfoS InfoS : status.data.billList) {
                                busid.add(InfoS.busId);
                                pileno.add(InfoS.pileNo);
                                gunNO.add(InfoS.gunNo);
                            }

                            // The order id comes from shared preferences, not from the status
                            // reply.
                            String orderId = SPUtils.getSharedStringData(getApplication(), "orderId");
                            intent.putStringArrayListExtra("busId", busid);
                            intent.putStringArrayListExtra("pileno", pileno);
                            intent.putStringArrayListExtra("gunno", gunNO);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                        } else {
                            Utils.out("不在充电中", "");
                        }
                    }
                } else {
                    Utils.out("", "充电json为空");
                }
            }
        });
        // The ball starts at the left edge 800 px from the top and is pulled to the nearest edge
        // when dragged.
        mSonnyJackDragView =
                new SonnyJackDragView.Builder()
                        .setActivity(MainActivity.this)//当前的activity
                        .setDefaultLeft(0)//view显示的初始位置x坐标,距离左侧的距离
                        .setDefaultTop(800)//y坐标，距离顶部的距离
                        .setNeedNearEdge(true)//图标是否靠近边缘
                        .setSize(180)//view的直径
                        .setView(imageView)//需要添加的view
                        .build();
    }


    /**
     * Without a threadMode this runs on the thread that posts the event, so its view changes rely
     * on posters using the main thread.
     */
    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onEventMainThread(IsCharing charing) {
        // Msg "0" is checked on its own, outside the else-if chain below, and hides the ball. The
        // chain then handles the rest: "1" re-queries charging and hides the bubble; "2"
        // re-queries the appointment, first posting RefreshMyEvent when there is no token; "3" and
        // "4404" hide the bubble. Other values, such as "100" from the back key, do nothing here.
        if (charing.getMsg().equals("0")) {
            imageView.setVisibility(View.GONE);
        }
        if (charing.getMsg().equals("1")) {
            getIsChargingTwo();
            textView.setVisibility(View.GONE);
        } else if (charing.getMsg().equals("2")) {
            if (App.getInstance().getToken() == null) {
                EventBus.getDefault().post(new RefreshMyEvent(true));
                appointBallTwo();
            } else {
                appointBallTwo();
            }
        } else if (charing.getMsg().equals("3")) {
            textView.setVisibility(View.GONE);
        } else if (charing.getMsg().equals("4404")) {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }

        }
    }

    // 两次返回键的时间
    private long[] time = new long[2];

    // 返回按钮监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new IsCharing("100"));
            // time[0] holds the latest back press and time[1] the one before it; for example
            // presses at 10000 and 10600 ms differ by 600, under 1000, so the app exits.
            time[1] = time[0];
            time[0] = System.currentTimeMillis();
            // On the first press time[1] becomes 0, so the difference is large and only the toast
            // appears.
            if (time[0] - time[1] < 1000) {
                finish();
                // After finish the whole process is killed, so nothing else in the process keeps
                // running.
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                showToast("再按一次退出");
            }
            return true;
        }
        // Only the back key is marked as handled. Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed activity; cancelling the timer stops
        // ticks writing to the removed bubble.
        EventBus.getDefault().unregister(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void showToast(String msg) {
        // Uses the application context and centers the toast, so it does not depend on this
        // activity's window.
        Toast toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackEvent event) {
        // BackEvent item 2 opens the activities page; initFragment(2) already sets the same radio
        // states and page, and also re-queries charge status when a token exists.
        if (event.getItem() == 2) {
            initFragment(2);
            rb_community.setChecked(true);
            rb_service.setChecked(false);
            rb_personal.setChecked(false);
            rb_home.setChecked(false);
            viewPager.setCurrentItem(2);
        }
    }


}
