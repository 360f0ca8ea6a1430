/*
 * Carries star as a string and serviceCount as an int, with plain getters and setters. It is
 * Serializable, so it can travel in Intent extras.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class AdviserInfoVo implements Serializable {
    private String star;
    private int serviceCount;

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }
}
