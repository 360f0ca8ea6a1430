/*
 * Extends BaseVo with one PaymentData field, data, read and replaced through its getter and
 * setter.
 */
package com.privinor.client.entity.mine;

import com.privinor.client.entity.BaseVo;

public class PaymentVo extends BaseVo {
    private PaymentData data;

    public PaymentData getData() {
        return data;
    }

    public void setData(PaymentData data) {
        this.data = data;
    }
}
