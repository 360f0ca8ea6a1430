/*
 * Serializable holder for a single result string, stored and returned unchanged.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class AliResultData implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
