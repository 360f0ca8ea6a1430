/*
 * Renders the Row list that IndexableStickyListView passes in through setRows, using three view
 * types: title rows, header-group items and list items. A title row's TextView comes from
 * onCreateTitleViewHolder and is kept as the tag of its root view. Item rows keep a ViewHolder as
 * the tag; the holder is created once per recycled view and rebound for each row.
 */
package com.privinor.client.view.indexable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an IndexableStickyListView, which hands it the rows. Title rows use the view from
 * onCreateTitleViewHolder; item rows use ViewHolders. The position given to onCreateViewHolder and
 * onBindViewHolder is the row's place in the full, unfiltered list: 0 is the first header title,
 * 1 its first item.
 */
public abstract class IndexableAdapter<T extends IndexEntity> extends BaseAdapter {
    /**
     * Header items and list items both use onCreateViewHolder, but their separate types keep their
     * recycled views apart; getViewTypeCount must stay 3 to match.
     */
    private static final int TYPE_TITLE = 0, TYPE_HEADER = 1, TYPE_ITEM = 2;

    protected Context context;
    private List<Row> rows = new ArrayList<>();

    public IndexableAdapter(Context context) {
        this.context = context;
    }

    protected abstract TextView onCreateTitleViewHolder(ViewGroup parent);

    protected abstract ViewHolder onCreateViewHolder(ViewGroup parent, int position);

    protected abstract void onBindViewHolder(ViewHolder holder, T entity, int position);

    void setRows(List<Row> rows) {
        // The list is kept by reference, not copied; the view hands over a new list on every
        // filter.
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position).entity;
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the shown list, so it changes when a search filters the rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Row row = rows.get(position);
        return row.entity == null ? TYPE_TITLE : row.header ? TYPE_HEADER : TYPE_ITEM;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = rows.get(position);
        if (row.entity == null) {
            TextView title;
            if (convertView == null) {
                title = onCreateTitleViewHolder(parent);
                // The title TextView may sit inside a layout, so its topmost ancestor becomes the
                // row view.
                convertView = rootOf(title);
                convertView.setTag(title);
            } else {
                title = (TextView) convertView.getTag();
            }
            title.setText(row.title);
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            // The full-list position reaches onCreateViewHolder only for the row that first needs
            // a new view; later rows of that type reuse the holder.
            holder = onCreateViewHolder(parent, row.position);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, (T) row.entity, row.position);
        return convertView;
    }

    static View rootOf(View view) {
        // Climbs while the parent is a View and stops at a null or non-View parent.
        while (view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** A title row (entity null) or an item row of the list. */
    static class Row {
        String title;
        String index;
        IndexEntity entity;
        boolean header;
        String pinyin = "";
        String initials = "";
        int position;
    }
}
