/*
 * Binds HomeFragment's views for ButterKnife. bind looks up each required view in the source by
 * id, casts it into the matching field on the target, and routes taps on choose_price to the
 * target's onClick. unbind nulls the same fields. bind must run before the fragment touches any of
 * these fields, and after unbind they read as null again.
 */
package com.privinor.client.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error if the id is missing from the inflated layout; the quoted
    // description string only appears in that error message.
    view = finder.findRequiredView(source, R.id.my_viewpager, "field 'myViewpager'");
    target.myViewpager = finder.castView(view, R.id.my_viewpager, "field 'myViewpager'");
    view = finder.findRequiredView(source, R.id.home_car_tips_ll, "field 'homeCarTipsLl'");
    target.homeCarTipsLl = finder.castView(view, R.id.home_car_tips_ll, "field 'homeCarTipsLl'");
    view = finder.findRequiredView(source, R.id.is_bidding_or_not, "field 'isBiddingOrNot'");
    target.isBiddingOrNot = finder.castView(view, R.id.is_bidding_or_not, "field 'isBiddingOrNot'");
    view = finder.findRequiredView(source, R.id.car_logo, "field 'carLogo'");
    target.carLogo = finder.castView(view, R.id.car_logo, "field 'carLogo'");
    view = finder.findRequiredView(source, R.id.carModel, "field 'carModel'");
    target.carModel = finder.castView(view, R.id.carModel, "field 'carModel'");
    view = finder.findRequiredView(source, R.id.seriesName, "field 'seriesName'");
    target.seriesName = finder.castView(view, R.id.seriesName, "field 'seriesName'");
    view = finder.findRequiredView(source, R.id.engine, "field 'engine'");
    target.engine = finder.castView(view, R.id.engine, "field 'engine'");
    view = finder.findRequiredView(source, R.id.tv_inquire_time, "field 'tv_inquire_time'");
    target.tv_inquire_time = finder.castView(view, R.id.tv_inquire_time, "field 'tv_inquire_time'");
    view = finder.findRequiredView(source, R.id.home_car_ll, "field 'homeCarLl'");
    target.homeCarLl = finder.castView(view, R.id.home_car_ll, "field 'homeCarLl'");
    // The description names both the field and the method because this one view fills choosePrice
    // and also carries the click handler.
    view = finder.findRequiredView(source, R.id.choose_price, "field 'choosePrice' and method 'onClick'");
    target.choosePrice = finder.castView(view, R.id.choose_price, "field 'choosePrice'");
    // DebouncingOnClickListener collapses rapid repeated taps so target.onClick runs once per
    // burst; the view is passed through unchanged so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the ten fields set in bind so the fragment stops holding views after
   * destruction; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.myViewpager = null;
    target.homeCarTipsLl = null;
    target.isBiddingOrNot = null;
    target.carLogo = null;
    target.carModel = null;
    target.seriesName = null;
    target.engine = null;
    target.tv_inquire_time = null;
    target.homeCarLl = null;
    target.choosePrice = null;
  }
}
