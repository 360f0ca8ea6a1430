/*
 * Extends BaseVo with a data field holding a HotCarVo and its hotList.
 */
package com.privinor.client.entity;

public class DataHotCarVo extends BaseVo {
    private HotCarVo data;

    public HotCarVo getData() {
        return data;
    }

    public void setData(HotCarVo data) {
        this.data = data;
    }
}
