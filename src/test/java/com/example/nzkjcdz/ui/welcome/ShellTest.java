/*
 * Covers the app's entry: SplashActivity handing off to MainActivity, each of the shell's four
 * tabs, the jd sign-in flow, and the screens each tile or button leads to. Shells are built
 * through shell(), which records every ActivityController in the static shells list and advances
 * the main looper 300 ms. The @After method waits for the app's OkHttp calls to end and then tears
 * those controllers down. The @Before method clears the list, the token and any leftover started
 * intents. Screen starts are checked through opens(), which zeroes the click-debounce timestamps
 * by reflection before each click so that rapid test clicks are not dropped.
 */
package com.example.nzkjcdz.ui.welcome;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.http.okhttp.OkHttpClientManager;
import com.example.nzkjcdz.ui.home.util.FastClickUtil;
import com.example.nzkjcdz.ui.UnrealizedActivity;
import com.example.nzkjcdz.ui.bespeak.activity.MyBespeakActivity;
import com.example.nzkjcdz.ui.collect.activity.CollectionActivity;
import com.example.nzkjcdz.ui.couponlist.activity.CouponListActivity;
import com.example.nzkjcdz.ui.discount.activity.JDCouponManagementActivity;
import com.example.nzkjcdz.ui.home.activity.EventActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.activity.SplashActivity;
import com.example.nzkjcdz.ui.integralexchangecoupon.activity.IntegralExchangeCouponActivity;
import com.example.nzkjcdz.ui.invitefriends.activity.InviteFriendsActivity;
import com.example.nzkjcdz.ui.jdlogin.activity.JDEcardTwoActivity;
import com.example.nzkjcdz.ui.jdlogin.activity.JDLoginActivity;
import com.example.nzkjcdz.ui.jdlogin.activity.LogisticsAuthorizationActivity;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.money.event.PayMoneyEvent;
import com.example.nzkjcdz.ui.msg.activity.MsgActivity;
import com.example.nzkjcdz.ui.msg.activity.MsgDetailsActivity;
import com.example.nzkjcdz.ui.personal.activity.AddCarActivity;
import com.example.nzkjcdz.ui.personal.activity.SetActivity;
import com.example.nzkjcdz.ui.record.activity.OrderActivity;
import com.example.nzkjcdz.ui.scan.activity.ChargeActivity;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.ui.site.activity.AllSiteActivity;
import com.example.nzkjcdz.ui.site.activity.CityPickerActivity;
import com.example.nzkjcdz.ui.site.activity.GPSNaviActivity;
import com.example.nzkjcdz.ui.site.activity.SearchActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.welcome.activity.MainActivity;
import com.example.nzkjcdz.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash, the main shell with its four tabs, and what the shell leads to.
 */
public class ShellTest extends BackendTest {

    private static final String PHONE = "13800000001";   // 张三: 500 points, a JD account, 100 yuan
    private static final String CHARGING = "13800000002"; // charging on pile 1001002 since the stand-in started

    @Before
    public void freshStart() {
        // The list still holds the controllers the previous @After destroyed, so it is emptied
        // here before this test adds its own.
        shells.clear();
        App.getInstance().setToken(null);
        // Discards intents started by earlier tests so that next() sees only this test's starts.
        drain();
    }

    /** Lets the app's requests answer before the stand-in stops, so no answer lands in the next test. */
    @After
    public void settle() throws Exception {
        // Reads OkHttpClientManager's private static okHttp field by reflection. It may be null if
        // no request was ever made, and the wait accepts that.
        Field field = OkHttpClientManager.class.getDeclaredField("okHttp");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        // runningCallsCount counts the calls in flight on the client's dispatcher, so this waits
        // until every one of them has answered.
        waitFor(() -> client == null || client.dispatcher().runningCallsCount() == 0);
        // the shells' pages stop listening for events, so the next test's events reach only its own
        for (ActivityController<?> controller : shells) {
            controller.pause().stop().destroy();
        }
    }

    private static final List<ActivityController<?>> shells = new ArrayList<>();

    // ---- helpers ----

