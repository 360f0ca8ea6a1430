/*
 * Connects the price ranking screen's layout to the fragment's fields and its click handler. bind
 * looks up each of nine required views by id in source, casts it to the field's type and assigns
 * it to target. bind also attaches a click listener to the adviser panel. unbind sets the same
 * nine fields back to null. The layout must contain every id: findRequiredView fails for a missing
 * one, and its description string names the field in the error.
 */
package com.privinor.client.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class PriceRankingFragment$$ViewBinder<T extends com.privinor.client.fragment.PriceRankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.position_info, "field 'positionInfo'");
    target.positionInfo = finder.castView(view, R.id.position_info, "field 'positionInfo'");
    view = finder.findRequiredView(source, R.id.change_position, "field 'changePosition'");
    target.changePosition = finder.castView(view, R.id.change_position, "field 'changePosition'");
    view = finder.findRequiredView(source, R.id.position_ll, "field 'positionLl'");
    target.positionLl = finder.castView(view, R.id.position_ll, "field 'positionLl'");
    view = finder.findRequiredView(source, R.id.abListView, "field 'abListView'");
    target.abListView = finder.castView(view, R.id.abListView, "field 'abListView'");
    view = finder.findRequiredView(source, R.id.adviser_image_view, "field 'adviserImageView'");
    target.adviserImageView = finder.castView(view, R.id.adviser_image_view, "field 'adviserImageView'");
    view = finder.findRequiredView(source, R.id.adviser_rating, "field 'adviserRating'");
    target.adviserRating = finder.castView(view, R.id.adviser_rating, "field 'adviserRating'");
    view = finder.findRequiredView(source, R.id.adviser_service_num, "field 'adviserServiceNum'");
    target.adviserServiceNum = finder.castView(view, R.id.adviser_service_num, "field 'adviserServiceNum'");
    view = finder.findRequiredView(source, R.id.close_show, "field 'closeShow'");
    target.closeShow = finder.castView(view, R.id.close_show, "field 'closeShow'");
    // The description names both the field and the onClick method, because this one view feeds
    // both of them and a lookup failure should report both.
    view = finder.findRequiredView(source, R.id.show_adviser_info_ll, "field 'showAdviserInfoLl' and method 'onClick'");
    target.showAdviserInfoLl = finder.castView(view, R.id.show_adviser_info_ll, "field 'showAdviserInfoLl'");
    // ButterKnife's debouncing listener filters out rapid repeated clicks before forwarding the
    // view to target.onClick, which hides the panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView. Clearing the fields lets the fragment's
   * network callbacks see null views and return early.
   */
  @Override public void unbind(T target) {
    target.positionInfo = null;
    target.changePosition = null;
    target.positionLl = null;
    target.abListView = null;
    target.adviserImageView = null;
    target.adviserRating = null;
    target.adviserServiceNum = null;
    target.closeShow = null;
    target.showAdviserInfoLl = null;
  }
}
