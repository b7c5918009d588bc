/*
 * Drives the redemption screen CouponcoderedemptionActivity against the local backend. open logs
 * in, copies the saved url and port into RequestURL and builds the screen. verify types a code and
 * taps the check, and confirm waits and then taps the use button. The tests cover a typed code, a
 * code returned by ScanTwoActivity as an activity result, a code already used by another account,
 * and a code edited after it was checked. backend.exchangeCodeUsedBy tells which account, if any,
 * redeemed a code.
 */
package com.example.nzkjcdz.ui.couponcode;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.widget.EditText;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.couponcode.activity.CouponcoderedemptionActivity;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeCodeTest extends BackendTest {

    private CouponcoderedemptionActivity open(String phone) throws Exception {
        // logIn runs before RequestURL is set and before the screen is built.
        logIn(phone);
        // what SplashActivity copies from the settings url and port
        RequestURL.URL = SPUtils.getSharedStringData(App.getInstance(), "url");
        RequestURL.PORT = Integer.parseInt(SPUtils.getSharedStringData(App.getInstance(), "port"));
        return Robolectric.buildActivity(CouponcoderedemptionActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 验证兑换码, the first tap on the screen. */
    private static void verify(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_qrcode)).setText(code);
        click(activity.findViewById(R.id.ll_Verify_redemption_code));
    }

    /** 确定使用; the screen takes a tap only a second after its last one. */
    private static void confirm(Activity activity) throws Exception {
        // 1001 ms keeps the gap strictly over a second. The pause is in real time, so each confirm
        // adds a second to the test.
        Thread.sleep(1001);
        click(activity.findViewById(R.id.ll_qr_code));
    }

    @Test
    public void redeemsATypedCode() throws Exception {
        CouponcoderedemptionActivity activity = open("13800000001");
        verify(activity, "JX8866");
        waitForToast("兑换码有效");
        assertEquals("充电体验卡", text(activity, R.id.tv_cardname));
        assertEquals("No.8800000001", text(activity, R.id.tv_card_number));
        assertEquals("50.00", text(activity, R.id.tv_card_money));

        confirm(activity);
        // A successful redemption finishes the screen, and the backend then records the phone as
        // the code's user.
        waitFor(activity::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", backend.exchangeCodeUsedBy("JX8866"));
    }

    @Test
    public void aScannedCodeFillsTheFieldAndIsVerified() throws Exception {
        CouponcoderedemptionActivity activity = open("13800000001");
        // The scan icon starts ScanTwoActivity for a result, and the request is captured to build
        // the scanner and to route its result back.
        click(activity.findViewById(R.id.iv_qr_code));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanTwoActivity.class.getName(), request.intent.getComponent().getClassName());

        // The permissions are granted before the scanner is built.
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanTwoActivity scanner = Robolectric.buildActivity(ScanTwoActivity.class, request.intent).setup().get();
        // Gives the scanner a calling activity, as a real startActivityForResult would.
        shadowOf(scanner).setCallingActivity(new ComponentName(activity, CouponcoderedemptionActivity.class));
        ((ZBarView) scanner.findViewById(R.id.zbarview)).onDecoded("JX9977"); // the camera reads the code
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Hands the scanner's result to the redemption screen the way the framework would, through
        // its result callback.
        shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();

        // The scanned code lands in the field and is checked without a tap, as the "兑换码有效" toast
        // shows.
        assertEquals("JX9977", text(activity, R.id.et_qrcode));
        waitForToast("兑换码有效");
        assertEquals("充电储值卡", text(activity, R.id.tv_cardname));
        assertEquals("200.00", text(activity, R.id.tv_card_money));
    }

    @Test
    public void aUsedCodeIsRefused() throws Exception {
        // Another account redeems JX8866 first, so it is already used when 13800000001 tries it.
        CouponcoderedemptionActivity first = open("13800000002");
        verify(first, "JX8866");
        waitForToast("兑换码有效");
        confirm(first);
        waitFor(first::isFinishing);

        CouponcoderedemptionActivity activity = open("13800000001");
        verify(activity, "JX8866");
        waitForToast("该兑换码已使用");
        // After a failed check, confirm is refused with a toast, the screen stays open and the
        // code keeps its first user.
        confirm(activity);
        assertEquals("请重新验证兑换码!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("13800000002", backend.exchangeCodeUsedBy("JX8866"));
    }

    @Test
    public void aCodeTypedAfterVerifyingIsNotRedeemedUnverified() throws Exception {
        CouponcoderedemptionActivity activity = open("13800000001");
        verify(activity, "JX8866");
        waitForToast("兑换码有效");
        ((EditText) activity.findViewById(R.id.et_qrcode)).setText("JX9977");

        // The code was changed after the check, so confirm refuses, and neither the checked code
        // nor the new one is recorded as used.
        confirm(activity);
        assertEquals("请重新验证兑换码!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(backend.exchangeCodeUsedBy("JX9977"));
        assertNull(backend.exchangeCodeUsedBy("JX8866"));
    }
}
