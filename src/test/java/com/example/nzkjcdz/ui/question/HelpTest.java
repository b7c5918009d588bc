/*
 * Tests the help menu of charging questions, in which each row of KfActivity starts its own answer
 * page titled with the row's text. open() builds whatever activity class an intent names, so one
 * loop can visit every row. The second test also checks that each page is declared in the manifest
 * and that the menu yields 18 distinct pages.
 */
package com.example.nzkjcdz.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.nzkjcdz.BackendTest;
import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.kf.activity.KfActivity;
import com.example.nzkjcdz.ui.question.activity.LookGunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends BackendTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the page that the intent names, as Android would. */
    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component name; asSubclass fails at once if it is not
        // an Activity.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void aQuestionOpensItsAnswer() throws Exception {
        KfActivity kf = Robolectric.buildActivity(KfActivity.class).setup().get();
        assertEquals("充电疑难问答", text(kf, R.id.tv_title));
        click(kf.findViewById(R.id.rl_Lockgun));
        Intent started = shadowOf(kf).getNextStartedActivity();
        assertEquals(LookGunActivity.class.getName(), started.getComponent().getClassName());

        Activity page = open(started);
        assertEquals("充电枪拔不下来怎么办", text(page, R.id.tv_title));
        // Only the start of the answer is checked, so its wording can grow.
        assertTrue(text(page, R.id.tv_answer).startsWith("请先结束充电"));
        click(page.findViewById(R.id.iv_back));
        // The back arrow finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void everyRowOpensItsOwnRegisteredPage() throws Exception {
        KfActivity kf = Robolectric.buildActivity(KfActivity.class).setup().get();
        // The rows are the siblings of rl_one in its parent, so each child there must be a row
        // layout.
        ViewGroup menu = (ViewGroup) kf.findViewById(R.id.rl_one).getParent();
        Set<String> pages = new HashSet<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) menu.getChildAt(i);
            click(row);
            Intent started = shadowOf(kf).getNextStartedActivity();
            // add returns false on a repeat, so two rows opening the same page fail the test.
            assertTrue(pages.add(started.getComponent().getClassName()));
            // throws NameNotFoundException when the page is not in the manifest
            kf.getPackageManager().getActivityInfo(started.getComponent(), PackageManager.GET_META_DATA);

            Activity page = open(started);
            // A row's first child holds the question text, which the page uses as its title.
            assertEquals(((TextView) row.getChildAt(0)).getText().toString(), text(page, R.id.tv_title));
            assertFalse(text(page, R.id.tv_answer).isEmpty());
        }
        // Since every add must succeed, 18 pages means the menu has exactly 18 rows.
        assertEquals(18, pages.size());
    }
}
