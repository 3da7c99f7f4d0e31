package com.cydevia.app.pho.ui.Alipay;

/**
 * The result string that Alipay's PayTask.pay returns, of the form
 * resultStatus={9000};memo={...};result={...}. getResultStatus gives the code in resultStatus.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
