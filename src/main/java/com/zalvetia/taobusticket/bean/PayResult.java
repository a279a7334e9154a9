/*
 * Splits Alipay's raw result string in one pass over the regex matches. Each match ends the
 * previous part's value and starts the next one, and after the last match the end of the string
 * closes the final value.
 */
package com.zalvetia.taobusticket.bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string that Alipay's pay call returns, split into its parts. The string has the form
 * resultStatus={9000};memo={...};result={...}, the parts in any order; resultStatus 9000 means
 * paid, 8000 still being confirmed, 4000 failed, 6001 cancelled and 6002 a network error.
 */
public class PayResult {
    /**
     * Start of one part: its key and "={", at the start of the string or after a ";". A part's
     * value runs to the "}" before the next part, so it may itself hold braces and semicolons.
     */
    private static final Pattern PART = Pattern.compile("(?:^|;)(resultStatus|result|memo)=\\{");

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Null input leaves all three fields null, as does a part that is missing; a repeated key
     * keeps its last value, and text before the first part is dropped.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PART.matcher(rawResult);
        String key = null;
        int start = 0;
        boolean found;
        do {
            found = matcher.find();
            if (key != null) {
                int end = found ? matcher.start() : rawResult.length();
                int close = rawResult.lastIndexOf('}', end - 1);
                // For resultStatus={9000};memo={};result={x;y} this gives 9000, the empty string
                // and x;y; when no closing brace follows start, as in resultStatus={9000, the
                // value runs to end.
                String value = rawResult.substring(start, close >= start ? close : end);
                if ("resultStatus".equals(key)) {
                    resultStatus = value;
                } else if ("result".equals(key)) {
                    result = value;
                } else {
                    memo = value;
                }
            }
            if (found) {
                key = matcher.group(1);
                start = matcher.end();
            }
        } while (found);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
