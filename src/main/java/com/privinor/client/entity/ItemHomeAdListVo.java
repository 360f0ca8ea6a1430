/*
 * Serializable entry pairing a picUrl string with a link string.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ItemHomeAdListVo implements Serializable {
    private String picUrl;
    /**
     * Neither string is checked, so either may be null or empty.
     */
    private String link;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
