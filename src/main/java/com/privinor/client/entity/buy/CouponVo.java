/*
 * Wraps a CouponInfo payload in a BaseVo subclass, exposes it through getData and setData, and
 * nests its text inside toString.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class CouponVo extends BaseVo {
    private CouponInfo data;

    public CouponInfo getData() {
        return data;
    }

    public void setData(CouponInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CouponVo{" +
                "data=" + data +
                '}';
    }
}
