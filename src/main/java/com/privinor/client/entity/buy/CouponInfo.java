/*
 * Serializable holder for one shareUrl string, stored without checks or parsing.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
