/*
 * Drives the station list and map screen (AllSiteActivity) and the related search, city picker,
 * navigation and station-tab fragment against the backend that BackendTest runs. Each test checks
 * the rows, markers, popups and started intents the screens produce. Each test builds a fresh
 * activity through open, passing siteType "1" for the list view and "2" for the map view. It then
 * polls the list adapter with waitForNames until the expected row count arrives, because the
 * station data comes back asynchronously. The test on saved filters builds a second activity in
 * the same test, so it depends on the first activity saving its choices before the second is
 * created.
 */
package com.example.nzkjcdz.ui.site;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.site.activity.AllSiteActivity;
import com.example.nzkjcdz.ui.site.activity.CityPickerActivity;
import com.example.nzkjcdz.ui.site.activity.GPSNaviActivity;
import com.example.nzkjcdz.ui.site.activity.SearchActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.site.bean.Areas;
import com.example.nzkjcdz.ui.site.bean.JsonAllStite;
import com.example.nzkjcdz.ui.site.bean.SiteInfo;
import com.example.nzkjcdz.ui.site.event.CityEvent;
import com.example.nzkjcdz.ui.site.fragment.SiteListThreeFragment;
import com.example.nzkjcdz.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StationsTest extends BackendTest {

    /**
     * Builds an AllSiteActivity with the given siteType extra and runs setup(), which takes it
     * through create, start and resume to a visible window before returning.
     */
    private AllSiteActivity open(String siteType) {
        Intent intent = new Intent(App.getInstance(), AllSiteActivity.class).putExtra("siteType", siteType);
        return Robolectric.buildActivity(AllSiteActivity.class, intent).setup().get();
    }

    /**
     * Reads the station names in adapter order. Every item is cast to
     * JsonAllStite.DataBeanX.DataBean, so this helper fits only AllSiteActivity's list, not the
     * SiteInfo rows of the station-tab fragment.
     */
    private static List<String> names(AllSiteActivity activity) {
        ListView list = activity.findViewById(R.id.lv_sitelist);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((JsonAllStite.DataBeanX.DataBean) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /**
     * Waits until exactly count rows are shown, not at least count, so a reply with more rows
     * keeps the wait going. The names are then read again for the caller.
     */
    private static List<String> waitForNames(AllSiteActivity activity, int count) throws Exception {
        waitFor(() -> names(activity).size() == count);
        return names(activity);
    }

    @Test
    public void listsStationsNearestFirstAndPagesOnLoadMore() throws Exception {
        // This test alone signs in; the other list tests in this class run signed out.
        logIn("13800000001");
        AllSiteActivity activity = open("1");
        // The first page holds ten rows. The eleventh appears only after load-more, which is how
        // the test tells the pages apart.
        List<String> names = waitForNames(activity, 10);
        assertEquals("科学城充电站", names.get(0));
        assertEquals("番禺2号充电站", names.get(9)); // only the located city's stations

        // autoLoadMore() returns true when it starts a load, so this line both asserts that
        // another page was allowed and triggers the request for page two.
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore());
        // Page two is appended after the first ten rows rather than replacing them, so the list
        // grows to eleven.
        assertEquals("番禺1号充电站", waitForNames(activity, 11).get(10));
        // the last page turns load-more off
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore());
    }

    @Test
    public void aFilterOrACityAfterLoadingMoreShowsItsFirstPage() throws Exception {
        AllSiteActivity activity = open("1");
        // Loads two pages first, so the filter below must go back to page one instead of keeping
        // the load-more offset.
        waitForNames(activity, 10);
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore());
        waitForNames(activity, 11);
        ((CheckBox) activity.findViewById(R.id.cb_parkings)).setChecked(true);
        // Lets the main looper process the checkbox change before the list is polled.
        idle();
        // With the parking filter only two rows remain, and they are the whole result. This shows
        // the offset from the second page was dropped.
        assertEquals(Arrays.asList("科学城充电站", "琶洲会展充电站"), waitForNames(activity, 2));

        Areas beijing = new Areas(); // no stations there: 暂无站点 alone
        beijing.name = "北京市";
        beijing.latitude = "39.904030";
        beijing.longitude = "116.407526";
        EventBus.getDefault().post(new CityEvent(beijing));
        // Zero rows is a valid end state here: the wait passes only once the earlier rows have
        // been cleared, and tv_prompt must then be visible.
        waitForNames(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_prompt).getVisibility());
    }

    @Test
    public void filtersSortAndPowerRangeAreRememberedSignedOut() throws Exception {
        AllSiteActivity activity = open("1");
        waitForNames(activity, 10);
        // idle guns only: Pazhou's guns are busy, Tianhe Park's is offline
        ((CheckBox) activity.findViewById(R.id.cb_havefree)).setChecked(true);
        idle();
        // Nine rows remain. The asserts only check that the two stations without an idle gun are
        // not among them.
        List<String> names = waitForNames(activity, 9);
        assertFalse(names.contains("琶洲会展充电站"));
        assertFalse(names.contains("天河公园充电站"));

        // cheapest first, power up to 30 kW, kept for next time
        click(activity.findViewById(R.id.rb_screen));
        // The filter opens as a Dialog, so it is fetched from ShadowDialog rather than found among
        // the activity's views.
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioButton) filter.findViewById(R.id.rb_price_ranking)).setChecked(true);
        ((SeekBar) filter.findViewById(R.id.seekBar_id)).setProgress(30);
        ((CheckBox) filter.findViewById(R.id.cb_save)).setChecked(true);
        // Pressing bt_ok applies the sort, the power limit and the save box together, and the list
        // reloads to eight rows.
        click(filter.findViewById(R.id.bt_ok));
        names = waitForNames(activity, 8);
        assertFalse(names.contains("科学城充电站")); // its DC pile gives 60 kW

        // A second activity in the same process must come up with the saved choices: the same
        // eight names in the same order, with the idle-gun box already checked.
        AllSiteActivity again = open("1"); // the saved filters, order and power range, not the defaults
        // Comparing whole lists also checks the order, so the restored price-first sort is
        // verified along with the filters.
        assertEquals(names, waitForNames(again, names.size()));
        assertTrue(((CheckBox) again.findViewById(R.id.cb_havefree)).isChecked());
        click(again.findViewById(R.id.rb_screen));
        Dialog remembered = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) remembered.findViewById(R.id.rb_price_ranking)).isChecked());
        // The seek bar label shows the chosen power over 360, so a progress of 30 reads
        // "30/360kw".
        assertEquals("30/360kw", ((TextView) remembered.findViewById(R.id.tv_seekbar)).getText().toString());
    }

    @Test
    public void sortsByTheChosenOrder() throws Exception {
        AllSiteActivity activity = open("1");
        waitForNames(activity, 10);
        click(activity.findViewById(R.id.rb_sort));
        // The sort choices open in a PopupWindow, read from the application shadow's latest popup
        // rather than from the activity's views.
        PopupWindow sort = shadowOf(App.getInstance()).getLatestPopupWindow();
        ListView options = sort.getContentView().findViewById(R.id.listView);
        // performItemClick calls the options list's item listener for position 0 without any touch
        // event.
        options.performItemClick(options.getChildAt(0), 0, 0); // 智能排序: best rated first
        idle();
        // Waits for the first row to change rather than for a row count, because the count would
        // already match before the re-sorted list arrives.
        waitFor(() -> names(activity).get(0).equals("琶洲会展充电站"));
        assertEquals("智能排序", ((TextView) activity.findViewById(R.id.rb_sort)).getText().toString());
    }

    @Test
    public void theStationTabsBookableFilterKeepsOnlyBookableStations() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for findViewById on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SiteListThreeFragment()).commitNow();
        ListView list = host.findViewById(R.id.lv_sitelist);
        // This list holds SiteInfo items, not the DataBean rows of AllSiteActivity, which is why
        // the names helper is not used here.
        waitFor(() -> list.getAdapter().getCount() == 10);
        ((CheckBox) host.findViewById(R.id.cb_appointment)).setChecked(true);
        // Checking cb_appointment narrows the same list to two stations; position 1 is the second
        // of them.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("天河公园充电站", ((SiteInfo) list.getAdapter().getItem(1)).name);
    }

    @Test
    public void showsStationsOnTheMapAndASummaryFromAMarker() throws Exception {
        // Location permissions are granted and GPS is enabled before the activity is created. The
        // next test covers starting without them.
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AllSiteActivity activity = open("2");
        TencentMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        waitFor(() -> { // the user pans the map a little: its markers are drawn for the new view
            // Moving the camera to its own target changes nothing on screen but still counts as a
            // camera move. It is repeated on every poll until markers appear.
            map.moveCamera(CameraUpdateFactory.newLatLng(map.getCameraPosition().target));
            return !map.getMapScreenMarkers().isEmpty();
        });
        // the map moved to my location
        assertEquals(23.1814, map.getCameraPosition().target.latitude, 0.001);

        // Picks the marker whose latitude lies within 0.001 of 23.13; if several match, the last
        // one wins.
        Marker marker = null;
        for (Marker m : map.getMapScreenMarkers()) {
            if (Math.abs(m.getPosition().latitude - 23.13) < 0.001) {
                marker = m;
            }
        }
        assertNotNull(marker);
        map.performMarkerClick(marker);
        // The popup is filled asynchronously, so the wait checks both that a popup exists and that
        // it names the clicked station.
        waitFor(() -> shadowOf(App.getInstance()).getLatestPopupWindow() != null
                && "天河公园充电站".equals(((TextView) shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_site_name)).getText().toString()));

        View popup = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.rl_big));
        // Takes the intent that the rl_big click started; siteId "1002" ties the marker to that
        // station's detail screen.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("siteId"));
    }

    @Test
    public void asksForLocationAndShowsTheStationsOnTheMapOnceAllowed() throws Exception {
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AllSiteActivity activity = open("2");
        // Nothing is granted in this test, so the map view must request location. The last request
        // holds the request code and the permission list used below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request); // the map asks for location, and the user allows it
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric does not answer permission requests on its own. The test grants the
        // permissions in the shadow, then calls the callback itself with the recorded code and two
        // PERMISSION_GRANTED results.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        TencentMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        waitFor(() -> !map.getMapScreenMarkers().isEmpty());
    }

    @Test
    public void aNewCityReloadsTheList() throws Exception {
        AllSiteActivity activity = open("1");
        waitForNames(activity, 10);
        click(activity.findViewById(R.id.bt_city));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The default passed is true, so this assert fails unless the list sets isHome to false
        // explicitly.
        assertFalse(picker.getBooleanExtra("isHome", true));

        Areas shenzhen = new Areas();
        shenzhen.name = "深圳市";
        shenzhen.latitude = "22.543099";
        shenzhen.longitude = "114.057868";
        EventBus.getDefault().post(new CityEvent(shenzhen));
        // The list is rebuilt around the posted city's coordinates, which leaves a single station.
        assertEquals("南山科技园充电站", waitForNames(activity, 1).get(0));
        assertEquals("深圳市", ((TextView) activity.findViewById(R.id.bt_city)).getText().toString());
        // The posted city also becomes the app-wide userLocation, matching its latitude string to
        // within 1e-6.
        assertEquals(22.543099, App.getInstance().userLocation.getLatitude(), 1e-6);
    }

    @Test
    public void searchesByNameAndOpensTheStation() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_list_key)).setText("琶洲");
        click(activity.findViewById(R.id.tv_search));
        android.support.v7.widget.RecyclerView results = activity.findViewById(R.id.recyclerView);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        // RecyclerView creates child views only during layout, so it must be measured and laid out
        // in a 1000 by 1000 box before getChildAt(0) returns the result row.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 1000);
        click(results.getChildAt(0));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1003", details.getStringExtra("siteId"));
        // With false as the default, this passes only if the extra is present and true.
        assertTrue(details.getBooleanExtra("izHaveVendingMachine", false)); // the station has a vending machine

        ((EditText) activity.findViewById(R.id.et_list_key)).setText("无此站");
        click(activity.findViewById(R.id.tv_search));
        TextView none = activity.findViewById(R.id.tv_show);
        // A search with no match must make tv_show visible; the wait watches that view's
        // visibility, not the result count.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关站点", none.getText().toString());
    }

    @Test
    public void navigatesInTheAppOrHandsTheRouteToAMapApp() throws Exception {
        // Installing this package makes one external navigation option available, while the
        // Lin_baidu row is expected to stay hidden.
        shadowOf(App.getInstance().getPackageManager()).installPackage(packageInfo("com.autonavi.minimap"));
        AllSiteActivity activity = open("1");
        waitForNames(activity, 10);
        ListView list = activity.findViewById(R.id.lv_sitelist);
        // getView with a null convertView builds a fresh row outside the ListView. Its click
        // listeners still fire, so the same row is clicked twice below.
        View row = list.getAdapter().getView(1, null, list);
        click(row.findViewById(R.id.ll_distance));
        View sheet = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, sheet.findViewById(R.id.Lin_baidu).getVisibility());
        click(sheet.findViewById(R.id.gaode_btn));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("androidamap://navi"));

        click(row.findViewById(R.id.ll_distance));
        click(shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.daohan_btn));
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(GPSNaviActivity.class.getName(), navi.getComponent().getClassName());
        // The in-app navigation screen is built from the exact intent the list started, so that
        // intent's extras drive the route text.
        GPSNaviActivity route = Robolectric.buildActivity(GPSNaviActivity.class, navi).setup().get();
        // The straight-line distance to the second station must start with "12."; the decimals are
        // left open.
        assertTrue(((TextView) route.findViewById(R.id.tv_route)).getText().toString().contains("直线距离 12."));
    }

    @Test
    public void theFirstUseGuidePointsAtTheListMapToggleWhenTheListOpens() {
        AllSiteActivity activity = open("2");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount()); // the screen and the guide over it
        // Clicking the guide view removes it, leaving only the screen's own root under the content
        // frame.
        click(content.getChildAt(1));
        assertEquals(1, content.getChildCount());
    }

    /**
     * Builds a minimal PackageInfo with the package name set on both the package and its
     * ApplicationInfo, which is enough for installPackage to register it.
     */
    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
