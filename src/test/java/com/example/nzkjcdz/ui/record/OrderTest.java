/*
 * Drives the order-history screens under Robolectric against the backend set up by BackendTest.
 * Each test logs in as one seeded member, opens a screen through Screens, waits with waitFor until
 * the screen's asynchronous load fills the views, and then checks the texts shown. One test
 * follows the first page of the order list into the monthly bill. One pages the list to its end
 * and then back from page 1. One opens a single order's details with its stages and parking code.
 * Screens keeps every activity opened here, and closeScreens destroys them after each test so no
 * screen of one test reacts to the next one's events.
 */
package com.example.nzkjcdz.ui.record;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.record.activity.MonthlyBillActivity;
import com.example.nzkjcdz.ui.record.activity.OrderActivity;
import com.example.nzkjcdz.ui.record.activity.OrderDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends BackendTest {

    /**
     * The counts asserted below come from this member's seeded bills. With 5 a page, the first
     * load shows 5 rows and one load-more brings the total to 7, after which there is no further
     * page.
     */
    private static final String PHONE = "13800000001"; // seeded with 7 bills, 5 a page

    /**
     * A wrong id fails the test at once: a non-TextView view throws ClassCastException, and a
     * missing view gives a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The adapter is polled rather than read straight after opening, because the rows arrive after
     * the screen is shown.
     */
    private static ListView openOrders(OrderActivity activity) throws Exception {
        final ListView orders = activity.findViewById(R.id.lv_order);
        waitFor(() -> orders.getAdapter().getCount() > 0);
        return orders;
    }

    /**
     * Runs after every test, passed or failed, so each test starts with no activity still open.
     */
    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void listsMyOrdersNewestFirstAndTheMonthlyBill() throws Exception {
        logIn(PHONE);
        OrderActivity activity = Screens.open(OrderActivity.class);
        ListView orders = openOrders(activity);
        // Only the first page is shown before any load-more, hence 5 of the 7 bills; row 0 is the
        // newest order.
        assertEquals(5, orders.getAdapter().getCount());
        View first = orders.getAdapter().getView(0, null, orders);
        assertEquals("科学城充电站", text(first, R.id.tv_name));
        assertEquals("2024-05-20 19:00:00", text(first, R.id.tv_time));
        assertEquals("-42.0", text(first, R.id.tv_cast));

        // the bill of the month of the last order shown: April, three charges
        click(activity.findViewById(R.id.ll_monthly_bill));
        // Under Robolectric the click only records the started intent. The test reads that intent
        // and opens the bill screen itself with the same extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonthlyBillActivity.class.getName(), intent.getComponent().getClassName());
        final MonthlyBillActivity bill = Screens.open(MonthlyBillActivity.class, intent);
        // The bill loads after the screen opens, so the money text is waited for before the month
        // and count are read.
        waitFor(() -> text(bill.getWindow().getDecorView(), R.id.tv_money).length() > 0);
        assertEquals("2024年04月", text(bill.getWindow().getDecorView(), R.id.tv_month));
        assertEquals("充电3次", text(bill.getWindow().getDecorView(), R.id.tv_count));
        assertEquals("合计77.00元", text(bill.getWindow().getDecorView(), R.id.tv_money));
    }

    @Test
    public void loadsMoreUntilTheLastPage() throws Exception {
        logIn(PHONE);
        OrderActivity activity = Screens.open(OrderActivity.class);
        final ListView orders = openOrders(activity);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // autoLoadMore answers true here because a second page exists; once page 2 has come it
        // answers false.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> orders.getAdapter().getCount() == 7);
        assertEquals("2024-04-02 17:50:00", text(orders.getAdapter().getView(6, null, orders), R.id.tv_time));
        assertFalse(refresh.autoLoadMore()); // page 2 of 2: load-more is off

        logIn(PHONE); // signing in again reloads the list from page 1, and load-more goes on from page 2
        // The count falls back to 5 because logging in again replaces the list with page 1 instead
        // of appending to it.
        waitFor(() -> orders.getAdapter().getCount() == 5);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> orders.getAdapter().getCount() == 7);
        assertEquals("2024-04-02 17:50:00", text(orders.getAdapter().getView(6, null, orders), R.id.tv_time));
    }

    @Test
    public void showsOneOrderWithItsStagesAndItsParkingCode() throws Exception {
        logIn(PHONE);
        Map<String, Object> order = backend.bills(PHONE).get(0); // 科学城充电站, gun 0, with a parking discount
        // The extras are built the way the order list passes them. The id is turned into a String
        // by concatenation, whatever type the bill map holds it as.
        Intent intent = new Intent()
                .putExtra("billNo", (String) order.get("busId"))
                .putExtra("orderId", "" + order.get("id"))
                .putExtra("showStatus", "true");
        final OrderDetailsActivity activity = Screens.open(OrderDetailsActivity.class, intent);
        final View root = activity.getWindow().getDecorView();
        // An empty site name means the details request has not answered yet.
        waitFor(() -> text(root, R.id.tv_site_name).length() > 0);
        assertEquals(order.get("busId"), text(root, R.id.tv_code));
        assertEquals("app充电", text(root, R.id.tv_type));
        assertEquals("枪号-A", text(root, R.id.tv_gunno));
        assertEquals("60分钟", text(root, R.id.tv_consuming));
        assertEquals("30.0元", text(root, R.id.tv_electricPrice));
        assertEquals("12.0元", text(root, R.id.tv_servicePrice));
        // The single stage, 18:00-19:00, is the same hour as the 60分钟 of charging shown above.
        ListView stages = activity.findViewById(R.id.listview_chargingstage);
        assertEquals(1, stages.getAdapter().getCount());
        assertEquals("18:00-19:00", text(stages.getAdapter().getView(0, null, stages), R.id.tv_time));

        // The parking code row shows because this order carries a parking discount. Clicking its
        // QR row opens a dialog holding the code image.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_code).getVisibility());
        click(activity.findViewById(R.id.rl_qr_code));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code) != null);
    }
}
