/*
 * Plain stand-in for the Alipay payment SDK (com.alipay.sdk.app), a billing service that is not
 * rebuilt here. It pays nothing: every payment answers resultStatus 6001 (the user cancelled),
 * unless a test's own call to answerPaid(true) makes it answer 9000 (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: whether the next payments answer paid.
     */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * Returns at once and shows nothing, while Alipay's payV2 blocks as long as its payment screen
     * is open.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        result.put("result", "");
        return result;
    }
}
