/*
 * Extends BaseVo with a DriveOrderList payload in data; the items themselves sit in that object's
 * orderList.
 */
package com.privinor.client.entity.drive;

import com.privinor.client.entity.BaseVo;

public class DataDriveOrderList extends BaseVo{
	private DriveOrderList data;

	public DriveOrderList getData() {
		return data;
	}

	public void setData(DriveOrderList data) {
		this.data = data;
	}
	
}
