/*
 * Help screen showing help_not_charging and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//无法启动充电怎么办
public class NotChargingActivity extends HelpActivity {

    public NotChargingActivity() {
        super(R.string.help_not_charging, R.string.help_not_charging_answer);
    }
}
