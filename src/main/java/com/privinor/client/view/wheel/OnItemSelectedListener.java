package com.privinor.client.view.wheel;

/**
 *
 * Interface definition for a callback to be invoked when an item in the
 * LoopView has been selected.
 */
public interface OnItemSelectedListener {
    /**
     * Callback method to be invoked when an item in the view has been
     * selected.
     * @param position Index of the selected item
     */
    void onItemSelected(int position);
}
