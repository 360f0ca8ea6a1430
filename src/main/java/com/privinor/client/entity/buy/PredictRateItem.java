/*
 * Serializable pair of an int loanTerm and a float rate.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class PredictRateItem implements Serializable {
    private int loanTerm;
    /**
     * A float defaulting to 0; the setter accepts any value.
     */
    private float rate;

    public int getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(int loanTerm) {
        this.loanTerm = loanTerm;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}
