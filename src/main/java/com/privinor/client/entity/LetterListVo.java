/*
 * Wraps a single list of ItemLetterListVo items; the getter returns that same list reference,
 * which stays null until set.
 */
package com.privinor.client.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class LetterListVo implements Serializable {
    private ArrayList<ItemLetterListVo> letterList;

    public ArrayList<ItemLetterListVo> getLetterList() {
        return letterList;
    }

    public void setLetterList(ArrayList<ItemLetterListVo> letterList) {
        this.letterList = letterList;
    }
}
