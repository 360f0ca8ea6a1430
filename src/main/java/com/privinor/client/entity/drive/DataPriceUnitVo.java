/*
 * Extends BaseVo with a single PriveUnitVo payload in data, which is null until setData is called.
 */
package com.privinor.client.entity.drive;

import com.privinor.client.entity.BaseVo;

public class DataPriceUnitVo extends BaseVo{
	private PriveUnitVo data;

	public PriveUnitVo getData() {
		return data;
	}

	public void setData(PriveUnitVo data) {
		this.data = data;
	}
	
}
