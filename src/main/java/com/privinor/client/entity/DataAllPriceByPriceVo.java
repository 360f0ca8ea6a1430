/*
 * Extends BaseVo with a data field holding one AllPriceByPriceVo from the buy package.
 */
package com.privinor.client.entity;

import com.privinor.client.entity.buy.AllPriceByPriceVo;

public class DataAllPriceByPriceVo extends BaseVo {
    private AllPriceByPriceVo data;

    public AllPriceByPriceVo getData() {
        return data;
    }

    public void setData(AllPriceByPriceVo data) {
        this.data = data;
    }
}
