/*
 * Shows evaluation tags as toggleable chips. Each bind styles the chip from the item's flag, and a
 * tap flips that flag on the item itself, so the selection is kept in the data list and can be
 * read back from it.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.buy.AppraiseInfo;

import java.util.ArrayList;

/**
 * 评价标签适配器，点击切换选中状态
 */

public class AppraiseAdapter extends CarBaseAdapter<AppraiseInfo> {
    public AppraiseAdapter(Context context, ArrayList<AppraiseInfo> datas) {
        super(context, R.layout.appraise_item, datas);
    }

    @Override
    protected void setView(final int position, View convertView) {
        // The item is final so the click listener below can change the flag of this exact
        // position's item.
        final AppraiseInfo item = getItem(position);
        final TextView tv_appraise_item = (TextView) ViewHolder.getViewById(convertView, R.id.tv_appraise_item);
        if (!TextUtils.isEmpty(item.getTag())) {
            tv_appraise_item.setText(item.getTag());
        }
        // A reused row is restyled from this item's flag.
        tv_appraise_item.setTextColor(context.getResources().getColor(item.isFlag() ? R.color.orange_F76206 : R.color.gray_b2b2b2));
        tv_appraise_item.setBackgroundResource(item.isFlag() ? R.drawable.rectangle_organge_border : R.drawable.rectangle_gray_border);
        tv_appraise_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is restyled directly in the same step as the flag, so no data refresh
                // is needed for the change to show.
                if (item.isFlag()) {
                    item.setFlag(false);
                    tv_appraise_item.setTextColor(context.getResources().getColor(R.color.gray_b2b2b2));
                    tv_appraise_item.setBackgroundResource(R.drawable.rectangle_gray_border);
                } else {
                    item.setFlag(true);
                    tv_appraise_item.setTextColor(context.getResources().getColor(R.color.orange_F76206));
                    tv_appraise_item.setBackgroundResource(R.drawable.rectangle_organge_border);
                }
            }
        });
    }
}
