/*
 * Binds the views a DriveFragment needs at run time. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. For choose_price it also
 * installs a debounced click listener that calls the target's onClick. unbind sets the same fields
 * back to null. ButterKnife.bind and ButterKnife.unbind on the fragment reach these methods, so
 * bind must run before any of these fields is read.
 */
package com.privinor.client.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class DriveFragment$$ViewBinder<T extends DriveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.my_viewpager, "field 'myViewpager'");
    // castView casts to the field's declared type; a layout view of another type fails with the
    // same quoted description.
    target.myViewpager = finder.castView(view, R.id.my_viewpager, "field 'myViewpager'");
    view = finder.findRequiredView(source, R.id.home_tip_text, "field 'homeTipText'");
    target.homeTipText = finder.castView(view, R.id.home_tip_text, "field 'homeTipText'");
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
    view = finder.findRequiredView(source, R.id.tv_inquire_time, "field 'tvInquireTime'");
    target.tvInquireTime = finder.castView(view, R.id.tv_inquire_time, "field 'tvInquireTime'");
    view = finder.findRequiredView(source, R.id.llayout_time, "field 'llayoutTime'");
    target.llayoutTime = finder.castView(view, R.id.llayout_time, "field 'llayoutTime'");
    view = finder.findRequiredView(source, R.id.tv_lock_price, "field 'tvLockPrice'");
    target.tvLockPrice = finder.castView(view, R.id.tv_lock_price, "field 'tvLockPrice'");
    view = finder.findRequiredView(source, R.id.arrow_gray_right, "field 'arrowGrayRight'");
    target.arrowGrayRight = finder.castView(view, R.id.arrow_gray_right, "field 'arrowGrayRight'");
    view = finder.findRequiredView(source, R.id.llayout_car_info, "field 'llayoutCarInfo'");
    target.llayoutCarInfo = finder.castView(view, R.id.llayout_car_info, "field 'llayoutCarInfo'");
    view = finder.findRequiredView(source, R.id.home_car_ll, "field 'homeCarLl'");
    target.homeCarLl = finder.castView(view, R.id.home_car_ll, "field 'homeCarLl'");
    // The description names both the field and the method because this one view feeds the
    // choosePrice field and the onClick binding.
    view = finder.findRequiredView(source, R.id.choose_price, "field 'choosePrice' and method 'onClick'");
    target.choosePrice = finder.castView(view, R.id.choose_price, "field 'choosePrice'");
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.myViewpager = null;
    target.homeTipText = null;
    target.homeCarTipsLl = null;
    target.isBiddingOrNot = null;
    target.carLogo = null;
    target.carModel = null;
    target.seriesName = null;
    target.engine = null;
    target.tvInquireTime = null;
    target.llayoutTime = null;
    target.tvLockPrice = null;
    target.arrowGrayRight = null;
    target.llayoutCarInfo = null;
    target.homeCarLl = null;
    target.choosePrice = null;
  }
}
