/*
 * Binds and releases the single zoomable image view of the full-picture screen: bind looks the
 * view up by id and stores it on the target field, and unbind clears that reference again.
 */
package com.privinor.client.view;

import android.view.View;

import butterknife.ButterKnife;

import com.privinor.client.R;

public class CarImgDetailActivity$$ViewBinder<T extends CarImgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the inflated layout has no view with
    // this id, so bind must run after setContentView.
    view = finder.findRequiredView(source, R.id.iv_newcar_fullpic, "field 'ivNewcarFullpic'");
    target.ivNewcarFullpic = finder.castView(view, R.id.iv_newcar_fullpic, "field 'ivNewcarFullpic'");
  }

  @Override public void unbind(T target) {
    target.ivNewcarFullpic = null;
  }
}
