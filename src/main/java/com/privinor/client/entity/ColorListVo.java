/*
 * Serializable container that carries one list of ItemColorListVo entries.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ColorListVo implements Serializable {
    /**
     * Starts null; the setter stores the passed list itself, not a copy.
     */
    private ArrayList<ItemColorListVo> colorList;

    public ArrayList<ItemColorListVo> getColorList() {
        return colorList;
    }

    public void setColorList(ArrayList<ItemColorListVo> colorList) {
        this.colorList = colorList;
    }
}
