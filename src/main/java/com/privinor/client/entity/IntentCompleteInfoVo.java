/*
 * Holds one completed intent selection as plain data: a spec id, outer and inner color ids, an
 * area id and a license plate value. Each is kept in a field with a matching getter and setter,
 * and none of them checks its input.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class IntentCompleteInfoVo implements Serializable {
    private long specId;
    private String outerColorId;
    private String innerColorId;
    private String areaId;
    /**
     * An int, so it reads 0 until it is set, as specId does, while the string fields read null.
     */
    private int licensePlate;

    public long getSpecId() {
        return specId;
    }

    public void setSpecId(long specId) {
        this.specId = specId;
    }

    public String getOuterColorId() {
        return outerColorId;
    }

    public void setOuterColorId(String outerColorId) {
        this.outerColorId = outerColorId;
    }

    public String getInnerColorId() {
        return innerColorId;
    }

    public void setInnerColorId(String innerColorId) {

        this.innerColorId = innerColorId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(int licensePlate) {
        this.licensePlate = licensePlate;
    }
}
