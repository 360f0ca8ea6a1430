/*
 * Adds an AppraiseData payload to BaseVo, and its toString, unlike its sibling wrappers, prints
 * data inside single quotes.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class AppraiseVo extends BaseVo {
    private AppraiseData data;

    public AppraiseData getData() {
        return data;
    }

    public void setData(AppraiseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AppraiseVo{" +
                "data='" + data + '\'' +
                '}';
    }
}
