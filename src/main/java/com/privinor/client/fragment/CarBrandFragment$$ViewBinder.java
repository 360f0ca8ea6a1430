/*
 * Injects the brand logo image, the brand name text and the pinned-header list of CarBrandFragment
 * from the ids tv_img, tv_name and pinnedListView, and nulls all three on unbind.
 */
package com.privinor.client.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privinor.client.R;
import com.privinor.client.view.PinnedHeaderListView;

public class CarBrandFragment$$ViewBinder<T extends CarBrandFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with its quoted field text when the id is absent. The cast then
    // types the view to the target field's declared class.
    view = finder.findRequiredView(source, R.id.tv_img, "field 'tvImg'");
    target.tvImg = finder.castView(view, R.id.tv_img, "field 'tvImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'");
    target.pinnedListView = finder.castView(view, R.id.pinnedListView, "field 'pinnedListView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any code that touches these fields must check for null, as the request
    // callback does for pinnedListView.
    target.tvImg = null;
    target.tvName = null;
    target.pinnedListView = null;
  }
}
