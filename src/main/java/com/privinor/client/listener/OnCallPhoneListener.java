/*
 * Callback that hands a single phone number string to its implementer.
 */
package com.privinor.client.listener;

public interface OnCallPhoneListener {
    void onCallPhone(String phone);
}
