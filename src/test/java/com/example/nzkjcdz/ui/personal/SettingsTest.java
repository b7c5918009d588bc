/*
 * Tests the settings screen: version and image-cache size, the app update dialog and logging out.
 * It also covers losing the session to a login elsewhere, and a five-tap gesture on the title that
 * opens the server configuration. Update tests grant storage write permission and wait for the
 * dialog whose positive button reads 立即更新. The stored sellerId changes which update the backend
 * offers. The tap tests sleep just past three seconds so earlier taps no longer count, and the
 * configuration screen is checked through RequestURLTwo.
 */
package com.example.nzkjcdz.ui.personal;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.ui.personal.activity.SetActivity;
import com.example.nzkjcdz.ui.personal.activity.SetconfigurationActivity;
import com.example.nzkjcdz.utils.SPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends BackendTest {

    /**
     * A second seeded number, apart from the one the other personal tests use.
     */
    private static final String PHONE = "13800000002";

    private SetActivity openSettings() {
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private static String text(SetActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no dialog has been shown yet; updateDialog checks for that before reading
     * buttons.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Polls until the newest dialog is showing and its positive button reads 立即更新, so other
     * dialogs do not satisfy the wait.
     */
    private static AlertDialog updateDialog() throws Exception {
        waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && "立即更新".contentEquals(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        return latestDialog();
    }

    @Test
    public void showsVersionAndClearsTheImageCache() throws Exception {
        // Starting from an empty disk cache makes the shown size exactly the file written below.
        ImageLoader.getInstance().clearDiskCache();
        File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "picture"));
        // 4096 bytes: 4096 / 1024 gives the 4.00 KB the screen shows.
        out.write(new byte[4096]);
        out.close();
        SetActivity activity = openSettings();
        assertEquals("1.0.0", text(activity, R.id.tv_versions));
        assertEquals("4.00 KB", text(activity, R.id.tv_cache));

        click(activity.findViewById(R.id.rl_cache));
        // Tapping the cache row empties it at once, and an empty size is shown in bytes.
        assertEquals("0.0 Byte", text(activity, R.id.tv_cache));
    }

    @Test
    public void downloadsTheNewVersionAndHandsItToTheInstaller() throws Exception {
        // Granting write permission ahead of time lets the download start without a permission
        // request.
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetActivity activity = openSettings();
        click(activity.findViewById(R.id.rl_versions));
        click(updateDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        // The download runs asynchronously; peek leaves the intent in place for
        // getNextStartedActivity to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's FileProvider, so the data URI carries the
        // provider authority rather than a file path.
        assertEquals("com.example.nzkjcdz.provider", install.getData().getAuthority());
    }

    @Test
    public void updateRules() throws Exception {
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // an optional update can be cancelled
        SetActivity activity = openSettings();
        click(activity.findViewById(R.id.rl_versions));
        assertEquals("取消", updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // a forced update has no cancel
        SPUtils.setSharedStringData(App.getInstance(), "sellerId", "2");
        // The earlier dialog is dismissed so updateDialog waits for the new one instead of
        // returning the old.
        updateDialog().dismiss();
        click(activity.findViewById(R.id.rl_versions));
        // A forced update hides the cancel button and cannot be cancelled, as the next line
        // checks.
        assertFalse(updateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(latestDialog()).isCancelable());

        // the same version is not offered
        SPUtils.setSharedStringData(App.getInstance(), "sellerId", "3");
        click(activity.findViewById(R.id.rl_versions));
        // With no newer version the screen only shows a toast.
        waitForToast("当前已是最新版本!");
    }

    @Test
    public void logsOut() throws Exception {
        logIn(PHONE);
        SetActivity activity = openSettings();
        click(activity.findViewById(R.id.btn_set_login_out));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(activity::isFinishing);

        assertNull(App.getInstance().getToken());
        // The saved token is emptied too, not only the in-memory one, so a later start is logged
        // out as well.
        assertEquals("", SPUtils.getSharedStringData(App.getInstance(), "token"));
    }

    @Test
    public void aLoginElsewhereSignsThisDeviceOut() throws Exception {
        logIn(PHONE);
        // the same account signs in on another phone
        OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        String api = "http://127.0.0.1:" + backend.port() + "/api-service/api/";
        // Asks for an SMS code for the phone, with loginType sent as the api expects it.
        http.newCall(new Request.Builder().url(api + "getIdCode")
                .post(new FormBody.Builder().add("phoneNo", PHONE).add("loginType", "2").build()).build()).execute().close();
        // Logging in with that code ends the session this device holds.
        http.newCall(new Request.Builder().url(api + "vcodeLogin")
                .post(new FormBody.Builder().add("phoneNo", PHONE).add("codeNum", backend.smsCode(PHONE)).build()).build()).execute().close();

        SetActivity activity = openSettings();
        click(activity.findViewById(R.id.btn_set_login_out));
        click(latestDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The logout request finds the session expired, and the token is cleared then.
        waitFor(() -> App.getInstance().getToken() == null);
        assertEquals("登录已过期,请重新登录!", shadowOf(latestDialog()).getMessage().toString());
        // Unlike a normal logout, the activity stays open behind the expiry dialog.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fiveTapsOnTheTitleOpenTheServerSettings() throws Exception {
        Thread.sleep(3100); // taps of other tests have lapsed
        SetActivity activity = openSettings();
        // Five taps inside three seconds open the configuration screen.
        for (int i = 0; i < 5; i++) {
            click(activity.findViewById(R.id.tv_title));
        }
        assertEquals(SetconfigurationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SetconfigurationActivity config = Robolectric.buildActivity(SetconfigurationActivity.class).setup().get();
        // The port is shown with a leading colon, the form RequestURLTwo keeps it in.
        assertEquals(":" + backend.port(), ((EditText) config.findViewById(R.id.et_port)).getText().toString());
        assertEquals("jd", ((EditText) config.findViewById(R.id.et_sellerNo)).getText().toString()); // never saved: the default
        ((EditText) config.findViewById(R.id.et_ip)).setText("localhost");
        ((EditText) config.findViewById(R.id.et_sellerId)).setText("7");
        // Saving writes the ip and seller id into RequestURLTwo and finishes.
        click(config.findViewById(R.id.btn_save_login_out));
        assertTrue(config.isFinishing());
        assertEquals("localhost", RequestURLTwo.getNew_Url());
        assertEquals("7", RequestURLTwo.getSellerId());

        config = Robolectric.buildActivity(SetconfigurationActivity.class).setup().get();
        // The menu clears the saved configuration, restoring the built-in url and the :7100 port.
        click(config.findViewById(R.id.tv_menu));
        assertEquals("清空成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("server.example", RequestURLTwo.getNew_Url());
        assertEquals(":7100", RequestURLTwo.getNew_Port());
    }

    @Test
    public void tapsSpreadOverMoreThanThreeSecondsDoNotCount() throws Exception {
        Thread.sleep(3100);
        SetActivity activity = openSettings();
        // Four quick taps, then a pause past three seconds before the fifth, so the count restarts
        // and nothing opens.
        for (int i = 0; i < 4; i++) {
            click(activity.findViewById(R.id.tv_title));
        }
        Thread.sleep(3100);
        click(activity.findViewById(R.id.tv_title));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
