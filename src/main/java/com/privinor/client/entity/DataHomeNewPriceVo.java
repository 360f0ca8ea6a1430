/*
 * Extends BaseVo with a data field holding one HomeNewPriceVo record.
 */
package com.privinor.client.entity;

public class DataHomeNewPriceVo extends BaseVo {
    private HomeNewPriceVo data;

    public HomeNewPriceVo getData() {
        return data;
    }

    public void setData(HomeNewPriceVo data) {
        this.data = data;
    }
}
