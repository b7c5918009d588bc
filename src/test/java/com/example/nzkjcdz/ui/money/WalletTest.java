/*
 * Drives the wallet screens against BackendTest's backend: PayActivity top-ups by WeChat, the yct
 * row and Alipay, WeChat's pay answer through WXPayEntryActivity, RefundActivity with its two
 * tabs, and the refund history and detail screens. Screens built through open record their
 * controller in opened, and closeScreens pauses, stops and destroys each one after every test.
 * weChatAnswers reads the first recorded controller as the pay screen. Per the tests, ME's 80.00
 * refundable sits in two WeChat recharges and its other 20.00 in one back-office recharge. A
 * WeChat top-up is credited only once the backend marks the order paid and the app queries it.
 */
package com.example.nzkjcdz.ui.money;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.ui.money.activity.PayActivity;
import com.example.nzkjcdz.ui.refund.activity.RefundActivity;
import com.example.nzkjcdz.ui.refund.activity.SuccessfulApplicationActivity;
import com.example.nzkjcdz.ui.refund.fragment.NonrefundableFragment;
import com.example.nzkjcdz.ui.refundrecord.activity.RefundRecordActivity;
import com.example.nzkjcdz.ui.refundrecord.activity.RefundRecordDatelActivity;
import com.example.nzkjcdz.utils.SPUtils;
import com.example.nzkjcdz.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: top up (WeChat, Yangchengtong, Alipay), apply for a refund, the refund history. */
public class WalletTest extends BackendTest {

    private static final String ME = "13800000001";       // 100.00 in the wallet, 80.00 of it refundable
    private static final String NO_REFUND = "13800000002"; // 5.00 in the wallet, none of it refundable
    /** The certificate WeChat's app is signed with: the WeChat SDK checks it before it talks to WeChat. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /**
     * Controllers of screens built through open, in opening order; index 0 is read as the pay
     * screen in weChatAnswers.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    // ---- top up ----

    @Test
    public void aTopUpStaysUnpaidWithoutWeChat() throws Exception {
        PayActivity pay = payScreen();
        // The cached accountBalance of 10000 set in payScreen shows as 100.0.
        assertEquals("100.0", text(pay, R.id.tv_pay_money));
        assertEquals("充值金额可用于本平台所有充电站,未消费的微信充值可申请原路退款", text(pay, R.id.tv_carousel));

        click(pay.findViewById(R.id.btn_pay)); // WeChat, 50 yuan
        waitForToast("请先安装微信客户端");
        // Without WeChat no order is placed at all, so the backend holds none for ME.
        assertTrue(backend.topUpOrders(ME).isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theYangchengtongRowOrdersAndHandsThePaymentToWeChat() throws Exception {
        weChatIsInstalled();
        PayActivity pay = payScreen();
        // Tapping the row, not the radio button, selects the yct option; the next test taps the
        // radio itself.
        click(pay.findViewById(R.id.ll_yct_pay));
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_pay_yct)).isChecked());
        click(pay.findViewById(R.id.btn_pay));
        waitForToast("正在支付，请稍后...");
        assertEquals(1, backend.topUpOrders(ME).size()); // unpaid: WeChat takes no pay request here
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theYangchengtongRadioItselfTakesTheChoice() throws Exception {
        PayActivity pay = payScreen();
        // Choosing yct leaves the WeChat and Alipay radios unchecked, so the three act as one
        // choice.
        click(pay.findViewById(R.id.rb_pay_yct));
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_pay_yct)).isChecked());
        assertFalse(((RadioButton) pay.findViewById(R.id.rb_pay_we_chat)).isChecked());
        assertFalse(((RadioButton) pay.findViewById(R.id.rb_pay_zfb)).isChecked());
    }

    @Test
    public void theAlipayRowAnswersUnpaid() throws Exception {
        PayActivity pay = payScreen();
        click(pay.findViewById(R.id.ll_pay_zfb));
        click(pay.findViewById(R.id.btn_pay));
        waitForToast("支付失败");
        // The order is placed before Alipay answers, and this test places only one, so index 0 is
        // that order.
        String order = backend.topUpOrders(ME).get(0);
        waitFor(() -> "支付宝支付失败".equals(backend.paymentAudit(order))); // the app reports it back
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aPaidOrderComesBackThroughWXPayEntryAndIsCredited() throws Exception {
        String order = payByWeChat("66.6"); // 6660 fen, not 6659
        // The backend now holds the order as paid, so the query the app makes after WeChat's OK
        // finds it paid.
        Payments.markPaid(backend, order);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        // orderQueries counts how often the app asked the backend about this order; one ask shows
        // the WXPayEntryActivity path ran.
        waitFor(() -> backend.orderQueries(order) == 1);

        RefundActivity refund = refundScreen();
        // 80.00 refundable plus the new 66.60 gives 146.60, and the paid list grows from two rows
        // to three, with the new 66.6 recharge first.
        assertEquals("146.60", text(refund, R.id.tv_money));
        RecyclerView paid = refund.findViewById(R.id.recyclerView);
        assertEquals(3, paid.getAdapter().getItemCount());
        assertEquals("66.6元", text(paid.findViewHolderForAdapterPosition(0).itemView, R.id.tv_money));
    }

    @Test
    public void anUnpaidOrderQueryCreditsNothing() throws Exception {
        String order = payByWeChat("100");
        weChatAnswers(BaseResp.ErrCode.ERR_OK); // WeChat's word alone pays nothing: the order is asked for
        waitFor(() -> backend.orderQueries(order) == 1);
        // The order was never marked paid, so the refundable amount stays at the fixture's 80.00.
        assertEquals("80.00", text(refundScreen(), R.id.tv_money));
    }

    /**
     * Logs in, seeds the cached member info with accountBalance 10000, copies url and port from
     * preferences into RequestURL, opens PayActivity and waits until its carousel text has been
     * filled.
     */
    private PayActivity payScreen() throws Exception {
        logIn(ME);
        App.getInstance().setPersonInfoTwo(new Gson().fromJson("{\"code\":0,\"data\":{\"accountBalance\":\"10000\"}}",
                PersonInfoTwo.class)); // as the member page caches it
        // what SplashActivity copies from the settings url and port
        RequestURL.URL = SPUtils.getSharedStringData(App.getInstance(), "url");
        // parseInt throws if the "port" preference is missing or not a number, failing the test
        // here.
        RequestURL.PORT = Integer.parseInt(SPUtils.getSharedStringData(App.getInstance(), "port"));
        PayActivity pay = open(PayActivity.class, new Intent());
        waitFor(() -> text(pay, R.id.tv_carousel).length() > 0);
        return pay;
    }

