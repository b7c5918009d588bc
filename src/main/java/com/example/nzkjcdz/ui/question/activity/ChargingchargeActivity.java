/*
 * Help screen that passes help_charging_charge and its answer resource to HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//充电费用包括哪些
public class ChargingchargeActivity extends HelpActivity {

    public ChargingchargeActivity() {
        super(R.string.help_charging_charge, R.string.help_charging_charge_answer);
    }
}
