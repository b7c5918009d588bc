/*
 * Help screen showing help_is_charging and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//如何查看充电进度
public class IsCharingActivity extends HelpActivity {

    public IsCharingActivity() {
        super(R.string.help_is_charging, R.string.help_is_charging_answer);
    }
}
