/*
 * Help screen showing help_new_account and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//更换手机号后怎么办
public class NewWeChatActivity extends HelpActivity {

    public NewWeChatActivity() {
        super(R.string.help_new_account, R.string.help_new_account_answer);
    }
}
