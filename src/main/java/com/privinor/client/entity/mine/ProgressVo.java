/*
 * Extends BaseVo with a ProgressData payload in data.
 */
package com.privinor.client.entity.mine;

import com.privinor.client.entity.BaseVo;

public class ProgressVo extends BaseVo {

    private ProgressData data;

    public ProgressData getData() {
        return data;
    }

    public void setData(ProgressData data) {
        this.data = data;
    }

    /**
     * The concatenation nests ProgressData's own toString and gives ProgressVo{data=null} when
     * data is unset.
     */
    @Override
    public String toString() {
        return "ProgressVo{" +
                "data=" + data +
                '}';
    }
}
