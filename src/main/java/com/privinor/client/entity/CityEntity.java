package com.privinor.client.entity;

import com.privinor.client.view.indexable.IndexEntity;

/**
 * The name comes from IndexEntity. brandId is null for the header row.
 */
public class CityEntity extends IndexEntity {
    private String url;
    private String brandId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }
}
