/*
 * Drives EventActivity under Robolectric with a url and a title extra, then checks how its web
 * view client routes links. An ordinary http page loads in place, so shouldOverrideUrlLoading
 * returns false. A tel: link is taken by the client instead: it raises a confirmation dialog, and
 * the dialog's positive button starts an ACTION_CALL intent for the same number. The second test
 * shows that a page whose path merely contains the letters "tel" loads like any other page and
 * raises no dialog.
 */
package com.example.nzkjcdz.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.home.activity.EventActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventPageTest extends BackendTest {

    @Test
    public void showsThePageAndCallsItsNumber() {
        // CALL_PHONE is granted up front so the confirmed call can start ACTION_CALL; the second
        // test never reaches a call and grants nothing.
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(App.getInstance(), EventActivity.class)
                .putExtra("url", "http://127.0.0.1/pic/JXPrivacyPolicy.html").putExtra("title", "隐私协议");
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        // The title extra is what the header shows.
        assertEquals("隐私协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        WebView web = activity.findViewById(R.id.web_view);
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/pic/JXRegistrationTerms.html"));
        // True means the client consumed the tel: link rather than letting the web view navigate,
        // and this call is what raises the dialog read on the next line.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "tel:02000000000"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否直接拨打电话进行咨询", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // getNextStartedActivity hands back the intent the activity started, so the dial is
        // checked without anything being placed.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02000000000", call.getDataString());
    }

    @Test
    public void aPageWhoseAddressMerelyContainsTelOpensLikeAnyOther() {
        Intent intent = new Intent(App.getInstance(), EventActivity.class)
                .putExtra("url", "http://127.0.0.1/pic/JXPrivacyPolicy.html").putExtra("title", "隐私协议");
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/pic/hotel.html"));
        // Null shows that no dialog was raised for the hotel page.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
