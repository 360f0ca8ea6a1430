/*
 * Connects MyReqListActivity's four view fields to their views by id. bind looks up each required
 * view in the source and casts it into the matching field, and unbind sets all four back to null.
 */
package com.privinor.client.activity.buy;

import android.view.View;

import butterknife.ButterKnife;

import com.privinor.client.R;

public class MyReqListActivity$$ViewBinder<T extends com.privinor.client.activity.buy.MyReqListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, and findRequiredView demands each id, so binding fails at the
   * first absent view.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.abListView, "field 'abListView'");
    target.abListView = finder.castView(view, R.id.abListView, "field 'abListView'");
    view = finder.findRequiredView(source, R.id.no_data_list_text, "field 'noDataListText'");
    target.noDataListText = finder.castView(view, R.id.no_data_list_text, "field 'noDataListText'");
    view = finder.findRequiredView(source, R.id.my_reqlist_tip, "field 'myReqlistTip'");
    target.myReqlistTip = finder.castView(view, R.id.my_reqlist_tip, "field 'myReqlistTip'");
    view = finder.findRequiredView(source, R.id.no_data_list_text_info, "field 'noDataListTextInfo'");
    target.noDataListTextInfo = finder.castView(view, R.id.no_data_list_text_info, "field 'noDataListTextInfo'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy, so a destroyed activity keeps
   * no view references.
   */
  @Override public void unbind(T target) {
    target.abListView = null;
    target.noDataListText = null;
    target.myReqlistTip = null;
    target.noDataListTextInfo = null;
  }
}
