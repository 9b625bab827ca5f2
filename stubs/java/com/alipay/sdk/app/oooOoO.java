// Stand-in for the billing SDK's pay task: no payment is made; every pay call answers
// "user cancelled" (status 6001) in the resultStatus={..};memo={..};result={..} form PayResult parses.
package com.alipay.sdk.app;

import android.app.Activity;

public class oooOoO {

    /** The answer when nothing was set: not paid, cancelled by the user. */
    private static final String UNPAID_ANSWER = "resultStatus={6001};memo={};result={}";

    private static String nextAnswerForTest;

    public oooOoO(Activity activity) {
    }

    /** Pays for the given order: answers unpaid, unless a test set the next answer. */
    public String O000000o(String orderInfo) {
        synchronized (oooOoO.class) {
            String answer = nextAnswerForTest;
            nextAnswerForTest = null;
            return answer != null ? answer : UNPAID_ANSWER;
        }
    }

    /** For tests only: the answer of the next pay call (used once, then back to unpaid). */
    public static void setNextAnswerForTest(String answer) {
        synchronized (oooOoO.class) {
            nextAnswerForTest = answer;
        }
    }
}
