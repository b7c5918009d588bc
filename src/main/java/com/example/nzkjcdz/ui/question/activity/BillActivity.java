/*
 * Help screen showing the help_bill question and answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//如何开具发票
public class BillActivity extends HelpActivity {

    public BillActivity() {
        super(R.string.help_bill, R.string.help_bill_answer);
    }
}
