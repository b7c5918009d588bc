/*
 * Checks that choosing a city in the picker posts a CityEvent on the default EventBus and that the
 * picker then finishes. The event carries the chosen area, its coordinates and the isHome flag
 * from the intent. The test instance is itself the subscriber, and onCityEvent stores the
 * delivered area in picked for the assertions.
 */
package com.example.nzkjcdz.ui.site;

import android.content.Intent;
import android.widget.ListView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.ui.site.activity.CityPickerActivity;
import com.example.nzkjcdz.ui.site.bean.Areas;
import com.example.nzkjcdz.ui.site.event.CityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CityPickerTest extends BackendTest {

    /**
     * Set only by onCityEvent; if no event arrives it stays null, and the assertions fail on it.
     */
    private Areas picked;

    /**
     * With the default posting thread mode the event is delivered during the post, so picked is
     * set before performItemClick returns.
     */
    @Subscribe
    public void onCityEvent(CityEvent event) {
        picked = event.getInfo();
    }

    @Test
    public void theChosenCityComesBackAsCityEvent() throws Exception {
        Intent intent = new Intent(App.getInstance(), CityPickerActivity.class).putExtra("isHome", true);
        CityPickerActivity activity = Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
        final ListView cities = activity.findViewById(R.id.lv_city);
        waitFor(() -> cities.getAdapter() != null);
        assertEquals("北京市", cities.getAdapter().getItem(0)); // by pinyin

        // Registered only around the click, and removed in finally even if the click throws, so
        // this instance is not left on the shared default bus.
        EventBus.getDefault().register(this);
        try {
            // performItemClick needs a row view, so the adapter builds one for position 2, the
            // third city in pinyin order.
            cities.performItemClick(cities.getAdapter().getView(2, null, cities), 2, 2);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("深圳市", picked.name);
        assertEquals("22.543099", picked.latitude);
        assertEquals("114.057868", picked.longitude);
        // isHome comes back true because the intent opened the picker with isHome set.
        assertTrue(picked.isHome);
        assertTrue(activity.isFinishing());
    }
}
