/*
 * Adds a VoucherInfo payload to the BaseVo it extends, and toString prints only this data field.
 */
package com.privinor.client.entity;

public class VoucherVo extends BaseVo {
    private VoucherInfo data;

    public VoucherInfo getData() {
        return data;
    }

    public void setData(VoucherInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VoucherVo{" +
                "data=" + data +
                '}';
    }
}
