/*
 * Carries an order's pay amount and its unit label in a Serializable bean. The amount is a float,
 * so it keeps about seven significant digits. toString quotes priceUnits and prints
 * priceUnits='null' when the label is unset.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class OrderAmountInfo implements Serializable {
    private float payPrice;
    private String priceUnits;

    public float getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(float payPrice) {
        this.payPrice = payPrice;
    }

    public String getPriceUnits() {
        return priceUnits;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
    }

    @Override
    public String toString() {
        return "OrderAmountInfo{" +
                "payPrice=" + payPrice +
                ", priceUnits='" + priceUnits + '\'' +
                '}';
    }
}
