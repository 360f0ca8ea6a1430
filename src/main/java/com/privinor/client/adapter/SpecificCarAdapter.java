/*
 * Shows a DataEngineListVo as sections. Each engine's name is a header in header_item, and each
 * spec under it is a built-in text row showing its car model. The engine list is read once in the
 * constructor and kept by reference.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privinor.client.R;
import com.privinor.client.entity.DataEngineListVo;
import com.privinor.client.entity.ItemEngineListVo;
import com.privinor.client.entity.ItemSpecListVo;

import java.util.List;

/**
 * Sections are engines, rows are the specs (car models) under each engine.
 */
public class SpecificCarAdapter extends SectionedBaseAdapter {
    private final Context context;
    private final List<ItemEngineListVo> engineList;

    public SpecificCarAdapter(Context context, DataEngineListVo dataEngineListVo) {
        this.context = context;
        this.engineList = dataEngineListVo.getData().getEngineList();
    }

    @Override
    public Object getItem(int section, int position) {
        return engineList.get(section).getSpecList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // The row id is the spec's own id, not its position.
        return ((ItemSpecListVo) getItem(section, position)).getSpecId();
    }

    @Override
    public int getSectionCount() {
        // A null engine list gives no sections, and a null spec list gives a header with no rows.
        return engineList == null ? 0 : engineList.size();
    }

    @Override
    public int getCountForSection(int section) {
        List<ItemSpecListVo> specList = engineList.get(section).getSpecList();
        return specList == null ? 0 : specList.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(engineList.get(section).getSpecList().get(position).getCarModel());
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.header_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textItem)).setText(engineList.get(section).getName());
        return convertView;
    }
}
