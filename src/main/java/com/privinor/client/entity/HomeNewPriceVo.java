/*
 * Serializable flat record of one entry: a long reqId, picture and name strings, a car model, a
 * long createTime and an int respStatus. All of them are set and read through plain accessors.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class HomeNewPriceVo implements Serializable {
    /**
     * Primitive fields default to 0 until set, so a zero reqId, createTime or respStatus can also
     * mean the value was never filled in.
     */
    private long reqId;
    private String carPic;
    /**
     * brandNameAH and seriesNameAH are plain strings that stay null until set.
     */
    private String brandNameAH;
    private String seriesNameAH;
    private String carModel;
    private long createTime;
    private int respStatus;

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public String getBrandNameAH() {
        return brandNameAH;
    }

    public void setBrandNameAH(String brandNameAH) {
        this.brandNameAH = brandNameAH;
    }

    public String getSeriesNameAH() {
        return seriesNameAH;
    }

    public void setSeriesNameAH(String seriesNameAH) {
        this.seriesNameAH = seriesNameAH;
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

    public int getRespStatus() {
        return respStatus;
    }

    public void setRespStatus(int respStatus) {
        this.respStatus = respStatus;
    }
}
