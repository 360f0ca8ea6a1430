/*
 * Extends BaseVo with a single EnsureAppointmentVo payload in data, which is null until setData
 * stores a value.
 */
package com.privinor.client.entity.drive;

import com.privinor.client.entity.BaseVo;

public class DataEnsureAppointmentVo extends BaseVo{
	private EnsureAppointmentVo data;

	public EnsureAppointmentVo getData() {
		return data;
	}

	public void setData(EnsureAppointmentVo data) {
		this.data = data;
	}
	
}
