/*
 * Collects the values for committing a drive: spec and schedule ids, a start time, and start and
 * end places, each with a coordinates string. Every setter stores its argument as given, with no
 * checks.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class CommitDriveInfoVo implements Serializable{
	private long specId ;
	private long timeScheduleId ;
	/**
	 * startTime is a String here, unlike the long startTime in HomeNewDriveVo, so any format
	 * conversion happens outside this class.
	 */
	private String startTime ;
	private String startPlace ;
	/**
	 * Each place's coordinates are one unparsed String, and nothing here splits or validates them.
	 */
	private String startPlaceCoordinates ;
	private String endPlace ;
	private String endPlaceCoordinates ;
	public long getSpecId() {
		return specId;
	}
	public void setSpecId(long specId) {
		this.specId = specId;
	}
	public long getTimeScheduleId() {
		return timeScheduleId;
	}
	public void setTimeScheduleId(long timeScheduleId) {
		this.timeScheduleId = timeScheduleId;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartPlace() {
		return startPlace;
	}
	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}
	public String getStartPlaceCoordinates() {
		return startPlaceCoordinates;
	}
	public void setStartPlaceCoordinates(String startPlaceCoordinates) {
		this.startPlaceCoordinates = startPlaceCoordinates;
	}
	public String getEndPlace() {
		return endPlace;
	}
	public void setEndPlace(String endPlace) {
		this.endPlace = endPlace;
	}
	public String getEndPlaceCoordinates() {
		return endPlaceCoordinates;
	}
	public void setEndPlaceCoordinates(String endPlaceCoordinates) {
		this.endPlaceCoordinates = endPlaceCoordinates;
	}
	
}
