/*
 * Binds each activity item's content text into a voucher row.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.buy.ActivityItem;

import java.util.ArrayList;

public class VoucherAdapter extends CarBaseAdapter<ActivityItem> {


	public VoucherAdapter(Context context, ArrayList<ActivityItem> datas) {
		super(context, R.layout.voucher_item, datas);
	}


	@Override
	protected void setView(int position, View convertView) {

		ActivityItem item = getItem(position);

		TextView tv_voucher_value = ViewHolder.getViewById(convertView,R.id.tv_voucher_value);

		// A null or empty content leaves the text view untouched, so a recycled row keeps its
		// earlier value.
		if (!TextUtils.isEmpty(item.getActivityContent())) {
			tv_voucher_value.setText(item.getActivityContent());
		}
	}

}
