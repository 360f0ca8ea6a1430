/*
 * Describes one series entry, an id, a name, a picture reference and a count, and is the element
 * type that ItemFirmListVo lists under a firm.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ItemSeriesListVo implements Serializable {
    private long seriesIdAh;
    private String seriesNameAh;
    private String seriesPicAh;
    /**
     * A long, unlike the int counts in the other classes here, and it defaults to 0 when never
     * set.
     */
    private long count;

    public long getSeriesIdAh() {
        return seriesIdAh;
    }

    public void setSeriesIdAh(long seriesIdAh) {
        this.seriesIdAh = seriesIdAh;
    }

    public String getSeriesNameAh() {
        return seriesNameAh;
    }

    public void setSeriesNameAh(String seriesNameAh) {
        this.seriesNameAh = seriesNameAh;
    }

    public String getSeriesPicAh() {
        return seriesPicAh;
    }

    public void setSeriesPicAh(String seriesPicAh) {
        this.seriesPicAh = seriesPicAh;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
