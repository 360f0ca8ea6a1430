/*
 * Pairs a list of ItemReqListVo entries with a currentTime long, serialized together as one bean.
 * currentTime reads 0 when unset, and this class fixes no unit for it.
 */
package com.privinor.client.entity.buy;

import com.privinor.client.entity.ItemReqListVo;

import java.io.Serializable;
import java.util.ArrayList;

public class ReqListVo implements Serializable {

    private long currentTime;
    private ArrayList<ItemReqListVo> reqList;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public ArrayList<ItemReqListVo> getReqList() {
        return reqList;
    }

    public void setReqList(ArrayList<ItemReqListVo> reqList) {
        this.reqList = reqList;
    }
}
