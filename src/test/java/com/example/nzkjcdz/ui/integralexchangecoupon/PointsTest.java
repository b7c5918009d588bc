/*
 * Checks the screen that exchanges points for coupons. It reuses the open, row and text helpers of
 * GroupBuyTest and the coupon list and station popup helpers of MyCouponsTest. openExchange logs
 * in, opens IntegralExchangeCouponActivity, waits for its three coupons and hands back the list.
 * Through a one-slot array it also hands back the view that holds the points balance. One test
 * exchanges the cheapest coupon and sees the balance drop and a new coupon appear in the user's
 * list; the other tries the 800-point coupon and is refused with the balance unchanged.
 */
package com.example.nzkjcdz.ui.integralexchangecoupon;

import android.view.View;
import android.widget.ListView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.discount.activity.JDCouponManagementActivity;
import com.example.nzkjcdz.ui.integralexchangecoupon.activity.IntegralExchangeCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.example.nzkjcdz.ui.couponlist.GroupBuyTest.open;
import static com.example.nzkjcdz.ui.couponlist.GroupBuyTest.row;
import static com.example.nzkjcdz.ui.couponlist.GroupBuyTest.text;
import static com.example.nzkjcdz.ui.discount.MyCouponsTest.coupons;
import static com.example.nzkjcdz.ui.discount.MyCouponsTest.stationsPopup;
import static org.junit.Assert.assertEquals;

public class PointsTest extends BackendTest {

    /** The coupons on sale for points, with my 500 points: 200, 800 and 300 points each. */
    private ListView openExchange(View[] screen) throws Exception {
        logIn("13800000001");
        IntegralExchangeCouponActivity activity = open(IntegralExchangeCouponActivity.class, null);
        // The one-slot array serves as a second return value to the caller, and its slot is read
        // from lambdas later.
        screen[0] = activity.findViewById(R.id.set);
        final ListView list = activity.findViewById(R.id.lv_integral);
        // The list fills only once the backend answers, so its count is polled rather than
        // asserted.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("500", text(screen[0], R.id.tv_integral));
        return list;
    }

    @Test
    public void exchangesPointsForACoupon() throws Exception {
        View[] screen = new View[1];
        ListView list = openExchange(screen);
        View designated = row(list, 1);
        assertEquals("20元电费券", text(designated, R.id.tv_cuopon));
        assertEquals("指定站点", text(designated, R.id.tv_Scope));
        // Tapping the scope text of a designated-station coupon opens a popup that lists its
        // stations.
        click(designated.findViewById(R.id.tv_Scope));
        assertEquals("科学城充电站、天河公园充电站", stationsPopup());

        click(row(list, 0).findViewById(R.id.ll_exchange));
        waitForToast("兑换成功");
        // 500 minus the 200 points of row 0 leaves 300; the balance is polled because it refreshes
        // after the exchange answer.
        waitFor(() -> "300".equals(text(screen[0], R.id.tv_integral)));
        JDCouponManagementActivity mine = Robolectric.buildActivity(JDCouponManagementActivity.class).setup().get();
        // The exchanged coupon shows up in the coupon management screen as the row at index 2,
        // with amount 10.
        assertEquals("10", text(row(coupons(mine, 0, 3), 2), R.id.item_CouponAmount));
    }

    @Test
    public void tooFewPointsAreRefused() throws Exception {
        View[] screen = new View[1];
        ListView list = openExchange(screen);
        // Row 1 costs 800 points, more than the 500 held.
        click(row(list, 1).findViewById(R.id.ll_exchange));
        waitForToast("积分不足");
        assertEquals("500", text(screen[0], R.id.tv_integral));
    }
}
