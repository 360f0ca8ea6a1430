/*
 * Wraps a LockPriceInfo payload in a BaseVo subclass, with a data accessor pair and a toString
 * that nests the payload's text.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class LockVo extends BaseVo {
    private LockPriceInfo data;

    public LockPriceInfo getData() {
        return data;
    }

    public void setData(LockPriceInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LockVo{" +
                "data=" + data +
                '}';
    }
}
