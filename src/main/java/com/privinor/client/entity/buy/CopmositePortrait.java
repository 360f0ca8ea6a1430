/*
 * Serializable grouping of a list of CompositeData entries with a carType string and two float
 * averages, avgOil and avgScore.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;
import java.util.ArrayList;

public class CopmositePortrait implements Serializable {
    /**
     * Null until set.
     */
    private ArrayList<CompositeData> portraitList;
    private String carType;
    /**
     * Both averages are stored as given; nothing here computes them from portraitList, so they can
     * disagree with the list.
     */
    private float avgOil;
    private float avgScore;

    public ArrayList<CompositeData> getPortraitList() {
        return portraitList;
    }

    public void setPortraitList(ArrayList<CompositeData> portraitList) {
        this.portraitList = portraitList;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public float getAvgOil() {
        return avgOil;
    }

    public void setAvgOil(float avgOil) {
        this.avgOil = avgOil;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }
}
