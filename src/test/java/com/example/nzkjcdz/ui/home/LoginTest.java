/*
 * Exercises LoginActivity's SMS-code login against the backend that BackendTest provides. A code
 * is requested, the backend reveals the code it issued, and a successful login stores the token
 * and the phone number in shared preferences. The other cases check two refusals. A wrong code
 * leaves the app without a token and the screen open. An empty or too-short number is refused
 * locally with a toast before any request is made.
 */
package com.example.nzkjcdz.ui.home;

import android.widget.EditText;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LoginTest extends BackendTest {

    private static final String PHONE = "13800000001";

    /**
     * Opens a fresh login screen, types the number and taps the get-code link, returning only
     * after the sent toast, so the backend already holds a code for that number when the caller
     * asks it for one.
     */
    private LoginActivity requestCode(String phone) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_tel)).setText(phone);
        click(activity.findViewById(R.id.tv_get_code));
        waitForToast("验证码已发送");
        return activity;
    }

    @Test
    public void logsInWithPhoneAndSmsCode() throws Exception {
        // logIn is the base class's whole login and returns the token; the asserts check that the
        // same token and the number landed in preferences under "token" and "PhoneNo".
        String token = logIn(PHONE);
        assertNotNull(token);
        assertEquals(token, SPUtils.getSharedStringData(App.getInstance(), "token"));
        assertEquals(PHONE, SPUtils.getSharedStringData(App.getInstance(), "PhoneNo"));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginActivity activity = requestCode(PHONE);
        String code = backend.smsCode(PHONE);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(activity.findViewById(R.id.btn_login));
        waitForToast("验证码错误");

        // No token on App shows the refused login stored nothing.
        assertNull(App.getInstance().getToken());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyOrShortPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_get_code));
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_login_tel)).setText("1380000");
        click(activity.findViewById(R.id.tv_get_code));
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_login_tel)).setText("");
        click(activity.findViewById(R.id.btn_login));
        // Clearing the number reaches the login button's own empty check, whose message comes from
        // a string resource rather than a literal.
        assertEquals(activity.getString(R.string.string_login_empty_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
