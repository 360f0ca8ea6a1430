/*
 * Holds the status code and statusText of a server reply, the same fields VerifyPhoneActivity
 * checks for 200 before it reads data.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class BaseVo implements Serializable {
    private int status;
    private String statusText;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
