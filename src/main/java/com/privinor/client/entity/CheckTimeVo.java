/*
 * Holds a result string and the start and end of working time, all as strings. Nothing here parses
 * or compares the times, so callers must read their format themselves.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class CheckTimeVo implements Serializable {
    private String result;
    private String workTimeStart;
    private String workTimeEnd;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getWorkTimeStart() {
        return workTimeStart;
    }

    public void setWorkTimeStart(String workTimeStart) {
        this.workTimeStart = workTimeStart;
    }

    public String getWorkTimeEnd() {
        return workTimeEnd;
    }

    public void setWorkTimeEnd(String workTimeEnd) {
        this.workTimeEnd = workTimeEnd;
    }
}
