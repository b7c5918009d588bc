/*
 * Runs the app from its launcher entry under Robolectric and follows it to the activity it starts
 * next. It waits for the station list there to fill, prints the visible texts of both screens and
 * renders the second screen's window to a PNG. start drives the activities and the main looper.
 * print and collect walk a view tree depth-first and expand adapter views through their adapters,
 * so list rows appear even when they are not laid out.
 */
package com.example.nzkjcdz;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.nzkjcdz.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app as its launcher does, against the backend stand-in on
 * loopback, prints what its first screens show and writes a screenshot of the main shell.
 * Run with {@code mvn -B test -Dtest=StartApp}; not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTest {

    /**
     * The shell activity can only be built after the splash has started it, so the steps run in
     * order: resolve, build the splash, take its started intent, build the shell, then wait for
     * data.
     */
    @Test
    public void start() throws Exception {
        // what the launcher does: the package's MAIN/LAUNCHER activity
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(App.getInstance().getPackageName());
        // Any activity in the package with MAIN and LAUNCHER matches. get(0) takes the first
        // match, and it throws IndexOutOfBoundsException if the manifest declares none.
        List<ResolveInfo> found = App.getInstance().getPackageManager().queryIntentActivities(launcher, 0);
        String launcherClass = found.get(0).activityInfo.name;
        // Makes the intent explicit, so the splash receives the same action and category a
        // launcher would send.
        launcher.setClassName(App.getInstance(), launcherClass);
        // setup() runs the lifecycle up to resumed, so the splash's onCreate and onResume have run
        // before its texts are printed.
        Activity splash = Robolectric.buildActivity(Class.forName(launcherClass).asSubclass(Activity.class), launcher).setup().get();
        print(splash);

        // A one-element array lets the lambda store the intent, because a lambda may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue and answers null until the
        // splash has started something, so polling stops at the first started activity.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity shell = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the pages ask for their data
        View stations = shell.findViewById(R.id.lv_Site);
        // Printing before at least one station row exists would show an empty list.
        waitFor(() -> ((AdapterView<?>) stations).getAdapter().getCount() > 0);
        print(shell);

        // The system property start.screenshot overrides the path. The default is relative to the
        // working directory.
        File png = new File(System.getProperty("start.screenshot", "target/start/main-shell.png"));
        png.getParentFile().mkdirs();
        View root = shell.getWindow().getDecorView();
        DisplayMetrics metrics = shell.getResources().getDisplayMetrics();
        // EXACTLY specs force the decor view to the full display size, and layout then places it
        // at the origin, so the drawing covers the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot of the main shell: " + png.getAbsolutePath());
    }

    /** The texts a screen shows, in layout order. */
    private static void print(Activity activity) {
        // Produces one line per screen: "== ClassName:" followed by " [text]" for each non-empty
        // text.
        StringBuilder shown = new StringBuilder();
        collect(activity.getWindow().getDecorView(), shown);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + shown);
    }

    private static void collect(View view, StringBuilder shown) {
        // GONE and INVISIBLE views are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so their texts count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(" [").append(((TextView) view).getText()).append(']');
        }
        // AdapterView is itself a ViewGroup. Excluding it here keeps its laid-out children from
        // being collected on top of the rows the adapter produces below.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Each position gets a fresh view (convertView null), so every item is included, not
            // only those on screen. A list without an adapter adds nothing.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), shown);
            }
        }
    }
}
