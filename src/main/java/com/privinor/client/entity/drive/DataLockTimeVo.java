/*
 * Extends BaseVo and adds a LockTimeVo payload in data, which is null until set.
 */
package com.privinor.client.entity.drive;

import com.privinor.client.entity.BaseVo;

public class DataLockTimeVo extends BaseVo{
	private LockTimeVo data;

	public LockTimeVo getData() {
		return data;
	}

	public void setData(LockTimeVo data) {
		this.data = data;
	}
	
}
