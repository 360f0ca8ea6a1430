/*
 * Callback that passes the chosen OrderMineItem to a share handler.
 */
package com.privinor.client.listener;

import com.privinor.client.entity.mine.OrderMineItem;

public interface OnClickShareListener {
    void onClickShare(OrderMineItem mineItem);
}
