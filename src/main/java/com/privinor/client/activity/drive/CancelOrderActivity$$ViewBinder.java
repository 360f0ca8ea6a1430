/*
 * Wires the cancel-order screen's views into a CancelOrderActivity's fields. bind looks up each
 * required view by id in source, casts it into the matching field, and gives the confirm view a
 * debounced click listener that calls target.onClick(). unbind nulls the same four fields, so bind
 * must run before any of them is read.
 */
package com.privinor.client.activity.drive;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;
import com.privinor.client.view.NoScrollListView;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noScrollListView, "field 'noScrollListView'");
    target.noScrollListView = finder.castView(view, R.id.noScrollListView, "field 'noScrollListView'");
    view = finder.findRequiredView(source, R.id.cancel_reason_edit, "field 'cancelReasonEdit'");
    target.cancelReasonEdit = finder.castView(view, R.id.cancel_reason_edit, "field 'cancelReasonEdit'");
    // This one view fills the ensureCancel field and also receives the click listener below, which
    // is why the error text names both.
    view = finder.findRequiredView(source, R.id.ensureCancel, "field 'ensureCancel' and method 'onClick'");
    target.ensureCancel = finder.castView(view, R.id.ensureCancel, "field 'ensureCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.driveInfoScrollView, "field 'driveInfoScrollView'");
    target.driveInfoScrollView = finder.castView(view, R.id.driveInfoScrollView, "field 'driveInfoScrollView'");
  }

  @Override public void unbind(T target) {
    target.noScrollListView = null;
    target.cancelReasonEdit = null;
    target.ensureCancel = null;
    target.driveInfoScrollView = null;
  }
}
