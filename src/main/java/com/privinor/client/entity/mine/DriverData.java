/*
 * Serializable bean of six String fields and one int, paymentBase, each with a getter that returns
 * the field and a setter that overwrites it. Nothing is checked or derived: the strings stay null
 * and paymentBase stays 0 until set, and a null or empty string passed to a setter is stored as
 * given.
 */
package com.privinor.client.entity.mine;

import java.io.Serializable;

public class DriverData implements Serializable {
    private String adName;
    private String adPhone;
    private String adHeadImg;
    private String licencePlate;
    private String carModel;
    private String carPic;
    private int paymentBase;

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdPhone() {
        return adPhone;
    }

    public void setAdPhone(String adPhone) {
        this.adPhone = adPhone;
    }

    public String getAdHeadImg() {
        return adHeadImg;
    }

    public void setAdHeadImg(String adHeadImg) {
        this.adHeadImg = adHeadImg;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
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

    public int getPaymentBase() {
        return paymentBase;
    }

    public void setPaymentBase(int paymentBase) {
        this.paymentBase = paymentBase;
    }
}
