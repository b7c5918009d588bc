/*
 * Help screen showing help_no_network and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//手机没有网络怎么办
public class NonetworkActivity extends HelpActivity {

    public NonetworkActivity() {
        super(R.string.help_no_network, R.string.help_no_network_answer);
    }
}
