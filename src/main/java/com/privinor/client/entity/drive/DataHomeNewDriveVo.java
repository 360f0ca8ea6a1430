/*
 * Extends BaseVo with one HomeNewDriveVo payload in data, which holds a single order's car, time
 * and status fields.
 */
package com.privinor.client.entity.drive;

import com.privinor.client.entity.BaseVo;

/**
 * 个人中心  新的代驾
 *
 */
public class DataHomeNewDriveVo extends BaseVo{
	private HomeNewDriveVo data;

	public HomeNewDriveVo getData() {
		return data;
	}

	public void setData(HomeNewDriveVo data) {
		this.data = data;
	}
	
}
