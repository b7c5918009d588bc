/*
 * Runs SplashTwoActivity, TestActivity and MapActivity against the local backend. It checks that
 * the second splash writes the server address into RequestURL and opens MainActivity, that
 * TestActivity switches its tabs, and that the map shows markers, popups, a retry and a
 * GPS-settings round trip. The map tests grant location permissions and set the GPS provider
 * through Robolectric shadows before building the activity. They wait on marker or view state
 * because the stations arrive asynchronously.
 */
package com.example.nzkjcdz.ui.welcome;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.home.activity.SplashTwoActivity;
import com.example.nzkjcdz.ui.site.activity.MapActivity;
import com.example.nzkjcdz.ui.site.activity.SiteDetailActivity;
import com.example.nzkjcdz.ui.welcome.activity.MainActivity;
import com.example.nzkjcdz.ui.welcome.activity.TestActivity;
import com.example.nzkjcdz.utils.SPUtils;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that Android can start but the start does not lead to: the other splash, shell and map. */
public class AlternateScreensTest extends BackendTest {

    @Test
    public void theOtherSplashAppliesTheServerSettingsAndOpensTheShell() {
        SplashTwoActivity splash = Robolectric.buildActivity(SplashTwoActivity.class).setup().get();
        // These values are read right after setup(), so the splash applies the host and port while
        // it is being created, before any delay.
        assertEquals("127.0.0.1", RequestURL.URL);
        assertEquals(backend.port(), RequestURL.PORT);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // isFinishing is already true after setup, so the handover to the shell happens without
        // waiting for a timer.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theOlderShellSwitchesItsTabs() {
        TestActivity shell = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Clicking each ll_ container checks the matching radio button; both directions are
        // tested.
        click(shell.findViewById(R.id.ll_personal));
        assertTrue(((RadioButton) shell.findViewById(R.id.rb_personal)).isChecked());
        click(shell.findViewById(R.id.ll_home));
        assertTrue(((RadioButton) shell.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void theMapShowsTheStationsAndOpensOne() throws Exception {
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        TencentMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        waitFor(() -> !map.getMapScreenMarkers().isEmpty()); // drawn as they arrive, with no pan
        Marker science = null;
        for (Marker m : map.getMapScreenMarkers()) {
            // The 0.0001 tolerance is tighter than the list test's 0.001 and matches 23.18139 to
            // four decimal places. The loop keeps the last marker that matches.
            if (Math.abs(m.getPosition().latitude - 23.18139) < 0.0001) {
                science = m;
            }
        }
        map.performMarkerClick(science);
        waitFor(() -> shadowOf(App.getInstance()).getLatestPopupWindow() != null
                && "科学城充电站".equals(((TextView) shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_site_name)).getText().toString()));
        View popup = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.rl_big));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("siteId"));

        for (Marker m : map.getMapScreenMarkers()) { // 天河公园, about 12 km from the device
            if (Math.abs(m.getPosition().latitude - 23.13) < 0.0001) {
                map.performMarkerClick(m);
            }
        }
        // popup is the content view taken after the first click, and the wait reads that same
        // view. The second marker must therefore refill the existing popup rather than open a new
        // one.
        waitFor(() -> "天河公园充电站".equals(((TextView) popup.findViewById(R.id.tv_site_name)).getText().toString()));
        // The distance must have exactly two decimals followed by " km", for example "12.34 km".
        assertTrue(((TextView) popup.findViewById(R.id.tv_distance)).getText().toString().matches("12\\.\\d\\d km"));
    }

    @Test
    public void theMapWithoutAnyFixTakesThePositionBoxAndRetriesTheStations() throws Exception {
        TencentLocationManager.clearHostLocation(); // no fix arrives and none is cached
        // Port is stored with its leading colon. ":1" points the app at port 1, where nothing
        // answers, so the station request fails and tv_Retry appears.
        SPUtils.setSharedStringData(App.getInstance(), "Port", ":1"); // the stations fail to load
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        View retry = activity.findViewById(R.id.tv_Retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // cb_position is clicked while no position has arrived.
        click(activity.findViewById(R.id.cb_position));
        // The real port is saved back before the retry is clicked, so the retry succeeds and
        // tv_Retry becomes GONE.
        SPUtils.setSharedStringData(App.getInstance(), "Port", ":" + backend.port());
        click(retry);
        waitFor(() -> retry.getVisibility() == View.GONE);
    }

    @Test
    public void theMapLoadsItsStationsOnceGpsIsTurnedOnInTheSettings() throws Exception {
        shadowOf((Application) App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE));
        // GPS is off when the activity is created, so the map starts the location settings screen
        // for a result.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result code is RESULT_CANCELED, so the markers that follow depend on the provider
        // having been switched on just before, not on the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        TencentMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        waitFor(() -> !map.getMapScreenMarkers().isEmpty());
    }
}
