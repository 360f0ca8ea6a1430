/*
 * Builds a full-screen popup in one of three layouts chosen by a flag: a share image with share
 * and close buttons, a guide closed by one tap, or a LoopView wheel of choices. The wheel listener
 * keeps selectedIndex in step with the user's scrolling. The OK button passes the string at that
 * index to OnOkClickListener and then dismisses the window. Callers construct the window, call
 * setOnOkClickListener, then showWindow. setShareUrl fills the image only in the share layout.
 */
package com.privinor.client.view.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privinor.baseframe.app.BaseConstants;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.CarPriceData;
import com.privinor.client.listener.OnOkClickListener;
import com.privinor.client.view.wheel.LoopView;
import com.privinor.client.view.wheel.OnItemSelectedListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommonPopupWindow extends PopupWindow {
    private static final String TAG = CommonPopupWindow.class.getSimpleName();
    private final Context context;
    private ImageView iv_vouchers_pic;
    /**
     * Shared singleton loader, used only by setShareUrl to fill iv_vouchers_pic.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Receives the chosen string, "close", or null from the share button. The click handlers call
     * it without a null check, so it must be set before the user can tap.
     */
    private OnOkClickListener onOkClickListener;

    /**
     * 选中项
     */
    private int selectedIndex = 0;
    /**
     * True only in the flag 103 price branch; it lets a two-item price list start on its first
     * entry instead of at index / 2.
     */
    private boolean buyFlag = false;

	public CommonPopupWindow(Context context, int flag) {
        super(context);
        this.context = context;
        this.setWidth(LayoutParams.MATCH_PARENT);

        // A non-null background together with focusable and outside-touchable lets the window take
        // key events and close on touches outside its content.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        
        // 102: vouchers window, 105: inquiry guide, otherwise the selection wheel
        if (flag == BaseConstants.CAR_VOUCHERS_FLAG) {
            this.setHeight(LayoutParams.MATCH_PARENT);
            this.setOutsideTouchable(true);
            
            View view = View.inflate(context, R.layout.vouchers_window, null);
            this.setContentView(view);
            initView(view);
        } else if (flag == BaseConstants.POP_GUIDE_INQUIRY) {
            this.setHeight(LayoutParams.MATCH_PARENT);
            this.setOutsideTouchable(true);
            
            View view = View.inflate(context, R.layout.guide_inquiry, null);
            this.setContentView(view);
            
            ImageView guide_know = (ImageView)view.findViewById(R.id.guide_know);
            guide_know.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            this.setHeight(LayoutParams.MATCH_PARENT);
            this.setOutsideTouchable(true);
            
            View view = View.inflate(context, R.layout.popup_window, null);
            this.setContentView(view);
            // No price data is passed here, so this path must not be used with flag 103, whose
            // branch reads carPriceData.
            initView(view, flag, null);
        }
    }

    /**
     * Always builds the wheel layout, and is the only way to supply the prices that the flag 103
     * branch reads.
     */
    public CommonPopupWindow(Context context, int flag, CarPriceData carPriceData) {
        super(context);
        this.context = context;
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);

        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        
        View view = View.inflate(context, R.layout.popup_window, null);
        this.setContentView(view);
        initView(view, flag, carPriceData);
    }

    private void initView(View view) {
        iv_vouchers_pic = (ImageView) view.findViewById(R.id.iv_vouchers_pic);
                
        TextView btn_vouchers_share = (TextView) view.findViewById(R.id.btn_vouchers_share);
        btn_vouchers_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share button passes null, which lets the listener tell it apart from wheel
                // results and the "close" value.
                onOkClickListener.onOkClick(null);
                dismiss();
            }
        });
        
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ibtn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initView(View view, int flag, CarPriceData carPriceData) {
        ImageView iv_popup_close = (ImageView) view.findViewById(R.id.iv_popup_close);
        TextView tv_popup_title = (TextView) view.findViewById(R.id.tv_popup_title);
        TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        TextView btn_popup_ok = (TextView) view.findViewById(R.id.btn_popup_ok);
        LoopView loopview = (LoopView) view.findViewById(R.id.loopview);
        loopview.setNotLoop();
        
        final List<String> list = new ArrayList<String>();
        // After the switch, index holds the item count in every branch, and index / 2 (integer
        // division) picks the middle item as the default.
        int index = 0;
        switch (flag) {
            case BaseConstants.DOWN_PAYMENT_FLAG:
                tv_popup_title.setText("首付比例");
                tv_unit.setVisibility(View.GONE);
            
                // Produces 20%, 30%, 40%, 50% and 60%. The loop leaves index at 5, so the default
                // is 5 / 2 = 2, which is 40%.
                for (index = 0; index < 5; index++) {
                    int pay = 20 + index * 10;
                    list.add(pay + "%");
                }
                buyFlag = false;
                break;
            case BaseConstants.LOAN_PERIOD_FLAG:
                tv_popup_title.setText("贷款期限");
                tv_unit.setVisibility(View.GONE);
                
                list.add("12期");
                list.add("24期");
                list.add("36期");
                list.add("60期");
                // Four items, so selectedIndex becomes 4 / 2 = 2, the 36-period entry.
                index = 4;
                buyFlag = false;
                break;
            case 103:
                tv_popup_title.setText("请确认你的购车价格");
                tv_unit.setVisibility(View.VISIBLE);
                
                // Prices are formatted to two decimals using the default locale.
                String priceStr = String.format("%.2f", carPriceData.getLoanPrice());
                list.add("贷款车价:" + priceStr);
                priceStr = String.format("%.2f", carPriceData.getFullPrice());
                list.add("全款车价:" + priceStr);

                // The third entry is added only for a positive value, so this list holds two or
                // three items.
                if(carPriceData.getNakedPrice() > 0.0F) {
                    priceStr = String.format("%.2f", carPriceData.getNakedPrice());
                    list.add("单品车价:" + priceStr);
                }
                
                buyFlag = true;
                // With three prices, 3 / 2 = 1 picks the full price. With two, 2 / 2 = 1 would do
                // the same, but the check below changes it to 0.
                index = list.size();
                break;
        }
        loopview.setItems(list);
        selectedIndex = index / 2;
        // Only the price list can reach this case, because the other branches set buyFlag to
        // false.
        if (buyFlag && index == 2) {
            // 未选择时默认显示自己的贷款车价
            selectedIndex = 0;
        }
        Log.d(TAG, "selectedIndex:"+selectedIndex+",index:"+index);
        // The wheel starts at selectedIndex, so pressing OK without scrolling returns the default
        // item.
        loopview.setInitPosition(selectedIndex);
        loopview.setTextSize(30.0F);

        // Each wheel selection overwrites selectedIndex, the only state the OK button reads.
        loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.d(TAG, "Item: " + index);
                selectedIndex = index;
            }
        });
        
        iv_popup_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close sends the literal "close", so the listener can tell a cancel from a chosen
                // item.
                onOkClickListener.onOkClick("close");
                dismiss();
            }
        });
        
        btn_popup_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "Data:" + list.get(selectedIndex) + ",index:" + selectedIndex);
                // list is the same list given to the wheel, so the wheel's position indexes it
                // directly.
                onOkClickListener.onOkClick(list.get(selectedIndex));
                dismiss();
            }
        });
    }
    
    public void showWindow(View parent) {
        // Anchored to the bottom with zero offsets. Because the height is MATCH_PARENT, the window
        // covers the parent window's full height.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.onOkClickListener = listener;
    }

    /**
     * 设置分享图片
     */
    public void setShareUrl(String url) {
        // iv_vouchers_pic is assigned only by the share-layout initView, so this takes effect only
        // for windows built with the vouchers flag.
        imageLoader.displayImage(url, iv_vouchers_pic, ClientApp.getImageOptions());
    }
}
