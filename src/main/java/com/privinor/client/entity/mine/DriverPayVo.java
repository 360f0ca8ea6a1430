/*
 * Extends BaseVo with a DriverPayData payload in data.
 */
package com.privinor.client.entity.mine;

import com.privinor.client.entity.BaseVo;

public class DriverPayVo extends BaseVo {

    private DriverPayData data;

    public DriverPayData getData() {
        return data;
    }

    public void setData(DriverPayData data) {
        this.data = data;
    }

    /**
     * The concatenation uses data's own toString and gives DriverPayVo{data=null} when data is
     * unset.
     */
    @Override
    public String toString() {
        return "DriverPayVo{" +
                "data=" + data +
                '}';
    }
}
