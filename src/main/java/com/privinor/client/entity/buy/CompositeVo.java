/*
 * Wraps a CopmositeInfo payload in a BaseVo subclass. When data is unset, toString prints
 * data=null through string concatenation.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class CompositeVo extends BaseVo {
    private CopmositeInfo data;

    public CopmositeInfo getData() {
        return data;
    }

    public void setData(CopmositeInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CompositeVo{" +
                "data=" + data +
                '}';
    }
}
