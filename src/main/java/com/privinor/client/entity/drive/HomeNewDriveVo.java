/*
 * Holds one order's summary: order id and status, spec id, start time, car model and picture, and
 * brand and series names. Each value is plain and is set on its own through its setter.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class HomeNewDriveVo implements Serializable{
	private String carModel;
	private long specId;
	private String seriesNameAH;
	/**
	 * startTime is a long here, while CommitDriveInfoVo keeps its startTime as a String.
	 */
	private long startTime;
	private String carPic;
	private String brandNameAH;
	private long orderId;
	/**
	 * orderStatus is a raw int with no named values defined in this class, and an unset status
	 * reads as 0.
	 */
	private int orderStatus;
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getCarModel() {
		return carModel;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public long getSpecId() {
		return specId;
	}
	public void setSpecId(long specId) {
		this.specId = specId;
	}
	public String getSeriesNameAH() {
		return seriesNameAH;
	}
	public void setSeriesNameAH(String seriesNameAH) {
		this.seriesNameAH = seriesNameAH;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public String getCarPic() {
		return carPic;
	}
	public void setCarPic(String carPic) {
		this.carPic = carPic;
	}
	public String getBrandNameAH() {
		return brandNameAH;
	}
	public void setBrandNameAH(String brandNameAH) {
		this.brandNameAH = brandNameAH;
	}
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	
	
}
