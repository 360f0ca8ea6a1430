/*
 * Serializable description of one loan option. It holds an id, loanName, bankName, an int status,
 * a rate string, a list of PredictRateItem entries, and three doubles: downpaymnet, monthpay and
 * totalpay.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;
import java.util.List;

public class LoanTypeInfo implements Serializable {
    private long id;
    private String loanName;
    private String bankName;
    private int status;
    /**
     * A string, while each PredictRateItem holds its own float rate; the class does not tie the
     * two together.
     */
    private String rate;
    /**
     * Null until setRateList is called; each item pairs a loanTerm with a rate.
     */
    private List<PredictRateItem> rateList;
    /**
     * The three amounts are independent fields; nothing here derives totalpay from downpaymnet and
     * monthpay or checks that they add up.
     */
    private double downpaymnet;
    private double monthpay;
    private double totalpay;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public double getDownpaymnet() {
        return downpaymnet;
    }

    public void setDownpaymnet(double downpaymnet) {
        this.downpaymnet = downpaymnet;
    }

    public double getMonthpay() {
        return monthpay;
    }

    public void setMonthpay(double monthpay) {
        this.monthpay = monthpay;
    }

    public double getTotalpay() {
        return totalpay;
    }

    public void setTotalpay(double totalpay) {
        this.totalpay = totalpay;
    }
}
