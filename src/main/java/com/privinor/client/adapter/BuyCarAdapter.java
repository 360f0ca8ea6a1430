/*
 * Lists the user's purchased-car orders. Each row shows the car picture, model, order id, sale
 * price and adviser, and tapping the car area opens MineCarDetailActivity for that order. The
 * share listener can be stored through its setter but is not used during binding.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.activity.mine.MineCarDetailActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.mine.OrderMineItem;
import com.privinor.client.listener.OnClickShareListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BuyCarAdapter extends CarBaseAdapter<OrderMineItem> {
    private static final String TAG = BuyCarAdapter.class.getSimpleName();
    private OnClickShareListener onClickShareListener;

    public BuyCarAdapter(Context context, ArrayList<OrderMineItem> orderMineItems) {
        super(context, R.layout.carmine_item, orderMineItems);
    }

    public void setOnClickShareListener(OnClickShareListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    @Override
    protected void setView(int position, View convertView) {
        final OrderMineItem item = getItem(position);
        LinearLayout llayout_car_info = (LinearLayout) ViewHolder.getViewById(convertView, R.id.llayout_car_info);
        ImageView car_logo = (ImageView) ViewHolder.getViewById(convertView, R.id.car_logo);
        TextView carModel = (TextView) ViewHolder.getViewById(convertView, R.id.carModel);
        TextView seriesName = (TextView) ViewHolder.getViewById(convertView, R.id.seriesName);
        TextView naked_price = (TextView) ViewHolder.getViewById(convertView, R.id.naked_price);
        TextView counselor_name = (TextView) ViewHolder.getViewById(convertView, R.id.counselor_name);
        TextView tv_order_id = (TextView) ViewHolder.getViewById(convertView, R.id.tv_order_id);
        ImageLoader.getInstance().displayImage(item.getCarPic(), car_logo, ClientApp.getImageOptions());
        // The layout's carModel field is hidden with INVISIBLE, not GONE, so it still takes up its
        // space; the model name goes into seriesName instead.
        carModel.setVisibility(View.INVISIBLE);
        // String.valueOf turns the numeric id into text, so setText cannot mistake it for a string
        // resource id.
        tv_order_id.setText(String.valueOf(item.getOrderId()));
        seriesName.setText(item.getCarModel());
        // The sale price is formatted with two decimals and a 万 suffix, e.g. 12.5 becomes
        // "12.50万", using the default locale's decimal mark.
        String loanPrice = "成交裸车价： " + String.format("%.2f", item.getSalePrice()) + "万";
        naked_price.setText(loanPrice);
        counselor_name.setText("购车顾问： " + item.getAdName());
        // The detail screen receives the order id, spec id and car picture under the keys
        // ORDER_ID, SPECID_ID and CAR_PIC.
        llayout_car_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, MineCarDetailActivity.class);
                it.putExtra("ORDER_ID", item.getOrderId());
                it.putExtra("SPECID_ID", item.getSpecId());
                it.putExtra("CAR_PIC", item.getCarPic());
                context.startActivity(it);
            }
        });
    }
}
