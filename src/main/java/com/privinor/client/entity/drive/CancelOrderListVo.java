/*
 * Holds the ItemCancelOrderVo entries that DataCancelOrderVo carries. getList returns that same
 * list, which is null until setList runs.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;
import java.util.ArrayList;

public class CancelOrderListVo implements Serializable{
	private ArrayList<ItemCancelOrderVo> list;

	public ArrayList<ItemCancelOrderVo> getList() {
		return list;
	}

	public void setList(ArrayList<ItemCancelOrderVo> list) {
		this.list = list;
	}
	
}
