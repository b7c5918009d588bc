/*
 * Help screen showing help_opening_hours and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//充电站什么时候营业
public class OpeninghoursActivity extends HelpActivity {

    public OpeninghoursActivity() {
        super(R.string.help_opening_hours, R.string.help_opening_hours_answer);
    }
}
