/*
 * Holds a list of LoanTypeInfo entries in a Serializable bean. toString relies on ArrayList's
 * toString, which prints each entry between square brackets, or null when no list is set.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;
import java.util.ArrayList;

public class LoanType implements Serializable {
    private ArrayList<LoanTypeInfo> loanList;

    public ArrayList<LoanTypeInfo> getLoanList() {
        return loanList;
    }

    public void setLoanList(ArrayList<LoanTypeInfo> loanList) {
        this.loanList = loanList;
    }

    @Override
    public String toString() {
        return "LoanType{" +
                "loanList=" + loanList +
                '}';
    }
}
