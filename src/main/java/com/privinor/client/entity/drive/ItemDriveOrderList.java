/*
 * Serializable bean with seven fields: the longs orderId, specId and startTime, the int status,
 * and the strings seriesNameAh, carModel and carPic. It holds no logic. Each getter returns its
 * field and each setter overwrites it, so a new instance reads 0 for the numbers and null for the
 * strings until they are set, and any value given is kept as is.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class ItemDriveOrderList implements Serializable {
    private long orderId;
    private long specId;
    private int status;
    private long startTime;
    private String seriesNameAh;
    private String carModel;
    private String carPic;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }
}
