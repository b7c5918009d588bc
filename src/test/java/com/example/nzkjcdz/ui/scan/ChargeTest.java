/*
 * Exercises the charging flow end to end in Robolectric against BackendTest's backend. It covers
 * the gun screen with its prices, wallet, plate and discounts; placing an order through the
 * cashier web page; the live charging screen with stop and rating; and the rules on occupied guns,
 * charge limits, start timeouts and signed-out use. Tests reach the backend two ways: through the
 * app's screens, and directly through post, which sends the same form requests so orders can be
 * placed or stopped without a screen. Every screen is kept in opened and destroyed after each
 * test. runClockUntil moves the looper's clock, while advanceClock moves the backend's.
 */
package com.example.nzkjcdz.ui.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.jdlogin.activity.JDEcardTwoActivity;
import com.example.nzkjcdz.ui.jdlogin.bean.Isorder;
import com.example.nzkjcdz.ui.money.event.WXMiniPayFinish;
import com.example.nzkjcdz.ui.personal.activity.JDAddCarActivity;
import com.example.nzkjcdz.ui.personal.event.CarEvent;
import com.example.nzkjcdz.ui.record.activity.OrderActivity;
import com.example.nzkjcdz.ui.scan.activity.ChargeActivity;
import com.example.nzkjcdz.ui.scan.activity.ScanTwoActivity;
import com.example.nzkjcdz.ui.scan.activity.SelectActivity;
import com.example.nzkjcdz.ui.scan.fragment.ChargeFinishFragment;
import com.example.nzkjcdz.ui.site.activity.TerminalDetailsActivity;
import com.example.nzkjcdz.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.view.LineChartView;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeTest extends BackendTest {

    private static final String PHONE = "13800000001";   // 100 yuan; the car 粤A12345; a 5 yuan coupon
    private static final String OTHER = "13800000002";   // charging on pile 1001002 gun 0

    // ---- the screens ----

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() runs the whole lifecycle through resume and visible. Unlike Screens.open, no looper
     * time passes here, so callers idle themselves when a screen asks for data after a delay.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screens the test opened, so that none of them hears the next test's events. */
    @After
    public void closeScreens() {
        // close removes the controller it destroys, so the list shrinks and the loop ends. Taking
        // get(0) each round avoids removing from the list while iterating it.
        while (!opened.isEmpty()) {
            close(opened.get(0).get());
        }
    }

    private void close(Activity activity) {
        // Returning straight after remove keeps the for-each from going on over a changed list and
        // throwing ConcurrentModificationException. An activity not in opened is left as it is.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                opened.remove(controller);
                return;
            }
        }
    }

    /** A gun's screen (pile id, gun number), once its details have loaded. */
    private TerminalDetailsActivity gunScreen(String pileId, String gunNo, String state) throws Exception {
        Intent intent = new Intent(App.getInstance(), TerminalDetailsActivity.class).putExtra("pileid", pileId).putExtra("gunno", gunNo);
        // The lifecycle is built by hand instead of with setup(), so resume can be held back until
        // after the idle below.
        ActivityController<TerminalDetailsActivity> controller =
                Robolectric.buildActivity(TerminalDetailsActivity.class, intent).create().start().postCreate(null).visible();
        opened.add(controller);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // laid out (the wallet picked) before it asks for the gun
        TerminalDetailsActivity activity = controller.resume().get();
        // state is the gun's status text, such as 准备 or 空闲. Seeing the expected one means the
        // gun's details have arrived.
        waitFor(() -> state.equals(text(activity, R.id.tv_state)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the car picker once the member's cars have come. */
    private static Dialog plateDialog(TerminalDetailsActivity activity) throws Exception {
        // A picker opened before the member's cars arrive has no adapter on its list. Such a
        // dialog is dismissed and the click repeated, so the dialog returned is one whose list is
        // filled.
        waitFor(() -> {
            click(activity.findViewById(R.id.ll_numberPlate));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (((ListView) dialog.findViewById(R.id.lv_number_plate)).getAdapter() != null) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static Intent started(Activity activity, Class<?> screen) throws Exception {
        // peek leaves the intent queued until the wait succeeds. get then removes it, so a later
        // call sees the next start and not this one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void pickRow(ListView list, int position) {
        // A fresh row view from the adapter is enough for performItemClick. idle runs before
        // returning, so callers see the click's effect.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Lets the screens' clock run a second at a time until the condition holds (they poll every 5 s). */
    private static void runClockUntil(Callable<Boolean> condition) throws Exception {
        // At most 400 one-second steps, so up to 400 seconds of looper time. The short real sleep
        // gives work on other threads time to finish between steps. If the condition is still
        // false at the end, the final assert fails the test.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Each list extra holds one element, for a single gun. plateNo may be null, as it is for the
     * limited charge.
     */
    private ChargeActivity chargeScreen(String busId, String pileNo, String gunNo, String plateNo) {
        Intent intent = new Intent(App.getInstance(), ChargeActivity.class)
                .putStringArrayListExtra("busId", new ArrayList<>(Collections.singletonList(busId)))
                .putStringArrayListExtra("pileno", new ArrayList<>(Collections.singletonList(pileNo)))
                .putStringArrayListExtra("gunno", new ArrayList<>(Collections.singletonList(gunNo)))
                .putExtra("orderId", "E100000")
                .putExtra("plateNo", plateNo);
        ChargeActivity activity = open(ChargeActivity.class, intent);
        // The charging screen's fragment asks for its data 300 ms after its view, so this time has
        // to pass before the test polls.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /** Taps 开启充电 (the car to charge already chosen) and answers the cashier page: the order is placed. */
    private static void startOnScreen(TerminalDetailsActivity activity) throws Exception {
        // The plate must already be confirmed; without one the button only shows a toast and no
        // cashier page starts.
        waitFor(() -> text(activity, R.id.tv_number_plate).equals("粤A12345"));
        click(activity.findViewById(R.id.bt_openCharge));
        started(activity, JDEcardTwoActivity.class);
        EventBus.getDefault().post(new Isorder("0")); // what the cashier page posts once the order is placed
        idle();
    }

    // ---- the stand-in, reached as the app reaches it ----

    private String post(String token, String name, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // fields are name/value pairs read two at a time. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/api-service/api/" + name);
        // A null token sends no Authorization header, as a request before login would.
        if (token != null) {
            request.header("Authorization", token);
        }
        // A blocking call on the test thread; body().string() reads the whole reply.
        return new OkHttpClient().newCall(request.post(form.build()).build()).execute().body().string();
    }

    private static JsonObject data(String json) {
        // A reply with no data object yields null here, and the caller's next get then throws
        // NullPointerException.
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data");
    }

    private String tokenOf(String phone) throws IOException {
        // Asks for a code first, then logs in with the code the backend recorded for that phone.
        post(null, "getIdCode", "phoneNo", phone, "loginType", "2");
        return data(post(null, "vcodeLogin", "phoneNo", phone, "codeNum", backend.smsCode(phone), "loginType", "2"))
                .get("token").getAsString();
    }

    /** Places a charging order as the gun screen does after the cashier page; answers its busId. */
    private String startCharge(String token, String pileNo, String gunNo, String... order) throws IOException {
        // Two steps: rechargePreOrder gives an orderNo, and queryEcardConsumeDetail places the
        // charge on it and answers its busId.
        String orderNo = data(post(token, "rechargePreOrder", "payWayType", "1")).get("orderNo").getAsString();
        List<String> fields = new ArrayList<>(Arrays.asList("orderNo", orderNo, "pileNo", pileNo,
                "gunNo", gunNo, "chargeMode", "0", "payWayType", "1"));
        // Extra pairs go after the defaults. A repeated name such as chargeMode then appears twice
        // in the form, with the default first.
        fields.addAll(Arrays.asList(order));
        return data(post(token, "queryEcardConsumeDetail", fields.toArray(new String[0]))).get("busId").getAsString();
    }

    // ---- jobs ----

    @Test
    public void showsAGunsStatePricesWalletPlateAndDiscounts() throws Exception {
        logIn(PHONE);
        TerminalDetailsActivity activity = gunScreen("1", "0", "准备");
        // Waiting on the coupon name makes sure the member's coupons have loaded before the other
        // fields are read.
        waitFor(() -> text(activity, R.id.tv_couponName).equals("5服务费券"));
        // No car has been confirmed for this member yet, so the plate field shows its prompt.
        assertEquals("请添加您的车辆信息", text(activity, R.id.tv_number_plate));
        assertEquals("电桩号:1001001-A枪", text(activity, R.id.tv_gun_name));
        assertEquals("快充", text(activity, R.id.tv_fast));
        assertEquals("1.2000", text(activity, R.id.tv_price));
        assertEquals("0.8000", text(activity, R.id.tv_electricityPrice));
        assertEquals("0.4000", text(activity, R.id.tv_servicePrice));
        assertEquals("5.0", text(activity, R.id.tv_appointPrice));
        assertEquals("100.0元", text(activity, R.id.tv_balance));
        assertEquals("开启充电", text(activity, R.id.bt_openCharge));

        // a promotion instead of the coupon
        click(activity.findViewById(R.id.ll_coupon));
        // The latest dialog is the coupon picker just opened. Promotion row 0 replaces the coupon
        // once bt_ok is clicked.
        Dialog coupons = ShadowDialog.getLatestDialog();
        pickRow((ListView) coupons.findViewById(R.id.lv_site_Promotions), 0);
        click(coupons.findViewById(R.id.bt_ok));
        assertEquals("2充电立减", text(activity, R.id.tv_couponName));

        // the gun's charge details
        click(activity.findViewById(R.id.ll_details));
        // The details fragment is added after a delay, hence the 300 ms before it is looked up by
        // tag.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment prices = activity.getSupportFragmentManager().findFragmentByTag("PriceDetailsGunFragment");
        waitFor(() -> text(prices.getView(), R.id.tv_item_select_site_number).equals("1001001-A枪"));
        assertEquals("5.0元/次 ", text(prices.getView(), R.id.tv_appointment));
        ListView stages = prices.getView().findViewById(R.id.listView);
        View stage = stages.getAdapter().getView(0, null, stages);
        assertEquals("00:00-24:00 0.8000 0.4000", text(stage, R.id.tv_time) + " " + text(stage, R.id.tv_electric_price) + " " + text(stage, R.id.tv_service_price));
        ListView parking = prices.getView().findViewById(R.id.lv_parking);
        assertEquals("充电期间免费", text(parking.getAdapter().getView(0, null, parking), R.id.tv_price));
        click(prices.getView().findViewById(R.id.iv_back));
        // The back arrow removes the fragment, so its tag no longer finds anything.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PriceDetailsGunFragment"));

        // another plate, added through the plate screen, then chosen for this charge
        click(activity.findViewById(R.id.ll_numberPlate));
        // The picker's add row starts the plate screen with add=add.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_add_card));
        Intent add = started(activity, JDAddCarActivity.class);
        assertEquals("add", add.getStringExtra("add"));
        JDAddCarActivity plateScreen = open(JDAddCarActivity.class, add);
        // The brand and model are chosen on another screen and reach the plate screen through this
        // event.
        EventBus.getDefault().post(new CarEvent("2", "北汽新能源", "201", "EU5"));
        ((EditText) plateScreen.findViewById(R.id.et_plate)).setText("粤C12345");
        click(plateScreen.findViewById(R.id.btn_add_car));
        // The plate screen finishes itself once the backend accepts the car.
        waitFor(plateScreen::isFinishing);

        // plateDialog reopens the picker until the car list, now holding the new car, has loaded.
        ListView rows = plateDialog(activity).findViewById(R.id.lv_number_plate);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // The edit icon on row 1 starts the plate screen with add=edit and that car's id as the
        // backend stores it.
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_edit_car));
        Intent edit = started(activity, JDAddCarActivity.class);
        assertEquals("edit", edit.getStringExtra("add"));
        assertEquals(backend.vehicles(PHONE).get(1).get("id"), edit.getStringExtra("id"));
        Dialog again = plateDialog(activity);
        pickRow((ListView) again.findViewById(R.id.lv_number_plate), 1);
        click(again.findViewById(R.id.bt_ok));
        assertEquals("粤C12345", text(activity, R.id.tv_number_plate));
        // A second screen for the same gun reads the chosen car afresh, so the choice is shown to
        // live in the backend and not only on the first screen.
        TerminalDetailsActivity reopened = gunScreen("1", "0", "准备");
        waitFor(() -> text(reopened, R.id.tv_number_plate).equals("粤C12345")); // the stand-in keeps the choice

        // report an error at the pile
        click(activity.findViewById(R.id.iv_fix_error));
        // The report form is a popup window, reached through the application's shadow as its
        // latest popup.
        View report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) report.findViewById(R.id.et_release_content)).setText("B枪线缆破损");
        click(report.findViewById(R.id.bt_ok));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "反馈成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // The backend keeps every request it receives under its name, so the form fields the
        // screen sent can be read back.
        Map<String, String> feedback = backend.received("addFeedback").get(0);
        assertEquals("1001", feedback.get("currencyId"));
        assertEquals("B枪线缆破损", feedback.get("content"));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the success dialog closes the gun screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsAChargeThroughTheCashierPageAndOpensTheChargingScreen() throws Exception {
        logIn(PHONE);
        TerminalDetailsActivity activity = gunScreen("1", "0", "准备");
        click(activity.findViewById(R.id.bt_openCharge));
        // Without a confirmed plate, the click only shows a toast.
        assertEquals("请选择车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity()); // no order without a plate
        Dialog plates = plateDialog(activity);
        pickRow((ListView) plates.findViewById(R.id.lv_number_plate), 0);
        click(plates.findViewById(R.id.bt_ok));
        assertEquals("粤A12345", text(activity, R.id.tv_number_plate));
        click(activity.findViewById(R.id.bt_openCharge));

        // The cashier page's URL is passed in eCardIndex, ending with orderNo= and the order
        // number.
        Intent cashier = started(activity, JDEcardTwoActivity.class);
        assertTrue(cashier.getStringExtra("eCardIndex").contains("/pic/ecard.html?orderNo="));
        JDEcardTwoActivity page = open(JDEcardTwoActivity.class, cashier);
        WebView web = page.findViewById(R.id.web_view);
        ((JDEcardTwoActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("android")).successOrdered(); // 确认下单
        idle();
        // successOrdered closes the cashier page.
        assertTrue(page.isFinishing());
        // Cuts everything up to and including orderNo=. For example,
        // …/pic/ecard.html?orderNo=E100001 gives E100001.
        String orderNo = cashier.getStringExtra("eCardIndex").replaceAll(".*orderNo=", "");
        // The gun screen logs the placed order's number to the backend once, through logInfo.
        waitFor(() -> backend.received("logInfo").size() == 1);
        assertEquals(orderNo, backend.received("logInfo").get(0).get("billNo"));

        // Next the gun screen starts the charging screen, with one-element lists for the single
        // gun.
        Intent charging = started(activity, ChargeActivity.class);
        List<String> busIds = charging.getStringArrayListExtra("busId");
        assertEquals(1, busIds.size());
        assertEquals(Collections.singletonList("1001001"), charging.getStringArrayListExtra("pileno"));
        assertEquals(Collections.singletonList("0"), charging.getStringArrayListExtra("gunno"));
        assertEquals("粤A12345", charging.getStringExtra("plateNo"));
        assertTrue(charging.getStringExtra("orderId").startsWith("E"));
        // The backend reports the gun in state 3 after the start; stopping later moves it to 4.
        assertEquals("3", backend.gunState("1001001", "0"));
    }

    @Test
    public void watchesTheLiveChargeStopsItAndRatesTheStation() throws Exception {
        logIn(PHONE);
        // The charge is placed directly through post, skipping the gun screen and the cashier
        // page.
        String busId = startCharge(App.getInstance().getToken(), "1001001", "0");
        ChargeActivity activity = chargeScreen(busId, "1001001", "0", "粤A12345");
        // 0.00度 shows the first live reading has arrived before any time is moved.
        waitFor(() -> text(activity, R.id.tv_amount).equals("0.00度"));
        assertEquals("粤A12345", text(activity, R.id.tv_plate));
        assertEquals("科学城充电站  广州市黄埔区科学大道1号", text(activity, R.id.tv_addr));

        // The backend's clock jumps 10 minutes at once. The screen only sees the jump on a later
        // poll, so the looper is run forward until the amount reads 10.00度.
        backend.advanceClock(10 * 60000);
        runClockUntil(() -> text(activity, R.id.tv_amount).equals("10.00度"));
        assertEquals("10分钟", text(activity, R.id.tv_time));
        assertEquals("12.00元", text(activity, R.id.tv_price));
        assertEquals("60.0kW", text(activity, R.id.tv_max_power));
        assertEquals("46%", text(activity, R.id.tv_soc));
        assertEquals(11, ((LineChartView) activity.findViewById(R.id.lineChart)).getLineChartData().getLines().get(0).getValues().size());

        click(activity.findViewById(R.id.btn_stop));
        // Stopping swaps the screen's R.id.set container over to ChargeFinishFragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.set) instanceof ChargeFinishFragment);
        assertEquals("4", backend.gunState("1001001", "0"));
        // The finish fragment asks for its bill after a delay, hence the 300 ms before waiting on
        // the money.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> text(activity, R.id.tv_cdfinish_money).equals("12.0"));
        assertEquals("科学城充电站-1001001-A枪", text(activity, R.id.tv_stationname));
        assertEquals("10.00", text(activity, R.id.tv_power));

        ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(4.5f);
        click(activity.findViewById(R.id.tv_convenient));
        click(activity.findViewById(R.id.btn_ok));
        // Submitting starts the order list and finishes the charging screen.
        started(activity, OrderActivity.class);
        assertTrue(activity.isFinishing());
        Map<String, String> comment = backend.received("saveComment").get(0);
        assertEquals("1001", comment.get("stationId"));
        assertEquals("4.5", comment.get("level"));
        assertEquals("方便快捷", comment.get("content"));
    }

    @Test
    public void theECardPageTellsThePaymentAndLeadsToTheScanner() throws Exception {
        logIn(PHONE);
        String url = "http://127.0.0.1:" + backend.port() + "/pic/ecard.html?orderNo=E100001";
        JDEcardTwoActivity page = open(JDEcardTwoActivity.class,
                new Intent(App.getInstance(), JDEcardTwoActivity.class).putExtra("eCardIndex", url));
        WebView web = page.findViewById(R.id.web_view);
        // The page loads eCardIndex exactly as passed.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // WeChat hands back the mini-program payment (through WXEntryActivity): the page is told
        EventBus.getDefault().post(new WXMiniPayFinish("{\"code\":0,\"message\":\"支付成功\"}"));
        // The event's code and message come back to the page as status and msg in a call to
        // PaymentStatus.
        assertEquals("javascript:window.ListenerNative.PaymentStatus({\"status\":0,\"msg\":\"支付成功\"})",
                shadowOf(web).getLastEvaluatedJavascript());

        ((JDEcardTwoActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("android")).goScan();
        // idle lets goScan's work run before the started scanner is checked.
        idle();
        started(page, ScanTwoActivity.class);
        assertTrue(page.isFinishing());
    }

    // ---- rules ----

    @Test
    public void anOccupiedGunCannotBeStarted() throws Exception {
        logIn(PHONE);
        // This gun is already charging for another member, so the button text changes and no click
        // listener is set.
        TerminalDetailsActivity taken = gunScreen("2", "0", "充电中");
        assertEquals("该枪已占用", text(taken, R.id.bt_openCharge));
        assertFalse(taken.findViewById(R.id.bt_openCharge).hasOnClickListeners());
        close(taken); // an open gun screen would answer the cashier page too

        // the chooser leaves the occupied gun out, and with one gun left opens it at once
        Intent intent = new Intent(App.getInstance(), SelectActivity.class).putExtra("pileNo", "1001002").putExtra("gunNo", "-1");
        // With gunNo -1 the chooser goes over the pile's guns. Gun 0 is taken, so it opens gun 1's
        // screen and finishes.
        SelectActivity chooser = open(SelectActivity.class, intent);
        assertEquals("1", started(chooser, TerminalDetailsActivity.class).getStringExtra("gunno"));
        assertTrue(chooser.isFinishing());

        // taken by another member between showing the gun and placing the order
        post(App.getInstance().getToken(), "confirmVehicle", "plateNo", "粤A12345"); // the car to charge, chosen before
        TerminalDetailsActivity activity = gunScreen("1", "0", "准备");
        // OTHER takes gun 0 through the backend after the screen has shown it as free, so the
        // screen's order is refused when it is placed.
        startCharge(tokenOf(OTHER), "1001001", "0");
        startOnScreen(activity);
        waitForToast("该枪已被占用!");
        // The refusal shows a toast, and no charging screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aStopEndsTheChargeAndWritesItsBillAndALimitEndsItAlone() throws Exception {
        logIn(PHONE);
        String token = App.getInstance().getToken();
        // eventId and discountType are sent with the order as extra form fields, which selects the
        // coupon for this charge.
        String busId = startCharge(token, "1001001", "0", "eventId", "1", "discountType", "coupon");
        backend.advanceClock(5 * 60000);
        assertEquals("停止充电成功", JsonParser.parseString(post(token, "stopCharge", "busId", busId)).getAsJsonObject().get("msg").getAsString());
        // A second stop of the same charge gets a different message and does not stop it again.
        assertEquals("充电已结束", JsonParser.parseString(post(token, "stopCharge", "busId", busId)).getAsJsonObject().get("msg").getAsString());
        List<Map<String, Object>> bills = backend.bills(PHONE);
        // The new bill is the last one in the member's list.
        Map<String, Object> bill = bills.get(bills.size() - 1); // the order it wrote
        assertEquals(busId, bill.get("busId"));
        // 5 kWh at 1.20 is 6.00 yuan, less 5 gives 1.00 yuan, stored as 100, so actualMoney counts
        // hundredths of a yuan.
        assertEquals(100, bill.get("actualMoney")); // 5 kWh (60 kW for 5 minutes) at 1.20 yuan, less the 5 yuan coupon
        assertEquals("4", backend.gunState("1001001", "0"));

        // 20 yuan at most: it ends by itself and the screen hands on to the rating page
        String limited = startCharge(token, "1001002", "1", "chargeMode", "1", "limitValue", "2000");
        ChargeActivity activity = chargeScreen(limited, "1001002", "1", null);
        waitFor(() -> text(activity, R.id.tv_amount).equals("0.00度"));
        // Five hours of backend time is far more than 20 yuan needs, so the limit ends the charge,
        // not a stop.
        backend.advanceClock(5 * 60 * 60000);
        runClockUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.set) instanceof ChargeFinishFragment);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> text(activity, R.id.tv_cdfinish_money).equals("20.0"));
        // This gun screen is opened only to read the wallet, which shows 79.0元: 100 less the 1 of
        // the first bill and the 20 of the limited one.
        TerminalDetailsActivity wallet = gunScreen("1", "1", "空闲");
        waitFor(() -> text(wallet, R.id.tv_balance).equals("79.0元")); // 100 - 1 - 20
    }

    @Test
    public void aChargeThatDoesNotStartInTimeIsGivenUp() throws Exception {
        logIn(PHONE);
        post(App.getInstance().getToken(), "confirmVehicle", "plateNo", "粤A12345"); // the car to charge, chosen before
        TerminalDetailsActivity activity = gunScreen("1", "1", "空闲"); // the gun is not plugged in
        startOnScreen(activity);
        // nz_orderNo is set in shared preferences once the order is placed. Waiting on it keeps
        // the clock from moving before the start wait has begun.
        waitFor(() -> SPUtils.getSharedStringData(App.getInstance(), "nz_orderNo") != null); // the order is placed
        // 61 seconds of backend time passes; the screen gives up on a later poll and shows the
        // timeout toast.
        backend.advanceClock(61000);
        runClockUntil(() -> "充电启动超时,请插好充电枪后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The gun is left in state 1, as it was before the order.
        assertEquals("1", backend.gunState("1001001", "1"));
    }

    @Test
    public void aStartTriedAgainAfterATimeoutIsWaitedForAsLongAsTheFirst() throws Exception {
        logIn(PHONE);
        post(App.getInstance().getToken(), "confirmVehicle", "plateNo", "粤A12345"); // the car to charge, chosen before
        TerminalDetailsActivity activity = gunScreen("1", "1", "空闲"); // the gun is not plugged in
        startOnScreen(activity);
        waitFor(() -> SPUtils.getSharedStringData(App.getInstance(), "nz_orderNo") != null);
        backend.advanceClock(61000);
        runClockUntil(() -> "充电启动超时,请插好充电枪后重试".equals(ShadowToast.getTextOfLatestToast()));

        // tried again on the same screen: the pile's first answers (still starting) do not end the wait
        String first = SPUtils.getSharedStringData(App.getInstance(), "nz_orderNo");
        // Clearing toasts lets the later assertNull see only toasts from the retry.
        ShadowToast.reset();
        startOnScreen(activity);
        waitFor(() -> !first.equals(SPUtils.getSharedStringData(App.getInstance(), "nz_orderNo")));
        // Twelve seconds of polling while the pile still answers that it is starting: no toast may
        // appear, and the waiting dialog must stay up.
        for (int i = 0; i < 12; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Only after a further 61 seconds does the retry time out the same way the first attempt
        // did.
        backend.advanceClock(61000);
        runClockUntil(() -> "充电启动超时,请插好充电枪后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signedOutTheScanAndTheStartLeadToLogin() throws Exception {
        // The bill count is kept, to show that nothing was ordered while signed out.
        int orders = backend.bills(PHONE).size();
        // Camera and storage are granted so the scanner opens without a permission request.
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanTwoActivity scan = open(ScanTwoActivity.class, null);
        click(scan.findViewById(R.id.ll_capture_qhs));
        ((EditText) scan.mPopupWindow.getContentView().findViewById(R.id.et_pileNo)).setText("1001001");
        // Pile number 1001001 is entered by hand in the scanner's popup. Signed out, this only
        // shows a toast and starts the login screen.
        click(scan.mPopupWindow.getContentView().findViewById(R.id.btn_sr_ok));
        assertEquals("您当前未登录,请先登录!", ShadowToast.getTextOfLatestToast());
        started(scan, LoginActivity.class);

        TerminalDetailsActivity activity = gunScreen("1", "0", "准备"); // a gun can be looked at signed out
        assertEquals("1.2000", text(activity, R.id.tv_price));
        // Signed out, the gun's prices still load, but the balance reads 0.0元.
        assertEquals("0.0元", text(activity, R.id.tv_balance));
        click(activity.findViewById(R.id.bt_openCharge));
        started(activity, LoginActivity.class);
        assertEquals(orders, backend.bills(PHONE).size());
    }
}
