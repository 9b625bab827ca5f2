/*
 * Parses a payment result string of semicolon-separated key={value} fields into a status, a result
 * and a memo.
 */
package com.veltavel.pay;

import android.text.TextUtils;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult))
            return;
        String[] fields = rawResult.split(";");
        for (String field : fields) {
            if (field.startsWith("resultStatus")) {
                resultStatus = extractField(field, "resultStatus");
            }
            if (field.startsWith("result")) {
                result = extractField(field, "result");
            }
            if (field.startsWith("memo")) {
                memo = extractField(field, "memo");
            }
        }
    }

    private String extractField(String rawStr, String selector) {
        String pattern = selector + "={";
        // Takes the text after "selector={" up to the last "}". For "memo={ok}", indexOf gives 0,
        // plus 6 is 6, and lastIndexOf gives 8, so the value is "ok". A field without "}" makes
        // substring throw StringIndexOutOfBoundsException.
        return rawStr.substring(rawStr.indexOf(pattern) + pattern.length(), rawStr.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Rebuilds the same key={value} format, writing "null" for any field that is missing.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
