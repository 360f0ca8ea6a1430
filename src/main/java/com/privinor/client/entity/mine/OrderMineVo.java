/*
 * Extends BaseVo with an OrderMineInfo payload in data.
 */
package com.privinor.client.entity.mine;

import com.privinor.client.entity.BaseVo;

public class OrderMineVo extends BaseVo{


    private OrderMineInfo data;

    public OrderMineInfo getData() {
        return data;
    }

    public void setData(OrderMineInfo data) {
        this.data = data;
    }

    /**
     * The output nests data's toString, as in OrderMineVo{data=OrderMineInfo{orderList=[...]}},
     * and gives data=null when data is unset.
     */
    @Override
    public String toString() {
        return "OrderMineVo{" +
                "data=" + data +
                '}';
    }
}
