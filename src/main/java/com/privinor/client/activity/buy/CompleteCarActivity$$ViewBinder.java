/*
 * Connects eight view fields of CompleteCarActivity to views in its layout and sends clicks on
 * three of them to the activity's OnClick method. bind looks up each view by resource id through
 * the Finder and casts it to the field's type. For outer_color_rel, get_price and
 * rlayout_car_model it also installs a click listener. unbind clears the same eight fields, so the
 * activity no longer points at the views.
 */
package com.privinor.client.activity.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class CompleteCarActivity$$ViewBinder<T extends com.privinor.client.activity.buy.CompleteCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when a view id is missing from the layout, and the quoted description
   * names the field or method in that error, so each id here must exist in activity_complete_car.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_viewpager, "field 'myViewpager'");
    target.myViewpager = finder.castView(view, R.id.my_viewpager, "field 'myViewpager'");
    view = finder.findRequiredView(source, R.id.car_info, "field 'carInfo'");
    target.carInfo = finder.castView(view, R.id.car_info, "field 'carInfo'");
    view = finder.findRequiredView(source, R.id.outer_color, "field 'outerColor'");
    target.outerColor = finder.castView(view, R.id.outer_color, "field 'outerColor'");
    view = finder.findRequiredView(source, R.id.outer_color_rel, "field 'outerColorRel' and method 'OnClick'");
    target.outerColorRel = finder.castView(view, R.id.outer_color_rel, "field 'outerColorRel'");
    // The same view is stored as a field and used as a click target; DebouncingOnClickListener
    // filters rapid repeat clicks before passing one on to target.OnClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.plate_num, "field 'plateNum'");
    target.plateNum = finder.castView(view, R.id.plate_num, "field 'plateNum'");
    view = finder.findRequiredView(source, R.id.get_price, "field 'getPrice' and method 'OnClick'");
    target.getPrice = finder.castView(view, R.id.get_price, "field 'getPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cartype, "field 'tvCartype'");
    target.tvCartype = finder.castView(view, R.id.tv_cartype, "field 'tvCartype'");
    view = finder.findRequiredView(source, R.id.rlayout_car_model, "field 'rlayoutCarModel' and method 'OnClick'");
    target.rlayoutCarModel = finder.castView(view, R.id.rlayout_car_model, "field 'rlayoutCarModel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.myViewpager = null;
    target.carInfo = null;
    target.outerColor = null;
    target.outerColorRel = null;
    target.plateNum = null;
    target.getPrice = null;
    target.tvCartype = null;
    target.rlayoutCarModel = null;
  }
}
