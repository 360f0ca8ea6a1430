/*
 * Serializable record with appVer, a list of content strings, appUrl, an int isForce, appUrlPage
 * and appName, all behind plain accessors.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.List;

public class VersionData implements Serializable {
    /**
     * Kept as a string, so nothing here compares versions numerically.
     */
    private String appVer;
    /**
     * Null until set; each entry of the list is a separate string.
     */
    private List<String> content;
    private String appUrl;
    /**
     * An int rather than a boolean, so callers compare its value themselves; it defaults to 0.
     */
    private int isForce;
    private String appUrlPage;
    private String appName;

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getAppUrlPage() {
        return appUrlPage;
    }

    public void setAppUrlPage(String appUrlPage) {
        this.appUrlPage = appUrlPage;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
