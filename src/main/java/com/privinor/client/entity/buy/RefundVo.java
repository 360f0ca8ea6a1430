/*
 * Wraps a RefundReasonData payload in a BaseVo subclass, so the reasons are reached through
 * getData().getList(), and either call may return null.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class RefundVo extends BaseVo {
    private RefundReasonData data;

    public RefundReasonData getData() {
        return data;
    }

    public void setData(RefundReasonData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RefundVo{" +
                "data=" + data +
                '}';
    }
}
