package com.alipay.sdk.app;

/*
 * Stand-in for the Alipay SDK's pay task (billing): pay answers unpaid, with resultStatus 6001
 * (the payer left the payment). Only a test may make it answer paid, by its own call of
 * setTestResult (e.g. "resultStatus={9000};memo={};result={...}").
 */

import android.app.Activity;

public class PayTask {

    public static final String UNPAID = "resultStatus={6001};memo={未支付};result={}";

    private static volatile String testResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the result that pay returns from now on; null for unpaid again. */
    public static void setTestResult(String result) {
        testResult = result;
    }

    /**
     * Ignores orderInfo and shows no payment screen, unlike the Alipay SDK's pay.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        String result = testResult;
        return result != null ? result : UNPAID;
    }
}
