/*
 * Covers two JD screens. JDAuthorizedActivity gates its login button on an agreement checkbox.
 * While the box is unticked, the button toasts and starts nothing; the agreement link opens
 * MsgDetailsActivity with the terms url and title. Once the box is ticked, the button starts
 * JDLoginActivity and the screen finishes. JDPingActivity loads a page under RequestURL.URL. When
 * the page's bind button calls the bridge's goPin, the activity evaluates getPin() in the page and
 * sends the pin and subjectNo it answers to the backend. The test reads that binding back with
 * groupBinding, and the screen closes with a success toast; the last test shows that a JSON-quoted
 * answer binds the same way.
 */
package com.example.nzkjcdz.ui.jdlogin;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.jdlogin.activity.JDAuthorizedActivity;
import com.example.nzkjcdz.ui.jdlogin.activity.JDLoginActivity;
import com.example.nzkjcdz.ui.jdlogin.activity.JDPingActivity;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JDPagesTest extends BackendTest {

    @Test
    public void theAgreementComesBeforeTheJDLogin() throws Exception {
        JDAuthorizedActivity activity = Robolectric.buildActivity(JDAuthorizedActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_jdlogin));
        assertEquals("请勾选同意用户协议和隐私协议政策", ShadowToast.getTextOfLatestToast());
        // Null shows the refused tap started no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity.findViewById(R.id.tv_agree));
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgDetailsActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://127.0.0.1/pic/JXRegistrationTerms.html", agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));

        // Clicking the checkbox view toggles it the way a user's tap would, which the next assert
        // confirms.
        click(activity.findViewById(R.id.cb_agree));
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_agree)).isChecked());
        click(activity.findViewById(R.id.btn_jdlogin));
        assertEquals(JDLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going on to the JD login also closes the agreement screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindsTheJDPinToItsEnterprise() throws Exception {
        logIn("13800000001");
        // Set before the activity is built, because the page it loads is built from this host.
        RequestURL.URL = "127.0.0.1"; // what SplashActivity copies from the settings url
        JDPingActivity activity = Robolectric.buildActivity(JDPingActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/user/Hspace", shadowOf(web).getLastLoadedUrl());
        ((JDPingActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("android")).goPin(); // the page's 绑定
        // Lets the bridge call post its getPin() evaluation on the main thread so it can be read.
        idle();
        assertEquals("getPin()", shadowOf(web).getLastEvaluatedJavascript());
        // The answer is a query-style string; its pin and subjectNo fields become the two values
        // groupBinding returns, in that order.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("pin=jd_zhangsan&subjectNo=JD0020");
        idle();
        // Binding completes asynchronously and finishing comes last, so polling for it waits for
        // the whole exchange.
        waitFor(activity::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"jd_zhangsan", "JD0020"}, backend.groupBinding("13800000001"));
        // After binding, the screen just closes without starting another one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bindsThePinAsTheWebViewHandsItBackQuoted() throws Exception {
        logIn("13800000001");
        RequestURL.URL = "127.0.0.1";
        JDPingActivity activity = Robolectric.buildActivity(JDPingActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        ((JDPingActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("android")).goPin();
        idle();
        // evaluateJavascript hands a string result back JSON-encoded, quotes included
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"pin=jd_zhangsan&subjectNo=JD0020\"");
        idle();
        waitFor(activity::isFinishing);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The same stored values as for the unquoted answer, so the surrounding quotes never end
        // up in the pin or the subject number.
        assertArrayEquals(new String[]{"jd_zhangsan", "JD0020"}, backend.groupBinding("13800000001"));
    }
}
