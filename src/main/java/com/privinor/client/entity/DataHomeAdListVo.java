/*
 * Extends BaseVo with a data field holding a HomeAdListVo, whose adList carries the items.
 */
package com.privinor.client.entity;

public class DataHomeAdListVo extends BaseVo {
    private HomeAdListVo data;

    public HomeAdListVo getData() {
        return data;
    }

    public void setData(HomeAdListVo data) {
        this.data = data;
    }
}
