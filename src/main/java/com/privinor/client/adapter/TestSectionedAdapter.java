/*
 * Drives a sectioned list of car series grouped by manufacturer, reading everything straight from
 * the DataFirmListVo given at construction. Sections map to firms and rows to each firm's series
 * list, both reached through getData().getFirmList(). Item rows show the series name, on-sale
 * count and logo, and open CompleteCarActivity for that series; section headers show the firm
 * name. The data object is never copied, so its lists must not change without the list being
 * refreshed.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.client.R;
import com.privinor.client.activity.buy.CompleteCarActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.DataFirmListVo;
import com.privinor.client.entity.ItemFirmListVo;
import com.privinor.client.entity.ItemSeriesListVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TestSectionedAdapter extends SectionedBaseAdapter {
	private Context context;
	private DataFirmListVo dataFirmListVo;

	public TestSectionedAdapter(Context context, DataFirmListVo dataFirmListVo) {
		super();
		this.context = context;
		this.dataFirmListVo = dataFirmListVo;

	}

	/**
	 * No item objects or ids are exposed; rows are built directly from the firm and series lists
	 * in getItemView.
	 */
	public Object getItem(int section, int position) {
		return null;
	}

	public long getItemId(int section, int position) {
		return 0;
	}

	/**
	 * One section per firm entry.
	 */
	public int getSectionCount() {
		return dataFirmListVo.getData().getFirmList().size();
	}

	/**
	 * Row count for a section is the size of that firm's series list.
	 */
	public int getCountForSection(int section) {
		return dataFirmListVo.getData().getFirmList().get(section)
				.getSeriesList().size();
	}

	public View getItemView(final int section, final int position,
			View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		// Inflates a new row only when no recycled view is offered; a reused one is assumed to be
		// the same LinearLayout layout.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.list_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		((TextView) layout.findViewById(R.id.textItem)).setText(dataFirmListVo
				.getData().getFirmList().get(section).getSeriesList()
				.get(position).getSeriesNameAh());
		((TextView) layout.findViewById(R.id.textItemCount))
				.setText("在售"
						+ String.valueOf(dataFirmListVo.getData().getFirmList()
								.get(section).getSeriesList().get(position)
								.getCount()) + "款");

		ImageView seriesLogo = ((ImageView) layout
				.findViewById(R.id.seriesLogo));
		// With a null picture nothing is loaded into the logo.
		if (dataFirmListVo.getData().getFirmList().get(section)
				.getSeriesList().get(position).getSeriesPicAh() != null) {

			StringBuilder stringBuffer = new StringBuilder(dataFirmListVo
					.getData().getFirmList().get(section).getSeriesList()
					.get(position).getSeriesPicAh());
			// The length check guards the insert offset of length - 4. Example: "abc/car.jpg" has
			// length 11, so "_s" goes at index 7, giving "abc/car_s.jpg". URLs of 5 characters or
			// fewer are loaded as given.
			if (stringBuffer.length() > 5) {
				// small-size variant: insert "_s" before the file extension
				stringBuffer.insert(stringBuffer.length() - 4, "_s");
				String imgUrl = stringBuffer.toString();
				ImageLoader.getInstance().displayImage(imgUrl, seriesLogo,
						ClientApp.getImageOptions());
			} else {
				ImageLoader.getInstance().displayImage(
						dataFirmListVo.getData().getFirmList().get(section)
								.getSeriesList().get(position).getSeriesPicAh(),
						seriesLogo, ClientApp.getImageOptions());
			}

		}

		// The click reads section and position when tapped, so it uses whatever the data holds for
		// that slot at that moment.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CompleteCarActivity.class);
				// The series id is passed under the extra key "SERIESID" for the opened activity
				// to read.
				intent.putExtra("SERIESID", dataFirmListVo.getData()
						.getFirmList().get(section).getSeriesList()
						.get(position).getSeriesIdAh());
				context.startActivity(intent);
			}
		});

		return layout;
	}

	/**
	 * Same inflate-or-reuse pattern as item rows, using the header layout and the firm name.
	 */
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		((TextView) layout.findViewById(R.id.textItem)).setText(dataFirmListVo
				.getData().getFirmList().get(section).getFirm());
		return layout;
	}
}
