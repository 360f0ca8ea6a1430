/*
 * Serializable pair of a describe string and an img_url string.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class BigPicItemVo implements Serializable {
    private String describe;
    /**
     * The underscore name is kept in getImg_url and setImg_url as well.
     */
    private String img_url;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
