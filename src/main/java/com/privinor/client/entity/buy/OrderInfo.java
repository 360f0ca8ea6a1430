/*
 * Serializable record of an order: pName, long orderId and payTime, and ints status, payment and
 * payPrice.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * The accessors are getpName and setpName, with a lower-case p after get and set.
     */
    private String pName;
    private long orderId;
    private long payTime;
    private int status;
    private int payment;
    /**
     * An int, so it holds whole numbers only; every numeric field defaults to 0 until set.
     */
    private int payPrice;

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }
}
