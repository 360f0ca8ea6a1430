/*
 * Renders a user's test-drive orders in item_my_drive_list rows: order ID, a status label and an
 * action button chosen from the numeric status, car picture and names, and a formatted start time.
 * A tap on the share text hands the order to the OnDriveOrderListener set through
 * setOnClickShareListener. A tap on the car-info block opens DriveProgressActivity with the
 * order's spec and order IDs. The date formatter and context are created or stored once in the
 * constructor and reused by every bind.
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
import com.privinor.client.activity.mine.DriveProgressActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.drive.ItemDriveOrderList;
import com.privinor.client.listener.OnDriveOrderListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DriveOrderAdatper extends CarBaseAdapter<ItemDriveOrderList> {
    private Context context;
    /**
     * The pattern is yyyy-MM-dd HH:mm in the device's default locale and time zone.
     * SimpleDateFormat is not thread-safe, and here it is used only from setView.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Receives share taps. It must be set before the user taps share on any row, since the click
     * handler calls it directly.
     */
    private OnDriveOrderListener onClickShareListener;

    public DriveOrderAdatper(Context context, ArrayList<ItemDriveOrderList> datas){
        super(context, R.layout.item_my_drive_list, datas);
        this.context = context;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    protected void setView(int position, View convertView) {
            final ItemDriveOrderList itemDriveOrderList = getItem(position);

            LinearLayout llayout_car_info = (LinearLayout) ViewHolder.getViewById(convertView, R.id.llayout_car_info);
            TextView drvie_order_id = (TextView) ViewHolder.getViewById(convertView, R.id.drvie_order_id);
            TextView drive_order_status = (TextView) ViewHolder.getViewById(convertView, R.id.drive_order_status);
            ImageView car_logo = (ImageView)ViewHolder.getViewById(convertView, R.id.car_logo);
            TextView carModel = (TextView) ViewHolder.getViewById(convertView, R.id.carModel);
        TextView seriesName = (TextView) ViewHolder.getViewById(convertView, R.id.seriesName);
        TextView engine = (TextView) ViewHolder.getViewById(convertView, R.id.engine);
        TextView tv_inquire_time = (TextView) ViewHolder.getViewById(convertView, R.id.tv_inquire_time);
        TextView item_drive_share = (TextView) ViewHolder.getViewById(convertView, R.id.item_drive_share);
            TextView drive_btn = (TextView) ViewHolder.getViewById(convertView, R.id.drive_btn);

            // The picture is loaded only when a URL is present. With null, the image view keeps
            // whatever it showed before.
            if (itemDriveOrderList.getCarPic() != null) {
                ImageLoader.getInstance().displayImage(itemDriveOrderList.getCarPic(), car_logo, ClientApp.getImageOptions());
            }
             drvie_order_id.setText("订单ID : "+itemDriveOrderList.getOrderId());
            // Color and button visibility are reset on every bind, before the status branches, so
            // settings made for a cancelled or finished order do not carry over to this view.
            // Statuses outside the branches below keep this orange color, an INVISIBLE button and
            // the previous status text.
            drive_order_status.setTextColor(context.getResources().getColor(R.color.orange_F39800));/*原始颜色*/
            drive_btn.setVisibility(View.INVISIBLE);
             // Even codes from 0 to 8 are in-progress states that hide the button entirely. Status
             // 10 shows a payment button, and 12, 14, 16, 18 and 22 show a review button.
             if(itemDriveOrderList.getStatus() == 0){
                drive_order_status.setText("预约成功");
                drive_btn.setVisibility(View.GONE);
            }else if(itemDriveOrderList.getStatus() == 2){
                drive_order_status.setText("试驾顾问已确认");
                drive_btn.setVisibility(View.GONE);
            }else if(itemDriveOrderList.getStatus() == 4){
                drive_order_status.setText("正在赶往试驾点");
                drive_btn.setVisibility(View.GONE);
            }else if(itemDriveOrderList.getStatus() == 6){
                drive_order_status.setText("已经到达试驾点");
                drive_btn.setVisibility(View.GONE);
            }else if(itemDriveOrderList.getStatus() == 8){
                 drive_order_status.setText("试驾进行中");
                 drive_btn.setVisibility(View.GONE);
            }else if(itemDriveOrderList.getStatus() == 10){
                drive_order_status.setText("试驾完成");
                 drive_btn.setText("去支付");
                 drive_btn.setVisibility(View.VISIBLE);
                 drive_btn.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                     }
                 });
            }else if( itemDriveOrderList.getStatus() == 12 || itemDriveOrderList.getStatus() == 14 || itemDriveOrderList.getStatus() == 16 || itemDriveOrderList.getStatus() == 18 || itemDriveOrderList.getStatus() == 22){
             drive_order_status.setText("订单完成");
             drive_btn.setText("去评价");
             drive_btn.setVisibility(View.VISIBLE);
             drive_btn.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                 }
             });
            }else if(itemDriveOrderList.getStatus() == 20){
                // Only status 20 overrides the orange reset, switching the label to gray.
                drive_order_status.setText("订单已取消");
                drive_btn.setVisibility(View.GONE);
                drive_order_status.setTextColor(context.getResources().getColor(R.color.gray_b2b2b2));/*更改颜色 -》灰色*/
            }

        // getStartTime is read as epoch milliseconds, since it is wrapped in a Date before
        // formatting.
        tv_inquire_time.setText("试驾时间 : "+simpleDateFormat.format(new Date(itemDriveOrderList.getStartTime()))+"开始");
            carModel.setText(itemDriveOrderList.getSeriesNameAh());
            seriesName.setText(itemDriveOrderList.getSeriesNameAh());
            engine.setText(itemDriveOrderList.getCarModel());
            // Listeners are set again on each bind so they capture this row's item rather than one
            // from an earlier bind of the same view.
            item_drive_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickShareListener.onDriveShare(itemDriveOrderList);
                }
            });

            llayout_car_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress screen receives the order's spec ID and order ID as intent
                    // extras under the keys spec_id and order_id.
                    Intent it = new Intent(context, DriveProgressActivity.class);
                    it.putExtra("spec_id", itemDriveOrderList.getSpecId());
                    it.putExtra("order_id", itemDriveOrderList.getOrderId());
                    context.startActivity(it);
                }
            });

        }

    public void setOnClickShareListener(OnDriveOrderListener onClickShareListener){
        this.onClickShareListener = onClickShareListener;
    }
}
