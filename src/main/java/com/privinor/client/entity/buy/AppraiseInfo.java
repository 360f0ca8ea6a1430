/*
 * Serializable pair of a tag string and a boolean flag.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class AppraiseInfo implements Serializable {
    private String tag;
    /**
     * Defaults to false; its getter is isFlag, following boolean naming.
     */
    private boolean flag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
