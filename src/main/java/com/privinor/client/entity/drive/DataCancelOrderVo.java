/*
 * Extends BaseVo with a single CancelOrderListVo payload in data, which is null until setData is
 * called.
 */
package com.privinor.client.entity.drive;

import com.privinor.client.entity.BaseVo;

public class DataCancelOrderVo extends BaseVo{
	private CancelOrderListVo data;

	public CancelOrderListVo getData() {
		return data;
	}

	public void setData(CancelOrderListVo data) {
		this.data = data;
	}
	
}
