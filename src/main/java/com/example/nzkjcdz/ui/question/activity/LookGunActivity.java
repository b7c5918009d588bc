/*
 * Help screen showing help_lock_gun and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//充电枪拔不下来怎么办
public class LookGunActivity extends HelpActivity {

    public LookGunActivity() {
        super(R.string.help_lock_gun, R.string.help_lock_gun_answer);
    }
}
