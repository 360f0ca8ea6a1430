/*
 * Callback that passes an ItemDriveOrderList item to a share handler.
 */
package com.privinor.client.listener;

import com.privinor.client.entity.drive.ItemDriveOrderList;

public interface OnDriveOrderListener {
    void onDriveShare(ItemDriveOrderList item);
}
