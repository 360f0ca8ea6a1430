/*
 * Holds loan, full and naked prices as floats plus a priceUnits string, with getters and setters.
 * It is Serializable.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class CarPriceData implements Serializable {
    /**
     * Stored as float, so a price keeps only about seven significant digits, and decimal amounts
     * may not be exact.
     */
    private float loanPrice;
    private float fullPrice;
    private float nakedPrice;
    private String priceUnits;

    public float getLoanPrice() {
        return loanPrice;
    }

    public void setLoanPrice(float loanPrice) {
        this.loanPrice = loanPrice;
    }

    public float getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(float fullPrice) {
        this.fullPrice = fullPrice;
    }

    public float getNakedPrice() {
        return nakedPrice;
    }

    public void setNakedPrice(float nakedPrice) {
        this.nakedPrice = nakedPrice;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
    }
}
