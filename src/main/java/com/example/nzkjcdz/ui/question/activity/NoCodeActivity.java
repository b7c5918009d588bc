/*
 * Help screen showing the help_no_code question and answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//二维码无法扫描怎么办
public class NoCodeActivity extends HelpActivity {

    public NoCodeActivity() {
        super(R.string.help_no_code, R.string.help_no_code_answer);
    }
}
