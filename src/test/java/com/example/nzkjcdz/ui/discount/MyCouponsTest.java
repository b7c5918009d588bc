/*
 * Exercises the coupon screen JDCouponManagementActivity against the local backend. coupons waits
 * for one tab's list to reach a count, and stationsPopup reads and closes the latest popup. The
 * test checks the second valid coupon and its station popup, then two spent coupons. Rows and
 * texts come from GroupBuyTest's helpers.
 */
package com.example.nzkjcdz.ui.discount;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.discount.activity.JDCouponManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.example.nzkjcdz.ui.couponlist.GroupBuyTest.row;
import static com.example.nzkjcdz.ui.couponlist.GroupBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyCouponsTest extends BackendTest {

    /** The coupon list on one tab of my coupons (有效券, 失效券), once it shows that many. */
    public static ListView coupons(JDCouponManagementActivity activity, int tab, int count) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Reads the list from the tab fragment's view without switching the pager, relying on
        // getItem returning the attached fragment.
        final ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.yhqlist);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** The station names a coupon's popup shows; the popup is closed after. */
    public static String stationsPopup() {
        // The most recently shown popup in the app, so this must follow the click that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String names = text(popup.getContentView(), R.id.tv_name);
        // Closing it keeps a later popup from being confused with this one.
        click(popup.getContentView().findViewById(R.id.iv_closs));
        assertFalse(popup.isShowing());
        return names;
    }

    @Test
    public void listsValidAndSpentCouponsAndTheStationsOfOne() throws Exception {
        logIn("13800000001");
        JDCouponManagementActivity activity = Robolectric.buildActivity(JDCouponManagementActivity.class).setup().get();
        ListView valid = coupons(activity, 0, 2);
        View designated = row(valid, 1);
        assertEquals("电费券", text(designated, R.id.item_couponTypeEnum));
        assertEquals("指定站点可用", text(designated, R.id.dissta));
        assertEquals("充电满50元可用", text(designated, R.id.item_limitBalance));
        // A coupon for designated stations opens a popup whose tv_name lists the stations joined
        // by "、".
        valid.performItemClick(designated, 1, 1);
        assertEquals("科学城充电站、天河公园充电站", stationsPopup());

        ListView spent = coupons(activity, 1, 2);
        assertEquals(View.VISIBLE, row(spent, 0).findViewById(R.id.iv_overdue).getVisibility()); // used
        // An expired discount coupon shows its amount 9 with 折 as the unit.
        assertEquals("9", text(row(spent, 1), R.id.item_CouponAmount)); // expired
        assertEquals("折", text(row(spent, 1), R.id.tv_zklx));
    }
}
