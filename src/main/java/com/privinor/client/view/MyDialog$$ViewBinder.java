/*
 * Wires the dialog's seven views to MyDialog's fields by id and routes clicks on the close,
 * confirm and cancel views to the dialog's one onClick method. bind must run after the dialog's
 * layout is set, because each lookup requires its id to be present. unbind nulls all seven fields
 * but leaves the click listeners attached to the views.
 */
package com.privinor.client.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class MyDialog$$ViewBinder<T extends MyDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread has
    // moved past the current click, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
    target.dialogContent = finder.castView(view, R.id.dialog_content, "field 'dialogContent'");
    view = finder.findRequiredView(source, R.id.dialog_line, "field 'dialogLine'");
    target.dialogLine = finder.castView(view, R.id.dialog_line, "field 'dialogLine'");
    // The confirm view shares onClick with close and cancel; MyDialog tells them apart by view id.
    view = finder.findRequiredView(source, R.id.dialog_ensure, "field 'dialogEnsure' and method 'onClick'");
    target.dialogEnsure = finder.castView(view, R.id.dialog_ensure, "field 'dialogEnsure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onClick'");
    target.dialogCancel = finder.castView(view, R.id.dialog_cancel, "field 'dialogCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_vertical, "field 'lineVertical'");
    target.lineVertical = finder.castView(view, R.id.line_vertical, "field 'lineVertical'");
  }

  @Override public void unbind(T target) {
    target.close = null;
    target.dialogTitle = null;
    target.dialogContent = null;
    target.dialogLine = null;
    target.dialogEnsure = null;
    target.dialogCancel = null;
    target.lineVertical = null;
  }
}
