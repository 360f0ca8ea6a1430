/*
 * Lists PositionEntity items from the caller's list. Rows are inflated from the given layout, with
 * getAddress written into tv_name and getDistrict into tv_addr.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privinor.client.R;
import com.privinor.client.entity.buy.PositionEntity;

import java.util.List;

/**
 * Places found or picked before: the name in tv_name, the district in tv_addr. It wraps the
 * caller's list itself, so clearData empties that list.
 */
public class RecomandAdapter extends BaseAdapter {
    private final Context context;
    private final int resource;
    private final List<PositionEntity> list;

    /**
     * resource must contain TextViews with ids tv_name and tv_addr, or getView fails on the cast
     * or on a null view.
     */
    public RecomandAdapter(Context context, int resource, List<PositionEntity> list) {
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; both text views are set on every call, so no stale text
        // remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        PositionEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_addr)).setText(entity.getDistrict());
        return convertView;
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }
}
