/*
 * Carries the outTradeNo string together with a WechatParam object, and is the payload that
 * WechatVo holds in its data field.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class WechatData implements Serializable {
    private String outTradeNo;
    private WechatParam paramStr;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public WechatParam getParamStr() {
        return paramStr;
    }

    public void setParamStr(WechatParam paramStr) {
        this.paramStr = paramStr;
    }

    @Override
    public String toString() {
        // paramStr is printed through its own toString without quotes, while outTradeNo is quoted.
        return "WechatData{" +
                "outTradeNo='" + outTradeNo + '\'' +
                ", paramStr=" + paramStr +
                '}';
    }
}
