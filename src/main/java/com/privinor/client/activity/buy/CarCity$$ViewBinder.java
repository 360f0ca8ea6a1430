/*
 * Binds a CarCity activity to its layout. The position label and the all-cities label are found by
 * required id and stored in the activity's fields, and taps on the all-cities label are forwarded
 * to onClick. unbind nulls both fields.
 */
package com.privinor.client.activity.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class CarCity$$ViewBinder<T extends CarCity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.position, "field 'position'");
    target.position = finder.castView(view, R.id.position, "field 'position'");
    view = finder.findRequiredView(source, R.id.all_city, "field 'allCity' and method 'onClick'");
    target.allCity = finder.castView(view, R.id.all_city, "field 'allCity'");
    // Only allCity gets a listener; the position label is for display only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.position = null;
    target.allCity = null;
  }
}
