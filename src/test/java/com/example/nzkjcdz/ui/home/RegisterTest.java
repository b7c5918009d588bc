/*
 * Drives the registration form reached from LoginActivity's menu link, against the BackendTest
 * backend. The main case opens the agreement screen and requests a code. It then types the issued
 * code, ticks the agreement box, waits for the success dialog and confirms it, which starts a new
 * LoginActivity and finishes the old one. That new screen can then request a login code for the
 * fresh account. Another case shows that a code requested on one visit is accepted on a later one.
 * The last case checks the order of refusals: the agreement first, then the empty fields, then a
 * wrong code.
 */
package com.example.nzkjcdz.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.home.activity.AgreeActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends BackendTest {

    private static final String PHONE = "13900000009";

    /**
     * The register form lives inside LoginActivity; tapping tv_menu switches to it, so every
     * register view is looked up on that same activity.
     */
    private LoginActivity openRegister() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_menu));
        return activity;
    }

    @Test
    public void registersWithPhoneAndSmsCodeThenLogsIn() throws Exception {
        LoginActivity activity = openRegister();
        click(activity.findViewById(R.id.tv_register_use_agree));
        // The agreement link only starts AgreeActivity; comparing the component's class name
        // checks the target without running it.
        assertEquals(AgreeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((EditText) activity.findViewById(R.id.et_register_tel)).setText(PHONE);
        click(activity.findViewById(R.id.btn_get_code));
        waitForToast("验证码已发送");
        ((EditText) activity.findViewById(R.id.et_register_code)).setText(backend.smsCode(PHONE));
        ((CheckBox) activity.findViewById(R.id.cb_checkBox)).setChecked(true);
        click(activity.findViewById(R.id.btn_register));
        // The registration answer arrives asynchronously as a dialog, so the test polls until the
        // latest dialog carries the success message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "恭喜您,注册成功!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        // Confirming the dialog started the login screen and finished this one; that started
        // intent is reused below to build the login screen as the app would.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // the new account can now ask for a login code
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_login_tel)).setText(PHONE);
        // A code being sent for login shows the backend now knows the number as an account.
        click(login.findViewById(R.id.tv_get_code));
        waitForToast("验证码已发送");
    }

    @Test
    public void aCodeAskedForOnAnEarlierVisitRegistersTheNumberEntered() throws Exception {
        // The first visit only requests the code and is left as is; a second LoginActivity is then
        // built and filled. What links the code to the number here is the backend, not anything
        // kept on the first form.
        LoginActivity first = openRegister();
        ((EditText) first.findViewById(R.id.et_register_tel)).setText(PHONE);
        click(first.findViewById(R.id.btn_get_code));
        waitForToast("验证码已发送");

        // the form is opened again and filled with the number and the code that came by SMS
        LoginActivity activity = openRegister();
        ((EditText) activity.findViewById(R.id.et_register_tel)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.et_register_code)).setText(backend.smsCode(PHONE));
        ((CheckBox) activity.findViewById(R.id.cb_checkBox)).setChecked(true);
        click(activity.findViewById(R.id.btn_register));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "恭喜您,注册成功!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void registrationNeedsTheAgreementAndACode() throws Exception {
        LoginActivity activity = openRegister();
        ((EditText) activity.findViewById(R.id.et_register_tel)).setText(PHONE);
        click(activity.findViewById(R.id.btn_register));
        // The box is still unticked, so the agreement is refused first, even though the code field
        // is empty too.
        assertEquals("必须同意用户协议才允许被注册!", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.cb_checkBox)).setChecked(true);
        click(activity.findViewById(R.id.btn_register));
        // With the box ticked, the empty code field is what is refused now.
        assertEquals("用户名、短信验证码不能为空", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.btn_get_code));
        waitForToast("验证码已发送");
        ((EditText) activity.findViewById(R.id.et_register_code)).setText(backend.smsCode(PHONE).equals("000000") ? "111111" : "000000");
        click(activity.findViewById(R.id.btn_register));
        waitForToast("验证码错误");
        // No started intent and no finishing: a wrong code neither moves on to login nor closes
        // the form.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
