/*
 * Groups one specId with a list of spec items and a list of schedule items, and serves as the
 * payload that AppointmentDataVo carries.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;
import java.util.ArrayList;

public class AppointmentDataList implements Serializable{
	private long specId;
	private ArrayList<ItemAppointmentSpecList> specList;
	private ArrayList<ItemAppointmentScheduleList> scheduleList;
	public long getSpecId() {
		return specId;
	}
	public void setSpecId(long specId) {
		this.specId = specId;
	}
	/**
	 * The list getters return the stored list itself, not a copy, so edits through them change
	 * this object. Both lists stay null until they are set.
	 */
	public ArrayList<ItemAppointmentSpecList> getSpecList() {
		return specList;
	}
	public void setSpecList(ArrayList<ItemAppointmentSpecList> specList) {
		this.specList = specList;
	}
	public ArrayList<ItemAppointmentScheduleList> getScheduleList() {
		return scheduleList;
	}
	public void setScheduleList(
			ArrayList<ItemAppointmentScheduleList> scheduleList) {
		this.scheduleList = scheduleList;
	}
	
	
}
