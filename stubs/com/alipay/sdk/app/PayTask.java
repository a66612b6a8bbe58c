// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): no payment is made. payV2 answers the result map
// of a payment the user cancelled (resultStatus 6001) unless a test has called setTestNextResultPaid(),
// in which case that one next call answers paid (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean nextResultPaid;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call answers paid. */
    public static void setTestNextResultPaid() {
        nextResultPaid = true;
    }

    /**
     * Returns at once and shows no payment screen, unlike Alipay's payV2, which blocks while the
     * user pays.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextResultPaid;
            nextResultPaid = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
