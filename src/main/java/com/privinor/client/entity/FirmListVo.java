/*
 * Serializable container for one list of ItemFirmListVo entries.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FirmListVo implements Serializable {
    /**
     * Null until set; the getter and setter share the same list instance.
     */
    private ArrayList<ItemFirmListVo> firmList;

    public ArrayList<ItemFirmListVo> getFirmList() {
        return firmList;
    }

    public void setFirmList(ArrayList<ItemFirmListVo> firmList) {
        this.firmList = firmList;
    }
}
