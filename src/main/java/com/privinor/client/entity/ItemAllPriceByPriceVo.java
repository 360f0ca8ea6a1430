/*
 * Serializable row holding an id, loanPrice and fullPrice as floats, a priceUnits string, an int
 * distance, three ad strings and an int orderStatus. The fields are independent and are only read
 * or written through plain accessors, with no checks or derived values.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ItemAllPriceByPriceVo implements Serializable {
    private long id;
    /**
     * Both prices are floats defaulting to 0; priceUnits is a separate string, and the class
     * applies no unit to the prices itself.
     */
    private float loanPrice;
    private float fullPrice;
    private String priceUnits;
    /**
     * An int, so it holds whole numbers only.
     */
    private int distance;
    private String adName;
    private String adHeadImg;
    private String adPhone;
    /**
     * Defaults to 0 when never set.
     */
    private int orderStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getPriceUnits() {
        return priceUnits;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdHeadImg() {
        return adHeadImg;
    }

    public void setAdHeadImg(String adHeadImg) {
        this.adHeadImg = adHeadImg;
    }

    public String getAdPhone() {
        return adPhone;
    }

    public void setAdPhone(String adPhone) {
        this.adPhone = adPhone;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
