/*
 * Holds a list of ActivityItem entries and is the payload that ActivityVo carries in data; the
 * getter returns the stored list itself, and toString prints it through the list's toString.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityInfoVo implements Serializable {
    private ArrayList<ActivityItem> activityList;

    public ArrayList<ActivityItem> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<ActivityItem> activityList) {
        this.activityList = activityList;
    }

    @Override
    public String toString() {
        return "ActivityInfoVo{" +
                "activityList=" + activityList +
                '}';
    }
}
