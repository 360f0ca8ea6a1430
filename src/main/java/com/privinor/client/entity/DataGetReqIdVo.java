/*
 * Extends BaseVo with a data field holding a GetReqIdVo and its reqId.
 */
package com.privinor.client.entity;

public class DataGetReqIdVo extends BaseVo {
    private GetReqIdVo data;

    public GetReqIdVo getData() {
        return data;
    }

    public void setData(GetReqIdVo data) {
        this.data = data;
    }
}
