/*
 * Serializable holder for one activityContent string, null until its setter is called.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class ActivityItem implements Serializable {
    private String activityContent;

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }
}
