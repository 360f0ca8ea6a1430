/*
 * Serializable entry with day and timePoint strings and int type and status codes.
 */
package com.privinor.client.entity.drive;

import java.io.Serializable;

public class ItemAppointmentScheduleList implements Serializable {
    /**
     * day and timePoint are kept as strings; nothing here parses them.
     */
    private String day;
    private String timePoint;
    /**
     * Both ints default to 0, and no set of allowed values is enforced here.
     */
    private int type;
    private int status;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
