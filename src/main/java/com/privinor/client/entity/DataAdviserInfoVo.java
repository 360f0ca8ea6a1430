/*
 * Extends BaseVo with one data field that holds an AdviserInfoVo payload.
 */
package com.privinor.client.entity;

public class DataAdviserInfoVo extends BaseVo {
    private AdviserInfoVo data;

    public AdviserInfoVo getData() {
        return data;
    }

    public void setData(AdviserInfoVo data) {
        this.data = data;
    }
}
