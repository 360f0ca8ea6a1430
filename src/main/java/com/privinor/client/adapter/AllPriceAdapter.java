/*
 * Binds each price-quote row. For type "1" the row shows how much the quote saves against a
 * reference price set through setPriceFirm; for any other type it shows the distance instead. It
 * then fills in the loan and full prices and the adviser's name and avatar. Tapping the adviser
 * area hands the adviser's phone and avatar to an optional AdviserInfoListener, and tapping the
 * phone icon opens a confirm dialog that places a call. The savings text is coloured by colorText,
 * which picks 万 or 元 from the item's price units.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.ItemAllPriceByPriceVo;
import com.privinor.client.utils.TextUtil;
import com.privinor.client.view.ColorPhrase;
import com.privinor.client.view.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 价格列表的适配器
 *         type 为1时显示节省金额，否则显示距离
 */
public class AllPriceAdapter extends CarBaseAdapter<ItemAllPriceByPriceVo> {
    /**
     * Reference price each row's loan price is subtracted from in type "1" mode; it stays 0 until
     * setPriceFirm is called, so any non-negative loan price then shows a saving of "0".
     */
    private float priceFirm;
    /**
     * Chosen once in the constructor; only the exact string "1" selects the savings display.
     */
    private String type;
    private int orderStatus = 0;
    private Context context;

    public AllPriceAdapter(Context context, ArrayList<ItemAllPriceByPriceVo> data, String type) {
        super(context, R.layout.item_all_price, data);
        this.context = context;
        this.type = type;
    }

    public void setPriceFirm(float priceFirm) {
        this.priceFirm = priceFirm;
    }

    /**
     * Optional; while it is null, tapping the adviser area only logs.
     */
    public void setAdviserInfoListener(AdviserInfoListener adviserInfoListener) {
        this.adviserInfoListener = adviserInfoListener;
    }

    //顾问信息点击的监听
    AdviserInfoListener adviserInfoListener;


    /**
     * Receives the tapped row's adviser phone number and avatar URL.
     */
    public interface AdviserInfoListener {
        void getAdviserInfo(String phoneNumber, String headImg);
    }


    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    protected void setView(int position, View convertView) {
        final ItemAllPriceByPriceVo itemAllPriceByPriceVo = getItem(position);
        TextView saved_price = (TextView) ViewHolder.getViewById(convertView, R.id.saved_price);
        TextView loan_price = (TextView) ViewHolder.getViewById(convertView, R.id.loan_price);
        TextView whole_price = (TextView) ViewHolder.getViewById(convertView, R.id.whole_price);
        TextView adviser_name = (TextView) ViewHolder.getViewById(convertView, R.id.adviser_name);

        TextView tel_line = (TextView) ViewHolder.getViewById(convertView, R.id.tel_line);
        ImageView adviser_logo = (ImageView) ViewHolder.getViewById(convertView, R.id.adviser_logo);
        ImageView adviser_tel = (ImageView) ViewHolder.getViewById(convertView, R.id.adviser_tel);
        LinearLayout adviser_ll = (LinearLayout) ViewHolder.getViewById(convertView, R.id.adviser_ll);
        if ("1".equals(type)) {
            String savePrice;
            // A quote at or above the reference price shows "0" rather than a negative saving,
            // e.g. reference 15 and loan price 16 give a difference of -1, so "0".
            if (priceFirm - itemAllPriceByPriceVo.getLoanPrice() <= 0) {
                savePrice = "0";
            } else {
                savePrice = TextUtil.decimalFormat(priceFirm - itemAllPriceByPriceVo.getLoanPrice(), "0.00");
            }
            saved_price.setText(colorText(savePrice, itemAllPriceByPriceVo.getPriceUnits()));
        } else {
            // This field is re-shown on every bind so a row never inherits a hidden state.
            saved_price.setVisibility(View.VISIBLE);

            if (itemAllPriceByPriceVo.getDistance() >= 1000) {
                // The distance is compared after dividing by 1000, so 20000 gives 20, which is
                // above 15 and shows "超过15km"; values under 1000 are shown unchanged with an "m"
                // suffix.
                if ((itemAllPriceByPriceVo.getDistance() / 1000) > 15) {
                    saved_price.setText("超过15km");
                } else {
                    saved_price.setText((itemAllPriceByPriceVo.getDistance() / 1000) + "km");
                }
            } else {
                saved_price.setText(itemAllPriceByPriceVo.getDistance() + "m");
            }
        }

        // Both the call icon and its divider are made visible on every bind, whatever the row
        // showed before.
        adviser_tel.setVisibility(View.VISIBLE);
        tel_line.setVisibility(View.VISIBLE);

        loan_price.setText(TextUtil.decimalFormat(itemAllPriceByPriceVo.getLoanPrice(), "0.00"));
        whole_price.setText(TextUtil.decimalFormat(itemAllPriceByPriceVo.getFullPrice(), "0.00"));

        adviser_name.setText("车送顾问 : " + itemAllPriceByPriceVo.getAdName());
        ImageLoader.getInstance().displayImage(itemAllPriceByPriceVo.getAdHeadImg(), adviser_logo, ClientApp.getAdviserLogoOptions());
        // The listener closes over this position's item, so each bind replaces it with one that
        // reports the current row's adviser.
        adviser_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("顾问的信息===" + itemAllPriceByPriceVo.getAdPhone() + "和" + itemAllPriceByPriceVo.getAdHeadImg());
                if (adviserInfoListener != null) {
                    adviserInfoListener.getAdviserInfo(itemAllPriceByPriceVo.getAdPhone(), itemAllPriceByPriceVo.getAdHeadImg());
                }
            }
        });
        adviser_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone string makes the tap do nothing, so no dialog opens.
                if (!itemAllPriceByPriceVo.getAdPhone().equals("")) {
                    MyDialog myDialog = new MyDialog(context, false);
                    myDialog.setDialogContent(itemAllPriceByPriceVo.getAdPhone());
                    myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                        @Override
                        public void onClick(MyDialog myDialog) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemAllPriceByPriceVo.getAdPhone()));
                            // startActivity failures, such as a denied call permission or no
                            // activity to handle the call, are caught and only printed.
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    myDialog.setCancelVisible(true);
                    myDialog.setEnsureText("呼叫");
                    myDialog.show();
                }
            }
        });
    }

    /**
     * 给金额是设置不同的颜色
     */
    private CharSequence colorText(String discountPrice, String priceUnits) {
        String unit;
        CharSequence discountAll;
        String con;
        // Exactly "TTY" selects 万 (ten thousand); every other value, null included, falls back to
        // 元.
        if ("TTY".equals(priceUnits)) {
            unit = "万";
            discountAll = "节省{0}万";
            con = "节省 {" + discountPrice + "} " + unit;
        } else {
            unit = "元";
            discountAll = "节省{0}元";
            con = "节省 {" + discountPrice + "} " + unit;
        }
        try {
            // The braces around the price mark the part drawn in the inner red colour, while the
            // rest is grey. For "12.50" with 元, the input is "节省 {12.50} 元". If formatting throws,
            // the uncoloured template assigned above is returned instead.
            discountAll = ColorPhrase.from(con).withSeparator("{}").innerColor(0xFFF43531).outerColor(Color.rgb(0x66, 0x66, 0x66)).format();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return discountAll;
    }
}
