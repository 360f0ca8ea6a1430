/*
 * Carries one request row: request and spec ids, a series name and car model, a full price with
 * its separate unit string, a creation time, a response count and a current time. Fields are set
 * one by one through setters, and toString prints them all for logging.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ItemReqListVo implements Serializable {
    private long currentTime;
    private long reqId;
    private long specId;
    private String seriesNameAh;
    private String carModel;
    /**
     * A float, so whole values above 16,777,216 are not all exact; for example, 16,777,217 is
     * stored as 16,777,216. The number carries no unit, so read it together with priceUnits.
     */
    private float fullPrice;
    private String priceUnits;
    private long createTime;
    /**
     * Defaults to 0 until it is set; nothing here counts responses, and the value is only stored.
     */
    private int respCount;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public long getSpecId() {
        return specId;
    }

    public void setSpecId(long specId) {
        this.specId = specId;
    }

    public String getSeriesNameAh() {
        return seriesNameAh;
    }

    public void setSeriesNameAh(String seriesNameAh) {
        this.seriesNameAh = seriesNameAh;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getPriceUnits() {
        return priceUnits;
    }

    public float getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(float fullPrice) {
        this.fullPrice = fullPrice;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRespCount() {
        return respCount;
    }

    public void setRespCount(int respCount) {
        this.respCount = respCount;
    }

    @Override
    public String toString() {
        // Prints every field, with currentTime moved to the end even though it is declared first;
        // strings are quoted, so a null one shows as 'null'.
        return "ItemReqListVo{" +
                "reqId=" + reqId +
                ", specId=" + specId +
                ", seriesNameAh='" + seriesNameAh + '\'' +
                ", carModel='" + carModel + '\'' +
                ", fullPrice=" + fullPrice +
                ", priceUnits='" + priceUnits + '\'' +
                ", createTime=" + createTime +
                ", respCount=" + respCount +
                ", currentTime=" + currentTime+
                '}';
    }
}
