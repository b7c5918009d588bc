/*
 * Drives MsgDetailsActivity, the activity detail page, through Robolectric against the backend
 * that BackendTest supplies. For a signed-in user the page shows a like bar whose like and share
 * counts load asynchronously, so every count check polls with waitFor until the text matches.
 * Share counts rise when an IsCharing event carrying "202" is posted on the default EventBus, and
 * the page can only receive it while it is registered there. Each test ends its controller with
 * pause, stop and destroy, and the second test asserts that a destroyed page is no longer
 * registered.
 */
package com.example.nzkjcdz.ui.msg;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.home.event.IsCharing;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivityPageTest extends BackendTest {

    @Test
    public void likesUnlikesAndCountsShares() throws Exception {
        // Log-in comes before the page is built, so setup already sees a signed-in user and shows
        // rl_show.
        logIn("13800000001");
        // The extras carry the page url, its header title and activity id "1", whose counts the
        // backend serves as 3 likes and 5 shares.
        Intent intent = new Intent(App.getInstance(), MsgDetailsActivity.class)
                .putExtra("url", "http://127.0.0.1/pic/activity1.html").putExtra("title", "充电送积分").putExtra("acticityId", "1");
        ActivityController<MsgDetailsActivity> page = Robolectric.buildActivity(MsgDetailsActivity.class, intent).setup();
        MsgDetailsActivity activity = page.get();
        TextView likes = activity.findViewById(R.id.tv_likeTimes);
        TextView shares = activity.findViewById(R.id.tv_shareTimes);
        CheckBox liked = activity.findViewById(R.id.iv_like);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_show).getVisibility());
        // The counts arrive only after setup, so the first value is polled rather than read.
        waitFor(() -> "(3)".contentEquals(likes.getText()));
        assertEquals("(5)", shares.getText().toString());

        // Each click on ll_live toggles the like: 3 becomes 4 and iv_like is checked, then a
        // second click brings it back to 3 and unchecked.
        click(activity.findViewById(R.id.ll_live));
        waitFor(() -> "(4)".contentEquals(likes.getText()));
        assertTrue(liked.isChecked());
        click(activity.findViewById(R.id.ll_live));
        waitFor(() -> "(3)".contentEquals(likes.getText()));
        assertFalse(liked.isChecked());

        // WeChat is not installed here: the SDK refuses the share and the sheet closes
        click(activity.findViewById(R.id.ll_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_wechat));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // WeChat reports a share through WXEntryActivity
        EventBus.getDefault().post(new IsCharing("202"));
        // One reported share lifts the count from 5 to 6.
        waitFor(() -> "(6)".contentEquals(shares.getText()));
        page.pause().stop().destroy();
    }

    @Test
    public void aPageLeftAnswersNoShareAndOneOpenSinceSignedOutCountsIt() throws Exception {
        Intent intent = new Intent(App.getInstance(), MsgDetailsActivity.class).putExtra("acticityId", "1");
        // A page set up and destroyed at once must have left the EventBus, so a later share event
        // cannot reach it.
        MsgDetailsActivity left = Robolectric.buildActivity(MsgDetailsActivity.class, intent).setup().pause().stop().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(left));
        ActivityController<MsgDetailsActivity> open = Robolectric.buildActivity(MsgDetailsActivity.class, intent).setup();
        // Log-in happens only after the second page is set up, yet the 202 event still makes that
        // page show 6 shares.
        logIn("13800000001");
        EventBus.getDefault().post(new IsCharing("202")); // a share made from another page
        waitFor(() -> "(6)".contentEquals(((TextView) open.get().findViewById(R.id.tv_shareTimes)).getText()));
        open.pause().stop().destroy();
    }

    @Test
    public void signedOutTheLikeBarStaysHidden() {
        Intent intent = new Intent(App.getInstance(), MsgDetailsActivity.class).putExtra("acticityId", "1");
        ActivityController<MsgDetailsActivity> page = Robolectric.buildActivity(MsgDetailsActivity.class, intent).setup();
        MsgDetailsActivity activity = page.get();
        // Signed out, rl_show is GONE, and with no title extra the header reads "消息详情".
        assertEquals(View.GONE, activity.findViewById(R.id.rl_show).getVisibility());
        assertEquals("消息详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        page.pause().stop().destroy();
    }
}
