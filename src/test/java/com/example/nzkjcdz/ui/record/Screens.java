package com.example.nzkjcdz.ui.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.nzkjcdz.app.App;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens the app's screens as the app starts them, and closes them after a test. */
final class Screens {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    /** Starts an activity with these extras and lets its fragment ask for its data (300 ms after its view). */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(App.getInstance(), screen));
        opened.add(controller.setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return controller.get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Destroys what was opened, so that no fragment of it still hears the app's events. */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }
}
