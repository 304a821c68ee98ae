/* Stand-in for the payment SDK (Alipay's PayTask; not served by Maven Central): only the members this project
   calls. No payment happens: payV2 answers unpaid (resultStatus "6001", cancelled) unless a test's own call
   answerPaid(true) made it answer paid ("9000"). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        // Unlike Alipay's payV2, this map has no "memo" entry.
        result.put("result", orderInfo);
        return result;
    }
}
