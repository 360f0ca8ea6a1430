/*
 * Extends BaseVo with a data field holding an EngineListVo and its engine list.
 */
package com.privinor.client.entity;

public class DataEngineListVo extends BaseVo {
    private EngineListVo data;

    public EngineListVo getData() {
        return data;
    }

    public void setData(EngineListVo data) {
        this.data = data;
    }
}
