/*
 * Groups specs under one engine name: the name labels the group and specList holds its
 * ItemSpecListVo entries.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemEngineListVo implements Serializable {
    private String name;
    private ArrayList<ItemSpecListVo> specList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object; it is null
     * until set.
     */
    public ArrayList<ItemSpecListVo> getSpecList() {
        return specList;
    }

    public void setSpecList(ArrayList<ItemSpecListVo> specList) {
        this.specList = specList;
    }
}
