/*
 * Represents one personal-info entry as an item label paired with either an address or a flag,
 * depending on which constructor is used. The setters can fill in the other field later, and
 * toString prints all three fields.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;

public class PersonalInfoItem implements Serializable {
    private String infoItem;
    private String infoAddr;
    private boolean infoFlag;

    /**
     * In the flag form, infoAddr stays null, so toString prints infoAddr='null'.
     */
    public PersonalInfoItem(String item, boolean flag) {
        this.infoItem = item;
        this.infoFlag = flag;
    }

    /**
     * In the address form, infoFlag keeps the boolean default of false, so isInfoFlag returns
     * false until setInfoFlag is called.
     */
    public PersonalInfoItem(String item, String addr) {
        this.infoItem = item;
        this.infoAddr = addr;
    }

    public String getInfoItem() {
        return infoItem;
    }

    public void setInfoItem(String infoItem) {
        this.infoItem = infoItem;
    }

    public boolean isInfoFlag() {
        return infoFlag;
    }

    public void setInfoFlag(boolean infoFlag) {
        this.infoFlag = infoFlag;
    }

    public String getInfoAddr() {
        return infoAddr;
    }

    public void setInfoAddr(String infoAddr) {
        this.infoAddr = infoAddr;
    }

    @Override
    public String toString() {
        return "PersonalInfoItem{" +
                "infoItem='" + infoItem + '\'' +
                ", infoAddr='" + infoAddr + '\'' +
                ", infoFlag=" + infoFlag +
                '}';
    }
}
