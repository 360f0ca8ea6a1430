/*
 * Extends BaseVo with a single data field holding a CheckTimeVo payload.
 */
package com.privinor.client.entity;

public class DataCheckTimeVo extends BaseVo {
    private CheckTimeVo data;

    public CheckTimeVo getData() {
        return data;
    }

    public void setData(CheckTimeVo data) {
        this.data = data;
    }
}
