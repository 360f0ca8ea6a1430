/*
 * Extends BaseVo with a single AppointmentDataList payload in data, which stays null until setData
 * is called.
 */
package com.privinor.client.entity.drive;

import com.privinor.client.entity.BaseVo;

public class AppointmentDataVo extends BaseVo{
	private AppointmentDataList data;

	public AppointmentDataList getData() {
		return data;
	}

	public void setData(AppointmentDataList data) {
		this.data = data;
	}
	
}
