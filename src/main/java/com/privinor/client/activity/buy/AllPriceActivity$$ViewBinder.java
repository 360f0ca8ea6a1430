/*
 * Attaches an AllPriceActivity to its layout. bind finds five required views by id, stores them in
 * the activity's fields, and hooks both tab containers to the activity's onClick so a tap switches
 * pages. The two text labels and the pager are stored as fields only. unbind nulls all five fields
 * again.
 */
package com.privinor.client.activity.buy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class AllPriceActivity$$ViewBinder<T extends AllPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_ranking_text, "field 'priceRankingText'");
    target.priceRankingText = finder.castView(view, R.id.price_ranking_text, "field 'priceRankingText'");
    view = finder.findRequiredView(source, R.id.price_ranking_rel, "field 'priceRankingRel' and method 'onClick'");
    target.priceRankingRel = finder.castView(view, R.id.price_ranking_rel, "field 'priceRankingRel'");
    // Each tab gets its own debouncing listener, but both forward to the same onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.position_ranking_text, "field 'positionRankingText'");
    target.positionRankingText = finder.castView(view, R.id.position_ranking_text, "field 'positionRankingText'");
    view = finder.findRequiredView(source, R.id.position_ranking_rel, "field 'positionRankingRel' and method 'onClick'");
    target.positionRankingRel = finder.castView(view, R.id.position_ranking_rel, "field 'positionRankingRel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view is cast to the field's ViewPager type, so a different view type at this id makes
    // the cast fail.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * unbind clears exactly the fields that bind set; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.priceRankingText = null;
    target.priceRankingRel = null;
    target.positionRankingText = null;
    target.positionRankingRel = null;
    target.viewPager = null;
  }
}
