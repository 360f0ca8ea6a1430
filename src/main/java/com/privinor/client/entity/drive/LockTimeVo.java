/*
 * Holds a lock timestamp, a time schedule id and the matching time point string.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class LockTimeVo implements Serializable{
	/**
	 * lockTimestamp is a raw long, this class fixes no unit or epoch for it, and an unset value
	 * reads as 0.
	 */
	private long lockTimestamp;
	private long timeScheduleId;
	private String timePoint;
	
	public long getLockTimestamp() {
		return lockTimestamp;
	}
	public void setLockTimestamp(long lockTimestamp) {
		this.lockTimestamp = lockTimestamp;
	}
	public long getTimeScheduleId() {
		return timeScheduleId;
	}
	public void setTimeScheduleId(long timeScheduleId) {
		this.timeScheduleId = timeScheduleId;
	}
	public String getTimePoint() {
		return timePoint;
	}
	public void setTimePoint(String timePoint) {
		this.timePoint = timePoint;
	}
	
}
