/*
 * Serializable holder for one long orderId, which defaults to 0 until set.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class EnsureAppointmentVo implements Serializable {
    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
