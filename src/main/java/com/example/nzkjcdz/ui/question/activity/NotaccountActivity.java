/*
 * Help screen showing help_not_account and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//充值未到账怎么办
public class NotaccountActivity extends HelpActivity {

    public NotaccountActivity() {
        super(R.string.help_not_account, R.string.help_not_account_answer);
    }
}
