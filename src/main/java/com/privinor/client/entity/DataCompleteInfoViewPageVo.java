/*
 * Extends BaseVo with a data field holding a CompleteInfoViewPageVo, with its picture list and car
 * model.
 */
package com.privinor.client.entity;

public class DataCompleteInfoViewPageVo extends BaseVo {
    private CompleteInfoViewPageVo data;

    public CompleteInfoViewPageVo getData() {
        return data;
    }

    public void setData(CompleteInfoViewPageVo data) {
        this.data = data;
    }
}
