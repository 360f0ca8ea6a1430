/*
 * Extends BaseVo with a data field holding a FirmListVo.
 */
package com.privinor.client.entity;

public class DataFirmListVo extends BaseVo {
    private FirmListVo data;

    public FirmListVo getData() {
        return data;
    }

    public void setData(FirmListVo data) {
        this.data = data;
    }
}
