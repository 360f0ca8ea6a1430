/*
 * Extends BaseVo with a data field holding one ReqListVo from the buy package.
 */
package com.privinor.client.entity;

import com.privinor.client.entity.buy.ReqListVo;

public class DataReqListVo extends BaseVo {
    private ReqListVo data;

    public ReqListVo getData() {
        return data;
    }

    public void setData(ReqListVo data) {
        this.data = data;
    }
}
