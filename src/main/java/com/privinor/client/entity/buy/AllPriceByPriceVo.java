/*
 * Carries a price list answer: the firm price with its unit, an order id and status, and a list of
 * ItemAllPriceByPriceVo entries, each with a plain getter and setter.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.ItemAllPriceByPriceVo;

import java.io.Serializable;
import java.util.ArrayList;

public class AllPriceByPriceVo implements Serializable {
    private float priceFirm; // 厂商指导价
    private String priceUnits; // 价格单位
    private long orderId;
    /**
     * An int that reads 0 until it is set, and its codes are not defined in this class.
     */
    private int orderStatus;
    /**
     * Null until setRespList is called, so a loop over it needs a null check.
     */
    private ArrayList<ItemAllPriceByPriceVo> respList;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public float getPriceFirm() {
        return priceFirm;
    }

    public void setPriceFirm(float priceFirm) {
        this.priceFirm = priceFirm;
    }

    public String getPriceUnits() {
        return priceUnits;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
    }

    public ArrayList<ItemAllPriceByPriceVo> getRespList() {
        return respList;
    }

    public void setRespList(ArrayList<ItemAllPriceByPriceVo> respList) {
        this.respList = respList;
    }
}
