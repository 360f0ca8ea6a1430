/*
 * Serializable pair of an int orderStatus and a long createTime with plain accessors; both read 0
 * until set.
 */
package com.privinor.client.entity.mine;

import java.io.Serializable;

public class ProgressItem implements Serializable {
    private int orderStatus;
    private long createTime;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
