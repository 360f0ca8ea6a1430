/*
 * Adds an AppraiseStatusData payload to BaseVo in its data field, and toString prints only that
 * field, showing null if it is unset.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class AppraiseStatusVo extends BaseVo {
    private AppraiseStatusData data;

    public AppraiseStatusData getData() {
        return data;
    }

    public void setData(AppraiseStatusData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AppraiseStatusVo{" +
                "data=" + data +
                '}';
    }
}
