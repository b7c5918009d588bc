/*
 * Help screen that passes help_development_site and its answer resource to HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//如何合作建设充电站
public class DevelopmentsiteActivity extends HelpActivity {

    public DevelopmentsiteActivity() {
        super(R.string.help_development_site, R.string.help_development_site_answer);
    }
}
