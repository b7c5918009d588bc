package com.example.nzkjcdz;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.tencent.map.geolocation.TencentLocationManager;
import com.example.nzkjcdz.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a loopback port and points the app at it through its settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendTest.LocatedApp.class)
public abstract class BackendTest {

    /** The device is in Guangzhou's Science City when the app starts. */
    public static class LocatedApp extends App {
        @Override
        public void onCreate() {
            AMapLocationClient.setHostLocation(23.1814, 113.4807, "广州市");
            TencentLocationManager.setHostLocation(23.1814, 113.4807, "广州市");
            super.onCreate();
        }
    }

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        SPUtils.setSharedStringData(App.getInstance(), "Url", "127.0.0.1");
        SPUtils.setSharedStringData(App.getInstance(), "Port", ":" + backend.port());
        SPUtils.setSharedStringData(App.getInstance(), "url", "127.0.0.1");
        SPUtils.setSharedStringData(App.getInstance(), "port", "" + backend.port());
        SPUtils.setSharedStringData(App.getInstance(), "publicKey", backend.publicKey());
        idle(); // the first location fix arrives
    }

    @After
    public void stopBackend() {
        idle();
        backend.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive on OkHttp's threads); its clock
     * moves on a little each round, so that screens' short delays (a fragment's first request) pass.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Logs in through the app's login screen, as a user would; returns the saved token. */
    protected String logIn(String phone) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_tel)).setText(phone);
        click(activity.findViewById(R.id.tv_get_code));
        waitForToast("验证码已发送");
        ((EditText) activity.findViewById(R.id.et_code)).setText(backend.smsCode(phone));
        click(activity.findViewById(R.id.btn_login));
        waitFor(activity::isFinishing);
        return App.getInstance().getToken();
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
