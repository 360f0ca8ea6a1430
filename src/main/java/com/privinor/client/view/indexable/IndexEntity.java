package com.privinor.client.view.indexable;

/**
 * Base of the items shown in an IndexableStickyListView; the name decides the index letter.
 */
public abstract class IndexEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
