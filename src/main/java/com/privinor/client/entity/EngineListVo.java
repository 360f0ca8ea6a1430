/*
 * Serializable container for one list of ItemEngineListVo entries.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EngineListVo implements Serializable {
    /**
     * Null until setEngineList runs; the setter keeps the given list, not a copy.
     */
    private ArrayList<ItemEngineListVo> engineList;

    public ArrayList<ItemEngineListVo> getEngineList() {
        return engineList;
    }

    public void setEngineList(ArrayList<ItemEngineListVo> engineList) {
        this.engineList = engineList;
    }
}
