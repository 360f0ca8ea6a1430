/*
 * Holds one order's progress: its order id, an adName and adPhone, and the processList of
 * ProgressItem steps, each set through a plain setter.
 */
package com.privinor.client.entity.mine;

import java.io.Serializable;
import java.util.ArrayList;

public class ProgressData implements Serializable{

    private long orderId;
    private String adName;
    private String adPhone;
    private ArrayList<ProgressItem> processList;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdPhone() {
        return adPhone;
    }

    public void setAdPhone(String adPhone) {
        this.adPhone = adPhone;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object. It is
     * null until setProcessList runs.
     */
    public ArrayList<ProgressItem> getProcessList() {
        return processList;
    }

    public void setProcessList(ArrayList<ProgressItem> processList) {
        this.processList = processList;
    }

    /**
     * processList prints through ArrayList.toString, as in processList=[a, b] using each
     * ProgressItem's own toString, and gives processList=null when the list is unset.
     */
    @Override
    public String toString() {
        return "ProgressData{" +
                "orderId=" + orderId +
                ", adName='" + adName + '\'' +
                ", adPhone='" + adPhone + '\'' +
                ", processList=" + processList +
                '}';
    }
}