    /** The device has WeChat (as signed by its maker), though it takes no pay request here. */
    public static void weChatIsInstalled() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package name and the certificate are both set, since the SDK checks the installed
        // package by name and signature.
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        // Installed on the application's package manager, so it stays for the rest of the test and
        // every screen opened in it.
        shadowOf(App.getInstance().getPackageManager()).installPackage(weChat);
    }

    /** Types an amount, pays by WeChat and returns the order placed; the page waits for WeChat's answer. */
    private String payByWeChat(String yuan) throws Exception {
        weChatIsInstalled();
        PayActivity pay = payScreen();
        ((EditText) pay.findViewById(R.id.et_pay_money)).setText(yuan);
        click(pay.findViewById(R.id.btn_pay));
        waitForToast("正在支付，请稍后...");
        // Only this test's order exists for ME, so index 0 is the one just placed.
        return backend.topUpOrders(ME).get(0);
    }

    /** WeChat answers the pay request as it does: it starts the app's WXPayEntryActivity through its SDK channel. */
    private void weChatAnswers(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode into the bundle that travels with the message; the token key is
        // added next to it.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.getInstance().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        // The wrapper reports WeChat's package name, so the message goes out as if WeChat itself
        // sent it.
        MMessageActV2.send(new ContextWrapper(App.getInstance()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // The pay screen from payScreen is the first recorded controller; it is taken before the
        // entry activity handles the answer.
        PayActivity pay = (PayActivity) opened.get(0).get();
        // send started an activity from the application; that started intent is built into
        // WXPayEntryActivity, which handles the pay answer.
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(App.getInstance()).getNextStartedActivity()).setup();
        waitForToast("支付成功!");
        // The pay screen finishing shows the success answer also closed it.
        assertTrue(pay.isFinishing());
    }

    // ---- refunds ----

    @Test
    public void listsTheRefundableRechargesAndAppliesForThem() throws Exception {
        logIn(ME);
        RefundActivity refund = refundScreen();
        // 80.00 of the 100.00 can be refunded and the 20.00 back-office recharge cannot.
        assertEquals("80.00", text(refund, R.id.tv_money));
        assertEquals("20.00", text(refund, R.id.tv_nomoney));
        RecyclerView refundable = refund.findViewById(R.id.recyclerView);
        assertEquals(2, refundable.getAdapter().getItemCount());
        View newest = refundable.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("50.0元", text(newest, R.id.tv_money));
        assertEquals("微信充值", text(newest, R.id.tv_charge_money));
        assertEquals("充50送5元服务费券", text(newest, R.id.tv_activity_name));
        // Switching to the non-refundable tab renames the section and shows the other list.
        click(refund.findViewById(R.id.ll_Non_refundable));
        assertEquals("不可退款订单", text(refund, R.id.tv_item_name));
        assertEquals(View.VISIBLE, refund.findViewById(R.id.listview).getVisibility());
        click(refund.findViewById(R.id.tv_Refund_Instructions));
        assertEquals("原路退回,3个工作日内到账", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        // Applies for the whole refundable amount and confirms it.
        apply(refund);
        waitForToast("申请成功,请等待审核");
        assertTrue(refund.isFinishing());
        RefundActivity again = refundScreen();
        // After the application the refundable amount drops to 0.00, while the 20.00 that cannot
        // be refunded stays.
        assertEquals("0.00", text(again, R.id.tv_money));
        assertEquals("20.00", text(again, R.id.tv_nomoney));

        // Opened directly with a blank intent, on top of the refund screen opened just above.
        click(open(SuccessfulApplicationActivity.class, new Intent()).findViewById(R.id.bt_sa_ok));
        assertTrue(again.isFinishing()); // its OK closes the refund screen below it
    }

    @Test
    public void theNonRefundableVariantListsTheRefundableRechargesToo() throws Exception {
        logIn(ME);
        RefundActivity refund = refundScreen();
        // commitNow attaches NonrefundableFragment at once in place of the current content; the
        // recycler still fills with the two refundable recharges.
        refund.getSupportFragmentManager().beginTransaction().replace(R.id.set, new NonrefundableFragment()).commitNow();
        RecyclerView refundable = refund.findViewById(R.id.recyclerView);
        waitFor(() -> refundable.getAdapter() != null && refundable.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theNonRefundableTabListsTheBackOfficeRecharge() throws Exception {
        logIn(ME);
        RefundActivity refund = refundScreen();
        click(refund.findViewById(R.id.ll_Non_refundable));
        ListView list = refund.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // getView with no recycled view builds the row straight from the adapter, with no layout
        // pass needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("20.0元", text(row, R.id.tv_money));
        assertEquals("后台充值", text(row, R.id.tv_charge_money));
    }

    @Test
    public void aRefundOfNothingIsRefused() throws Exception {
        logIn(NO_REFUND);
        RefundActivity refund = refundScreen();
        assertEquals("0.00", text(refund, R.id.tv_money));
        assertEquals("5.00", text(refund, R.id.tv_nomoney));
        // NO_REFUND has 0.00 refundable, so the application is refused and the screen stays open.
        apply(refund);
        waitForToast("暂无可退款金额");
        assertFalse(refund.isFinishing());
    }

    @Test
    public void showsTheRefundHistoryAndARefundsDetails() throws Exception {
        logIn(ME);
        RefundActivity refund = refundScreen();
        apply(refund);
        waitForToast("申请成功,请等待审核");

        // The menu text starts the history screen; that started intent is then built into
        // RefundRecordActivity.
        click(refund.findViewById(R.id.tv_menu));
        Intent history = shadowOf(refund).getNextStartedActivity();
        RefundRecordActivity records = open(RefundRecordActivity.class, history);
        ListView list = records.findViewById(R.id.listview);
        // Two records: the 80.00 application just made, still under review, first, and then an
        // older completed refund.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("80.00元", text(list.getAdapter().getView(0, null, list), R.id.tv_money));
        assertEquals("审核中", text(list.getAdapter().getView(0, null, list), R.id.tv_status));
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("已退款", text(older, R.id.tv_status));

        // Clicking position 1 starts the detail screen for the older record, which is built from
        // the started intent.
        list.performItemClick(older, 1, 1);
        RefundRecordDatelActivity details = open(RefundRecordDatelActivity.class, shadowOf(records).getNextStartedActivity());
        // The detail fields echo the backend's record for that older refund, down to its serial
        // number and audit opinion.
        assertEquals("15.00元", text(details, R.id.tv_balance));
        assertEquals("已退款", text(details, R.id.tv_status));
        assertEquals("2024-02-10 09:00:00", text(details, R.id.tv_time));
        assertEquals("TK20240210090000", text(details, R.id.tv_serialNumber));
        assertEquals("同意退款", text(details, R.id.tv_auditOpinion));
        assertEquals("2024-01-05 12:00:00 微信充值 15.00元", text(details, R.id.tv_refundBus));
        assertEquals("原路退回,3个工作日内到账", text(details, R.id.tv_refundInstruction));
    }

    /** The wallet's 申请退款 screen, as the wallet starts it, once its amounts have come. */
    private RefundActivity refundScreen() throws Exception {
        // The extras are those the wallet passes: the balance as text, the same balance as 10000
        // in fen, and the refund instruction text that the instructions dialog shows.
        RefundActivity refund = open(RefundActivity.class, new Intent().putExtra("balance", "100.00")
                .putExtra("balanceStr", "10000").putExtra("refundInstruction", "原路退回,3个工作日内到账"));
        // The refundable amount comes from the backend, so the screen counts as ready once it is
        // filled.
        waitFor(() -> text(refund, R.id.tv_money).length() > 0);
        return refund;
    }

    /** 申请退款, then 确定 in the dialog that asks. */
    private static void apply(RefundActivity refund) {
        // bt_ok only raises a confirmation dialog; its positive button is what sends the
        // application.
        click(refund.findViewById(R.id.bt_ok));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass retargets the given intent, so a blank intent or one started by another screen
        // both open the wanted screen; the caller's intent object is changed.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(App.getInstance(), screen));
        opened.add(controller.setup());
        // Advances the main looper clock 300 ms, so work posted with delays within that span runs
        // before the screen is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        // Reads a TextView on a whole screen as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Same read within a single row or sub-view, for list items and included layouts.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
