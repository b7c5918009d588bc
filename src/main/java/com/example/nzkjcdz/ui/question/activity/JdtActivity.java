/*
 * Help screen showing the help_plate question and answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//如何绑定车牌
public class JdtActivity extends HelpActivity {

    public JdtActivity() {
        super(R.string.help_plate, R.string.help_plate_answer);
    }
}
