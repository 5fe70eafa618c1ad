// Stand-in for the unserved Alipay SDK com.alipay.sdk.app (PayTask): payment is not rebuilt, every
// payment answers "cancelled by the user" (resultStatus 6001) at once, in Alipay's documented formats:
//   payV2 -> a Map with keys "resultStatus", "result", "memo"
//   pay   -> the string "resultStatus={6001};result={};memo={...}"
// Test hook (no public switch): a test class in this package may set the package-private field
// answersPaid to true; payments then answer resultStatus 9000 (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    static boolean answersPaid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status());
        result.put("result", "");
        result.put("memo", memo());
        return result;
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={" + status() + "};result={};memo={" + memo() + "}";
    }

    private static String status() {
        return answersPaid ? "9000" : "6001";
    }

    private static String memo() {
        return answersPaid ? "" : "用户中途取消";
    }
}
