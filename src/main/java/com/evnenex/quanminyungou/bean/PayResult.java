/*
 * Parses the raw text once, in the constructor. A field missing from the text, or a null input,
 * leaves the matching value null. toString writes the three values back out in the same
 * key={value} form.
 */
package com.evnenex.quanminyungou.bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's pay result, read from the text PayTask.pay returns:
 * resultStatus={9000};result={...};memo={...}. "9000" is paid, "8000" still being confirmed.
 */
public class PayResult {

    /**
     * Captures a key and the shortest braced value that is followed by the next known key or by
     * the end. This way a "}" inside a value does not end it early. Example:
     * "resultStatus={9000};memo={};result={a}" gives "9000", "" and "a".
     */
    private static final Pattern FIELD = Pattern.compile(
            "(resultStatus|result|memo)=\\{(.*?)\\}(?=;(?:resultStatus|result|memo)=\\{|;?$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        Matcher matcher = FIELD.matcher(rawResult.trim());
        // Fields can come in any order; a key that appears twice keeps its last value.
        while (matcher.find()) {
            String key = matcher.group(1);
            if (key.equals("resultStatus"))
                resultStatus = matcher.group(2);
            else if (key.equals("result"))
                result = matcher.group(2);
            else
                memo = matcher.group(2);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
