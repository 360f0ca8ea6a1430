/*
 * Connects the order-info screen's ten views to the matching CompleteInfoActivity fields and sends
 * clicks on four of them to that activity's onClick. bind looks up each view by id in source,
 * casts it to the field's type and stores it on target. For the outer-colour row, inner-colour
 * row, city row and get-price button it also attaches a debounced listener that passes the clicked
 * view along. unbind sets all ten fields back to null. The activity calls this from onDestroy, and
 * its network callbacks test carInfo or getPrice for null to tell whether the screen is gone.
 */
package com.privinor.client.activity.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class CompleteInfoActivity$$ViewBinder<T extends CompleteInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is not in the layout, and the quoted text names the field in
   * that error, so a renamed layout id fails here at bind time and not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_info, "field 'carInfo'");
    target.carInfo = finder.castView(view, R.id.car_info, "field 'carInfo'");
    view = finder.findRequiredView(source, R.id.outer_color, "field 'outerColor'");
    target.outerColor = finder.castView(view, R.id.outer_color, "field 'outerColor'");
    view = finder.findRequiredView(source, R.id.outer_color_rel, "field 'outerColorRel' and method 'onClick'");
    target.outerColorRel = finder.castView(view, R.id.outer_color_rel, "field 'outerColorRel'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so one fast double tap opens only one picker or sends only one request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view is passed on so the activity's single onClick can tell the four views
          // apart by id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.inner_color, "field 'innerColor'");
    target.innerColor = finder.castView(view, R.id.inner_color, "field 'innerColor'");
    view = finder.findRequiredView(source, R.id.inner_color_rel, "field 'innerColorRel' and method 'onClick'");
    target.innerColorRel = finder.castView(view, R.id.inner_color_rel, "field 'innerColorRel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.city_rel, "field 'cityRel' and method 'onClick'");
    target.cityRel = finder.castView(view, R.id.city_rel, "field 'cityRel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.plate_num, "field 'plateNum'");
    target.plateNum = finder.castView(view, R.id.plate_num, "field 'plateNum'");
    view = finder.findRequiredView(source, R.id.get_price, "field 'getPrice' and method 'onClick'");
    target.getPrice = finder.castView(view, R.id.get_price, "field 'getPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_viewpager, "field 'myViewpager'");
    target.myViewpager = finder.castView(view, R.id.my_viewpager, "field 'myViewpager'");
  }

  /**
   * After this, any late callback that reads these fields sees null. The activity checks carInfo
   * and getPrice for null before using them.
   */
  @Override public void unbind(T target) {
    target.carInfo = null;
    target.outerColor = null;
    target.outerColorRel = null;
    target.innerColor = null;
    target.innerColorRel = null;
    target.city = null;
    target.cityRel = null;
    target.plateNum = null;
    target.getPrice = null;
    target.myViewpager = null;
  }
}
