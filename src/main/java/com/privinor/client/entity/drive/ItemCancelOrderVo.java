/*
 * Serializable holder of a long id and a String tag, read and replaced only through its getters
 * and setters.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class ItemCancelOrderVo implements Serializable {
    private long id;
    private String tag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
