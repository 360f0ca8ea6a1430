/*
 * Serializable record with carPic, carModel, a long startTime, and startPlace and endPlace
 * strings, read and set through plain accessors.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class DriveOrderInfoVo implements Serializable {
    private String carPic;
    private String carModel;
    /**
     * A long defaulting to 0; nothing here interprets its unit or time zone.
     */
    private long startTime;
    /**
     * Places are plain strings, not coordinates, and neither is checked.
     */
    private String startPlace;
    private String endPlace;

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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }
}
