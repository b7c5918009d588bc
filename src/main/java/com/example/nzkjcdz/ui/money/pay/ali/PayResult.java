/*
 * Parses an Alipay result string by splitting it on semicolons and taking the text between "={"
 * and the last "}" of each known part.
 */
package com.example.nzkjcdz.ui.money.pay.ali;

/**
 * 支付宝支付结果,PayTask.pay 返回的 "resultStatus={..};result={..};memo={..}"
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part);
            } else if (part.startsWith("result")) {
                result = value(part);
            }
        }
    }

    private static String value(String part) {
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
