/*
 * Holds the orderList of OrderMineItem entries that OrderMineVo carries as its payload.
 */
package com.privinor.client.entity.mine;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderMineInfo implements Serializable{

    private ArrayList<OrderMineItem> orderList;

    public ArrayList<OrderMineItem> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<OrderMineItem> orderList) {
        this.orderList = orderList;
    }

    /**
     * ArrayList.toString prints each item through OrderMineItem.toString inside brackets, as in
     * orderList=[OrderMineItem{...}], and gives orderList=null when the list is unset.
     */
    @Override
    public String toString() {
        return "OrderMineInfo{" +
                "orderList=" + orderList +
                '}';
    }
}
