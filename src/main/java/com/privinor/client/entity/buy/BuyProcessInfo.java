/*
 * Carries one purchase process record: order, spec and shop ids, a car model and shop name, a
 * phone and user name, a sale price with its unit and type, a picture, a creation time, and the
 * adPhone, adHeadImg and adName fields. Each field has a plain getter and setter with no checks,
 * and the object is the payload that BuyProcessVo holds.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class BuyProcessInfo implements Serializable {
    /**
     * The ids are longs that read 0 when never set, which looks the same as an id of 0.
     */
    private long orderId;
    private long specId;
    private String carModel;
    private long shopId;
    private String shopName;
    private String phoneC;
    private String userNameC;
    /**
     * A double, while the other price classes here use float, so values copied between them may
     * lose digits. The number carries no unit, so read it with priceUnits.
     */
    private double salePrice;
    private String priceUnits;
    /**
     * An int defaulting to 0, and the meaning of each type code is not set in this class.
     */
    private int priceType;
    private String picUrl;
    /**
     * A long held as received, and nothing here converts or checks it.
     */
    private long createTime;
    private String adPhone;// 客服电话
    private String adHeadImg; // 头像
    private String adName; // 昵称


    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getSpecId() {
        return specId;
    }

    public void setSpecId(long specId) {
        this.specId = specId;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPhoneC() {
        return phoneC;
    }

    public void setPhoneC(String phoneC) {
        this.phoneC = phoneC;
    }

    public String getUserNameC() {
        return userNameC;
    }

    public void setUserNameC(String userNameC) {
        this.userNameC = userNameC;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getPriceUnits() {
        return priceUnits;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAdPhone() {
        return adPhone;
    }

    public void setAdPhone(String adPhone) {
        this.adPhone = adPhone;
    }

    public String getAdHeadImg() {
        return adHeadImg;
    }

    public void setAdHeadImg(String adHeadImg) {
        this.adHeadImg = adHeadImg;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
