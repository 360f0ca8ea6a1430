/*
 * Holds the list of RefundReasonItem entries in a Serializable bean. The getter returns the stored
 * list itself, so a caller that modifies it changes this object's contents.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundReasonData implements Serializable {
    private ArrayList<RefundReasonItem> list;

    public ArrayList<RefundReasonItem> getList() {
        return list;
    }

    public void setList(ArrayList<RefundReasonItem> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RefundReasonData{" +
                "list=" + list +
                '}';
    }
}
