package com.privinor.client.view.indexable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group shown above the A-Z list: a title row, then its items. The index is its key in the
 * side bar, e.g. "#".
 */
public class IndexHeaderEntity<T extends IndexEntity> {
    private String headerTitle;
    private String index;
    private List<T> headerList = new ArrayList<>();

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<T> getHeaderList() {
        return headerList;
    }

    public void setHeaderList(List<T> headerList) {
        this.headerList = headerList;
    }
}
