/*
 * Connects PositionRankingFragment's nine view fields to the views with matching ids inside a
 * source view, and sends clicks on two of them to the fragment's onClick. bind looks up and casts
 * each view in turn. unbind clears the same fields, so it runs after the views go away and before
 * the fragment is bound again.
 */
package com.privinor.client.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;
import com.privinor.client.view.pullview.AbPullListView;

public class PositionRankingFragment$$ViewBinder<T extends PositionRankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.position_info, "field 'positionInfo'");
    target.positionInfo = finder.castView(view, R.id.position_info, "field 'positionInfo'");
    // The description names both the field and the method, so a lookup failure points at both uses
    // of this view.
    view = finder.findRequiredView(source, R.id.change_position, "field 'changePosition' and method 'onClick'");
    target.changePosition = finder.castView(view, R.id.change_position, "field 'changePosition'");
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread has run its re-enable step, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Same pattern as change_position: the panel fills a field and also forwards its clicks to
    // onClick, which hides it.
    view = finder.findRequiredView(source, R.id.show_adviser_info_ll, "field 'showAdviserInfoLl' and method 'onClick'");
    target.showAdviserInfoLl = finder.castView(view, R.id.show_adviser_info_ll, "field 'showAdviserInfoLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field; the fragment's network callbacks test abListView or showAdviserInfoLl
   * for null to tell that its views are gone.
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
