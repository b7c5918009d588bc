/*
 * Checks the seller report screen, which lists sellers with totals for a chosen period and opens a
 * details fragment per seller. The test logs in and copies the stored url and port into RequestURL
 * for HttpSocket. It then opens the first seller for all time, goes back, and picks today from the
 * period popup. Opening the same seller again, it expects that seller's bill count and money to
 * drop to zero.
 */
package com.example.nzkjcdz.ui.personal;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.personal.activity.ReportStatisticsActivity;
import com.example.nzkjcdz.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReportStatisticsTest extends BackendTest {

    private ReportStatisticsActivity activity;

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the seller in the list's first row; answers the details page once its figures are shown. */
    private View openFirstSeller() throws Exception {
        final RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two rows are expected from the seeded data; reading row 0 before both are laid out could
        // hit an empty list.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("广州城投充电", text(list.getChildAt(0), R.id.tv_seller_name));
        click(list.getChildAt(0));
        // The details page is a fragment added under this tag, and its own view is searched rather
        // than the activity's.
        final View details = activity.getSupportFragmentManager().findFragmentByTag("ReportStatisticsDetailsFragment").getView();
        // A non-empty tv_money is taken as the sign that the figures have arrived.
        waitFor(() -> text(details, R.id.tv_money).length() > 0);
        return details;
    }

    @Test
    public void showsASellersFiguresForThePeriodPicked() throws Exception {
        logIn("13800000001");
        // what SplashActivity copies from the settings url and port
        RequestURL.URL = SPUtils.getSharedStringData(App.getInstance(), "url");
        RequestURL.PORT = Integer.parseInt(SPUtils.getSharedStringData(App.getInstance(), "port"));
        activity = Robolectric.buildActivity(ReportStatisticsActivity.class).setup().get();

        View details = openFirstSeller(); // all time: the seeded bills at its stations
        assertEquals("商　家:广州城投充电(gci)", text(details, R.id.tv_seller_name));
        // 所有 is the all-time period, the one the screen starts with.
        assertEquals("所有", text(details, R.id.tv_cycle));
        assertEquals("8单", text(details, R.id.tv_bill_count));
        assertEquals("152.50度", text(details, R.id.tv_power));
        assertEquals("213.50元", text(details, R.id.tv_money));

        click(details.findViewById(R.id.iv_back)); // back to the list
        // The back arrow pops the details fragment, leaving the back stack empty.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        click(activity.findViewById(R.id.tv_cycle));
        PopupWindow periods = shadowOf(App.getInstance()).getLatestPopupWindow();
        ListView list = periods.getContentView().findViewById(R.id.listView);
        // Row 0 of the period list is today; performItemClick fires the list's item listener with
        // a freshly built row view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // 今天
        // The loading dialog is taken right after the pick, so waiting on this instance ignores
        // any earlier dialog.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing()); // the sellers again, for today
        // The activity's own tv_cycle shows the picked period as well.
        assertEquals("今天", text(activity.getWindow().getDecorView(), R.id.tv_cycle));

        details = openFirstSeller();
        assertEquals("今天", text(details, R.id.tv_cycle));
        // No seeded bill counts for today, so both the count and the money are zero.
        assertEquals("0单", text(details, R.id.tv_bill_count));
        assertEquals("0.00元", text(details, R.id.tv_money));
    }
}
