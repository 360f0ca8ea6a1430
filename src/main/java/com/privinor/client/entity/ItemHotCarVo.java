/*
 * Describes one hot car entry: a status code, the spec id it points to, a picture reference and a
 * description text, each with a plain getter and setter.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ItemHotCarVo implements Serializable {
    /**
     * Defaults to 0 when never set, and the meaning of each code is not defined here.
     */
    private int status;
    private long specId;
    private String carPic;
    private String description;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSpecId() {
        return specId;
    }

    public void setSpecId(long specId) {
        this.specId = specId;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
