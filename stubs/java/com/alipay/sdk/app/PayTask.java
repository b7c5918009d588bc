// Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask; the SDK is not served by any
// registry here). Nothing is paid: every payment answers as one the user left unpaid (resultStatus 6001).
// The answer is package-private, so only code placed beside it among the tests could answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static String answer = "resultStatus={6001};result={};memo={用户中途取消}";

    public PayTask(Activity activity) {
    }

    /** Runs off the main thread, as the SDK's does; orderInfo is the signed order string. */
    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
