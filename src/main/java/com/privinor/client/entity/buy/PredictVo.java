/*
 * Wraps a PredictInfoVo payload in a BaseVo subclass. getData returns null until setData is
 * called, and toString then prints data=null.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class PredictVo extends BaseVo {
    private PredictInfoVo data;

    public PredictInfoVo getData() {
        return data;
    }

    public void setData(PredictInfoVo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PredictVo{" +
                "data=" + data +
                '}';
    }
}
