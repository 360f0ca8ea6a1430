/*
 * Serializable pairing of one province string with a list of city strings in citys.
 */
package com.privinor.client.entity.buy;

import java.io.Serializable;
import java.util.List;

public class AddrInfo implements Serializable {
    private String province;
    /**
     * Null until setCitys is called; the list passed in is stored as is.
     */
    private List<String> citys;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<String> getCitys() {
        return citys;
    }

    public void setCitys(List<String> citys) {
        this.citys = citys;
    }
}
