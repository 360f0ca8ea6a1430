/*
 * Serializable item with a name, a comment and a float price, read and written through plain
 * accessors.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class InsureTaxInfo implements Serializable {
    private String name;
    private String comment;
    /**
     * As a float, this price defaults to 0 and has limited decimal precision.
     */
    private float price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
