/*
 * Callback that passes one String to its implementer when OK fires.
 */
package com.privinor.client.listener;

public interface OnOkClickListener {
    void onOkClick(String content);
}
