/*
 * Serializable holder pairing a list of picture strings with a car model string, both set and read
 * through plain accessors.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.List;

public class CompleteInfoViewPageVo implements Serializable {
    /**
     * Null until set; no empty list is made by default.
     */
    private List<String> picList;
    private String carModel;

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }
}
