/*
 * Serializable pair of strings, signStr and outTradeNo, with plain getters and setters and no
 * checks.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class AlipaySignData implements Serializable {
    /**
     * Stored as received; nothing here builds or verifies it.
     */
    private String signStr;
    private String outTradeNo;

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
