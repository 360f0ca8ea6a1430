/*
 * Carries one brand entry as three strings, an id, a name and a picture reference, each with a
 * plain getter and setter.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ItemBrandListVo implements Serializable {
    /**
     * Kept as a String rather than a number, and every field here reads null until it is set.
     */
    private String brandIdAh;
    private String brandNameAh;
    private String brandPicAh;

    public String getBrandIdAh() {
        return brandIdAh;
    }

    public void setBrandIdAh(String brandIdAh) {
        this.brandIdAh = brandIdAh;
    }

    public String getBrandNameAh() {
        return brandNameAh;
    }

    public void setBrandNameAh(String brandNameAh) {
        this.brandNameAh = brandNameAh;
    }

    public String getBrandPicAh() {
        return brandPicAh;
    }

    public void setBrandPicAh(String brandPicAh) {
        this.brandPicAh = brandPicAh;
    }
}
