/*
 * Extends BaseVo with a data field holding one CompetitivePriceVo from the buy package.
 */
package com.privinor.client.entity;

import com.privinor.client.entity.buy.CompetitivePriceVo;

public class DataCompetitiveVo extends BaseVo {
    private CompetitivePriceVo data;

    public CompetitivePriceVo getData() {
        return data;
    }

    public void setData(CompetitivePriceVo data) {
        this.data = data;
    }
}
