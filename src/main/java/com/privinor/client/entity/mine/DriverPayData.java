/*
 * Serializable bean of a String pName, a long payTime and an int status with plain accessors; the
 * accessor names getpName and setpName keep the field's lowercase p.
 */
package com.privinor.client.entity.mine;

import java.io.Serializable;

public class DriverPayData implements Serializable {
    private String pName;
    private long payTime;
    private int status;

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
