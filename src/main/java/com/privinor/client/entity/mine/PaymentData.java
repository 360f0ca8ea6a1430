/*
 * Holds one order's payment breakdown: base, time and place amounts and a total, all doubles, plus
 * int payment and discount fields and long total distance and time. Each value is stored as its
 * setter receives it.
 */
package com.privinor.client.entity.mine;

import java.io.Serializable;

public class PaymentData implements Serializable{

    private long orderId;
    private double paymentBase;
    private double paymentTime;
    private double paymentPlace;
    /**
     * paymentTotal is a stored value, and nothing in this class adds paymentBase, paymentTime and
     * paymentPlace to fill it.
     */
    private double paymentTotal;
    /**
     * payment and discount are raw ints with no named values defined here, and unset both read as
     * 0.
     */
    private int payment;
    private int discount;
    /**
     * totalDistance and totalTime are longs with no unit fixed in this class, and unset they read
     * as 0.
     */
    private long totalDistance;
    private long totalTime;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getPaymentBase() {
        return paymentBase;
    }

    public void setPaymentBase(double paymentBase) {
        this.paymentBase = paymentBase;
    }

    public double getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(double paymentTime) {
        this.paymentTime = paymentTime;
    }

    public double getPaymentPlace() {
        return paymentPlace;
    }

    public void setPaymentPlace(double paymentPlace) {
        this.paymentPlace = paymentPlace;
    }

    public double getPaymentTotal() {
        return paymentTotal;
    }

    public void setPaymentTotal(double paymentTotal) {
        this.paymentTotal = paymentTotal;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public long getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(long totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Doubles print through Double.toString, so 12.0 appears as paymentBase=12.0 and a stored 0.1
     * + 0.2 as 0.30000000000000004, while ints and longs print bare.
     */
    @Override
    public String toString() {
        return "PaymentData{" +
                "orderId=" + orderId +
                ", paymentBase=" + paymentBase +
                ", paymentTime=" + paymentTime +
                ", paymentPlace=" + paymentPlace +
                ", paymentTotal=" + paymentTotal +
                ", payment=" + payment +
                ", discount=" + discount +
                ", totalDistance=" + totalDistance +
                ", totalTime=" + totalTime +
                '}';
    }
}
