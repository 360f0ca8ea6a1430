/*
 * Extends BaseVo with a data field holding a LockPriceInfo, which carries one long orderId.
 */
package com.privinor.client.entity;

import com.privinor.client.entity.buy.LockPriceInfo;

public class DataLockPriceVo extends BaseVo {
    private LockPriceInfo data;

    public LockPriceInfo getData() {
        return data;
    }

    public void setData(LockPriceInfo data) {
        this.data = data;
    }
}
