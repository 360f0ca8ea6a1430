/*
 * Binds the seven views of SearchAddressActivity's layout to its fields and connects three of them
 * to its onClick handler. bind looks up each id as a required view, which ButterKnife treats as an
 * error when the id is missing from the layout, and casts it into the matching target field. For
 * search_city, search_cancel and clear_history it also attaches a DebouncingOnClickListener that
 * passes the tapped view to target.onClick. unbind nulls the same seven fields, so the fields can
 * only be read between bind and unbind.
 */
package com.privinor.client.activity.buy;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class SearchAddressActivity$$ViewBinder<T extends SearchAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so an error for a missing view
    // reports both uses of this id.
    view = finder.findRequiredView(source, R.id.search_city, "field 'searchCity' and method 'onClick'");
    target.searchCity = finder.castView(view, R.id.search_city, "field 'searchCity'");
    // The listener goes on the same view that was just stored in searchCity, so onClick receives a
    // view whose id it can switch on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_address_edit, "field 'searchAddressEdit'");
    target.searchAddressEdit = finder.castView(view, R.id.search_address_edit, "field 'searchAddressEdit'");
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onClick'");
    target.searchCancel = finder.castView(view, R.id.search_cancel, "field 'searchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.abListView, "field 'abListView'");
    target.abListView = finder.castView(view, R.id.abListView, "field 'abListView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = finder.castView(view, R.id.addressLL, "field 'addressLL'");
    view = finder.findRequiredView(source, R.id.clear_history, "field 'clearHistory' and method 'onClick'");
    target.clearHistory = finder.castView(view, R.id.clear_history, "field 'clearHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the target's references are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.searchCity = null;
    target.searchAddressEdit = null;
    target.searchCancel = null;
    target.abListView = null;
    target.progressBar = null;
    target.addressLL = null;
    target.clearHistory = null;
  }
}
