/* Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android is served, but under Robolectric
 * its payV2 calls Alipay's payment gateway, mobilegw.alipay.com). Alipay is a billing service: the
 * stand-in answers unpaid (resultStatus 6001, cancelled) unless a test calls setPaidForTest(true). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only; nothing in the app calls it. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** The result map of the SDK: resultStatus "9000" paid, "6001" cancelled by the user. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}
