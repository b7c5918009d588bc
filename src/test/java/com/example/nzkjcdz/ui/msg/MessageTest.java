/*
 * Exercises MsgActivity, the message list, against the backend, where a reservation made over HTTP
 * adds a "预约成功" message ahead of the two seeded ones. openMessages builds the activity, advances
 * the main looper 300 ms so the fragment's delayed request fires, then polls until both the
 * adapter and the laid-out rows reach the expected count. row then reads a laid-out view holder at
 * a position, and isNew reports its view_read dot. The second test shows that messages listed on
 * an earlier start lose the dot, while one added since keeps it.
 */
package com.example.nzkjcdz.ui.msg;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.bespeak.activity.BespeakDetailsActivity;
import com.example.nzkjcdz.ui.msg.activity.MsgActivity;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends BackendTest {

    /**
     * Seeded user that logIn from BackendTest signs in before each list is opened.
     */
    private static final String PHONE = "13800000001";

    /** Reserves 30 minutes at station 1001, as the booking dialog does; answers the reservation's id. */
    private String reserve() throws Exception {
        // Sends the booking form with the token that logIn stored in App; appointTime 30 later
        // shows as "30分钟" on the details screen.
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/api-service/api/addAppointBill")
                .addHeader("Authorization", App.getInstance().getToken())
                .post(new FormBody.Builder().add("appointTime", "30").add("waitCost", "2").add("stationId", "1001").build()).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        // The reply's data.id is the bill id that the reservation message shows in tv_orderNumber
        // and hands on as appointBillId.
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    /** Starts 我的消息 (its fragment asks 300 ms after its view) and waits for that many messages. */
    private static ActivityController<MsgActivity> openMessages(int count) throws Exception {
        ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class).setup();
        // Without idling past 300 ms the fragment's request would not fire and the wait below
        // would time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Both counts are checked because the adapter can hold items before the RecyclerView has
        // laid them out, and row needs laid-out holders.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return controller;
    }

    private static View row(ActivityController<MsgActivity> controller, int position) {
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition answers null for a position not laid out, so callers
        // only use positions openMessages waited for.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean isNew(View row) {
        return row.findViewById(R.id.view_read).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsMyMessagesAndOpensEach() throws Exception {
        logIn(PHONE);
        String billId = reserve();
        // Three rows: the new reservation first, then the two seeded messages.
        ActivityController<MsgActivity> messages = openMessages(3);
        View reservation = row(messages, 0);
        assertEquals("预约成功", text(reservation, R.id.tv_title));
        assertEquals(billId, text(reservation, R.id.tv_orderNumber));
        assertEquals("充电返利", text(row(messages, 1), R.id.tv_title));
        // This row's time column holds only the date followed by a space.
        assertEquals("2024-05-10 ", text(row(messages, 1), R.id.tv_time));
        assertEquals("新版本上线", text(row(messages, 2), R.id.tv_title));
        assertEquals("V1.0.1", text(row(messages, 2), R.id.tv_orderNumber));
        assertTrue(isNew(row(messages, 0)) && isNew(row(messages, 1)) && isNew(row(messages, 2)));

        // a reservation's message opens the reservation
        click(row(messages, 0));
        // The click only records an intent; the test builds BespeakDetailsActivity itself from it.
        Intent intent = shadowOf(messages.get()).getNextStartedActivity();
        assertEquals(BespeakDetailsActivity.class.getName(), intent.getComponent().getClassName());
        BespeakDetailsActivity details = Robolectric.buildActivity(BespeakDetailsActivity.class, intent).setup().get();
        assertEquals(billId, intent.getStringExtra("appointBillId"));
        TextView station = details.findViewById(R.id.tv_station_name);
        // The station name arrives asynchronously; the list row's content must then read "您已预约" +
        // station + "30分钟", and the opened row is no longer new.
        waitFor(() -> station.length() > 0);
        assertEquals("30分钟", ((TextView) details.findViewById(R.id.tv_appoint_time)).getText().toString());
        assertEquals("您已预约" + station.getText() + "30分钟", text(reservation, R.id.tv_content));
        assertFalse(isNew(row(messages, 0)));

        // the others open their web page
        click(row(messages, 1));
        intent = shadowOf(messages.get()).getNextStartedActivity();
        assertEquals(MsgDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Non-reservation messages carry a url on the backend's port and the fixed title "消息详情".
        assertEquals("http://127.0.0.1:" + backend.port() + "/pic/JXRebate.html", intent.getStringExtra("url"));
        assertEquals("消息详情", intent.getStringExtra("title"));
    }

    @Test
    public void aMessageSeenOnceIsNotNewOnTheNextStart() throws Exception {
        logIn(PHONE);
        ActivityController<MsgActivity> first = openMessages(2);
        assertTrue(isNew(row(first, 0)) && isNew(row(first, 1)));
        // The first list is destroyed before the next start, which must remember both of its
        // messages as seen.
        first.pause().stop().destroy();

        // A reservation made between the starts adds one message at the top, the only one still
        // marked new.
        reserve();
        ActivityController<MsgActivity> next = openMessages(3);
        assertEquals("预约成功", text(row(next, 0), R.id.tv_title));
        assertTrue(isNew(row(next, 0)));
        assertFalse(isNew(row(next, 1)));
        assertFalse(isNew(row(next, 2)));
    }
}
