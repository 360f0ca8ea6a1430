/*
 * Finds the required car_info view in source and casts it into CancelSuccessActivity.carInfo;
 * unbind sets that field back to null.
 */
package com.privinor.client.activity.drive;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privinor.client.R;

public class CancelSuccessActivity$$ViewBinder<T extends CancelSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_info, "field 'carInfo'");
    target.carInfo = finder.castView(view, R.id.car_info, "field 'carInfo'");
  }

  @Override public void unbind(T target) {
    target.carInfo = null;
  }
}
