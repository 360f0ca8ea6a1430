package com.privinor.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.privinor.baseframe.adapter.CarBaseAdapter;
import com.privinor.client.R;
import com.privinor.client.entity.ChooseColorVo;

import java.util.ArrayList;

/**
 * 车外观颜色
 */

public class ChooseColorAdapter extends CarBaseAdapter<ChooseColorVo> {

    private Context context;


    public ChooseColorAdapter(Context context, ArrayList<ChooseColorVo> data) {
        super(context, R.layout.item_choose_color, data);
        this.context = context;
    }


    @Override
    protected void setView(int position, View convertView) {
        final ChooseColorVo chooseColorVo = getItem(position);
        final CheckBox colorTv = (CheckBox) ViewHolder.getViewById(convertView, R.id.item_color_tv);
        final TextView colorValue = (TextView) ViewHolder.getViewById(convertView, R.id.item_color_info);
        final CheckBox checkBox = (CheckBox) ViewHolder.getViewById(convertView, R.id.item_check_box);
        // The background of item_color_tv must be a GradientDrawable, otherwise this cast throws
        // ClassCastException. mutate keeps each row from recolouring the shared background.
        GradientDrawable gradientDrawable = (GradientDrawable) colorTv.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, e.g. one
        // without a leading "#".
        gradientDrawable.setColor(Color.parseColor(chooseColorVo.getColor()));

        colorValue.setText(chooseColorVo.getColorText());
        // Visibility and checked state are restored from the item on each bind. A recycled row's
        // listener still writes to its previous item, so it is removed first; this row's own
        // listener is attached below.
        colorTv.setOnCheckedChangeListener(null);
        if (chooseColorVo.isChencked()) {
            checkBox.setVisibility(View.VISIBLE);
            colorValue.setVisibility(View.VISIBLE);
            colorTv.setChecked(true);
        } else {
            checkBox.setVisibility(View.INVISIBLE);
            colorValue.setVisibility(View.INVISIBLE);
            colorTv.setChecked(false);
        }

        // Toggling writes the choice back to the item so a rebind shows it again. Other items are
        // not cleared, so several colors can be checked at once.
        colorTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox.setVisibility(View.VISIBLE);
                    colorValue.setVisibility(View.VISIBLE);
                    chooseColorVo.setChencked(true);
                } else {
                    checkBox.setVisibility(View.INVISIBLE);
                    colorValue.setVisibility(View.INVISIBLE);
                    chooseColorVo.setChencked(false);

                }
            }
        });
    }
}
