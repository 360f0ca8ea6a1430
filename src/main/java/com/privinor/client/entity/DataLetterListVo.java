/*
 * Extends BaseVo with a data field holding one LetterListVo payload.
 */
package com.privinor.client.entity;

public class DataLetterListVo extends BaseVo {
    private LetterListVo data;

    public LetterListVo getData() {
        return data;
    }

    public void setData(LetterListVo data) {
        this.data = data;
    }
}
