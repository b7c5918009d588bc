/*
 * Help screen showing help_jump_gun and its answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//充电中途停止怎么办
public class JumpGunActivity extends HelpActivity {

    public JumpGunActivity() {
        super(R.string.help_jump_gun, R.string.help_jump_gun_answer);
    }
}
