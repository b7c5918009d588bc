/*
 * Checks the invite-friends screen. Once the user is logged in, InviteFriendsActivity loads the
 * invitation page under RequestURL.URL and exposes a JavaScript bridge named "android". The page's
 * share buttons are simulated by calling that bridge directly. Each call makes the activity
 * evaluate getUrl() in the page, and the test plays the page's answer through the stored callback.
 * With no QQ installed, the QQ share ends in a failure toast. With WeChat installed, the WeChat
 * buttons send a request whose scene and link are read back from the started intent.
 */
package com.example.nzkjcdz.ui.invitefriends;

import android.webkit.WebView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.invitefriends.activity.InviteFriendsActivity;
import com.example.nzkjcdz.ui.money.WalletTest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InviteFriendsTest extends BackendTest {

    @Test
    public void opensTheInvitationPageAndSharesItToQQ() throws Exception {
        logIn("13800000001");
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // The page loads after setup, so the test polls for the first loaded url.
        waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals("http://" + RequestURL.URL + "/pic/JXInviteFriends.html", web.getLastLoadedUrl());

        // the page's QQ button; the app asks the page for the link, and no QQ is installed here
        ((InviteFriendsActivity.AndroidtoJss) web.getJavascriptInterface("android")).ShareToQQFriends();
        // Runs pending main-thread work so the getUrl() evaluation triggered by the bridge call
        // has happened before it is read.
        idle();
        assertEquals("getUrl()", web.getLastEvaluatedJavascript());
        // The answer is given JSON-quoted, the way evaluateJavascript delivers a string result.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"http://127.0.0.1/pic/JXInviteFriends.html\"");
        waitForToast("分享到QQ好友失败!");
    }

    @Test
    public void sharesToWeChatTheLinkThePageAnswers() throws Exception {
        // Registers a signed WeChat package so the WeChat SDK will send to it.
        WalletTest.weChatIsInstalled();
        logIn("13800000001");
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        waitFor(() -> web.getLastLoadedUrl() != null);
        InviteFriendsActivity.AndroidtoJss page = (InviteFriendsActivity.AndroidtoJss) web.getJavascriptInterface("android");
        page.WeChatconversationlist();
        // The chat-list button gives the session scene; sentToWeChat answers with the from=1 link
        // and checks that the request carries it.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sentToWeChat(web, "http://127.0.0.1/pic/JXInviteFriends.html?from=1"));
        page.GoWeChatCircle();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentToWeChat(web, "http://127.0.0.1/pic/JXInviteFriends.html?from=2"));
    }

    /** The page answers getUrl() with the link; returns the scene of the request WeChat got, which must carry that link. */
    private static int sentToWeChat(ShadowWebView web, String link) {
        // The first idle lets the bridge call post its getUrl() evaluation; after the answer, the
        // second lets the activity build and send the request.
        idle();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + link + "\"");
        idle();
        // The SDK hands the request over as an activity start from the application, so rebuilding
        // a Req from that intent's extras reads back what was sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req(shadowOf(App.getInstance()).getNextStartedActivity().getExtras());
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        return req.scene;
    }
}
