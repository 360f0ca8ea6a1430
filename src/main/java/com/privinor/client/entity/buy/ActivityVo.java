/*
 * Adds an ActivityInfoVo payload to BaseVo, and its toString prints just that payload through
 * ActivityInfoVo's own toString.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class ActivityVo extends BaseVo {
    private ActivityInfoVo data;

    public ActivityInfoVo getData() {
        return data;
    }

    public void setData(ActivityInfoVo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ActivityVo{" +
                "data=" + data +
                '}';
    }
}
