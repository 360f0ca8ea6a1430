/*
 * Groups series entries under one firm: firm is the label and seriesList holds the
 * ItemSeriesListVo items beneath it, forming a firm-to-series level.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemFirmListVo implements Serializable {
    private String firm;
    private ArrayList<ItemSeriesListVo> seriesList;

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    /**
     * Hands back the list reference itself, not a copy, and is null until setSeriesList is called.
     */
    public ArrayList<ItemSeriesListVo> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(ArrayList<ItemSeriesListVo> seriesList) {
        this.seriesList = seriesList;
    }

}
