/*
 * Adds a BuyModelInfo payload to BaseVo in its data field, and toString prints only that field,
 * showing null when it is unset.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class BuyModelVo extends BaseVo {
    private BuyModelInfo data;

    public BuyModelInfo getData() {
        return data;
    }

    public void setData(BuyModelInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BuyModelVo{" +
                "data=" + data +
                '}';
    }
}
