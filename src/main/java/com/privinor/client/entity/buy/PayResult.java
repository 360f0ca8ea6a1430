package com.privinor.client.entity.buy;

/**
 * Alipay's answer "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResult {
    private static final String[] KEYS = {"resultStatus", "memo", "result"};
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        if (raw != null) {
            resultStatus = valueOf(raw, "resultStatus");
            result = valueOf(raw, "result");
        }
    }

    /**
     * The value runs from "key={" to the "}" that ends the string or precedes the next key, so
     * braces and ';' inside a value are kept.
     */
    private static String valueOf(String raw, String key) {
        int from = raw.startsWith(key + "={") ? 0 : raw.indexOf(";" + key + "={");
        if (from < 0) {
            return null;
        }
        int start = raw.indexOf("={", from) + 2;
        int end = raw.lastIndexOf('}');
        for (String k : KEYS) {
            int next = raw.indexOf("};" + k + "={", start);
            if (next >= 0 && next < end) {
                end = next;
            }
        }
        return end >= start ? raw.substring(start, end) : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
