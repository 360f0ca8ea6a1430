/*
 * Backs a list view with an ArrayList of T. getView inflates layoutRes only when no recycled row
 * is offered, then hands the row and its position to the subclass's setView. Every data mutator
 * calls notifyDataSetChanged so the list redraws.
 */
package com.privinor.baseframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * List adapter over an ArrayList: inflates one row layout and lets the subclass fill it in
 * setView.
 */
public abstract class CarBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    private int layoutRes;
    private ArrayList<T> data;

    public CarBaseAdapter(Context context, int layoutRes, ArrayList<T> data) {
        this.context = context;
        this.layoutRes = layoutRes;
        // A null list becomes an empty one, so getCount, getItem and the mutators never meet null.
        this.data = data != null ? data : new ArrayList<T>();
    }

    /**
     * Runs for fresh and recycled rows alike, so it must set every child view, or a reused row
     * keeps the previous item's content.
     */
    protected abstract void setView(int position, View convertView);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        setView(position, convertView);
        return convertView;
    }

    /**
     * Returns the live list, so changes made through it show only after notifyDataSetChanged.
     */
    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(ArrayList<T> more) {
        if (more != null) {
            data.addAll(more);
        }
        // Notifies even when more is null, which leaves the list unchanged.
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Lets subclasses write the bare name ViewHolder. */
    public static class ViewHolder extends com.privinor.baseframe.adapter.ViewHolder {
    }
}
