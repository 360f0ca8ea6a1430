/*
 * Pairs a spec id with its car model text and is the element type that ItemEngineListVo lists
 * under an engine name.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ItemSpecListVo implements Serializable {
    private long specId;
    private String carModel;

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
}
