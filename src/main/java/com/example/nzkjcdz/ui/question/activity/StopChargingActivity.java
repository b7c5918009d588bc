/*
 * Help screen showing help_stop_charging and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//如何结束充电
public class StopChargingActivity extends HelpActivity {

    public StopChargingActivity() {
        super(R.string.help_stop_charging, R.string.help_stop_charging_answer);
    }
}
