/*
 * Serializable name, value and remark triple, all strings held in plain fields with getters and
 * setters.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class VoucherCfgItem implements Serializable {
    private String configName;
    /**
     * A raw string; nothing here converts it to a number or any other type.
     */
    private String configValue;
    private String configRemark;

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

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
