/*
 * Tests invoices: asking for one over chosen orders, refusing an order invoiced twice, managing
 * invoice titles, and browsing invoice history down to one order. Setup data goes straight to the
 * backend's HTTP api with the member's token through post(). Results are checked both on screen
 * and in the backend's records. Screens opens the activities, and closeScreens calls
 * Screens.closeAll after each test. History fragments ask for their data 300 ms after their view,
 * so settle() advances the looper before their views are read.
 */
package com.example.nzkjcdz.ui.record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.invoicebillhistory.activity.MyInvoiceHistoryActivity;
import com.example.nzkjcdz.ui.invoicebillhistory.fragment.InvoiceDetailsListFragment;
import com.example.nzkjcdz.ui.invoicebillhistory.fragment.ReceiptDetailsFragment;
import com.example.nzkjcdz.ui.record.activity.AddInvoiceActivity;
import com.example.nzkjcdz.ui.record.activity.AskReceiptActivity;
import com.example.nzkjcdz.ui.record.activity.EditinvoiceActivity;
import com.example.nzkjcdz.ui.record.activity.OrderActivity;
import com.example.nzkjcdz.ui.record.activity.OrderDetailsActivity;
import com.example.nzkjcdz.ui.record.activity.SetInvoiceActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvoiceTest extends BackendTest {

    /**
     * Five of the seven show on the first page of the order list.
     */
    private static final String PHONE = "13800000001"; // seeded with 7 bills, newest first

    /** Adds an invoice title through the stand-in, as the add screen does. */
    private void addTitle(String type, String rise, String dutyParagraph, String isDefault) throws IOException {
        // Posts the same form fields the add screen sends; isDefault 1 makes the title the one
        // filled in first.
        post("addInvoiceTitle", new FormBody.Builder().add("invoiceRiseType", type).add("invoiceRise", rise)
                .add("dutyParagraph", dutyParagraph).add("email", "finance@mail.example").add("isDefault", isDefault).build());
    }

    private void post(String name, FormBody form) throws IOException {
        // Requests carry the logged-in token, so logIn must run before any post.
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/api-service/api/" + name)
                .header("Authorization", App.getInstance().getToken()).post(form).build();
        // The response is closed unread, so a failed post only shows later as missing data.
        new OkHttpClient().newCall(request).execute().close();
    }

    private String busId(int i) {
        // Bills come newest first, so index 0 is the newest.
        return (String) backend.bills(PHONE).get(i).get("busId");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(FragmentActivity activity, int id) {
        // Searching the decor view also reaches views inside fragments.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(FragmentActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static AskReceiptActivity askReceipt(String allprice, String billIds) throws Exception {
        // Several bill ids are joined with hyphens, as invoicingAnOrderTwiceIsRefused does.
        final AskReceiptActivity activity = Screens.open(AskReceiptActivity.class, new Intent()
                .putExtra("allprice", allprice).putExtra("billIds", billIds).putExtra("tvInvoiceMoney", "充电服务费"));
        waitFor(() -> text(activity, R.id.et_invoiceRise).length() > 0); // the newest title filled in
        return activity;
    }

    /** The dialog that tells an invoice was asked for. */
    private static AlertDialog submitted() throws Exception {
        // Waits for a showing dialog titled 提交成功, so an earlier dialog cannot satisfy it.
        waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && "提交成功".equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type; when there is none, the test fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lets a fragment just added ask for its data (300 ms after its view). */
    private static void settle() {
        // Moves the main looper's clock 300 ms forward, running what was posted with that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void asksForAnEInvoiceForTheChosenOrdersUnderOneOfMyTitles() throws Exception {
        logIn(PHONE);
        addTitle("1", "示例科技有限公司", "91440101MA0000000X", "1");
        addTitle("2", "张三", "", "0");

        OrderActivity orders = Screens.open(OrderActivity.class);
        final ListView list = orders.findViewById(R.id.lv_order);
        // Five bills fill the first page although seven are seeded.
        waitFor(() -> list.getAdapter().getCount() == 5);
        click(orders.findViewById(R.id.showbill));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.endlayout).getVisibility());
        click(orders.findViewById(R.id.check_box)); // all five on this page
        click(orders.findViewById(R.id.btn_order));
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(AskReceiptActivity.class.getName(), intent.getComponent().getClassName());
        // allprice is the sum of the five chosen bills, 14350.0.
        assertEquals("14350.0", intent.getStringExtra("allprice"));

        final AskReceiptActivity ask = Screens.open(AskReceiptActivity.class, intent);
        waitFor(() -> "示例科技有限公司".equals(text(ask, R.id.et_invoiceRise))); // the default title
        assertTrue(((RadioButton) ask.findViewById(R.id.rb_invoiceRise)).isChecked());
        // The screen divides allprice by 100, so 14350.0 becomes 143.50.
        assertEquals("143.50", text(ask, R.id.tv_invoiceMoney));
        assertEquals("充电服务费", text(ask, R.id.invoiceItemEnum));

        click(ask.findViewById(R.id.tv_Pickup)); // pick the personal title instead
        PopupWindow titles = shadowOf(App.getInstance()).getLatestPopupWindow();
        ListView rows = titles.getContentView().findViewById(R.id.lv_ask);
        // Row 1 is the second title added, the personal one.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        idle();
        assertEquals("张三", text(ask, R.id.et_invoiceRise));
        assertTrue(((RadioButton) ask.findViewById(R.id.rb_myself)).isChecked());
        // A personal title hides the company fields.
        assertEquals(View.GONE, ask.findViewById(R.id.enterprise_layout).getVisibility());

        click(ask.findViewById(R.id.btn_askbill));
        click(submitted().getButton(DialogInterface.BUTTON_POSITIVE)); // 开票历史
        assertEquals(MyInvoiceHistoryActivity.class.getName(),
                shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ask.isFinishing());
        List<Map<String, Object>> bills = backend.bills(PHONE);
        for (int i = 0; i < bills.size(); i++) {
            // Only the first five bills, the ones chosen, are marked invoiced.
            assertEquals(i < 5, bills.get(i).get("invoice"));
        }
    }

    @Test
    public void invoicingAnOrderTwiceIsRefused() throws Exception {
        logIn(PHONE);
        addTitle("2", "张三", "", "1");
        // Invoices the newest bill alone, for 4200.
        click(askReceipt("4200", busId(0)).findViewById(R.id.btn_askbill));
        submitted();

        // Then asks for bills 1 and 0 together, whose 6370 covers both.
        click(askReceipt("6370", busId(1) + "-" + busId(0)).findViewById(R.id.btn_askbill));
        waitForToast("订单已开票，请勿重复开票");
        // The whole request is refused, so bill 1 stays uninvoiced too.
        assertEquals(false, backend.bills(PHONE).get(1).get("invoice"));

        // nor does the order list offer it again
        OrderActivity orders = Screens.open(OrderActivity.class);
        ListView list = orders.findViewById(R.id.lv_order);
        waitFor(() -> list.getAdapter().getCount() == 5);
        click(orders.findViewById(R.id.showbill));
        // The invoiced newest order shows no check box, while the next still does.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.check_box).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.check_box).getVisibility());
    }

    @Test
    public void addsEditsAndDeletesMyInvoiceTitles() throws Exception {
        logIn(PHONE);
        addTitle("1", "示例科技有限公司", "91440101MA0000000X", "1");
        SetInvoiceActivity titles = Screens.open(SetInvoiceActivity.class);
        final ListView list = titles.findViewById(R.id.lv_setinvoice);
        // The list starts with the one title posted above.
        waitFor(() -> list.getAdapter().getCount() == 1);

        click(titles.findViewById(R.id.tv_menu)); // 新增
        AddInvoiceActivity add = Screens.open(AddInvoiceActivity.class, shadowOf(titles).getNextStartedActivity());
        click(add.findViewById(R.id.rb_myself));
        type(add, R.id.et_invoiceRise, "张三");
        type(add, R.id.et_email, "zhangsan@mail.example");
        click(add.findViewById(R.id.bt_ok));
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The new personal title lands in row 1, labelled as personal.
        assertEquals("个人/非企业单位", text(list.getAdapter().getView(1, null, list), R.id.tv_type));

        click(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_edit));
        // The edit screen is built from the intent SetInvoiceActivity started, which carries the
        // row's fields.
        final EditinvoiceActivity edit = Screens.open(EditinvoiceActivity.class, shadowOf(titles).getNextStartedActivity());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_myself)).isChecked());
        assertEquals(View.GONE, edit.findViewById(R.id.enterprise_layout).getVisibility());
        type(edit, R.id.et_invoiceRise, "张三丰");
        click(edit.findViewById(R.id.bt_ok));
        waitFor(edit::isFinishing);
        // The list reloads after the edit, and row views are rebuilt from the adapter to read it.
        waitFor(() -> "张三丰".equals(text(list.getAdapter().getView(1, null, list), R.id.tv_invoiceRise)));

        click(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete));
        // Deleting asks in a popup, and its bt_ok confirms.
        click(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_ok));
        waitFor(() -> list.getAdapter().getCount() == 1);
        List<Map<String, Object>> left = backend.invoiceTitles(PHONE);
        assertEquals(1, left.size());
        // Only the edited personal title remains.
        assertEquals("张三丰", left.get(0).get("invoiceRise"));
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        logIn(PHONE);
        addTitle("2", "张三", "", "1");
        AddInvoiceActivity add = Screens.open(AddInvoiceActivity.class);
        click(add.findViewById(R.id.rb_myself));
        type(add, R.id.et_email, "zhangsan@mail.example");
        click(add.findViewById(R.id.bt_ok));
        // An empty title is refused on the add screen, and the screen stays open.
        assertEquals("发票抬头不能为空，请重新填写", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        Map<String, Object> title = backend.invoiceTitles(PHONE).get(0);
        // The extras carry the stored title's fields, read from the backend record.
        EditinvoiceActivity edit = Screens.open(EditinvoiceActivity.class, new Intent()
                .putExtra("id", "" + title.get("id")).putExtra("InvoiceRiseType", "" + title.get("invoiceRiseType"))
                .putExtra("IsDefault", "true").putExtra("InvoiceRise", "张三").putExtra("DutyParagraph", "")
                .putExtra("Email", "finance@mail.example"));
        // A single space counts as empty as well.
        type(edit, R.id.et_invoiceRise, " ");
        click(edit.findViewById(R.id.bt_ok));
        assertEquals("发票抬头不能为空，请重新填写", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(1, backend.invoiceTitles(PHONE).size());
        // The stored title keeps its old text.
        assertEquals("张三", backend.invoiceTitles(PHONE).get(0).get("invoiceRise"));
    }

    @Test
    public void withNoInvoicesThereAreNoMorePagesToLoad() throws Exception {
        logIn(PHONE);
        MyInvoiceHistoryActivity history = Screens.open(MyInvoiceHistoryActivity.class);
        // The loading dialog closing means the first page has answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the first page has answered
        // A short sleep and idle let that answer reach the screen before it is read.
        Thread.sleep(200);
        idle(); // and the screen has read it
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
        assertFalse(refresh.autoLoadMore()); // a pull up at the end asks for nothing more
        assertEquals(0, ((ListView) history.findViewById(R.id.recyclerView)).getAdapter().getCount());
    }

    @Test
    public void showsMyInvoicesOneInvoiceAndItsOrders() throws Exception {
        logIn(PHONE);
        // Creates an invoice for the two newest bills directly; 63.7 matches 6370 / 100, the
        // amount used for the same two bills in the refusal test.
        post("orderInvoice", new FormBody.Builder().add("invoiceRiseTypeEnum", "1").add("invoiceRise", "示例科技有限公司")
                .add("dutyParagraph", "91440101MA0000000X").add("email", "finance@mail.example")
                .add("invoiceMoney", "63.7").add("billIdString", busId(0) + "-" + busId(1)).build());

        MyInvoiceHistoryActivity history = Screens.open(MyInvoiceHistoryActivity.class);
        final ListView invoices = history.findViewById(R.id.recyclerView);
        waitFor(() -> invoices.getAdapter().getCount() == 1);
        View row = invoices.getAdapter().getView(0, null, invoices);
        assertEquals("示例科技有限公司", text(row, R.id.tv_invoiceRise));
        // The money is shown with two decimals.
        assertEquals("63.70元", text(row, R.id.tv_money));
        assertEquals("已申请", text(row, R.id.tv_status));

        invoices.performItemClick(row, 0, 0);
        // Lets ReceiptDetailsFragment ask for its data.
        settle();
        final View details = fragment(history, ReceiptDetailsFragment.class).getView();
        waitFor(() -> text(details, R.id.msg).length() > 0);
        assertEquals("企业单位", text(details, R.id.tv_Headertype));
        assertEquals("91440101MA0000000X", text(details, R.id.et_dutyParagraph));
        assertEquals("63.70", text(details, R.id.tv_invoiceMoney));
        assertEquals("发票记录 已申请", text(details, R.id.invoiceStatusEnum));
        // msg holds the number of orders in the invoice, here the two bills.
        assertEquals("2", text(details, R.id.msg));

        click(details.findViewById(R.id.see_more));
        // Lets InvoiceDetailsListFragment ask for its data.
        settle();
        final RecyclerView orders = fragment(history, InvoiceDetailsListFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits for both items and for their rows to be laid out.
        waitFor(() -> orders.getAdapter().getItemCount() == 2 && orders.getChildCount() == 2);
        // The first row is bill 0, whose 4200 shows as 42.0 with a minus sign.
        assertEquals("-42.0", text(orders.getChildAt(0), R.id.tv_cast));
        click(orders.getChildAt(1));
        Intent intent = shadowOf(history).getNextStartedActivity();
        // Tapping the second row opens its order, with billNo set to that bill.
        assertEquals(busId(1), intent.getStringExtra("billNo"));

        final OrderDetailsActivity order = Screens.open(OrderDetailsActivity.class, intent); // no "showStatus"
        waitFor(() -> text(order, R.id.tv_site_name).length() > 0);
        assertEquals("天河公园充电站", text(order, R.id.tv_site_name));
        // Without showStatus in the intent, the code section stays hidden.
        assertEquals(View.GONE, order.findViewById(R.id.ll_code).getVisibility());
    }
}
