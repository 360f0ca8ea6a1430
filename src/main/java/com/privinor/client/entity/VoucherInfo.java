/*
 * Holds the list of VoucherCfgItem entries that VoucherVo carries as its data, and toString prints
 * the list through the list's own toString.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VoucherInfo implements Serializable {
    private ArrayList<VoucherCfgItem> cfgList;

    public ArrayList<VoucherCfgItem> getCfgList() {
        return cfgList;
    }

    public void setCfgList(ArrayList<VoucherCfgItem> cfgList) {
        this.cfgList = cfgList;
    }

    @Override
    public String toString() {
        return "VoucherInfo{" +
                "cfgList=" + cfgList +
                '}';
    }
}
