/*
 * Hosts the app's main tabbed screen, checks the server for a newer app version, and keeps two
 * draggable floating balls (charging and appointment countdown) up to date. onCreate calls
 * initView, which registers with EventBus, builds both balls, fills a non-swipeable pager with
 * four fragments and, when a saved token exists, asks the server whether the member is charging or
 * has an active appointment. Network replies are parsed on the UI thread and turned into messages
 * for `handlers`: 1 or 2 shows or hides the charging ball, 3 starts the countdown and 4 hides it.
 * The update path runs from the permission check through updateVersionTwo, GsonToJson,
 * showUpdateVersion and downloadAPK to installApk, with mHandler reporting download errors and
 * completion. The fields ChargindJson, AppointDuration, id, appointStatusEnum and mTimer are
 * written by network callbacks and read later by click handlers and the timer.
 */
package com.example.nzkjcdz.ui.welcome.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.constant.Constants;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.http.httpsocket.HttpSocket;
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
import com.google.gson.JsonObject;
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that a single onClick switch serves every bottom-bar view and the
 * scan icon.
 */
public class TestActivity extends AppCompatActivity implements View.OnClickListener {


    private LinearLayout ll_home, ll_service, ll_community, ll_personal;
    private NoScrollViewPager viewPager;
    private RadioGroup radioGroup;
    private RadioButton rb_home, rb_service, rb_community, rb_personal;
    /**
     * Request code that onRequestPermissionsResult matches against to resume the update check
     * after the storage permission prompt.
     */
    private final int RC_WRITE_EXTERNAL_STORAGE = 111;
    private boolean isCharg = true;

    /**
     * Progress bar inside the download dialog; assigned in downloadAPK and moved once per chunk
     * read.
     */
    private HorizontalProgressBarWithNumber withNumber;
    private String version;
    private String version_two;
    /**
     * Install button inside the download dialog; hidden until mHandler receives message 3, and
     * null until a download dialog has been built.
     */
    private Button bt_install;
    private OkHttpClient okHttpClient;

    /**
     * All fragments are created eagerly, but initView puts only four of them into arrayList, and
     * that list's order fixes the pager indexes 0 to 3.
     */
    private HomePageFragmentTest homePageFragmentTest = new HomePageFragmentTest();
    private SiteListThreeFragment siteListFragment = new SiteListThreeFragment();
    private ServiceFragment serviceFragment = new ServiceFragment();
    private MyOrderFrament myOrderFrament = new MyOrderFrament();
    private JdHomePageFragment jdHomePageFragment = new JdHomePageFragment();
    private JDActivityFragment jdActivityFragment = new JDActivityFragment();
    private JdMyFragment jdMyFragment = new JdMyFragment();
    private ArrayList<BaseFragment> arrayList = new ArrayList<>();
    /**
     * Both GetBall and getAppintment assign this field, so after initView it holds the appointment
     * ball, which is built last.
     */
    private SonnyJackDragView mSonnyJackDragView;
    /**
     * Content view of the appointment countdown ball; stays null until getAppintment runs.
     */
    private TextView textView;
    /**
     * Content view of the charging ball; stays null until GetBall runs.
     */
    private ImageView imageView;
    private WhetherIsChargeInfo chargeInfo;
    /**
     * Last non-empty member-status reply, kept so that a tap on the charging ball can parse it
     * again and read the bill list.
     */
    private String ChargindJson;
    /**
     * At most one countdown runs at a time, because handler message 3 cancels the previous timer
     * before it starts a new one.
     */
    private MyCountDownTimer mTimer;
    /**
     * Remaining appointment time in seconds, taken from the appointment reply and turned into
     * milliseconds by handler message 3.
     */
    private int AppointDuration;
    /**
     * Appointment bill id passed to the details screen when the countdown ball is tapped.
     */
    private int id;
    private ImageView iv_scan;
    private TextView tv_list_key;
    private SmartRefreshLayout mRefreshLayout;
    private Button button;
    private ArrayList<FunctionInfo> mFunctionList = new ArrayList<>();
    private FunctionAdapter adapter;
    private AdvertiseAdapter advertiseAdapter;
    private ArrayList<BroadcastInfo.DynamicsActivity> dynamicsactivityGuangGao = new ArrayList<>();
    private ArrayList<BroadcastInfo.DynamicsActivity> dynamicsactivityHenghu = new ArrayList<>();
    private ArrayList<BroadcastInfo.DynamicsActivity> dynamicsactivityNewS = new ArrayList<>();
    private String cityName = "广州市";
    private InformationAdapter advertisementAdapter;
    private Banner banner_notice;
    /**
     * Stays empty until an active appointment is found; while it is empty, a tap on the countdown
     * ball does nothing.
     */
    private String appointStatusEnum = "";

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The status bar flags are applied to the window before the layout is inflated, so the
        // content is laid out under a transparent bar.
        setStatusBarTransparent();
        super.onCreate(savedInstanceState);
        // On devices with a navigation bar, the content root is adjusted by NavigationBarUtil
        // before the layout is set.
        boolean hasNavigationBar = NavigationBarUtil.hasNavigationBar(this);
        if (hasNavigationBar) {
            NavigationBarUtil.initActivity(this.findViewById(android.R.id.content));
        }
        setContentView(R.layout.test_main);
        // initView looks views up by id, so it must follow setContentView.
        initView();

