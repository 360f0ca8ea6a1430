/*
 * Wraps an OrderAmountInfo payload in a BaseVo subclass. getData returns null until setData is
 * called, so getData().getPayPrice() needs data to be present.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class OrderAmountVo extends BaseVo {
    private OrderAmountInfo data;

    public OrderAmountInfo getData() {
        return data;
    }

    public void setData(OrderAmountInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderAmountVo{" +
                "data=" + data +
                '}';
    }
}
