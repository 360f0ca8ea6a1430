/*
 * Serializable holder for a single long reqId, which defaults to 0 until set.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class GetReqIdVo implements Serializable {
    private long reqId;

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }
}
