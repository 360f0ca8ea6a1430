/*
 * Extends BaseVo and adds a single DriveOrderInfoVo payload in data, which is null until set.
 */
package com.privinor.client.entity.drive;

import com.privinor.client.entity.BaseVo;

public class DataDriveOrderInfoVo extends BaseVo {
	private DriveOrderInfoVo data;

	public DriveOrderInfoVo getData() {
		return data;
	}

	public void setData(DriveOrderInfoVo data) {
		this.data = data;
	}

}
