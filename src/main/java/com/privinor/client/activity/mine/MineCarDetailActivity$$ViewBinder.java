/*
 * Wires MineCarDetailActivity's annotated view fields to views found by id in the given source,
 * and routes clicks on the order info button and the adviser phone icon to the activity's onClick.
 * bind looks up each view, casts it to the field's type and stores it in the target. unbind clears
 * the same fourteen fields.
 */
package com.privinor.client.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class MineCarDetailActivity$$ViewBinder<T extends MineCarDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding; source is what the finder searches, the activity itself when
   * ButterKnife.bind(this) is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the given description, when the id is not found, so a layout
    // missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.car_logo, "field 'carLogo'");
    // castView converts to the field's declared type; a view of an incompatible class fails here
    // with the same description.
    target.carLogo = finder.castView(view, R.id.car_logo, "field 'carLogo'");
    view = finder.findRequiredView(source, R.id.carModel, "field 'carModel'");
    target.carModel = finder.castView(view, R.id.carModel, "field 'carModel'");
    view = finder.findRequiredView(source, R.id.seriesName, "field 'seriesName'");
    target.seriesName = finder.castView(view, R.id.seriesName, "field 'seriesName'");
    view = finder.findRequiredView(source, R.id.order_info_btn, "field 'orderInfoBtn' and method 'onClick'");
    target.orderInfoBtn = finder.castView(view, R.id.order_info_btn, "field 'orderInfoBtn'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_car_info, "field 'llayoutCarInfo'");
    target.llayoutCarInfo = finder.castView(view, R.id.llayout_car_info, "field 'llayoutCarInfo'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.deal_price, "field 'dealPrice'");
    target.dealPrice = finder.castView(view, R.id.deal_price, "field 'dealPrice'");
    view = finder.findRequiredView(source, R.id.buy_mode, "field 'buyMode'");
    target.buyMode = finder.castView(view, R.id.buy_mode, "field 'buyMode'");
    view = finder.findRequiredView(source, R.id.counselor_name, "field 'counselorName'");
    target.counselorName = finder.castView(view, R.id.counselor_name, "field 'counselorName'");
    view = finder.findRequiredView(source, R.id.tel_line, "field 'telLine'");
    target.telLine = finder.castView(view, R.id.tel_line, "field 'telLine'");
    // The phone icon shares the same onClick, which tells the two views apart by id.
    view = finder.findRequiredView(source, R.id.counselor_tel, "field 'counselorTel' and method 'onClick'");
    target.counselorTel = finder.castView(view, R.id.counselor_tel, "field 'counselorTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_id_tv, "field 'orderIdTv'");
    target.orderIdTv = finder.castView(view, R.id.order_id_tv, "field 'orderIdTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.car_place, "field 'carPlace'");
    target.carPlace = finder.castView(view, R.id.car_place, "field 'carPlace'");
  }

  /**
   * Clears every field bind set, so the activity stops holding these views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.carLogo = null;
    target.carModel = null;
    target.seriesName = null;
    target.orderInfoBtn = null;
    target.llayoutCarInfo = null;
    target.textView = null;
    target.dealPrice = null;
    target.buyMode = null;
    target.counselorName = null;
    target.telLine = null;
    target.counselorTel = null;
    target.orderIdTv = null;
    target.orderTime = null;
    target.carPlace = null;
  }
}
