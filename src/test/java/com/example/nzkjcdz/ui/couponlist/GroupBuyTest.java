/*
 * Exercises group-buy coupon promotions against the local backend. CouponListActivity lists
 * promotions with an action label that follows each team's state. MyTicketActivity shows my teams
 * on four ViewPager tabs, and CouponListDetailsActivity counts down one team. The helpers open a
 * screen and idle, build rows through the adapter, wait for an exact row count and switch tabs.
 * join posts as a second account while the app stays logged in as the first. row and text are
 * public static so other tests reuse them.
 */
package com.example.nzkjcdz.ui.couponlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.couponlist.activity.CouponListActivity;
import com.example.nzkjcdz.ui.couponlist.activity.CouponListDetailsActivity;
import com.example.nzkjcdz.ui.couponlist.activity.MyTicketActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupBuyTest extends BackendTest {

    // seeded in teams of promotions 1 (filling, 10 minutes left), 2 (full), 3 (ended unfilled), 4 (promotion over)
    private static final String ME = "13800000001";
    /**
     * A second account whose token is used only for join.
     */
    private static final String FRIEND = "13800000002";

    /** Opens a screen; its fragment asks for its data 300 ms after it is made. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Callers still wait with rows for the list's answer; the idle only lets the delayed
        // request go out.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    public static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row for any position, including
        // rows off screen, so tests read rows without scrolling.
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ListView rows(View screen, int count) throws Exception {
        final ListView list = screen.findViewById(R.id.lv_couponlist);
        // Waits for exactly count rows, not at least count.
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** The list on one tab of my teams (全部, 进行中, 已拼成, 已结束). */
    private static ListView tab(MyTicketActivity tickets, int position, int count) throws Exception {
        // Relies on getItem returning the fragment the pager shows, whose view holds the list. The
        // 300 ms idle lets that fragment send its request.
        ViewPager pager = tickets.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return rows(((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView(), count);
    }

    /** Joins a team as a friend does through the shared mini program; answers the stand-in's msg. */
    private String join(String token, int promotionId, int teamId) throws IOException {
        // The friend's token goes in the header while App keeps ME's, so the join is made as the
        // friend.
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/api-service/api/joinCouponTeam")
                .header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"promotionId\":" + promotionId + ",\"teamId\":" + teamId + "}"))
                .build();
        String json = new OkHttpClient().newCall(request).execute().body().string();
        // Only msg is returned, for example "参团成功", "该团已满员" or "该团已结束".
        return JsonParser.parseString(json).getAsJsonObject().get("msg").getAsString();
    }

    @Test
    public void startsATeamAndSharesItToWeChat() throws Exception {
        logIn(ME);
        CouponListActivity activity = open(CouponListActivity.class, null);
        // Rows 0 to 2 carry the labels of a filling, a full and an ended team, and row 3 offers to
        // start one.
        ListView list = rows(activity.findViewById(R.id.set), 4); // promotion 4 is over
        assertEquals("邀请拼单", text(row(list, 0), R.id.tv_type));
        assertEquals("查看", text(row(list, 1), R.id.tv_type));
        assertEquals("重新开团", text(row(list, 2), R.id.tv_type));
        assertEquals("立即开团", text(row(list, 3), R.id.tv_type));

        // Starting a team turns row 3 into an open invitation for a 5-person team.
        click(row(list, 3).findViewById(R.id.ll_type_bg));
        waitForToast("开团成功");
        waitFor(() -> "邀请拼单".equals(text(row(list, 3), R.id.tv_type)));
        assertEquals("5人团", text(row(list, 3), R.id.tv_people));

        click(row(list, 3).findViewById(R.id.ll_type_bg)); // a mini-program share: WeChat is not installed here
        // Without WeChat no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listsMyTeamsByStatusAndCountsDownATeamsDetails() throws Exception {
        logIn(ME);
        MyTicketActivity tickets = open(MyTicketActivity.class, null);
        // Tab 0 shows all 4 teams. Tabs 2 and 3 show one full team and one ended team, and tab 1
        // the one still filling.
        assertEquals(4, tab(tickets, 0, 4).getAdapter().getCount());
        assertEquals("查看", text(row(tab(tickets, 2, 1), 0), R.id.tv_type));
        assertEquals("活动结束", text(row(tab(tickets, 3, 1), 0), R.id.tv_type));
        ListView filling = tab(tickets, 1, 1);

        filling.performItemClick(row(filling, 0), 0, 0);
        // The details screen is built from the intent the row click started.
        CouponListDetailsActivity details = Robolectric.buildActivity(CouponListDetailsActivity.class,
                shadowOf(tickets).getNextStartedActivity()).setup().get();
        View screen = details.findViewById(R.id.set);
        assertEquals("服务费券", text(screen, R.id.tv_coupon_Name));
        assertEquals("满20元可用", text(screen, R.id.tv_limit_Balance));
        assertEquals("3人团", text(screen, R.id.tv_people));
        // 2 members out of 3 is 66.7%, shown as 67%, with 1 person missing and the 2 members in
        // the grid.
        assertEquals("67%", text(screen, R.id.tv_current_Progress));
        assertEquals("1人", text(screen, R.id.tv_difference));
        GridView grid = screen.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("张三", text(grid.getAdapter().getView(0, null, grid), R.id.tv_name));
        // With about ten minutes left and a little already passed, the minutes field reads 09.
        assertEquals("09", text(screen, R.id.tv_mm));

        // Ten idled minutes run the countdown out, and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(details.isFinishing());
    }

    @Test
    public void aFriendFillsATeamAndAFullTeamTakesNoMore() throws Exception {
        // logIn answers the token. FRIEND logs in first so that App ends up holding ME's token.
        String friend = logIn(FRIEND);
        logIn(ME);
        assertEquals("该团已满员", join(friend, 2, 2));
        // Team 1 needed one more member, so the friend fills it and promotion 1's row then offers
        // 查看.
        assertEquals("参团成功", join(friend, 1, 1));

        CouponListActivity activity = open(CouponListActivity.class, null);
        ListView list = rows(activity.findViewById(R.id.set), 4);
        assertEquals("查看", text(row(list, 0), R.id.tv_type));
    }

    @Test
    public void anEndedTeamTakesNoOneAndIsStartedAgain() throws Exception {
        String friend = logIn(FRIEND);
        logIn(ME);
        assertEquals("该团已结束", join(friend, 3, 3));

        MyTicketActivity tickets = open(MyTicketActivity.class, null);
        ListView all = tab(tickets, 0, 4);
        assertEquals("重新开团", text(row(all, 2), R.id.tv_type));
        // Starting again adds a new team, so 全部 grows from 4 to 5 rows and the new team comes
        // last.
        click(row(all, 2).findViewById(R.id.ll_type_bg));
        waitForToast("开团成功");
        waitFor(() -> all.getAdapter().getCount() == 5);
        assertEquals("邀请拼单", text(row(all, 4), R.id.tv_type));
    }

    @Test
    public void listsThatArriveAfterMyTeamsIsClosedAreDropped() throws Exception {
        logIn(ME);
        // The controller is kept so the screen can be taken through pause, stop and destroy.
        ActivityController<MyTicketActivity> screen = Robolectric.buildActivity(MyTicketActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // 全部 and 进行中 ask for their lists
        // The real-time sleep gives the answers time to arrive without running them.
        Thread.sleep(1000); // their answers wait on the main looper
        screen.pause().stop().destroy(); // the user leaves first
        // The queued answers run only after destroy. Any exception they throw fails the test.
        idle();
        assertTrue(screen.get().isDestroyed());
    }
}
