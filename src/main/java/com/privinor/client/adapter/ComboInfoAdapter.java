/*
 * Binds a list of ItemLoanComboVo entries to rows of the item_combo layout, showing only each
 * entry's name in a single text view.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.ItemLoanComboVo;

import java.util.ArrayList;

/**
 *套餐，选车的时候，车系下面的套餐信息
 */
public class ComboInfoAdapter extends CarBaseAdapter<ItemLoanComboVo> {
    private Context context;

    public ComboInfoAdapter(Context context, ArrayList<ItemLoanComboVo> datas){
        super(context, R.layout.item_combo, datas);
        this.context = context;
    }

    @Override
    protected void setView(int position, View convertView) {

        // Each bind looks up the entry for the row's position and writes its name into
        // item_combo_text. No other field of the entry is read.
        ItemLoanComboVo itemLoanComboVo = getItem(position);

        TextView item_combo_text = (TextView) ViewHolder.getViewById(convertView, R.id.item_combo_text);
        item_combo_text.setText(itemLoanComboVo.getName());
    }
}
