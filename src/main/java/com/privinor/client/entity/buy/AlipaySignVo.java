/*
 * Adds an AlipaySignData payload to BaseVo under data, and toString prints only that field,
 * showing null when it is unset.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class AlipaySignVo extends BaseVo {
    private AlipaySignData data;

    public AlipaySignData getData() {
        return data;
    }

    public void setData(AlipaySignData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AlipaySignVo{" +
                "data=" + data +
                '}';
    }
}
