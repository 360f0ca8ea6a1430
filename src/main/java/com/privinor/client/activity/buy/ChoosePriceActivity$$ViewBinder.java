/*
 * Fills the activity's frameLayout field from the view with id frameLayout when ButterKnife.bind
 * runs, and sets it back to null on unbind.
 */
package com.privinor.client.activity.buy;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.privinor.client.R;

public class ChoosePriceActivity$$ViewBinder<T extends ChoosePriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout has no such view, so the field is
    // never left null after binding.
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
  }

  @Override public void unbind(T target) {
    target.frameLayout = null;
  }
}
