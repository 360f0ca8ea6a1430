/*
 * Holds a list of AppraiseInfo entries and is the payload that AppraiseVo carries, and toString
 * prints the list through its own toString.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;
import java.util.ArrayList;

public class AppraiseData implements Serializable {
    private ArrayList<AppraiseInfo> list;

    public ArrayList<AppraiseInfo> getList() {
        return list;
    }

    public void setList(ArrayList<AppraiseInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AppraiseData{" +
                "list=" + list +
                '}';
    }
}
