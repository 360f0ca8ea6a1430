/*
 * Serializable container for a list of ItemHomeAdListVo entries, each a picUrl and link pair.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.List;

public class HomeAdListVo implements Serializable {
    private List<ItemHomeAdListVo> adList;

    public List<ItemHomeAdListVo> getAdList() {
        return adList;
    }

    public void setAdList(List<ItemHomeAdListVo> adList) {
        this.adList = adList;
    }
}
