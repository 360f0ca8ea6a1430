/*
 * Draws a test-drive order's status history as a vertical timeline in progress_item rows. The
 * constructor records the first item's creation time and the list size. setView builds the status
 * sentence for each row, then setViewsVisibility compares the row's time with that first time to
 * pick line, point and text color, and the color chosen there is applied last. The line and point
 * views and colorId live in fields shared between the two methods, so setViewsVisibility must run
 * after those views are looked up and before colorId is read.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.mine.ProgressItem;
import com.privinor.client.utils.DisplayUtil;
import com.privinor.client.utils.TimeUtil;

import java.util.ArrayList;

public class DriveProgressAdapter extends CarBaseAdapter<ProgressItem> {

    private long latelyCreatetime;
    private View view_line;
    private View view_top_line;
    private View view_bottom_line;
    private ImageView iv_point;
    private static final String TAG = DriveProgressAdapter.class.getSimpleName();
    /**
     * Holds the text color that setViewsVisibility resolved for the row being bound. It is a
     * resolved color value, not a resource ID.
     */
    private int colorId;
    private int listSize;
    private String adName;

    public DriveProgressAdapter(Context context, ArrayList<ProgressItem> datas){
        super(context, R.layout.progress_item, datas);
        Log.e(TAG, "list:"+datas);
        // With a null or empty list, latelyCreatetime and listSize both stay 0. They are captured
        // once here and are not updated if the list changes later.
        if(datas!=null && datas.size()>0){
            latelyCreatetime = datas.get(0).getCreateTime();
            listSize = datas.size();
        }
    }

    /**
     * The advisor name is concatenated as is into the texts for statuses 2, 4 and 6, so it should
     * be set before those rows bind.
     */
    public void setAdName(String adName){
        this.adName = adName;
    }

    @Override
    protected void setView(int position, View convertView) {
        ProgressItem item = getItem(position);

        view_line = ViewHolder.getViewById(convertView, R.id.view_line);
        view_top_line = ViewHolder.getViewById(convertView, R.id.view_top_line);
        view_bottom_line = ViewHolder.getViewById(convertView, R.id.view_bottom_line);
        iv_point = (ImageView)ViewHolder.getViewById(convertView, R.id.iv_point);
        TextView tv_status_content = (TextView) ViewHolder.getViewById(convertView, R.id.tv_status_content);
        TextView tv_create_time = (TextView) ViewHolder.getViewById(convertView, R.id.tv_create_time);
        ImageView iv_horizontal_line = (ImageView) ViewHolder.getViewById(convertView, R.id.iv_horizontal_line);

        String content = null;
        // Statuses 12 to 18 share the completed text, and 20 and 22 share the cancelled text. Any
        // other value leaves content null, which clears the status text.
        switch (item.getOrderStatus()){
            case 0:
                content = "【预约成功】您的试驾已预约成功，试驾顾问确认后会及时联系您。";
                break;
            case 2:
                content = "【试驾顾问已确认】试驾顾问" + adName +"已确认，请您保持电话畅通。";
                break;
            case 4:
                content = "【正在赶往试驾点】试驾顾问"+ adName +"已经出发，请您耐心等待。";
                break;
            case 6:
                content = "【已经到达试驾点】试驾顾问"+ adName +"已经抵达试驾点，祝您试驾愉快。";
                break;

            case 8:
                content = "【试驾开始】试驾进行中。";
                break;
            case 10:
                content = "【试驾完成】本次试驾已经结束，正在等待支付。";
                break;
            case 12:
            case 14:
            case 16:
            case 18:
                content = "【订单完成】感谢您在车送试驾，欢迎您再次体验。";
                break;

            case 20:
            case 22:
                content = "【取消订单】您的订单已取消，感谢使用星河车送。";
                break;
        }
        tv_status_content.setText(content);

        setViewsVisibility(item.getCreateTime(), iv_horizontal_line, position);

        tv_status_content.setTextColor(colorId);

        // The shown time is the row's own creation time, not the reference time used for styling.
        String timeStr = TimeUtil.format(item.getCreateTime());
        tv_create_time.setText(timeStr);
        tv_create_time.setTextColor(colorId);
    }


    /**
     * 设置图标显示
     * @param createTime
     * @param iv_line
     * @param position
     */
    private void setViewsVisibility(long createTime, ImageView iv_line, int position){

        // An older row gets the full connecting line, the layout's gray point at 19dp left and
        // 13dp top, and gray text. The row at the reference time gets only the lower line, a
        // green point offset by 19dp left and 9dp top, and dark text.
        if(latelyCreatetime > createTime){
            view_line.setVisibility(View.VISIBLE);
            view_top_line.setVisibility(View.GONE);
            view_bottom_line.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iv_point.getLayoutParams();
            params.setMargins(DisplayUtil.dp2px(context, 19), DisplayUtil.dp2px(context, 13), 0, 0);
            iv_point.setLayoutParams(params);
            iv_point.setImageResource(R.drawable.guide_icon_gray);

            colorId = context.getResources().getColor(R.color.gray_b2b2b2);
        }else{
            view_line.setVisibility(View.GONE);
            view_top_line.setVisibility(View.GONE);
            view_bottom_line.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iv_point.getLayoutParams();
            int leftPx = DisplayUtil.dp2px(context, 19);
            int topPx = DisplayUtil.dp2px(context, 9);
            params.setMargins(leftPx, topPx, 0, 0);
            iv_point.setLayoutParams(params);

            iv_point.setImageResource(R.mipmap.point_green);
            colorId = context.getResources().getColor(R.color.black_333333);
        }

        Log.e(TAG, "pos:" + position + ",listsize:" + listSize);
        if(listSize == 0){
            iv_line.setVisibility(View.GONE);
        }

        // Every row except the last shows the horizontal separator. With listSize 3, positions 0
        // and 1 show it and position 2 hides it.
        if(position != listSize-1){
            iv_line.setVisibility(View.VISIBLE);
        }else{
            iv_line.setVisibility(View.GONE);
        }
    }
}
