/*
 * Serializable entry holding one list of ItemBrandListVo values.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemLetterListVo implements Serializable {
    /**
     * Null until setBrandList is called; the getter returns the stored list itself.
     */
    private ArrayList<ItemBrandListVo> brandList;

    public ArrayList<ItemBrandListVo> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<ItemBrandListVo> brandList) {
        this.brandList = brandList;
    }
}
