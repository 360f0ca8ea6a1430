/*
 * Holds a single list, resqList, of ItemAllPriceByPriceVo entries, the same element type that
 * AllPriceByPriceVo keeps in its respList field.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.ItemAllPriceByPriceVo;

import java.io.Serializable;
import java.util.ArrayList;

public class AllPriceByPositionVo implements Serializable {

    private ArrayList<ItemAllPriceByPriceVo> resqList;

    public ArrayList<ItemAllPriceByPriceVo> getResqList() {
        return resqList;
    }

    public void setResqList(ArrayList<ItemAllPriceByPriceVo> resqList) {
        this.resqList = resqList;
    }
}
