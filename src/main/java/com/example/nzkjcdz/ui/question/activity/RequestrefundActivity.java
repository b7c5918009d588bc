/*
 * Help screen that passes help_request_refund and its answer resource to HelpActivity.
 */
package com.example.nzkjcdz.ui.question.activity;

import com.example.nzkjcdz.R;

//如何申请退款
public class RequestrefundActivity extends HelpActivity {

    public RequestrefundActivity() {
        super(R.string.help_request_refund, R.string.help_request_refund_answer);
    }
}
