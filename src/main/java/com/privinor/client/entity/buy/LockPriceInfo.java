/*
 * Serializable holder for a single long orderId, 0 until set.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class LockPriceInfo implements Serializable {
    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
