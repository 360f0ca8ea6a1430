/*
 * Fills car_loanitem rows with a loan plan's name, bank, down payment, monthly payment and total,
 * plus a discount badge driven by the plan's status. Each value is written only when present or
 * positive, so a row with a missing or zero amount keeps the text its view already had.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.buy.LoanTypeInfo;

import java.util.ArrayList;

public class LoanAdapter extends CarBaseAdapter<LoanTypeInfo> {

    private static final String TAG = LoanAdapter.class.getSimpleName();

    public LoanAdapter(Context context, ArrayList<LoanTypeInfo> datas){
        super(context, R.layout.car_loanitem, datas);
    }

    @Override
    protected void setView(int position, View convertView) {

        LoanTypeInfo item = getItem(position);

        TextView tv_loan_name = (TextView) com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView, R.id.tv_loan_name);
        ImageView iv_discount = (ImageView) com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView, R.id.iv_discount);
        TextView tv_bankname = (TextView) com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView, R.id.tv_bankname);
        TextView tv_downpaymnet_value = (TextView)com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView, R.id.tv_downpaymnet_value);
        TextView tv_month_pay = (TextView)com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView, R.id.tv_month_pay);
        TextView tv_total_value = (TextView) com.privinor.baseframe.adapter.ViewHolder.getViewById(convertView, R.id.tv_total_value);

        Log.e(TAG, "item:"+item);
        if(item.getLoanName()!=null) {
            tv_loan_name.setText(item.getLoanName());
        }
        if(item.getBankName()!=null){
            tv_bankname.setText(item.getBankName());
        }
        // Amounts are narrowed to float before two-decimal formatting, so a down payment of
        // 35000.5 shows as "35000.50".
        if(item.getDownpaymnet()>0.0){
            String value = String.format("%.2f", (float) item.getDownpaymnet());
            tv_downpaymnet_value.setText(value);
        }
        if(item.getMonthpay()>0.0){
            String value = String.format("%.2f", (float) item.getMonthpay());
            tv_month_pay.setText(value);
        }
        if(item.getTotalpay()>0.0) {
            String value = String.format("%.2f", (float) item.getTotalpay());
            tv_total_value.setText(value);
        }

        // Status 0 hides the badge, and 1 shows it with the hot-discount image. Any other status
        // leaves the badge's visibility and image as they were on this view.
        switch (item.getStatus()){
            case 0:
                iv_discount.setVisibility(View.GONE);
                break;
            case 1:
                iv_discount.setVisibility(View.VISIBLE);
                iv_discount.setImageResource(R.mipmap.discounthot);
                break;
        }
    }
}
