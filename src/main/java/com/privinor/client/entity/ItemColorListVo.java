/*
 * Serializable entry with a long id, a colorName and a colorValue string.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ItemColorListVo implements Serializable {
    /**
     * Defaults to 0 until set.
     */
    private long id;
    private String colorName;
    /**
     * Stored as a plain string; nothing here parses or checks its format.
     */
    private String colorValue;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }
}
