/*
 * Wraps the ItemDriveOrderList entries that form DataDriveOrderList's payload. getOrderList
 * returns that same list, not a copy, and it is null before setOrderList runs.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;
import java.util.ArrayList;

public class DriveOrderList implements Serializable{
	private ArrayList<ItemDriveOrderList> orderList;

	public ArrayList<ItemDriveOrderList> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<ItemDriveOrderList> orderList) {
		this.orderList = orderList;
	}
	
}