        //权限检查
        String[] grantedPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The downloaded APK is written to external storage, so the update check runs only once
        // write permission is held; otherwise the user is asked, and onRequestPermissionsResult
        // resumes the check.
        if (EasyPermissions.hasPermissions(App.getInstance(), grantedPermission)) {
            updateVersionTwo();
        } else {
            EasyPermissions.requestPermissions(this, "应用更新需要读写SDCard的权限", RC_WRITE_EXTERNAL_STORAGE, grantedPermission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked; a denial skips
        // the update check for this launch.
        if (requestCode == RC_WRITE_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            updateVersionTwo();
        }
    }

    // 获取app版本（新接口）
    private void updateVersionTwo() {
        // The endpoint URL is built by joining scheme, host, port, API prefix and the version
        // endpoint in that order.
        final String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getAppVersion;
        Map<String, Object> map = new HashMap<>();
        // The request body carries the app version type and the seller id.
        map.put("appVersionType", "1");
        map.put("sellerId", RequestURLTwo.getSellerId());
        OkHttpClientManager.getInstance().doPost(url, map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // The toast is posted to the UI thread through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("连接失败,请稍后再试!");
                    }
                });
            }

            @Override
            public void onSuccess(Response response, long spanTime) throws IOException {
                // The body is read once here on the callback thread, and the text is handed to the
                // UI thread for parsing.
                final String json = response.body().string();
                Utils.out("获取版本返回的数据", json);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GsonToJson(json);
                    }
                });

            }
        });
    }

    //解析数据
    private void GsonToJson(String json) {
        // Parses the whole reply into JsonUpdateVersion; a code of 0 means the server returned
        // version data.
        final JsonUpdateVersion jsonUpdateVersion = new Gson().fromJson(json.trim().toString(),
                new TypeToken<JsonUpdateVersion>() {
                }.getType());
        if (jsonUpdateVersion.getCode() == 0) {
            // Dots are stripped only for this log line; the comparison below uses the dotted
            // version string.
            Utils.out("version", jsonUpdateVersion.getData().getVersion().replaceAll("\\.", ""));
            String packageName = this.getPackageName();
            // versionName stays null if the package lookup throws, and that null is what
            // compareVersion then receives.
            String versionName = null;
            try {
                versionName = this.getPackageManager().getPackageInfo(
                        packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The installed versionName is compared with the server version part by part.
            if (Utils.compareVersion(jsonUpdateVersion.getData().getVersion(), versionName) > 0) {
                // GsonToJson is already called on the UI thread, so runOnUiThread runs this block
                // straight away instead of queueing it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateVersion(jsonUpdateVersion.getData().getVersion(), jsonUpdateVersion.getData().isToupdate()
                                , jsonUpdateVersion.getData().getDepict(), jsonUpdateVersion.getData().getUrl());
                    }
                });
            }
        }
    }

    //显示弹窗
    private void showUpdateVersion(final String versionName, final boolean toupdate, final String depict, final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils dialog = new DialogUtils();
                // A null description falls back to a default note; when toupdate is true, the
                // cancel label passed is null, so the dialog gets no cancel text.
                dialog.showUpdateVersion(TestActivity.this, versionName + "", depict == null ? "修复已知bug" : depict, "立即更新", toupdate == true ? null : "取消");
                dialog.setListener(new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void onSave() {
                        // Confirming starts the download from the server-supplied URL; cancelling
                        // does nothing.
                        downloadAPK(url);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    //下载APK
    private void downloadAPK(final String url) {
        // A fresh client is built for each download and kept in the field.
        okHttpClient = new OkHttpClient();
        // The APK always goes to the same file name in the external storage root, so each download
        // overwrites the previous one.
        final File file = new File(Environment.getExternalStorageDirectory(), "nzkj.apk");
        // DialogUtils returns the dialog's view, and the progress bar and install button are
        // looked up inside it.
        View view = new DialogUtils().showUpdateDialog(TestActivity.this);
        withNumber = (HorizontalProgressBarWithNumber) view.findViewById(R.id.horizontalProgressBar);

        bt_install = (Button) view.findViewById(R.id.bt_install);


        // A maximum of 100 matches the percentage computed for each chunk.
        withNumber.setMax(100);
        // The button installs the file already on disk, which lets the user retry installing after
        // the automatic attempt.
        bt_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installApk(file);
            }
        });
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Message 2 shows the connection-failure toast.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //下载文件
                byte[] buf = new byte[2048];
                int len = 0;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; the progress then stays
                    // at 0 for the whole download.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes received so far; for example, a total of 1,000,000
                        // bytes with 250,000 read gives 0.25 × 100 = 25.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        Utils.out("下载进度", "" + progress);
                        withNumber.setProgress(progress);
                    }
                    fos.flush();
                    //下载完成后安装
                    mHandler.sendEmptyMessage(3);
                    installApk(file);
                } catch (Exception e) {
                    // Any failure while reading or writing posts message 1, the download-error
                    // toast.
                    mHandler.sendEmptyMessage(1);
                } finally {
                    // Each stream is closed in its own try, so a failing close of one still lets
                    // the other close; errors from close are ignored.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    //安装文件
    private void installApk(File file) {
        // The installer is launched only for an archive that passes the package-name and signature
        // check; a mismatch reuses message 1 and nothing is installed.
        if (!hasSameSignature(file)) {
            mHandler.sendEmptyMessage(1);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is set so the system installer starts in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置intent数据和类型
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {//小于7.0
            //设置intent的数据和类型
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    //校验安装包的包名与签名是否与当前应用一致
    private boolean hasSameSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so both signature arrays must
            // have the same length and equal entries at each position.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //消息机制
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
                    // bt_install is null when no download dialog has been created yet.
                    if (bt_install != null) {
                        bt_install.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    };


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {

        // Registration comes before anything below can post events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Both balls are built before any network reply can arrive, so the handlers and callbacks
        // find their views in place.
        GetBall();//创建充电动画球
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
        rb_service = (RadioButton) findViewById(R.id.rb_service);
        rb_service.setOnClickListener(this);
        rb_community = (RadioButton) findViewById(R.id.rb_community);
        rb_community.setOnClickListener(this);
        rb_personal = (RadioButton) findViewById(R.id.rb_personal);
        rb_personal.setOnClickListener(this);

        //公告轮播
        banner_notice = (Banner) findViewById(R.id.banner_notice);

        ((ImageView) findViewById(R.id.iv_scan)).setOnClickListener(this);

        // Swiping is turned off, so pages change only through initFragment.
        viewPager.setPagingEnabled(false);//禁止viewPager滑动
        // With four pages, a limit of 4 keeps every page's fragment attached once it has been
        // created.
        viewPager.setOffscreenPageLimit(4);

        arrayList.add(homePageFragmentTest);
        arrayList.add(jdHomePageFragment);
        arrayList.add(jdActivityFragment);
        arrayList.add(jdMyFragment);
        // Pager indexes follow arrayList order: 0 homePageFragmentTest, 1 jdHomePageFragment, 2
        // jdActivityFragment, 3 jdMyFragment.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList));

        // The screen opens on page 1, with rb_service checked, not on page 0.
        initFragment(1);

        // These two reads return values that are not kept.
        SPUtils.getSharedStringData(App.getInstance(), "account");
        SPUtils.getSharedStringData(App.getInstance(), "passWord");

        // A saved token restores the session into App; if App had no token when initFragment(1)
        // ran above, that call posted RefreshMyEvent instead of querying, so the charging query
        // for a restored login is issued here.
        String token = SPUtils.getSharedStringData(App.getInstance(), "token");
        Utils.out("RefreshMyEvent---token", token);
        if (!TextUtils.isEmpty(token)) {
            App.getInstance().setToken(token);
            //判断是否正在充电
            getIsChargingTwo();
            // Subscribers are told to refresh once the token has been restored.
            EventBus.getDefault().post(new RefreshMyEvent(true));
            //是否在预约
            appointBallTwo();
        }
    }

    // 判断是否正在充电（新接口）
    private void getIsChargingTwo() {

        // Asks for the member's status with the token sent in a header and an empty body map.
        final String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.querMemberStatus;
        HashMap<String, Object> map = new HashMap<>();

        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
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
            public void onSuccess(Response response, long spanTime) throws IOException {
                final String json = response.body().string();
                Utils.out("得到会员状态(判断是否充电中)成功(悬浮球)!", json);
                // The HTTP status is captured on the callback thread so the UI block can skip 500
                // replies.
                final int status = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty body is parsed only when the reply status is not 500.
                        // The raw JSON is kept so the charging ball can read the bill list
                        // when tapped.
                        if (!TextUtils.isEmpty(json) && status != 500) {
                            ChargindJson = json;
                            // With code 0, "Free" sends message 2 to hide the charging ball and
                            // "Charging" sends message 1 to show it; any other status leaves the
                            // ball as it is.
                            JsonquerMemberStatus jsonquerMemberStatus = new Gson().fromJson(json, JsonquerMemberStatus.class);
                            if (jsonquerMemberStatus.code == 0) {
                                if (jsonquerMemberStatus.data.chargeStatus.equals("Free")) {
                                    Utils.out("是否充电：", "没有充电");
                                    Message message = new Message();
                                    message.what = 2;
                                    handlers.sendMessage(message);
                                } else if (jsonquerMemberStatus.data.chargeStatus.equals("Charging")) {
                                    Message message = new Message();
                                    message.what = 1;
                                    handlers.sendMessage(message);
                                }
                            } else {
                                // A non-zero code is only read into a local variable, and the UI
                                // is not changed.
                                int code = jsonquerMemberStatus.code;
                            }
                        }

                    }
                });

            }
        });
    }

    // 是否在预约(新接口)
    private void appointBallTwo() {
        // Asks for appointments whose status is "JinXingZhong", with the token in the header.
        final String url = RequestURLTwo.http + RequestURLTwo.getNew_Url() + RequestURLTwo.getNew_Port() + RequestURLTwo.API + RequestURLTwo.getAppointBill;
        Map<String, Object> map = new HashMap<>();
        map.put("appointStatus", "JinXingZhong");
        OkHttpClientManager.getInstance().PostforHeader(url, "" + App.getInstance().getToken(), map, new OkHttpClientManager.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(Response response, long spanTime) throws IOException {
                final String json = response.body().string();
                Utils.out("预约详情返回的数据（查看是否正在预约）", json);
                // The wait dialog is dismissed here on a reply; onFailure above does nothing.
                LoadUtils.dissmissWaitProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null) {
                            JsonOneAppintment jsonOneAppintment = new Gson().fromJson(json.trim().toString(), new TypeToken<JsonOneAppintment>() {
                            }.getType());
                            // Codes 2 and 40001 are handled first with toasts, and 40001 shows the
                            // server's own message.
                            if (jsonOneAppintment.getCode() == 2) {
                                showToast("登录已过期,请重新登录");
                            } else if (jsonOneAppintment.getCode() == 40001) {
                                showToast("" + jsonOneAppintment.getMsg());
                            } else
                            //已预约
                            if (jsonOneAppintment.getCode() == 0 && jsonOneAppintment.getData().getAppointBillDto() != null) {
                                if (jsonOneAppintment.getData().isDataPresence()) {

                                    if (jsonOneAppintment.getCode() == 2) {
                                        showToast("登录已过期,请重新登录");
                                    } else {
                                        if (jsonOneAppintment.getData().getAppointBillDto().getAppointDuration() > 0) {
                                            AppointDuration = jsonOneAppintment.getData().getAppointBillDto().getAppointDuration();
                                            id = jsonOneAppintment.getData().getAppointBillDto().getId();
                                            appointStatusEnum = jsonOneAppintment.getData().getAppointBillDto().getAppointStatus();
                                            Message message = new Message();
                                            message.what = 3;
                                            handlers.sendMessage(message);
                                        }
                                    }


                                } else { //未预约
                                    // When no appointment is present, the countdown ball is
                                    // hidden, unless the code calls for a toast.
                                    if (jsonOneAppintment.getCode() == 40001) {
                                        showToast("" + jsonOneAppintment.getMsg());
                                    } else {
                                        if (jsonOneAppintment.getCode() != 2) {
                                            if (textView != null) {
                                                textView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    //是否在预约
    private void appointBall() {
        // Socket-based variant of appointBallTwo: the token and seller number go in the JSON body
        // instead of a header, and star sends the request.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", App.getInstance().getToken());
        jsonObject.addProperty("sellerNo", Constants.sellerNo);
        jsonObject.addProperty("appointStatus", "JinXingZhong");
        HttpSocket httpSocket = new HttpSocket();
        httpSocket.setInterfaceName("getAppointBill").setContentJson(jsonObject.toString())
                .setPostCallback(new HttpSocket.SocketPostCallback() {
                    @Override
                    public void onPostFailure() {
                        Utils.out("查询是否在预约预约失败!", "");
                    }

                    @Override
                    public void onPostResponse(String result) {
                        Utils.out("查询是否在预约预约成功！", result);
                        if (result != null) {
                            JsonOneAppintment jsonOneAppintment = new Gson().fromJson(result.trim().toString(), new TypeToken<JsonOneAppintment>() {
                            }.getType());
                            //已预约
                            if (jsonOneAppintment.getCode() == 0 && jsonOneAppintment.getData().getAppointBillDto() != null) {
                                if (jsonOneAppintment.getData().isDataPresence()) {
                                    if (jsonOneAppintment.getCode() == 40102) {
                                        showToast("登录已过期,请重新登录");
                                    } else {
                                        // Unlike appointBallTwo, the duration is stored without a
                                        // positive check, so a zero duration still sends message
                                        // 3.
                                        AppointDuration = jsonOneAppintment.getData().getAppointBillDto().getAppointDuration();
                                        id = jsonOneAppintment.getData().getAppointBillDto().getId();
                                        appointStatusEnum = jsonOneAppintment.getData().getAppointBillDto().getAppointStatus();
                                        Message message = new Message();
                                        message.what = 3;
                                        handlers.sendMessage(message);
                                    }


                                } else { //未预约
                                    if (jsonOneAppintment.getCode() == 40001) {
                                        showToast("" + jsonOneAppintment.getMsg());
                                    } else {
                                        if (textView != null) {
                                            textView.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }).star(httpSocket);
    }

    //预约倒计时球
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void getAppintment() {
        // Text view for the countdown ball; a tap opens the appointment details with the stored
        // bill id and status, but only after an active appointment has set appointStatusEnum.
        textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!appointStatusEnum.equals("")) {
                    Intent intent = new Intent(TestActivity.this, BespeakDetailsActivity.class);
                    intent.putExtra("appointBillId", "" + id);
                    intent.putExtra("AppointStatusEnum", "" + appointStatusEnum);
                    startActivity(intent);
                }
            }
        });
            // Wraps the text view in a draggable floating view at left 0, top 1000 and size 180,
            // which does not snap to the screen edge.
            mSonnyJackDragView = new SonnyJackDragView.Builder()
                    .setActivity(this)
                    .setDefaultLeft(0)
                    .setDefaultTop(1000)
                    .setNeedNearEdge(false)
                    .setSize(180)
                    .setView(textView)
                    .build();

    }

    /**
     * Checks the radio button for the given page, clears the other three and switches the pager.
     * Pages 0 to 2 refresh the charging status when a token exists, and page 1 without a token
     * posts RefreshMyEvent. Page 3 always posts RefreshMyEvent, and positions outside 0 to 3 do
     * nothing.
     */
    private void initFragment(int position) {
        switch (position) {
            case 0:
                rb_home.setChecked(true);
                rb_community.setChecked(false);
                rb_personal.setChecked(false);
                rb_service.setChecked(false);
                viewPager.setCurrentItem(0);
                //是否在充电
                if(App.getInstance().getToken()!=null)
                    getIsChargingTwo();
                break;
            case 1:
                rb_service.setChecked(true);
                rb_community.setChecked(false);
                rb_personal.setChecked(false);
                rb_home.setChecked(false);
                viewPager.setCurrentItem(1);
                //是否在充电
                if(App.getInstance().getToken()!=null){
                    getIsChargingTwo();
                }else{
                    EventBus.getDefault().post(new RefreshMyEvent(true));
                }

                break;
            case 2:
                rb_community.setChecked(true);
                rb_service.setChecked(false);
                rb_personal.setChecked(false);
                rb_home.setChecked(false);
                viewPager.setCurrentItem(2);
                //是否在充电
                if(App.getInstance().getToken()!=null)
                    getIsChargingTwo();
                break;
            case 3:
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
        // Each tab's layout and its radio button map to the same page, so a tap anywhere in the
        // tab area switches the page.
        switch (v.getId()) {
            case R.id.ll_home:
            case R.id.rb_home:
                initFragment(0);
                break;
            case R.id.ll_service:
            case R.id.rb_service:
                initFragment(1);
                break;
            case R.id.ll_community:
            case R.id.rb_community:
                initFragment(2);
                break;
            case R.id.ll_personal:
            case R.id.rb_personal:
                initFragment(3);
                break;
            case R.id.iv_scan:
                // Scanning needs a token; without one the login screen opens instead.
                if (App.getInstance().getToken() != null) {
                    Intent intent = new Intent(this, ScanTwoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * A Switch event with item "0" jumps to page 1 and checks rb_service without a charging query;
     * other items are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(Switch msgEvent) {
        if (msgEvent.getItem().equals("0")) {
            rb_service.setChecked(true);
            rb_community.setChecked(false);
            rb_personal.setChecked(false);
            rb_home.setChecked(false);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 设置状态栏和导航栏透明
     */
    private void SetStatusBar() {
        // Makes both the status bar and the navigation bar transparent on Lollipop and later, with
        // content laid out behind both; the feature request must come before any content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    // 监听返回键
    private long[] time = new long[2];

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            // IsCharing("100") is posted on every back press before the exit decision;
            // onEventMainThread in this class matches no branch for "100".
            EventBus.getDefault().post(new IsCharing("100"));
            time[1] = time[0];
            time[0] = System.currentTimeMillis();
            // Two presses less than 1000 ms apart finish and kill the process: presses at 5000 and
            // 5600 differ by 600, so the app exits. The first press compares against 0, so it only
            // shows the toast.
            if ((time[0] - time[1]) < 1000) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                showToast("再按一次退出");
            }
            return true;
        }
        // Only the back key is consumed; other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread: 1 shows the charging ball, 2 hides it, 3 restarts the countdown
     * from AppointDuration and 4 hides the countdown ball.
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
                // Converts seconds to milliseconds; for example, 900 becomes 900,000 ms, which
                // gives a 15-minute countdown ticking once a second.
                long futureTime = Long.parseLong(String.valueOf(AppointDuration)) * 1000;

                mTimer = new MyCountDownTimer(futureTime, 1000);
                mTimer.start();
                textView.setVisibility(View.VISIBLE);
                // More than 300 seconds left gets the green background; otherwise djs_bg is used,
                // which onTick also switches to once 300 seconds or fewer remain.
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

    /**
     * Has no threadMode, so EventBus delivers it on the posting thread. Here "0" hides the
     * charging ball; "1" refreshes the charging status and hides the countdown; "2" queries the
     * appointment again, posting RefreshMyEvent first when there is no token; "3" and "4404" hide
     * the countdown.
     */
    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onEventMainThread(IsCharing isCharing) {
        if (isCharing.getMsg().equals("0")) {
            imageView.setVisibility(View.GONE);
        }
        if (isCharing.getMsg().equals("1")) {
            getIsChargingTwo();
            textView.setVisibility(View.GONE);
        } else if (isCharing.getMsg().equals("2")) {
            if(App.getInstance().getToken()==null){
                EventBus.getDefault().post(new RefreshMyEvent(true));
                appointBallTwo();
            }else{
                appointBallTwo();
            }

        } else if (isCharing.getMsg().equals("3")) {
            textView.setVisibility(View.GONE);
        } else if (!isCharing.getMsg().equals("QrCode") && isCharing.getMsg().equals("4404")) {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Counts down the appointment and rewrites the ball's text with the remaining time at each
     * interval.
     */
    class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // mTimer is this timer or a newer one; cancelling it and hiding the ball clears the
            // countdown display.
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
                // Whole seconds are formatted as an instant with mm:ss, keeping only minutes and
                // seconds; for example, 754,300 ms left gives 754 seconds and shows 12:34.
                long seconds = millisUntilFinished / 1000;
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                String time = formatter.format(seconds * 1000);
                textView.setText("剩余时间" + time);
                // At 300 seconds or fewer, the background switches to djs_bg, matching the choice
                // handler message 3 makes at start.
                if (seconds <= 300) {
                    textView.setBackground(getResources().getDrawable(R.drawable.djs_bg));
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }

        }
    }

    //初始化充电中悬浮球
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void GetBall() {
        // The charging ball starts hidden and appears only on handler message 1.
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setImageResource(R.mipmap.details);
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap parses the saved status again; only "Charging" opens ChargeActivity, which
                // gets three parallel lists built from billList (index i of each list comes from
                // the same bill) plus the saved orderId.
                if (ChargindJson != null) {
                    JsonquerMemberStatus jsonquerMemberStatus = new Gson().fromJson(ChargindJson, JsonquerMemberStatus.class);
                    if (!TextUtils.isEmpty(jsonquerMemberStatus.data.chargeStatus)) {
                        if (jsonquerMemberStatus.data.chargeStatus.equals("Charging")) {
                            Intent intent = new Intent(App.getInstance(), ChargeActivity.class);
                            ArrayList<String> busId = new ArrayList<>();
                            ArrayList<String> pileno = new ArrayList<>();
                            ArrayList<String> gunno = new ArrayList<>();
                            for (JsonquerMemberStatus.DataBean.BillRunBindInfoS data: jsonquerMemberStatus.data.billList) {
                                busId.add(data.busId);
                                pileno.add(data.pileNo);
                                gunno.add(data.gunNo);
                            }
                            String orderId = SPUtils.getSharedStringData(TestActivity.this, "orderId");
                            intent.putStringArrayListExtra("busId", busId);
                            intent.putStringArrayListExtra("pileno", pileno);
                            intent.putStringArrayListExtra("gunno",gunno);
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
            // Placed at top 800, above the countdown ball at 1000, with the same size and no edge
            // snapping.
            mSonnyJackDragView = new SonnyJackDragView.Builder()
                    .setActivity(this)
                    .setDefaultLeft(0)
                    .setDefaultTop(800)
                    .setNeedNearEdge(false)
                    .setSize(180)
                    .setView(imageView)
                    .build();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the timer stops ticks that would touch the views after the activity is gone,
        // and unregistering stops event delivery.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    // 显示Toast窗口
    public void showToast(String msg) {
        // Uses the application context and centres the toast on screen.
        Toast toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Returns fragments straight from the supplied list, so page position i is list element i and
     * the page count is the list size.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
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

    /**
     * 设置状态栏透明
     */
    private void setStatusBarTransparent() {
        // On Lollipop and later, the status bar becomes transparent with content drawn beneath it;
        // on KitKat it is made translucent, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
