/*
 * Robolectric tests that drive the pile scan screen against the backend given by the base class.
 * Each scan test logs a user in, opens the screen with camera and storage permissions granted, and
 * feeds it either a decoded code or a typed pile and gun. It then checks which activity the screen
 * starts and with what extras. The helpers expect an order: scan idles the main looper past the
 * rescan delay before decoding, type opens the manual-entry popup before filling it, and started
 * consumes each start request, so the next call sees only the next navigation.
 */
package com.example.nzkjcdz.ui.scan;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.jdlogin.activity.JDEcardTwoActivity;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.ui.scan.activity.SelectActivity;
import com.example.nzkjcdz.ui.shopping.activity.ShoppingActivity;
import com.example.nzkjcdz.ui.site.activity.TerminalDetailsActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends BackendTest {

    private static final String PHONE = "13800000001";     // 100 yuan in the wallet
    private static final String LOW_PHONE = "13800000002"; // 5 yuan, charging on pile 1001002 gun 0

    /** The scan screen, the camera and the pictures allowed (else it asks for them when it opens). */
    private static ScanTwoActivity scanScreen() {
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() runs the activity through create, start and resume, so the scanner view and the
        // manual-entry row exist before a test touches them.
        return Robolectric.buildActivity(ScanTwoActivity.class).setup().get();
    }

    /** The camera decodes a code (the scanner stand-in is handed its text), as after pointing it at a pile. */
    private static void scan(ScanTwoActivity activity, String text) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // the screen scans again 3 s after a result
        ((ZBarView) activity.findViewById(R.id.zbarview)).onDecoded(text);
        // Lets the work the decode posts, such as the pile lookup, run before the caller checks
        // for a started activity.
        idle();
    }

    private static void type(ScanTwoActivity activity, String pileNo, String gunNo) {
        // The click has to come first: mPopupWindow is read from the activity right after it, so
        // the popup must already have been built by this click.
        click(activity.findViewById(R.id.ll_capture_qhs));
        View popup = activity.mPopupWindow.getContentView();
        ((EditText) popup.findViewById(R.id.et_pileNo)).setText(pileNo);
        ((EditText) popup.findViewById(R.id.et_gunNo)).setText(gunNo);
        // An empty gunNo is passed as it stands; the first test uses this to reach the gun
        // chooser.
        click(popup.findViewById(R.id.btn_sr_ok));
    }

    private static Intent started(ScanTwoActivity activity, Class<?> screen) throws Exception {
        // Polls with peek so the start stays queued, then takes it with getNextStartedActivity,
        // which removes it. The next call to started therefore waits for a new start request.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The 余额不足 dialog (not the wait dialog that shows while the pile is asked for). */
    private static AlertDialog balanceDialog() throws Exception {
        // Matches on the title, because the latest alert can still be the wait dialog. After
        // ShadowAlertDialog.reset() an earlier balance dialog no longer counts, so the helper
        // waits for a new one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "余额不足".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void scansOrTypesAPileAndGoesWhereTheCodeSends() throws Exception {
        logIn(PHONE);
        ScanTwoActivity activity = scanScreen();

        scan(activity, "http://qr.example.com/charge?pileNo=1001001&gunNo=0");
        // The pileid extra is the pile's id as the backend answers it ("1"), not the number
        // carried in the code.
        Intent gun = started(activity, TerminalDetailsActivity.class);
        assertEquals("1", gun.getStringExtra("pileid"));
        assertEquals("0", gun.getStringExtra("gunno"));

        type(activity, "1001001", ""); // no gun: choose one
        Intent chooser = started(activity, SelectActivity.class);
        assertEquals("1001001", chooser.getStringExtra("pileNo"));
        // A missing gun reaches the chooser as "-1".
        assertEquals("-1", chooser.getStringExtra("gunNo"));

        scan(activity, "http://qr.example.com/buy?deviceId=VM001&busType=shopping");
        // A code whose busType is shopping goes to the shop screen, and its deviceId is passed on
        // as deviceNo.
        assertEquals("VM001", started(activity, ShoppingActivity.class).getStringExtra("deviceNo"));
    }

    @Test
    public void aLowBalanceOffersTheECardPageBeforeCharging() throws Exception {
        logIn(LOW_PHONE);
        App.getInstance().setPersonInfoTwo(new Gson().fromJson(
                "{\"code\":0,\"data\":{\"izLeaguer\":false,\"memberType\":1,\"ecardIndex\":\"http://ecard.example/index\"}}",
                PersonInfoTwo.class)); // as the member page caches it
        ScanTwoActivity activity = scanScreen();

        type(activity, "1001002", "0");
        click(balanceDialog().getButton(DialogInterface.BUTTON_POSITIVE)); // 充值
        assertEquals("http://ecard.example/index", started(activity, JDEcardTwoActivity.class).getStringExtra("eCardIndex"));

        // Clears the first balance dialog, so the next balanceDialog() call waits for the one
        // raised by the second entry.
        ShadowAlertDialog.reset();
        type(activity, "1001002", "0"); // its own charging gun: not free, yet the member goes on to it
        click(balanceDialog().getButton(DialogInterface.BUTTON_NEGATIVE)); // 继续充电
        Intent gun = started(activity, TerminalDetailsActivity.class);
        // The second pile answers with id "2", so a stale start aimed at pile "1" would fail here.
        assertEquals("2", gun.getStringExtra("pileid"));
        assertEquals("0", gun.getStringExtra("gunno"));
    }

    @Test
    public void choosesAFreeGunOfAPile() throws Exception {
        logIn(PHONE);
        // Opens the chooser directly with the extras the scan screen sends when no gun is given.
        Intent intent = new Intent(App.getInstance(), SelectActivity.class).putExtra("pileNo", "1001001").putExtra("gunNo", "-1");
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
        RecyclerView guns = activity.findViewById(R.id.recyclerView);
        // Two rows means the pile's two guns have loaded and been laid out.
        waitFor(() -> guns.getChildCount() == 2);
        assertEquals("科学城充电站", ((TextView) activity.findViewById(R.id.tv_site_name)).getText().toString());
        assertEquals("B枪", ((TextView) guns.getChildAt(1).findViewById(R.id.tv_gun_name)).getText().toString());

        click(guns.getChildAt(1));
        // Read without waiting, because the row click starts the gun screen at once; the second
        // row sends gun number "1".
        Intent gun = shadowOf(activity).getNextStartedActivity();
        assertEquals(TerminalDetailsActivity.class.getName(), gun.getComponent().getClassName());
        assertEquals("1", gun.getStringExtra("pileid"));
        assertEquals("1", gun.getStringExtra("gunno"));
        // The chooser stays open after it starts the gun screen.
        assertFalse(activity.isFinishing());
    }
}
