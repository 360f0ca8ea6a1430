/*
 * Serializable entry with a name, a float score, a title and a disc string, held in plain fields.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class CompositeData implements Serializable {
    private String name;
    /**
     * A float defaulting to 0; the setter enforces no range.
     */
    private float score;
    private String title;
    private String disc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }
}
