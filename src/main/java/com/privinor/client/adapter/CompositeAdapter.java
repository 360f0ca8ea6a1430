/*
 * Fills composite_item rows from CompositeData entries, each with a name, a score, a title and a
 * description. setCarType must be called before the first row binds, because setView compares
 * carType on every row that has a non-empty name.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.buy.CompositeData;
import com.privinor.client.utils.TextUtil;

import java.util.ArrayList;

public class CompositeAdapter extends CarBaseAdapter<CompositeData>{

    private String carType;

	public CompositeAdapter(Context context, ArrayList<CompositeData> datas) {
		super(context, R.layout.composite_item, datas);
	}

	@Override
	protected void setView(int position, View convertView) {

        CompositeData itemData = getItem(position);
        TextView name = (TextView) ViewHolder.getViewById(convertView, R.id.tv_composite_name);
        TextView score = (TextView) ViewHolder.getViewById(convertView, R.id.tv_composite_score);
        TextView title = (TextView) ViewHolder.getViewById(convertView, R.id.tv_composite_title);
        TextView disc = (TextView) ViewHolder.getViewById(convertView, R.id.tv_composite_disc);
        // An empty name leaves the name view as it was. When carType is "1" and the item is the
        // fuel-consumption entry, the electricity-consumption label is shown in its place.
        if (!TextUtils.isEmpty(itemData.getName())) {
            if(carType.equalsIgnoreCase("1") && itemData.getName().equalsIgnoreCase("油耗")){
                name.setText("电耗");
            }else{
                name.setText(itemData.getName());
            }
        }
        // Only a positive score is formatted with the "0.00" pattern. Zero or below shows a dash.
        if (itemData.getScore() > 0) {
            score.setText(TextUtil.decimalFormat(itemData.getScore(), "0.00"));
        } else {
            score.setText("-");
        }
        // A missing title or description falls back to a fixed no-data text, so the view never
        // keeps an earlier value.
        if (TextUtils.isEmpty(itemData.getTitle())) {
            title.setText("暂无数据");
        } else {
            title.setText(itemData.getTitle());
        }

        if (TextUtils.isEmpty(itemData.getDisc())) {
            disc.setText("暂无数据");
        } else {
            disc.setText(itemData.getDisc());
        }
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
