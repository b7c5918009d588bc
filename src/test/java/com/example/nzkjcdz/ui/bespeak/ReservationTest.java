/*
 * Exercises reservations against the local backend. Before each test the user logs in and reserves
 * 30 minutes at station 1001, and the bill id is kept. post sends forms straight to the backend
 * with the app's token, reserve picks a rule by its minutes, and openDetails and secondsLeft drive
 * and read BespeakDetailsActivity. The tests cover the countdown, cancelling, extending, paged
 * history, the rules page, expiry after the backend clock is advanced, and refusal of a second
 * reservation while one is in progress.
 */
package com.example.nzkjcdz.ui.bespeak;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.bespeak.activity.BespeakDetailsActivity;
import com.example.nzkjcdz.ui.bespeak.activity.MyBespeakActivity;
import com.example.nzkjcdz.ui.bespeak.bean.JsonOneAppintment;
import com.example.nzkjcdz.ui.reservationrule.activity.ReservationRuleActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReservationTest extends BackendTest {

    private static final String PHONE = "13800000001";

    /**
     * The bill reserved before each test. The paging test overwrites it with each new bill, so it
     * ends as the newest one.
     */
    private int billId;

    /** Posts a form to the stand-in with the logged-in token, as the app's PostforHeader does. */
    private JsonObject post(String name, String... keysAndValues) throws IOException {
        // keysAndValues alternates names and values. An odd count leaves the last key without a
        // value and throws ArrayIndexOutOfBoundsException.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The Authorization value is whatever token App holds after logIn.
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/api-service/api/" + name)
                .addHeader("Authorization", App.getInstance().getToken()).post(form.build()).build();
        // An answer that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Reserves at a station with the rule of that many minutes, as the booking dialogs do; answers the bill's id. */
    private JsonObject reserve(String stationId, int minutes) throws IOException {
        // The answer's data.ruleTwo holds rules with time and cost. The first rule whose time
        // equals minutes is used, and its time and cost are sent back as strings.
        JsonObject rules = post("appointTime").getAsJsonObject("data");
        for (JsonElement rule : rules.getAsJsonArray("ruleTwo")) {
            if (rule.getAsJsonObject().get("time").getAsInt() == minutes) {
                return post("addAppointBill", "appointTime", rule.getAsJsonObject().get("time").getAsString(),
                        "waitCost", rule.getAsJsonObject().get("cost").getAsString(), "stationId", stationId);
            }
        }
        // Fails the test when the backend offers no rule of that length.
        throw new AssertionError("no rule of " + minutes + " minutes in " + rules);
    }

    @Before
    public void reserveThirtyMinutes() throws Exception {
        logIn(PHONE);
        JsonObject answer = reserve("1001", 30);
        // Code 0 means accepted, and the other tests read 1 as refused. The answer text is the
        // failure message.
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        billId = answer.getAsJsonObject("data").get("id").getAsInt();
    }

    /** The station screens pass the status as a number, the home page's countdown as a name. */
    private BespeakDetailsActivity openDetails(Object status) throws Exception {
        Intent intent = new Intent(App.getInstance(), BespeakDetailsActivity.class).putExtra("appointBillId", "" + billId);
        // The cast selects the putExtra overload, so the same key carries either an int or a
        // String.
        intent = status instanceof Integer ? intent.putExtra("AppointStatusEnum", (int) status) : intent.putExtra("AppointStatusEnum", (String) status);
        BespeakDetailsActivity activity = Robolectric.buildActivity(BespeakDetailsActivity.class, intent).setup().get();
        // Waits until the details request has been answered and a countdown is on screen.
        waitFor(() -> text(activity, R.id.tv_station_name).length() > 0 && text(activity, R.id.tv_countdown).length() > 0);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The seconds that "剩余时间mm:ss" shows. */
    private static int secondsLeft(BespeakDetailsActivity activity) {
        // For example "剩余时间29:58" splits into "29" and "58", which gives 29*60+58 = 1798.
        String[] mmss = text(activity, R.id.tv_countdown).replace("剩余时间", "").split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    private JsonOneAppintment inProgress() throws IOException {
        // Asks for bills in status JinXingZhong. isDataPresence on the result tells whether one
        // exists.
        return new Gson().fromJson(post("getAppointBill", "appointStatus", "JinXingZhong"), JsonOneAppintment.class);
    }

    @Test
    public void detailsCountDownAndCancel() throws Exception {
        BespeakDetailsActivity activity = openDetails(0);
        assertEquals("科学城充电站", text(activity, R.id.tv_station_name));
        assertEquals("广州市黄埔区科学大道1号", text(activity, R.id.tv_address));
        assertEquals("30分钟", text(activity, R.id.tv_appoint_time));
        assertEquals("2.00元", text(activity, R.id.tv_cost));
        int left = secondsLeft(activity);
        // The countdown must lie between 1791 and 1800 seconds. The 9-second margin covers the
        // time between reserving and showing.
        assertTrue("" + left, left > 30 * 60 - 10 && left <= 30 * 60);
        // Idling the main looper for 5 seconds advances the Robolectric clock, and the countdown
        // is expected to drop by exactly 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left - 5, secondsLeft(activity));
        // the home page finds it as the reservation in progress
        assertTrue(inProgress().getData().isDataPresence());
        assertEquals(billId, inProgress().getData().getAppointBillDto().getId());

        // After cancelling, the screen shows "已取消", hides ll_operate, the backend holds no bill in
        // progress, and a second cancel of the same bill is answered with code 1.
        click(activity.findViewById(R.id.btn_cancel));
        waitForToast("取消成功");
        waitFor(() -> "已取消".equals(text(activity, R.id.tv_countdown)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_operate).getVisibility());
        assertFalse(inProgress().getData().isDataPresence());
        assertEquals(1, post("cancelAppointBill", "id", "" + billId).get("code").getAsInt());
    }

    @Test
    public void extendsTheReservation() throws Exception {
        // The same screen opened with the status as a name instead of a number.
        BespeakDetailsActivity activity = openDetails("JinXingZhong");
        click(activity.findViewById(R.id.btn_continue));
        waitForToast("续约成功");
        // Extending takes the bill from 30 to 60 minutes and the cost from 2.00 to 4.00, and the
        // countdown restarts near 3600 seconds.
        waitFor(() -> "60分钟".equals(text(activity, R.id.tv_appoint_time)));
        assertEquals("4.00元", text(activity, R.id.tv_cost));
        int left = secondsLeft(activity);
        assertTrue("" + left, left > 60 * 60 - 10 && left <= 60 * 60);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_operate).getVisibility());
    }

    @Test
    public void myReservationsPageByPageAndOpenOne() throws Exception {
        // ten more, each cancelled before the next: eleven in all, newest first, ten a page
        for (int i = 0; i < 10; i++) {
            // Each cancel must succeed before the next reservation, because the backend refuses a
            // second reservation while one is in progress.
            assertEquals(0, post("cancelAppointBill", "id", "" + billId).get("code").getAsInt());
            billId = reserve("1002", 15).getAsJsonObject("data").get("id").getAsInt();
        }
        MyBespeakActivity activity = Robolectric.buildActivity(MyBespeakActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_appointment);
        // The first page holds 10 of the 11 bills.
        waitFor(() -> list.getAdapter().getCount() == 10);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("天河公园充电站", ((TextView) newest.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("15分钟", ((TextView) newest.findViewById(R.id.tv_time)).getText().toString());
        // The newest bill is the one in progress, and the one below it was cancelled just before.
        assertEquals("进行中", ((TextView) newest.findViewById(R.id.tv_status)).getText().toString());
        View cancelled = list.getAdapter().getView(1, null, list);
        assertEquals("已取消", ((TextView) cancelled.findViewById(R.id.tv_status)).getText().toString());

        // scrolled to the end, the next page comes
        list.setSelection(9);
        // Each poll advances the main looper by 20 ms, so the load for the next page and its
        // answer get handled.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getAdapter().getCount() == 11;
        });
        View first = list.getAdapter().getView(10, null, list);
        // The eleventh row is the 30-minute bill at station 1001 from before the test, the oldest
        // one.
        assertEquals("科学城充电站", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

        // billId now holds the newest bill, the one in row 0, so the started intent must carry
        // that id.
        list.performItemClick(newest, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BespeakDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("" + billId, details.getStringExtra("appointBillId"));
    }

    @Test
    public void rulesPage() {
        ReservationRuleActivity activity = Robolectric.buildActivity(ReservationRuleActivity.class).setup().get();
        assertEquals("预约规则", text(activity, R.id.tv_title));
        assertEquals(activity.getString(R.string.reservation_rule), text(activity, R.id.tv_rule));
        assertTrue(text(activity, R.id.tv_rule).contains("同一时间只能有一个进行中的预约"));
    }

    @Test
    public void aReservationEndsWhenItsTimeRunsOut() throws Exception {
        BespeakDetailsActivity activity = openDetails(0);
        // Both clocks move by 30 minutes: the backend's so the bill expires there, and the main
        // looper's so the screen's countdown reaches zero.
        backend.advanceClock(Duration.ofMinutes(30).toMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        waitFor(() -> "已超时".equals(text(activity, R.id.tv_countdown)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_operate).getVisibility());
        assertFalse(inProgress().getData().isDataPresence());
        // Extending an ended bill is answered with code 1 and the message "预约已结束".
        JsonObject extend = post("continueAppointBill", "id", "" + billId);
        assertEquals(1, extend.get("code").getAsInt());
        assertEquals("预约已结束", extend.get("msg").getAsString());
        // an ended reservation leaves room for the next
        assertEquals(0, reserve("1002", 15).get("code").getAsInt());
    }

    @Test
    public void aSecondReservationIsRefusedWhileOneIsInProgress() throws Exception {
        // The 30-minute bill from before the test is still in progress, so this one is refused and
        // the bill in progress stays the same.
        JsonObject second = reserve("1002", 15);
        assertEquals(1, second.get("code").getAsInt());
        assertEquals("您已有进行中的预约,不能重复预约", second.get("msg").getAsString());
        assertEquals(billId, inProgress().getData().getAppointBillDto().getId());
    }
}
