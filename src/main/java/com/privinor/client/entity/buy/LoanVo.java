/*
 * Wraps a LoanType payload in a BaseVo subclass, so the loan list is reached through
 * getData().getLoanList().
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.BaseVo;

public class LoanVo extends BaseVo {
    private LoanType data;

    public LoanType getData() {
        return data;
    }

    public void setData(LoanType data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LoanVo{" +
                "data=" + data +
                '}';
    }
}
