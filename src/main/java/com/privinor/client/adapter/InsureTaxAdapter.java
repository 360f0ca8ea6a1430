/*
 * Lists insurance and tax entries in insuretax_item rows, showing each entry's name, price and
 * comment.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.InsureTaxInfo;

import java.util.ArrayList;

public class InsureTaxAdapter extends CarBaseAdapter<InsureTaxInfo>{

    public InsureTaxAdapter(Context context, ArrayList<InsureTaxInfo> datas) {
        super(context, R.layout.insuretax_item, datas);
    }

    @Override
    protected void setView(int position, View convertView) {
        InsureTaxInfo item = getItem(position);

        TextView tv_name = (TextView) ViewHolder.getViewById(convertView, R.id.tv_name);
        TextView tv_price = (TextView) ViewHolder.getViewById(convertView, R.id.tv_price);
        TextView tv_comment = (TextView) ViewHolder.getViewById(convertView, R.id.tv_comment);
        tv_name.setText(item.getName());
        // The price gets two decimals in the default locale, so 1234.5 becomes "1234.50", and some
        // locales use a comma as the separator. getPrice must yield a floating-point or BigDecimal
        // value for the %.2f conversion.
        String price = String.format("%.2f", item.getPrice());
        tv_price.setText(price);
        tv_comment.setText(item.getComment());
    }
}
