/*
 * Holds a predicted price result for one car in a Serializable bean. It pairs loan and full prices
 * with matching costs, and adds seat count, displacement, an import code, a rate string and a list
 * of rate items. The class has only getters, setters and a toString that prints every field;
 * nothing here computes a cost.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;
import java.util.List;

public class PredictInfoVo implements Serializable {
    private float loanPrice;
    private float fullPrice;
    /**
     * seatCount, displacement and isImport are primitives, so unset values read 0 or 0.0 and
     * cannot be told from real zeros.
     */
    private int seatCount;
    private float displacement;
    /**
     * isImport is an int code rather than a boolean, and this class gives no meaning to its
     * values.
     */
    private int isImport;
    /**
     * rate is a String kept beside rateList, and no method links the two. toString prints rate
     * without quotes, so an unset rate shows as rate=null.
     */
    private String rate;
    private List<PredictRateItem> rateList;
    /**
     * loancost and fullcost use a lowercase "cost", so their accessors are getLoancost and
     * getFullcost, unlike getLoanPrice and getFullPrice.
     */
    private float loancost;
    private float fullcost;

    public float getLoanPrice() {
        return loanPrice;
    }

    public void setLoanPrice(float loanPrice) {
        this.loanPrice = loanPrice;
    }

    public float getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(float fullPrice) {
        this.fullPrice = fullPrice;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public float getDisplacement() {
        return displacement;
    }

    public void setDisplacement(float displacement) {
        this.displacement = displacement;
    }

    public int getIsImport() {
        return isImport;
    }

    public void setIsImport(int isImport) {
        this.isImport = isImport;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public List<PredictRateItem> getRateList() {
        return rateList;
    }

    public void setRateList(List<PredictRateItem> rateList) {
        this.rateList = rateList;
    }

    public float getLoancost() {
        return loancost;
    }

    public void setLoancost(float loancost) {
        this.loancost = loancost;
    }

    public float getFullcost() {
        return fullcost;
    }

    public void setFullcost(float fullcost) {
        this.fullcost = fullcost;
    }

    @Override
    public String toString() {
        return "PredictInfoVo{" +
                "loanPrice=" + loanPrice +
                ", fullPrice=" + fullPrice +
                ", seatCount=" + seatCount +
                ", displacement=" + displacement +
                ", isImport=" + isImport +
                ", rate=" + rate +
                ", rateList=" + rateList +
                ", loancost=" + loancost +
                ", fullcost=" + fullcost +
                '}';
    }
}
