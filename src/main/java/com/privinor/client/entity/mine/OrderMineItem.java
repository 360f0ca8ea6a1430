/*
 * Describes one order row. It holds the car's brand, model, series and picture; the order, request
 * and response ids; the request time; the price type, units and sale price; a status; and a name
 * with two phone fields. Each field is set on its own through its setter, and toString builds a
 * one-line dump.
 */
package com.privinor.client.entity.mine;

import java.io.Serializable;

public class OrderMineItem implements Serializable{

    private String brandNameAh;
    private String carModel;
    private String carPic;
    private long orderId;
    private String phone;
    /**
     * priceType is a raw int with no named values defined here, and so is status further down.
     */
    private int priceType;
    private String priceUnits;
    private long reqId;
    /**
     * reqTime is a raw long with no unit fixed here, and unset it reads as 0.
     */
    private long reqTime;
    private long respId;
    /**
     * salePrice is a float and prints through Float.toString, so 25.5f shows as salePrice=25.5.
     */
    private float salePrice;
    private String seriesNameAh;
    private long specId;
    private int status;
    private String adName;
    private String PhoneAd;

    public String getPhoneAd() {
        return PhoneAd;
    }

    /**
     * The parameter phoneAd and the field PhoneAd differ only in case, and Java names are
     * case-sensitive, so this plain assignment sets the field without needing this.
     */
    public void setPhoneAd(String phoneAd) {
        PhoneAd = phoneAd;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getBrandNameAh() {
        return brandNameAh;
    }

    public void setBrandNameAh(String brandNameAh) {
        this.brandNameAh = brandNameAh;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPriceUnits() {
        return priceUnits;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
    }

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public long getRespId() {
        return respId;
    }

    public void setRespId(long respId) {
        this.respId = respId;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public String getSeriesNameAh() {
        return seriesNameAh;
    }

    public void setSeriesNameAh(String seriesNameAh) {
        this.seriesNameAh = seriesNameAh;
    }

    public long getSpecId() {
        return specId;
    }

    public void setSpecId(long specId) {
        this.specId = specId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * String fields are wrapped in single quotes, so a null phone prints phone='null', while
     * numbers print bare, as in orderId=42. adName and PhoneAd do not appear in this output.
     */
    @Override
    public String toString() {
        return "OrderMineItem{" +
                "brandNameAh='" + brandNameAh + '\'' +
                ", carModel='" + carModel + '\'' +
                ", carPic='" + carPic + '\'' +
                ", orderId=" + orderId +
                ", phone='" + phone + '\'' +
                ", priceType=" + priceType +
                ", priceUnits='" + priceUnits + '\'' +
                ", reqId=" + reqId +
                ", reqTime=" + reqTime +
                ", respId=" + respId +
                ", salePrice=" + salePrice +
                ", seriesNameAh='" + seriesNameAh + '\'' +
                ", specId=" + specId +
                ", status=" + status +
                '}';
    }
}
