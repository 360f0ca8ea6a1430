/*
 * Binds a list of personal-info options, each showing either a radio icon or an address text.
 * Which of the two is shown does not depend on the row. It follows the adapter-wide pair
 * currentIndex and totalNum, so every row switches mode together once setCurrentIndex reaches
 * totalNum - 1. Taps are not handled here; each one is passed to the registered
 * OnClickItemListener with the row position.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.buy.PersonalInfoItem;
import com.privinor.client.listener.OnClickItemListener;

import java.util.ArrayList;

public class PersonalInfoAdapter extends CarBaseAdapter<PersonalInfoItem> {
	private static final String TAG = PersonalInfoAdapter.class.getSimpleName();
	private final ArrayList<PersonalInfoItem> datas;
	private OnClickItemListener onClickItemListener;
	/**
	 * Both default to 0, so until they are set 0 == -1 fails and rows stay in radio mode.
	 */
	private int currentIndex;

	private int totalNum;

	public PersonalInfoAdapter(Context context, ArrayList<PersonalInfoItem> datas) {
		super(context, R.layout.personal_info_item, datas);
		this.datas=getData();
	}


	@Override
	protected void setView(final int position, View convertView) {
		PersonalInfoItem item = getItem(position);
		final LinearLayout llayout_item=com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView,R.id.llayout_item);
		final TextView tv_item=com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView,R.id.tv_item);
		final TextView tv_addr=com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView,R.id.tv_addr);
		final ImageView iv_state=com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView,R.id.iv_state);

		// Example: totalNum 3 and currentIndex 2 meet the last-step condition, so each row shows
		// its address and hides the radio.
		if(currentIndex==totalNum-1){
			tv_addr.setVisibility(View.VISIBLE);
			iv_state.setVisibility(View.GONE);
			tv_addr.setText(item.getInfoAddr());
		}else{
			tv_addr.setVisibility(View.GONE);
			iv_state.setVisibility(View.VISIBLE);
			// The icon follows the item's own flag on every bind, so recycled rows cannot keep a
			// stale selection.
			if (item.isInfoFlag()) {
				iv_state.setImageResource(R.mipmap.ic_radio_sel);
			} else {
				iv_state.setImageResource(R.mipmap.ic_radio);
			}
		}

		tv_item.setText(item.getInfoItem());

		llayout_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires setOnClickItemListener to have been called before any row is tapped;
				// the listener decides what the position means.
				onClickItemListener.onClickItem(position);
			}
		});


	}


	public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
		this.onClickItemListener = onClickItemListener;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
}
