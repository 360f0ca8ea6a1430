/*
 * Pairs a time point string with an int status in one item.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class ItemAppointmentTimeList implements Serializable{
	private String timePoint;
	private int status;
	public String getTimePoint() {
		return timePoint;
	}
	public void setTimePoint(String timePoint) {
		this.timePoint = timePoint;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * Declaring this constructor removes the implicit no-argument one, so every instance needs
	 * both values when it is created.
	 */
	public ItemAppointmentTimeList(String timePoint, int status) {
		super();
		this.timePoint = timePoint;
		this.status = status;
	}
	
	
}
