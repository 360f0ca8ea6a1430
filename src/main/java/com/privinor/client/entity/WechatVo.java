/*
 * Adds a WechatData payload to BaseVo, and toString prints only the data declared here, not
 * anything BaseVo may hold.
 */
package com.privinor.client.entity;

public class WechatVo extends BaseVo {
    private WechatData data;

    public WechatData getData() {
        return data;
    }

    public void setData(WechatData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WechatVo{" +
                "data=" + data +
                '}';
    }
}
