/*
 * Serializable holder for a single name string, null until setName is called.
 */
package com.privinor.client.entity;

import java.io.Serializable;

public class ItemLoanComboVo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
