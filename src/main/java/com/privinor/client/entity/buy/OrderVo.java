/*
 * Extends BaseVo with a data field holding one OrderInfo record.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class OrderVo extends BaseVo {
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    public void setData(OrderInfo data) {
        this.data = data;
    }
}
