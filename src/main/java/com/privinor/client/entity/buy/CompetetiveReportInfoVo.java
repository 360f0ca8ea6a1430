/*
 * Carries one report entry: request, response and spec ids, a count, four price figures with one
 * unit string, the ad contact fields, brand and series names, a car picture and model, two times
 * and an order status. Its fields are public and also have getters and setters, so code may read
 * and write them either way.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class CompetetiveReportInfoVo implements Serializable {
    /**
     * Public, so a direct write skips the setter, and any check added to a setter would not cover
     * such writes.
     */
    public long reqId;
    public long respId;
    public long specId;
    /**
     * An int starting at 0, and its relation to any list is not fixed here.
     */
    public int count;
    /**
     * All four prices are floats sharing the single priceUnits string; whole values above
     * 16,777,216 lose exactness, so 16,777,217 is held as 16,777,216.
     */
    public float firmPrice;// 厂商指导价
    public float loanPrice;// 贷款方案
    public float fullPrice;// 全款方案
    public float midPrice;// 期中方案
    public String priceUnits;//钱的单位
    public String adHeadImg;// 头像
    public String adName;// 昵称
    public String adPhone;
    public String brandNameAh;// 品牌名称
    public String seriesNameAh; // 品牌系列
    public String carPic; // 车图片地址
    public String carModel; // 车型款号
    /**
     * Both times are longs kept as received, and no unit or conversion is applied here.
     */
    public long createTime;
    public long currentTime;
    /**
     * An int that reads 0 until it is set, and the codes it can hold are not defined in this
     * class.
     */
    public int orderStatus;

    @Override
    public String toString() {
        // Prints all nineteen fields in declaration order; strings are quoted, so an unset one
        // prints as 'null', and unset numbers print as 0 or 0.0.
        return "CompetetiveReportInfoVo{" +
                "reqId=" + reqId +
                ", respId=" + respId +
                ", specId=" + specId +
                ", count=" + count +
                ", firmPrice=" + firmPrice +
                ", loanPrice=" + loanPrice +
                ", fullPrice=" + fullPrice +
                ", midPrice=" + midPrice +
                ", priceUnits='" + priceUnits + '\'' +
                ", adHeadImg='" + adHeadImg + '\'' +
                ", adName='" + adName + '\'' +
                ", adPhone='" + adPhone + '\'' +
                ", brandNameAh='" + brandNameAh + '\'' +
                ", seriesNameAh='" + seriesNameAh + '\'' +
                ", carPic='" + carPic + '\'' +
                ", carModel='" + carModel + '\'' +
                ", createTime=" + createTime +
                ", currentTime=" + currentTime +
                ", orderStatus=" + orderStatus +
                '}';
    }

    /**
     * The getters and setters below only read and assign the public fields, with no checks or
     * conversions.
     */
    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public long getRespId() {
        return respId;
    }

    public void setRespId(long respId) {
        this.respId = respId;
    }

    public long getSpecId() {
        return specId;
    }

    public void setSpecId(long specId) {
        this.specId = specId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getFirmPrice() {
        return firmPrice;
    }

    /**
     * Prices are stored as given, and negative or zero values are not rejected.
     */
    public void setFirmPrice(float firmPrice) {
        this.firmPrice = firmPrice;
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

    public float getMidPrice() {
        return midPrice;
    }

    public void setMidPrice(float midPrice) {
        this.midPrice = midPrice;
    }

    public String getPriceUnits() {
        return priceUnits;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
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

    public String getAdPhone() {
        return adPhone;
    }

    public void setAdPhone(String adPhone) {
        this.adPhone = adPhone;
    }

    public String getBrandNameAh() {
        return brandNameAh;
    }

    public void setBrandNameAh(String brandNameAh) {
        this.brandNameAh = brandNameAh;
    }

    public String getSeriesNameAh() {
        return seriesNameAh;
    }

    public void setSeriesNameAh(String seriesNameAh) {
        this.seriesNameAh = seriesNameAh;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
