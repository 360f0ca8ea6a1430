/*
 * Callback that reports a clicked item by its int position.
 */
package com.privinor.client.listener;

public interface OnClickItemListener {
    void onClickItem(int position);
}
