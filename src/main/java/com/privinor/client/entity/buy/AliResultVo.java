/*
 * Adds an AliResultData payload to BaseVo under the data field, and toString prints only that
 * field, showing null when it is unset.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class AliResultVo extends BaseVo {
    private AliResultData data;

    public AliResultData getData() {
        return data;
    }

    public void setData(AliResultData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AliResultVo{" +
                "data=" + data +
                '}';
    }
}
