/*
 * Bare custom View that adds nothing beyond the base View constructor.
 */
package com.privinor.client.view.wheel;

import android.content.Context;
import android.view.View;

public class WheelView extends View {
    public WheelView(Context context) {
        super(context);
    }
}
