/*
 * Shows refund reasons as a checklist where tapping a row toggles that reason's check flag and its
 * left icon. Because the flag is stored in the list's items, the selection outlives view
 * recycling, and it can be collected by scanning the data.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.buy.RefundReasonItem;

import java.util.ArrayList;

public class RefundAdapter extends CarBaseAdapter<RefundReasonItem> {
	private static final String TAG = RefundAdapter.class.getSimpleName();

	public RefundAdapter(Context context, ArrayList<RefundReasonItem> datas) {
		super(context, R.layout.refund_reason, datas);
	}


	@Override
	protected void setView(int position, View convertView) {
		final RefundReasonItem item = getItem(position);
		final TextView tv_refund_reason = ViewHolder.getViewById(convertView,R.id.tv_refund_reason);
		// An empty tag leaves the previous text in place on a recycled view.
		if (!TextUtils.isEmpty(item.getTag())) {
			tv_refund_reason.setText(item.getTag());
		}
		// The check state is kept on the item itself, so the chosen reasons can be read back from
		// the list. The icon is set from it on each bind and changes on click.
		tv_refund_reason.setCompoundDrawablesWithIntrinsicBounds(item.isCheckFlag() ? R.mipmap.checked_blue : R.mipmap.unchecked_blue, 0, 0, 0);
		// A new listener is attached on every bind, so it always toggles the item currently shown
		// in this view, not one from an earlier binding.
		tv_refund_reason.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Drawable left_check = context.getResources().getDrawable(R.mipmap.checked_blue);
				Drawable left_uncheck = context.getResources().getDrawable(R.mipmap.unchecked_blue);

				// Flips the stored flag first, then swaps the icon to match, keeping data and
				// display in step without a full refresh.
				if(item.isCheckFlag()){
					item.setCheckFlag(false);
					tv_refund_reason.setCompoundDrawablesWithIntrinsicBounds(left_uncheck, null, null, null);
				}else{
					item.setCheckFlag(true);
					tv_refund_reason.setCompoundDrawablesWithIntrinsicBounds(left_check, null, null, null);
				}
			}
		});
	}

}
