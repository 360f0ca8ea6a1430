/*
 * Serializable bean of three doubles, price, priceTime and pricePlace, each with a plain getter
 * and setter; a new instance reads 0.0 for each until set.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class PriveUnitVo implements Serializable {
    private double price;
    private double priceTime;
    private double pricePlace;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceTime() {
        return priceTime;
    }

    public void setPriceTime(double priceTime) {
        this.priceTime = priceTime;
    }

    public double getPricePlace() {
        return pricePlace;
    }

    public void setPricePlace(double pricePlace) {
        this.pricePlace = pricePlace;
    }
}
