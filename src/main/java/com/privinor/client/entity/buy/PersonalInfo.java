/*
 * Describes one group of personal-info entries: a type string, the selected item string and a list
 * of PersonalInfoItem entries, all serialized together. No method here checks that selectItem
 * matches an entry in infos.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonalInfo implements Serializable {
    private String type;
    private String selectItem;
    /**
     * The getter and setter share this list reference directly, so edits to a list made after
     * setInfos show through getInfos.
     */
    private ArrayList<PersonalInfoItem> infos;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
    }

    public ArrayList<PersonalInfoItem> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<PersonalInfoItem> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        return "PersonalInfo{" +
                "type='" + type + '\'' +
                "selectItem='" + selectItem + '\'' +
                ", infos=" + infos +
                '}';
    }
}
