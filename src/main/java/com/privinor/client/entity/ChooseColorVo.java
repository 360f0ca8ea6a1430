/*
 * Describes one colour choice: display text, colour string, id and a checked flag. The constructor
 * fixes all but the flag, and setChencked is the only setter, so the selection can be toggled on
 * an existing object.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ChooseColorVo implements Serializable {
    private String colorText;
    private boolean chencked;
    private String color;
    private long id;

    public ChooseColorVo(String colorText, boolean chencked, String color, long id) {
        this.colorText = colorText;
        this.chencked = chencked;
        this.color = color;
        this.id = id;
    }

    public String getColorText() {
        return colorText;
    }

    public boolean isChencked() {
        return chencked;
    }

    public void setChencked(boolean chencked) {
        this.chencked = chencked;
    }

    public String getColor() {
        return color;
    }

    public long getId() {
        return id;
    }
}
