/*
 * Extends BaseVo with a data field holding a ColorListVo, which wraps the color list.
 */
package com.privinor.client.entity;

public class DataColorListVo extends BaseVo {
    private ColorListVo data;

    public ColorListVo getData() {
        return data;
    }

    public void setData(ColorListVo data) {
        this.data = data;
    }
}
