/*
 * Serializable container for one list of ItemHotCarVo entries.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotCarVo implements Serializable {
    /**
     * Null until setHotList runs; no empty default list exists.
     */
    private ArrayList<ItemHotCarVo> hotList;

    public ArrayList<ItemHotCarVo> getHotList() {
        return hotList;
    }

    public void setHotList(ArrayList<ItemHotCarVo> hotList) {
        this.hotList = hotList;
    }
}
