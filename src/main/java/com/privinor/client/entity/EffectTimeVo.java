/*
 * Extends BaseVo with a data field holding an EffectTimeInfo and its two AdvancePaymentVo values.
 */
package com.privinor.client.entity;

public class EffectTimeVo extends BaseVo {
    private EffectTimeInfo data;

    public EffectTimeInfo getData() {
        return data;
    }

    public void setData(EffectTimeInfo data) {
        this.data = data;
    }
}
