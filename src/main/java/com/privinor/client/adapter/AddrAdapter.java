/*
 * Feeds an expandable list with one group row per AddrInfo, showing its province, and one child
 * row per city string. Groups and children use built-in single-TextView layouts, reused through
 * textView. Ids are plain positions, which is why hasStableIds reports false.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.privinor.client.entity.buy.AddrInfo;

import java.util.List;

/**
 * Provinces as groups, each with its cities as children.
 */
public class AddrAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<AddrInfo> datas;

    public AddrAdapter(Context context, List<AddrInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A province whose city list is null shows no children instead of failing.
        List<String> citys = datas.get(groupPosition).getCitys();
        return citys == null ? 0 : citys.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list only asks for child positions below getChildrenCount, so a null city list is
        // never reached here.
        return datas.get(groupPosition).getCitys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows use the expandable item layout, which leaves room for the expand indicator.
        TextView view = textView(android.R.layout.simple_expandable_list_item_1, convertView, parent);
        view.setText(datas.get(groupPosition).getProvince());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = textView(android.R.layout.simple_list_item_1, convertView, parent);
        view.setText((String) getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets taps on a city row reach the list's child click listener.
        return true;
    }

    private TextView textView(int layout, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // The cast holds because the root of both built-in layouts is a TextView.
        return (TextView) convertView;
    }
}
