/*
 * Binds each of the user's price requests to a list row: the car name, the lowest quoted price,
 * the model, the creation time, the number of responses and a status label. The status is worked
 * out from the gap between the current time and the request's creation time. The current time
 * comes from setmCurrentTime in seconds, and the creation time is in milliseconds. That value must
 * be set before rows are bound, because setView reads it on every bind.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.ItemReqListVo;
import com.privinor.client.utils.SharedPreferenceUtil;
import com.privinor.client.view.ColorPhrase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyReqAdapter extends CarBaseAdapter<ItemReqListVo> {

	private Context context;
	/**
	 * Built once in the constructor and reused for every row's creation time, as minutes-precision
	 * local time.
	 */
	private SimpleDateFormat simpleDateFormat;
	/**
	 * Current time in seconds; setView multiplies it by 1000 to compare with millisecond creation
	 * times.
	 */
	private long mCurrentTime;

	public MyReqAdapter(Context context, ArrayList<ItemReqListVo> list) {
		super(context, R.layout.item_my_req, list);
		this.context = context;
		simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	public long getmCurrentTime() {
		return mCurrentTime;
	}

	public void setmCurrentTime(long mCurrentTime) {
		this.mCurrentTime = mCurrentTime;
	}

	@Override
	protected void setView(int position, View convertView) {

		ItemReqListVo itemReqListVo = getItem(position);

		TextView tv_top = ViewHolder.getViewById(convertView, R.id.tv_top);

		TextView req_car_name = ViewHolder.getViewById(convertView,
				R.id.req_car_name);

		TextView req_price = ViewHolder.getViewById(convertView,
				R.id.req_price);

		TextView req_car_series = ViewHolder.getViewById(convertView,
				R.id.req_car_series);
		TextView req_time = ViewHolder.getViewById(convertView, R.id.req_time);

		TextView req_status = ViewHolder
				.getViewById(convertView, R.id.req_status);

		TextView req_id = ViewHolder.getViewById(convertView, R.id.req_id);
		// The top view is hidden only on the first row, so it appears between rows but not above
		// the list.
		if (position == 0) {
			tv_top.setVisibility(View.GONE);
		} else {
			tv_top.setVisibility(View.VISIBLE);
		}
		TextView req_num = ViewHolder.getViewById(convertView, R.id.req_num);
		req_car_name.setText(itemReqListVo.getSeriesNameAh());
		// With no responses the price slot shows a smaller red "no quote yet" text instead of a
		// price.
		if (itemReqListVo.getRespCount() == 0) {
			req_price.setText("暂无报价");
			req_price.setTextSize(12);
			req_price.setTextColor(context.getResources().getColor(
					R.color.red_dialog));
		} else {
			// Resets the size to 14 because a recycled row may still carry the 12 set in the
			// branch above.
			req_price.setTextSize(14);
			req_price.setText(colorText(String.valueOf(itemReqListVo
					.getFullPrice()), itemReqListVo.getPriceUnits()));
		}

		Date currentDate = new Date(mCurrentTime * 1000L); // 获得系统时间.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		// Calendar months are zero-based, hence the +1; only the month field is used later,
		// compared with the creation month.
		int nowMonth = calendar.get(Calendar.MONTH) + 1;

		Date createDate = new Date(itemReqListVo.getCreateTime());
		calendar.setTime(createDate);
		int createMonth = calendar.get(Calendar.MONTH) + 1;

		// Effective window in milliseconds read from preferences, defaulting to 0 when never
		// saved.
		long _24h = (Long) SharedPreferenceUtil.get(context,
				"SAVE_EFFECTIVE_TIME", 0l);
		// 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int before widening to long.
		long _7Day = 1000 * 60 * 60 * 24 * 7;

		// Example: now = 1,000,000 s gives 1,000,000,000 ms; a request created at 999,000,000 ms
		// is 1,000,000 ms old, which is under 7 days, so the inner check decides.
		if (mCurrentTime * 1000L - itemReqListVo.getCreateTime() > _7Day) {
			req_status.setText("报价失效");
			req_status.setTextColor(context.getResources().getColor(
					R.color.gray_b2b2b2));
		} else {
			// Past the effective window but within 7 days, the label is "complete" only if
			// creation and now fall in the same month number, otherwise "expired"; inside the
			// window it reads "in progress".
			if (mCurrentTime * 1000L - itemReqListVo.getCreateTime() > _24h) {
				if (nowMonth == createMonth) {
					req_status.setText("报价完成");
					req_status.setTextColor(context.getResources().getColor(
							R.color.f76206));
				} else {
					req_status.setText("报价失效");
					req_status.setTextColor(context.getResources().getColor(
							R.color.gray_b2b2b2));
				}
			} else {
				req_status.setText("正在报价");
				req_status.setTextColor(context.getResources().getColor(
						R.color.f76206));
			}
		}

		req_id.setText("询价ID：" + itemReqListVo.getReqId());
		req_car_series.setText(itemReqListVo.getCarModel());
		req_time.setText(simpleDateFormat.format(new Date(itemReqListVo
				.getCreateTime())));
		req_num.setText("收到" + itemReqListVo.getRespCount() + "人报价");
	}

	/**
	 * Builds the price text with the unit chosen by type: "Y" gives yuan, anything else the
	 * ten-thousand unit. The price is wrapped in the same braces passed to withSeparator, so
	 * ColorPhrase colors it #f43531 and the unit #333333. If ColorPhrase throws, the plain
	 * template string assigned first is returned instead.
	 */
	private CharSequence colorText(String text, String type) {
		CharSequence charSequence = null;
		String patternStr = null;
		if ("Y".equals(type)) {
			patternStr = "{" + text + "} 元起";
			charSequence = "{0}元起";
		} else {
			patternStr = "{" + text + "} 万起";
			charSequence = "{0}万起";
		}
		try {
			charSequence = ColorPhrase.from(patternStr).withSeparator("{}")
					.innerColor(Color.parseColor("#f43531"))
					.outerColor(Color.parseColor("#333333")).format();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return charSequence;
	}
}
