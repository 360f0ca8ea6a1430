/*
 * Carries a configuration entry's value and remark as plain strings, with getters and setters. It
 * is Serializable, so it can be put into an Intent or Bundle extra.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class AdvancePaymentVo implements Serializable {
    private String configValue;
    private String configRemark;

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getConfigRemark() {
        return configRemark;
    }

    public void setConfigRemark(String configRemark) {
        this.configRemark = configRemark;
    }
}
