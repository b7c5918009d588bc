/*
 * Help screen that passes help_charge_calculation and its answer resource to HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//充电费用如何计算
public class ChargecalculationActivity extends HelpActivity {

    public ChargecalculationActivity() {
        super(R.string.help_charge_calculation, R.string.help_charge_calculation_answer);
    }
}
