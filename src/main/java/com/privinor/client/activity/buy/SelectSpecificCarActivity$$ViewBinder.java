/*
 * Butter Knife binder for SelectSpecificCarActivity: bind finds the required pinnedListView in the
 * given source, casts it and stores it on the target, and unbind clears that field.
 */
package com.privinor.client.activity.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.privinor.client.R;
import com.privinor.client.view.PinnedHeaderListView;

public class SelectSpecificCarActivity$$ViewBinder<T extends SelectSpecificCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'");
    target.pinnedListView = finder.castView(view, R.id.pinnedListView, "field 'pinnedListView'");
  }

  @Override public void unbind(T target) {
    target.pinnedListView = null;
  }
}
