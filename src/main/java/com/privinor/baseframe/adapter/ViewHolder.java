package com.privinor.baseframe.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches a row's child views in the row's tag so each id is looked up once.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <V extends View> V getViewById(View convertView, int id) {
        SparseArray<View> views;
        if (convertView.getTag() instanceof SparseArray) {
            views = (SparseArray<View>) convertView.getTag();
        } else {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (V) child;
    }
}
