/*
 * Help screen showing the help_offer question and answer through HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//如何使用优惠券
public class OfferActivity extends HelpActivity {

    public OfferActivity() {
        super(R.string.help_offer, R.string.help_offer_answer);
    }
}
