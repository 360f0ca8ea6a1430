/*
 * Adds a BuyProcessInfo payload to BaseVo in its data field, and toString prints only that field,
 * showing null when it is unset.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class BuyProcessVo extends BaseVo {
    private BuyProcessInfo data;

    public BuyProcessInfo getData() {
        return data;
    }

    public void setData(BuyProcessInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BuyProcessVo{" +
                "data=" + data +
                '}';
    }
}
