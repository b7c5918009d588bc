/*
 * Robolectric tests of the station detail screen against the backend given by the base class. Each
 * test opens SiteDetailActivity for a site id and name and finds its tab fragments through the
 * support fragment manager. It then drives the rating, guns, prices, collecting, booking, error
 * reports, photos, navigation and calling, checking toasts, started activities and what the
 * backend recorded. details is the usual gate: it waits until station 1001's address text has
 * arrived, so later clicks act on loaded data. One signed-out test checks that booking and
 * collecting lead to the login screen.
 */
package com.example.nzkjcdz.ui.site;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.bespeak.activity.BespeakDetailsActivity;
import com.example.nzkjcdz.ui.collect.activity.CollectionActivity;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.other.activity.LookBigPictureActivity;
import com.example.nzkjcdz.ui.reservationrule.activity.ReservationRuleActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.site.fragment.PriceDetailsFragment;
import com.example.nzkjcdz.ui.site.fragment.SiteDetailsFragment;
import com.example.nzkjcdz.ui.site.fragment.SiteElectricFragment123;
import com.example.nzkjcdz.utils.SPUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StationDetailsTest extends BackendTest {

    private static final String PHONE = "13800000001";

    private SiteDetailActivity open(String siteId, String name) {
        Intent intent = new Intent(App.getInstance(), SiteDetailActivity.class).putExtra("siteId", siteId).putExtra("name", name);
        // setup() attaches the tab fragments, so fragment() can find them right away.
        return Robolectric.buildActivity(SiteDetailActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T fragment(SiteDetailActivity activity, Class<T> type) {
        // Returns the first attached fragment of the given type. If none is attached, it throws an
        // AssertionError naming the type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The details tab, once its answer has arrived. */
    private View details(SiteDetailActivity activity) throws Exception {
        View view = fragment(activity, SiteDetailsFragment.class).getView();
        waitFor(() -> ((TextView) view.findViewById(R.id.tv_address)).getText().toString().contains("科学大道"));
        return view;
    }

    @Test
    public void showsAStationsDetailsAndItsGuns() throws Exception {
        logIn(PHONE);
        SiteDetailActivity activity = open("1001", "科学城充电站");
        View details = details(activity);
        assertEquals("科学城充电站", ((TextView) activity.findViewById(R.id.tv_site_name)).getText().toString());
        assertEquals("4.8分", ((TextView) details.findViewById(R.id.tv_branch)).getText().toString());
        // on the default screen the header's buttons and the tabs show whole, and the pager has the rest
        Rect shown = new Rect();
        for (int id : new int[]{R.id.rl_Reservation, R.id.rl_scan, R.id.rl_kf, R.id.tabLayout}) {
            View v = activity.findViewById(id);
            // A true result with a rectangle as large as the view means the view is shown
            // unclipped.
            assertTrue(v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight());
        }
        assertTrue(activity.findViewById(R.id.viewPager).getHeight() > 0);

        ListView guns = fragment(activity, SiteElectricFragment123.class).getView().findViewById(R.id.listView);
        // Station 1001 lists four guns; row 2 is the charging gun 0 of pile 1001002, the pile the
        // low-balance scan test uses.
        waitFor(() -> guns.getAdapter().getCount() == 4);
        assertEquals("1001002号桩  0号枪  充电中  7kW", guns.getAdapter().getItem(2));
    }

    @Test
    public void showsThePriceScheduleWithItsChart() throws Exception {
        logIn(PHONE);
        SiteDetailActivity activity = open("1001", "科学城充电站");
        click(details(activity).findViewById(R.id.ll_details_price));
        PriceDetailsFragment prices = fragment(activity, PriceDetailsFragment.class);
        RecyclerView piles = prices.getView().findViewById(R.id.recyclerView);
        // The chart is read only after both piles have loaded, so its data set has been filled.
        waitFor(() -> piles.getAdapter().getItemCount() == 2);
        LineChart chart = prices.getView().findViewById(R.id.dynamic_chart1);
        LineDataSet line = (LineDataSet) chart.getData().getDataSetByIndex(0);
        assertEquals(3, line.getValues().size());
        assertEquals(1.65f, line.getValues().get(1).getY(), 0.001f); // 08:00: 0.85 + 0.80
    }

    @Test
    public void collectsAndUncollectsAStation() throws Exception {
        logIn(PHONE);
        SiteDetailActivity activity = open("1001", "科学城充电站");
        details(activity);
        click(activity.findViewById(R.id.btn_site_collection));
        waitForToast("收藏成功");

        // The favourites screen opens separately, for the same signed-in account, and reads the
        // collection back from the backend.
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Lets the list lay out its rows, so getChildAt(0) returns a bound row.
        idle();
        assertEquals("1.65", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        // The same button now cancels, because the station is collected.
        click(activity.findViewById(R.id.btn_site_collection));
        waitForToast("取消收藏成功");
    }

    @Test
    public void uncollectingWhatIsNotCollectedIsRefused() throws Exception {
        // logIn returns the session token, reused as the Authorization header of the direct
        // request below.
        String token = logIn(PHONE);
        SiteDetailActivity activity = open("1002", "天河公园充电站");
        // Fails at once with the fragment's type name if the details tab is missing.
        fragment(activity, SiteDetailsFragment.class);
        // Waits for any address, since details() only recognises station 1001's.
        waitFor(() -> ((TextView) fragment(activity, SiteDetailsFragment.class).getView().findViewById(R.id.tv_address)).length() > 0);
        click(activity.findViewById(R.id.btn_site_collection));
        waitForToast("收藏成功");
        // meanwhile the favourite is removed on another phone
        new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + backend.port() + "/api-service/api/cancelCollectTwo").addHeader("Authorization", token)
                .post(new FormBody.Builder().add("stationId", "1002").build()).build()).execute().close();
        // The screen still believes the station is collected, so this click asks to cancel, and
        // the backend refuses.
        click(activity.findViewById(R.id.btn_site_collection));
        waitForToast("取消收藏失败!");
    }

    @Test
    public void reservesAChargingSlot() throws Exception {
        logIn(PHONE);
        SiteDetailActivity activity = open("1001", "科学城充电站");
        details(activity);
        click(activity.findViewById(R.id.rl_Reservation));
        Dialog booking = ShadowDialog.getLatestDialog();
        click(booking.findViewById(R.id.tv_Reservationrule));
        // Taking the rule screen's start here leaves only the booking result for the later peek.
        assertEquals(ReservationRuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        GridView options = booking.findViewById(R.id.gv_re);
        assertEquals(3, options.getAdapter().getCount());
        // Builds the row for position 1 of the three duration options, the one the test names
        // thirtyMinutes.
        View thirtyMinutes = options.getAdapter().getView(1, null, options);
        click(thirtyMinutes.findViewById(R.id.ll_reservationtwo));
        click(booking.findViewById(R.id.bt_ok));
        // The booking screen starts only after the backend answers, so the test polls for it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BespeakDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void reportsAnErrorAtTheStation() throws Exception {
        logIn(PHONE);
        // what SplashActivity copies from the settings url and port
        RequestURL.URL = SPUtils.getSharedStringData(App.getInstance(), "url");
        // These are set before the screen opens, so the error report reaches the configured
        // backend; parseInt throws if no port is stored.
        RequestURL.PORT = Integer.parseInt(SPUtils.getSharedStringData(App.getInstance(), "port"));
        SiteDetailActivity activity = open("1001", "科学城充电站");
        click(details(activity).findViewById(R.id.rl_site_fix_error));
        // The report form is a popup window, found through the application's shadow.
        View form = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.et_release_content)).setText("2号枪拔不出来");
        click(form.findViewById(R.id.bt_ok));
        waitFor(() -> !backend.feedback().isEmpty());
        // The recorded report ends with the site id, a space and the typed text.
        assertTrue(backend.feedback().get(0).endsWith("1001 2号枪拔不出来"));
    }

    @Test
    public void opensThePhotosFullScreen() throws Exception {
        // Photos need no login.
        SiteDetailActivity activity = open("1001", "科学城充电站");
        Banner banner = details(activity).findViewById(R.id.banner);
        click(banner.getChildAt(0));
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookBigPictureActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photos.getStringArrayListExtra("image_urls").size());
        // the photos are pictures on the configured server
        String photo = photos.getStringArrayListExtra("image_urls").get(0);
        // Fetches the first photo URL as a plain HTTP client would, and the response is closed by
        // try-with-resources.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(photo).build()).execute()) {
            assertEquals("image/png", answer.header("Content-Type"));
        }
    }

    @Test
    public void navigatingToAStationWhoseDetailsDidNotLoadDoesNothing() throws Exception {
        SiteDetailActivity activity = open("9999", "已撤站点");
        // An unknown site id leaves the details unloaded; the toast shows that the answer has
        // arrived.
        waitForToast("站点不存在");
        click(fragment(activity, SiteDetailsFragment.class).getView().findViewById(R.id.btn_nav));
        // The navigation click shows no popup window.
        assertNull(shadowOf(App.getInstance()).getLatestPopupWindow());
    }

    @Test
    public void callsTheStationAfterThePhonePermission() throws Exception {
        // Granting the permission before opening lets confirming the dialog place the call without
        // a permission request.
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE);
        SiteDetailActivity activity = open("1001", "科学城充电站");
        details(activity);
        click(activity.findViewById(R.id.rl_kf));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn));
        Intent call = shadowOf(activity).getNextStartedActivity();
        // ACTION_CALL places the call directly, unlike a dial intent.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02000000000", call.getDataString());
    }

    @Test
    public void signedOutBookingAndCollectingOpenTheLoginScreen() throws Exception {
        // No login here, so both actions lead to the login screen.
        SiteDetailActivity activity = open("1001", "科学城充电站");
        details(activity);
        click(activity.findViewById(R.id.rl_Reservation));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.btn_site_collection));
        assertEquals("您当前未登录,请先登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
