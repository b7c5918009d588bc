/*
 * Help screen showing help_charging_record and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//如何查看充电记录
public class Chargingrecord extends HelpActivity {

    public Chargingrecord() {
        super(R.string.help_charging_record, R.string.help_charging_record_answer);
    }
}
