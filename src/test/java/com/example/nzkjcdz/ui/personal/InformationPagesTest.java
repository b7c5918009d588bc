/*
 * Checks the settings and information pages. The agreement and privacy links open
 * MsgDetailsActivity with a url and a title. The permission page shows grant states and opens the
 * system's app-details screen. The complaint page closes, and the correction page links to the
 * privacy policy. openPage builds the detail page from a recorded intent, confirms its header and
 * the url its WebView last loaded, then fetches that url from the backend and returns the served
 * HTML for content checks.
 */
package com.example.nzkjcdz.ui.personal;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.authority.activity.AuthorityActivity;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.example.nzkjcdz.ui.personal.activity.CorrectedMessageActivity;
import com.example.nzkjcdz.ui.personal.activity.SafetyComplaintActivity;
import com.example.nzkjcdz.ui.personal.activity.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InformationPagesTest extends BackendTest {

    /** Opens the page the intent names, as MsgDetailsActivity does, and returns what the stand-in serves there. */
    private String openPage(Intent intent, String title) throws Exception {
        MsgDetailsActivity page = Robolectric.buildActivity(MsgDetailsActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric's WebView records the url instead of rendering it, so the page content is
        // fetched separately below.
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(intent.getStringExtra("url"), url);
        // the pages live on the backend's web root; here the stand-in runs on its own port
        Scanner in = new Scanner(new URL(url.replace("127.0.0.1", "127.0.0.1:" + backend.port())).openStream(), "UTF-8");
        // With "\\A" as the delimiter, next() returns the whole stream as one token.
        return in.useDelimiter("\\A").next();
    }

    @Test
    public void readsTheUserAgreementAndThePrivacyPolicy() throws Exception {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(settings.findViewById(R.id.ll_user_Agreement));
        // Each click records a started intent, which openPage turns into a built page.
        assertTrue(openPage(shadowOf(settings).getNextStartedActivity(), "用户协议").contains("<h3>用户协议</h3>"));
        click(settings.findViewById(R.id.rl_privacy_Agreement));
        assertTrue(openPage(shadowOf(settings).getNextStartedActivity(), "隐私协议").contains("<h3>隐私协议</h3>"));
    }

    @Test
    public void showsEachPermissionAndOpensTheSystemSettings() {
        // Only the location permissions are granted, so tv_position reads "已开启" while the call row
        // still offers "去设置".
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AuthorityActivity activity = Robolectric.buildActivity(AuthorityActivity.class).setup().get();
        assertEquals("已开启", ((TextView) activity.findViewById(R.id.tv_position)).getText().toString());
        assertEquals("去设置", ((TextView) activity.findViewById(R.id.tv_call)).getText().toString());

        // The call row leads to this app's details page in system settings, addressed by a
        // package: uri.
        click(activity.findViewById(R.id.rl_call));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.nzkjcdz", settings.getDataString());
    }

    @Test
    public void complaintAndCorrectionPagesLeadToThePolicy() throws Exception {
        SafetyComplaintActivity complaint = Robolectric.buildActivity(SafetyComplaintActivity.class).setup().get();
        assertEquals("个人信息安全投诉", ((TextView) complaint.findViewById(R.id.tv_title)).getText().toString());
        click(complaint.findViewById(R.id.iv_back));
        assertTrue(complaint.isFinishing());

        CorrectedMessageActivity correction = Robolectric.buildActivity(CorrectedMessageActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) correction.findViewById(R.id.tv_content)).getText();
        // The correction text holds clickable spans, and the first one covers the policy title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《示例应用隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calling onClick directly does what a tap on the link does, starting the detail page for
        // the privacy policy.
        links[0].onClick(correction.findViewById(R.id.tv_content));
        assertTrue(openPage(shadowOf(correction).getNextStartedActivity(), "隐私协议").contains("<h3>隐私协议</h3>"));
    }
}
