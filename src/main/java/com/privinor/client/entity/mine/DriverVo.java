/*
 * Extends BaseVo with a DriverData payload in data.
 */
package com.privinor.client.entity.mine;

import com.privinor.client.entity.BaseVo;

public class DriverVo extends BaseVo {
    /**
     * data has no access modifier, so code in the same package can reach it without the accessors.
     */
    DriverData data;

    public DriverData getData() {
        return data;
    }

    public void setData(DriverData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DriverVo{" +
                "data=" + data +
                '}';
    }
}
