/*
 * Serializable pair of AdvancePaymentVo values, kept in two independent fields.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class EffectTimeInfo implements Serializable {
    private AdvancePaymentVo advance_payment;
    /**
     * Same type as advance_payment; the two fields are set and read separately, and either may
     * stay null.
     */
    private AdvancePaymentVo timeout_cc;

    public AdvancePaymentVo getAdvance_payment() {
        return advance_payment;
    }

    public void setAdvance_payment(AdvancePaymentVo advance_payment) {
        this.advance_payment = advance_payment;
    }

    public AdvancePaymentVo getTimeout_cc() {
        return timeout_cc;
    }

    public void setTimeout_cc(AdvancePaymentVo timeout_cc) {
        this.timeout_cc = timeout_cc;
    }
}
