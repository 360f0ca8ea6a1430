/*
 * Extends BaseVo with a data field holding one VersionData record.
 */
package com.privinor.client.entity;

public class VersionVo extends BaseVo {
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }
}
