/*
 * Serializable entry with a long id, a tag string and a boolean checkFlag.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class RefundReasonItem implements Serializable {
    private long id;
    private String tag;
    /**
     * Defaults to false; it can be changed through setCheckFlag, so the same item can be toggled
     * in place.
     */
    private boolean checkFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }
}