    private static void advance(long ms) {
        // Runs every main-looper task due within ms on the shadow clock and moves that clock
        // forward. It is used wherever the app posts delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent next() {
        // Takes the next started-activity intent from the application shadow's queue, or null when
        // none is left; each call consumes one intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void drain() {
        // Consumes intents until next() returns null, so the next intent read belongs to whatever
        // step follows.
        while (next() != null) {
            // drop what earlier steps started
        }
    }

    /**
     * Clicks a view as a user would, more than a second after the last click (the screens' own guards
     * against double clicks read the wall clock, so the test sets their last click back); answers the
     * screen it starts.
     */
    private static Intent opens(View view) {
        // The queue is drained first so that the returned intent is the one this click started.
        drain();
        try {
            // FastClickUtil keeps its last click time in a static long. Setting it to zero makes
            // the next click look far apart from the previous one.
            Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
            // Fragment guards live in each fragment's own mLastClickTime field. Only the fragment
            // class's declared fields are searched, and only the support manager's top-level
            // fragments are visited.
            if (view.getContext() instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) view.getContext()).getSupportFragmentManager().getFragments()) {
                    for (Field f : fragment.getClass().getDeclaredFields()) {
                        if (f.getName().equals("mLastClickTime")) {
                            f.setAccessible(true);
                            f.setLong(fragment, 0);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an AssertionError instead of leaving the click
            // debounced without notice.
            throw new AssertionError(e);
        }
        click(view);
        // Returns null when the click started nothing.
        return next();
    }

    private static void assertOpens(Class<?> screen, View view) {
        Intent intent = opens(view);
        // The failure message names the view by its resource entry name, such as "iv_scan", so a
        // loop over many ids shows which one failed.
        assertNotNull("nothing opened for " + view.getResources().getResourceEntryName(view.getId()), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The main shell as the splash starts it; its pages ask for their data 300 ms after they are made. */
    private static MainActivity shell() {
        return shell(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static MainActivity shell(Intent intent) {
        // setup() runs create through resume. The controller is kept so that @After can destroy
        // it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shells.add(controller);
        // 300 ms of shadow time lets the pages post their delayed data requests before the shell
        // is returned.
        advance(300);
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(View root, int id) {
        Adapter adapter = ((android.widget.AdapterView<?>) root.findViewById(id)).getAdapter();
        // A list with no adapter yet counts as zero rows, so polling can start before any data is
        // bound.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static View row(View root, int listId, int position) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) root.findViewById(listId);
        // Builds a fresh row for the position with a null convertView. The row is not attached to
        // the list, but the tests click its views directly.
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** Posts a form to the stand-in with the logged-in token, as the app's PostforHeader does. */
    private JsonObject post(String name, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // keysAndValues alternates keys and values. An odd count throws
        // ArrayIndexOutOfBoundsException when the last key has no value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The token is sent as it is, so the test must be logged in first; OkHttp rejects a null
        // header value.
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/api-service/api/" + name)
                .addHeader("Authorization", App.getInstance().getToken()).post(form.build()).build();
        // Uses its own OkHttpClient with a synchronous execute, so the call has finished before
        // this returns and is not counted by the @After wait on the app's client.
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    private static AlertDialog updateDialog() throws Exception {
        // Waits for the latest AlertDialog to exist and be showing, because the update check
        // answers asynchronously.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // ---- 1. launch ----

    @Test
    public void launchAppliesTheSavedServerAndOpensTheShellOnTheChargingTab() throws Exception {
        SPUtils.setSharedStringData(App.getInstance(), "sellerNo", "jd");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash sets RequestURL from the saved settings during setup, pointing the app at the
        // local backend.
        assertEquals(backend.port(), RequestURL.PORT);
        assertEquals("127.0.0.1", RequestURL.URL);
        assertEquals("跳过", text(splash.getWindow().getDecorView(), R.id.btn_splash_skip));

        // A one-element array lets the lambda store the intent it polls for, since a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        waitFor(splash::isFinishing);

        // The shell is built from the splash's own intent, so any extras that intent carries reach
        // MainActivity.
        MainActivity shell = shell(started[0]);
        View root = shell.getWindow().getDecorView();
        assertEquals("首页", text(root, R.id.rb_home));
        assertEquals("充电", text(root, R.id.rb_service));
        assertEquals("活动", text(root, R.id.rb_community));
        assertEquals("我的", text(root, R.id.rb_personal));
        // The charging tab, not home, is the one checked when the shell opens.
        assertTrue(((RadioButton) root.findViewById(R.id.rb_service)).isChecked());
        // signed out, the scan button asks for a login first
        assertOpens(LoginActivity.class, root.findViewById(R.id.iv_scan));

        click(root.findViewById(R.id.rb_personal));
        assertTrue(((RadioButton) root.findViewById(R.id.rb_personal)).isChecked());
        click(root.findViewById(R.id.ll_home));
        assertTrue(((RadioButton) root.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void theSkipOpensTheShellAtOnceAndOnlyOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash.findViewById(R.id.btn_splash_skip));
        // Skip starts the shell at once, without waiting for the timer.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Thread.sleep(2500); // the splash's own two seconds pass
        idle();
        // Once the timer's time has passed, no second MainActivity start is in the queue.
        assertNull(next());
    }

    // ---- 2. at start ----

    @Test
    public void atStartTheUpdateIsOfferedAndTheSavedLoginRestored() throws Exception {
        // WRITE_EXTERNAL_STORAGE is granted before the shell is built, as in the forced-update
        // test, and the update dialog is then expected to appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String token = logIn(PHONE);
        App.getInstance().setToken(null); // a new start: only the saved token is left
        shell();
        // The shell restores the token that logIn saved, so the in-memory token is the same string
        // again.
        assertEquals(token, App.getInstance().getToken());
        AlertDialog update = updateDialog();
        assertEquals("取消", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // This update can be dismissed, unlike the one in aForcedUpdateCannotBeDismissed.
        assertTrue(shadowOf(update).isCancelable());
    }

    @Test
    public void theChargingBallOpensTheChargeAndTheCountdownTheReservation() throws Exception {
        logIn(CHARGING);
        MainActivity shell = shell();
        FrameLayout content = shell.findViewById(android.R.id.content);
        ImageView ball = null;
        // The ball is the last ImageView directly under the content frame; the loop keeps the last
        // match.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                ball = (ImageView) content.getChildAt(i);
            }
        }
        // Copied into an effectively final local so the lambda can read it.
        ImageView theBall = ball;
        waitFor(() -> theBall.getVisibility() == View.VISIBLE);
        Intent charge = opens(theBall);
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        // pileno and gunno travel as string lists, and their first entries name the pile and gun
        // being charged on.
        assertEquals("1001002", charge.getStringArrayListExtra("pileno").get(0));
        assertEquals("0", charge.getStringArrayListExtra("gunno").get(0));

        // a reservation made elsewhere (a station's booking dialog) starts the countdown
        JsonObject rules = post("appointTime").getAsJsonObject("data");
        JsonElement rule = rules.getAsJsonArray("ruleTwo").get(0);
        JsonObject bill = post("addAppointBill", "appointTime", rule.getAsJsonObject().get("time").getAsString(),
                "waitCost", rule.getAsJsonObject().get("cost").getAsString(), "stationId", "1001");
        // The whole response is the assert message, so a non-zero code shows the server's reply.
        assertEquals(bill.toString(), 0, bill.get("code").getAsInt());
        // The shell is notified through EventBus with "2", and the countdown is expected to appear
        // after that.
        EventBus.getDefault().post(new com.example.nzkjcdz.ui.home.event.IsCharing("2"));
        TextView[] countdown = new TextView[1];
        waitFor(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                View v = content.getChildAt(i);
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().startsWith("剩余时间")) {
                    countdown[0] = (TextView) v;
                    return true;
                }
            }
            // Each failed poll moves the shadow clock on by one second, so delayed refreshes and
            // countdown ticks get a chance to run.
            advance(1000);
            return false;
        });
        Intent details = opens(countdown[0]);
        assertEquals("com.example.nzkjcdz.ui.bespeak.activity.BespeakDetailsActivity", details.getComponent().getClassName());
        // appointBillId carries the new bill's numeric id as a string, so the expected value is
        // built with "" + id.
        assertEquals("" + bill.getAsJsonObject("data").get("id").getAsInt(), details.getStringExtra("appointBillId"));
        assertEquals("JinXingZhong", details.getStringExtra("AppointStatusEnum"));
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity shell = shell();
        // Clears the record of killed processes so that wasKilled reflects only this test.
        ShadowProcess.clearKilledProcesses();
        shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(shell.isFinishing());
        // The second press comes at the same clock instant as the first; it must finish the shell
        // and kill the process.
        shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shell.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    // ---- 3. home tab ----

    @Test
    public void homeShowsTheBannerAndTheCitysNewsAndOpensThem() throws Exception {
        View root = shell().getWindow().getDecorView();
        click(root.findViewById(R.id.rb_home));
        // Two entries in the banner grid show that the home data has arrived.
        waitFor(() -> count(root, R.id.gv_advertisement) == 2);
        assertEquals("广州市", text(root, R.id.bt_city));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_ss).getVisibility());
        assertEquals("五月充电返利", text(row(root, R.id.gv_advertisement, 0), R.id.tv_name));
        assertEquals("科学城充电站开业", text(row(root, R.id.gv_advertisement, 1), R.id.tv_name));

        // Opening row 1 passes its page URL and title to EventActivity.
        Intent news = opens(row(root, R.id.gv_advertisement, 1));
        assertEquals(EventActivity.class.getName(), news.getComponent().getClassName());
        assertTrue(news.getStringExtra("url").endsWith("/pic/JXRebate.html"));
        assertEquals("科学城充电站开业", news.getStringExtra("title"));

        assertOpens(UnrealizedActivity.class, root.findViewById(R.id.ll_2));
        // rl_charging is clicked directly because it switches tabs rather than starting a screen.
        click(root.findViewById(R.id.rl_charging));
        assertTrue(((RadioButton) root.findViewById(R.id.rb_service)).isChecked());
    }

    // ---- 4. charging tab ----

    @Test
    public void chargingTabListsNearbyStationsSignedOutAndInWithThePopupAd() throws Exception {
        View root = shell().getWindow().getDecorView();
        waitFor(() -> count(root, R.id.lv_Site) > 0);
        assertEquals("科学城充电站", text(row(root, R.id.lv_Site, 0), R.id.tv_site_name));
        // The popup ad is a Dialog. Closing it with iv_close must hide it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.findViewById(R.id.iv_close).performClick();
        assertFalse(ad.isShowing());

        Intent detail = opens(row(root, R.id.lv_Site, 0).findViewById(R.id.ll_item));
        assertEquals(SiteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("siteId"));

        // ll_distance opens a PopupWindow, not an activity, so it is clicked directly and the
        // sheet is read from the application's latest popup.
        row(root, R.id.lv_Site, 0).findViewById(R.id.ll_distance).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Intent navi = opens(sheet.findViewById(R.id.daohan_btn));
        assertEquals(GPSNaviActivity.class.getName(), navi.getComponent().getClassName());
        // endLa carries the first station's latitude, 23.18139, to within 1e-6.
        assertEquals(23.18139, navi.getDoubleExtra("endLa", 0), 1e-6);

        Intent list = opens(root.findViewById(R.id.ll_site_All));
        assertEquals(AllSiteActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("siteType"));
        // The map tile's intent carries siteType "2", where the list tile's carried "1".
        assertEquals("2", opens(root.findViewById(R.id.ll_map)).getStringExtra("siteType"));

        // signed in, the same list comes from pageStation
        logIn(PHONE);
        int before = count(root, R.id.lv_Site);
        // The row count taken right after sign-in must still match when it is read again.
        waitFor(() -> count(root, R.id.lv_Site) == before);
        assertNotNull(App.getInstance().getToken());
    }

    @Test
    public void chargingTabRowShownAgainForAStationWithoutFacilitiesShowsNone() throws Exception {
        View root = shell().getWindow().getDecorView();
        waitFor(() -> count(root, R.id.lv_Site) > 0);
        android.widget.AdapterView<?> list = root.findViewById(R.id.lv_Site);
        Adapter stations = list.getAdapter();
        View reused = stations.getView(0, null, list); // 科学城充电站: Wi-Fi,厕所,便利店
        assertEquals(3, ((android.widget.GridView) reused.findViewById(R.id.gv_yysc)).getAdapter().getCount());
        int bare = -1; // a station that lists no facilities
        // Searches fresh rows for the first station whose facility grid has no adapter; the loop
        // stops at the first one found.
        for (int i = 0; i < stations.getCount() && bare < 0; i++) {
            if (((android.widget.GridView) stations.getView(i, null, list).findViewById(R.id.gv_yysc)).getAdapter() == null) {
                bare = i;
            }
        }
        // bare > 0 also confirms that the first station is not the one without facilities.
        assertTrue(bare > 0);
        // Rebinding the row from position 0 to that station must not leave row 0's three
        // facilities in the reused grid.
        Adapter facilities = ((android.widget.GridView) stations.getView(bare, reused, list).findViewById(R.id.gv_yysc)).getAdapter();
        assertTrue(facilities == null || facilities.getCount() == 0);
    }

    // ---- 5. activities tab ----

    @Test
    public void activitiesTabListsTheActivitiesAndOpensOne() throws Exception {
        View root = shell().getWindow().getDecorView();
        click(root.findViewById(R.id.ll_community));
        waitFor(() -> count(root, R.id.lv_activity) == 3);
        ListView list = root.findViewById(R.id.lv_activity);
        // Drained so that next() returns only the start caused by the item click.
        drain();
        // performItemClick calls the list's item listener for position 2, the third activity.
        list.performItemClick(row(root, R.id.lv_activity, 2), 2, 2);
        Intent page = next();
        assertEquals(MsgDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("南山科技园充电站开业", page.getStringExtra("title"));
        // The id is read back under the key acticityId exactly as spelled.
        assertEquals("3", page.getStringExtra("acticityId"));
    }

    @Test
    public void activitiesTabListsTheActivitiesWhenThereAreNoBanners() throws Exception {
        // Reaches the Backend's private dynamics object by reflection and replaces its GuangGao
        // entry with an empty array before the shell loads.
        Field dynamics = Backend.class.getDeclaredField("dynamics");
        dynamics.setAccessible(true);
        ((JsonObject) dynamics.get(backend)).add("GuangGao", JsonParser.parseString("[]"));
        View root = shell().getWindow().getDecorView();
        click(root.findViewById(R.id.ll_community));
        // The activity list must still fill with three rows while that entry is empty.
        waitFor(() -> count(root, R.id.lv_activity) == 3);
    }

    // ---- 6. mine tab ----

    @Test
    public void mineShowsTheMemberAndTheBalanceAfterAPayment() throws Exception {
        logIn(PHONE);
        View root = shell().getWindow().getDecorView();
        click(root.findViewById(R.id.rb_personal));
        // The member name shows the phone number once the member data has arrived.
        waitFor(() -> PHONE.equals(text(root, R.id.tv_member_name)));
        assertEquals("500积分", text(root, R.id.tv_consumeIntegral));
        assertEquals("张三(" + PHONE + ")", text(root, R.id.tv_pin));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_menber).getVisibility());

        // After a successful PayMoneyEvent, the balance in App's login info must read "100.00".
        EventBus.getDefault().post(new PayMoneyEvent(true, ""));
        waitFor(() -> "100.00".equals(App.getInstance().getLoginInfo().accbalance));
    }

    @Test
    public void mineChecksTheJdTokenAndRefreshesAnExpiredSession() throws Exception {
        jdLogIn();
        // The token from the jd sign-in is kept so the test can check that the refresh issues a
        // different one.
        String first = App.getInstance().getToken();
        View root = shell().getWindow().getDecorView();
        waitFor(() -> PHONE.equals(text(root, R.id.tv_member_name)));
        // the session has expired on the server; the JD sign-in is still good
        App.getInstance().setToken("expired");
        click(root.findViewById(R.id.rb_personal));
        // Opening the tab with a stale token must leave a new token in place; the wait ends once
        // it is neither null nor "expired".
        waitFor(() -> App.getInstance().getToken() != null && !"expired".equals(App.getInstance().getToken()));
        assertFalse(first.equals(App.getInstance().getToken()));
        // The new token is saved under "token" as well as held in memory.
        assertEquals(App.getInstance().getToken(), SPUtils.getSharedStringData(App.getInstance(), "token"));
        waitFor(() -> "张三(jd_zhangsan)".equals(text(root, R.id.tv_pin)));

        // a JD token that JD no longer knows signs the member out and asks for a JD login again
        SPUtils.setSharedStringData(App.getInstance(), "jd_token", "revoked");
        // Drained so that the polling below sees only the new shell's starts.
        drain();
        shell();
        Intent[] login = new Intent[1];
        // Each poll consumes one started intent, so starts of other screens are skipped until
        // JDLoginActivity appears.
        waitFor(() -> (login[0] = next()) != null && login[0].getComponent() != null && login[0].getComponent().getClassName().equals(JDLoginActivity.class.getName()));
        assertNull(App.getInstance().getToken());
        // The saved jd_token reads back as an empty string.
        assertEquals("", SPUtils.getSharedStringData(App.getInstance(), "jd_token"));
    }

    @Test
    public void mineCopiesTheJdPin() throws Exception {
        jdLogIn();
        View root = shell().getWindow().getDecorView();
        click(root.findViewById(R.id.rb_personal));
        waitFor(() -> "张三(jd_zhangsan)".equals(text(root, R.id.tv_pin)));
        // Clicking the pin label copies the text inside the parentheses. advance gives any posted
        // copy and toast work a second to run.
        click(root.findViewById(R.id.tv_pin));
        advance(1000);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("jd_zhangsan", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制pin", ShadowToast.getTextOfLatestToast());
    }

    // ---- 7. JD login ----

    /** JD's sign-in page returns to its return_url with the state and JD's token; its authorization step follows. */
    private void jdLogIn() throws Exception {
        ActivityController<JDLoginActivity> controller = Robolectric.buildActivity(JDLoginActivity.class).setup();
        JDLoginActivity activity = controller.get();
        // The sign-in URL is the last one the WebView loaded. The regex requires os_ver, a
        // non-empty client_ver, the fixed app_name, aid and return_url, in that order.
        WebView web = activity.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.matches(".*&os_ver=[^&]*&client_ver=[^&]+&app_name=京勋车服&aid=[^&]*&return_url=.*"));
        // Calling onPageFinished with a return URL that carries state s1 and a token plays the
        // sign-in page's redirect.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.baidu.com/?state=s1&token=jd-token-zhangsan");
        idle();
        assertEquals("jd-token-zhangsan", SPUtils.getSharedStringData(App.getInstance(), "jd_token"));
        // The authorization step is the next screen started, and its eCardIndex carries the same
        // state value.
        Intent authorization = next();
        assertEquals(LogisticsAuthorizationActivity.class.getName(), authorization.getComponent().getClassName());
        assertTrue(authorization.getStringExtra("eCardIndex").contains("state=s1"));
        LogisticsAuthorizationActivity step = Robolectric.buildActivity(LogisticsAuthorizationActivity.class, authorization).setup().get();
        // Confirming the authorization step must also finish the sign-in activity; the wait checks
        // this before the controller is destroyed.
        click(step.findViewById(R.id.bt_ok));
        waitFor(activity::isFinishing);
        controller.destroy();
    }

    @Test
    public void logsInWithAJdAccount() throws Exception {
        jdLogIn();
        assertNotNull(App.getInstance().getToken());
        assertEquals(App.getInstance().getToken(), SPUtils.getSharedStringData(App.getInstance(), "token"));
        // PhoneNo and userName both hold the member's phone number, and passWord is saved empty.
        assertEquals(PHONE, SPUtils.getSharedStringData(App.getInstance(), "PhoneNo"));
        assertEquals(PHONE, SPUtils.getSharedStringData(App.getInstance(), "userName"));
        assertEquals("", SPUtils.getSharedStringData(App.getInstance(), "passWord"));
        assertEquals("jd_zhangsan", SPUtils.getSharedStringData(App.getInstance(), "pin"));
    }

    // ---- the expired login, the forced update, the signed-out tiles ----

    @Test
    public void anExpiredLoginFallsBackToTheSignedOutStationList() throws Exception {
        App.getInstance().setToken("expired"); // the server no longer knows it
        View root = shell().getWindow().getDecorView();
        waitFor(() -> count(root, R.id.lv_Site) > 0);
        // The rejected token is dropped, and the station list still loads signed out.
        assertNull(App.getInstance().getToken());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() throws Exception {
        // A saved sellerId of "2" is the setting under which the update must be forced.
        SPUtils.setSharedStringData(App.getInstance(), "sellerId", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shell();
        AlertDialog update = updateDialog();
        assertFalse(update.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(update).isCancelable());
    }

    @Test
    public void signedOutTilesOpenTheLoginScreen() {
        View root = shell().getWindow().getDecorView();
        // Each tile goes through opens, which resets the click guards, so the quick run of clicks
        // is not debounced.
        for (int id : new int[]{R.id.rl_collect, R.id.rl_order, R.id.rl_subscribe, R.id.rl_recharge,
                R.id.iv_member_icon, R.id.ll_money, R.id.ll_jd_order, R.id.ll_jd_coupon, R.id.ll_CouponList,
                R.id.ll_certification, R.id.ll_msg, R.id.ll_jd_collect, R.id.ll_jd_invoice, R.id.ll_jd_kf,
                R.id.ll_jd_share, R.id.ll_jd_insurance, R.id.iv_scan}) {
            assertOpens(LoginActivity.class, root.findViewById(id));
        }
        // When signed out, the member name shows "---".
        assertEquals("---", text(root, R.id.tv_member_name));
    }

    // ---- every job from the shell ----

    @Test
    public void theShellLeadsToEveryJob() throws Exception {
        logIn(PHONE);
        MainActivity shell = shell();
        View root = shell.getWindow().getDecorView();
        // Waits for both the station list and the member data, so every tile below is clicked with
        // its data already bound.
        waitFor(() -> count(root, R.id.lv_Site) > 0 && PHONE.equals(text(root, R.id.tv_member_name)));
        // settings, information pages
        assertOpens(SetActivity.class, root.findViewById(R.id.iv_set));
        assertOpens(MsgDetailsActivity.class, root.findViewById(R.id.ll_jd_invoice));
        assertOpens(MsgDetailsActivity.class, root.findViewById(R.id.ll_jd_kf));
        // cars
        assertOpens(AddCarActivity.class, root.findViewById(R.id.ll_certification));
        // stations: list, map, city, search
        assertOpens(AllSiteActivity.class, root.findViewById(R.id.ll_site_All));
        assertOpens(CityPickerActivity.class, root.findViewById(R.id.bt_city));
        assertOpens(SearchActivity.class, root.findViewById(R.id.tv_list_key));
        // station details, favourites, reservations, help
        assertOpens(SiteDetailActivity.class, row(root, R.id.lv_Site, 0).findViewById(R.id.ll_item));
        assertOpens(CollectionActivity.class, root.findViewById(R.id.rl_collect));
        assertOpens(CollectionActivity.class, root.findViewById(R.id.ll_jd_collect));
        assertOpens(MyBespeakActivity.class, root.findViewById(R.id.rl_subscribe));
        assertOpens(KfActivity.class, root.findViewById(R.id.rl_service));
        // scan and charge, the e-card page
        assertOpens(ScanTwoActivity.class, root.findViewById(R.id.iv_scan));
        assertOpens(JDEcardTwoActivity.class, root.findViewById(R.id.ll_money));
        assertOpens(JDEcardTwoActivity.class, root.findViewById(R.id.rl_recharge));
        // orders and invoices
        assertOpens(OrderActivity.class, root.findViewById(R.id.rl_order));
        assertOpens(OrderActivity.class, root.findViewById(R.id.ll_jd_order));
        // coupons, group-buy teams, points, invitations
        assertOpens(JDCouponManagementActivity.class, root.findViewById(R.id.ll_jd_coupon));
        assertOpens(CouponListActivity.class, root.findViewById(R.id.ll_CouponList));
        assertOpens(IntegralExchangeCouponActivity.class, root.findViewById(R.id.ll_jd_insurance));
        assertOpens(InviteFriendsActivity.class, root.findViewById(R.id.ll_jd_share));
        // my messages
        assertOpens(MsgActivity.class, root.findViewById(R.id.ll_msg));
        assertOpens(MsgActivity.class, root.findViewById(R.id.iv_notice));
    }
}
