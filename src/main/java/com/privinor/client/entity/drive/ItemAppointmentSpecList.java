/*
 * Describes one entry in AppointmentDataList's specList: a spec id plus brand picture, brand and
 * series names, car model and car picture.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class ItemAppointmentSpecList implements Serializable{
	private long specId;
	/**
	 * These accessors end in Ah, so the bean properties are brandNameAh and seriesNameAh, not the
	 * brandNameAH and seriesNameAH found in HomeNewDriveVo.
	 */
	private String brandPicAh;
	private String brandNameAh;
	private String seriesNameAh;
	private String carModel;
	private String carPic;
	public String getBrandPicAh() {
		return brandPicAh;
	}
	public void setBrandPicAh(String brandPicAh) {
		this.brandPicAh = brandPicAh;
	}
	public String getBrandNameAh() {
		return brandNameAh;
	}
	public void setBrandNameAh(String brandNameAh) {
		this.brandNameAh = brandNameAh;
	}
	public String getSeriesNameAh() {
		return seriesNameAh;
	}
	public void setSeriesNameAh(String seriesNameAh) {
		this.seriesNameAh = seriesNameAh;
	}
	public String getCarModel() {
		return carModel;
	}
	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}
	public String getCarPic() {
		return carPic;
	}
	public void setCarPic(String carPic) {
		this.carPic = carPic;
	}
	public long getSpecId() {
		return specId;
	}
	public void setSpecId(long specId) {
		this.specId = specId;
	}
	
	
}
