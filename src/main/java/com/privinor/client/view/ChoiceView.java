package com.privinor.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.widget.CheckedTextView;

/**
 * A list row with a text and a check box, checked by a ListView in a choice mode.
 */
public class ChoiceView extends CheckedTextView {

    public ChoiceView(Context context) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
        setCheckMarkDrawable(a.getDrawable(0));
        a.recycle();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
