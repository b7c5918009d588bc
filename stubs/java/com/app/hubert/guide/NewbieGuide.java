// Stand-in for NewbieGuide (com.app.hubert.guide, not found in any registry here): the entry point
// of a first-use guide over an activity's screen; see core.Controller for what it shows.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    /** Starts a guide over {@code activity}'s content. */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
