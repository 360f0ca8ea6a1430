/*
 * Extends BaseVo with a data field holding one CompetetiveReportInfoVo, imported from the buy
 * package.
 */
package com.privinor.client.entity;

import com.privinor.client.entity.buy.CompetetiveReportInfoVo;

public class DataCompetetiveReportVo extends BaseVo {
    private CompetetiveReportInfoVo data;

    public CompetetiveReportInfoVo getData() {
        return data;
    }

    public void setData(CompetetiveReportInfoVo data) {
        this.data = data;
    }
}
