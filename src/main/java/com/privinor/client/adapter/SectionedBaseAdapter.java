/*
 * Flattens sections into one list in which each section takes one header row followed by
 * getCountForSection item rows. The flat-position methods walk the sections from the first one on
 * every call to find where a position falls. getView, getItem and getItemId then route to the
 * section-level abstract methods.
 */
package com.privinor.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list of sections, each a header row followed by its item rows. Subclasses describe sections
 * and items; this maps the flat list positions onto them.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 is the header row: section counts 2 and 3 give 3 + 4 = 7 rows.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        return -1;
    }

    /** The item index inside its section, or -1 for the section header row. */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // With counts 2 and 3: position 0 gives -1 (header), 2 gives item 1, 3 gives -1 as
                // section 1's header (start 3), and 6 gives item 2.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the last row also returns -1, so isSectionHeader reports it as a header.
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        int p = getPositionInSectionForPosition(position);
        return p < 0 ? null : getItem(getSectionForPosition(position), p);
    }

    @Override
    public long getItemId(int position) {
        int p = getPositionInSectionForPosition(position);
        return p < 0 ? -1 : getItemId(getSectionForPosition(position), p);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep header and item views in separate recycle pools, so each view
        // builder is only handed back its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int p = getPositionInSectionForPosition(position);
        return p < 0 ? getSectionHeaderView(section, convertView, parent)
                : getItemView(section, p, convertView, parent);
    }
}
