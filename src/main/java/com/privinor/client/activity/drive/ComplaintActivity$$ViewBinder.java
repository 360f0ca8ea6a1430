/*
 * Binds ComplaintActivity's complaint_edit and commit views into its fields and gives commit a
 * debounced click listener that calls target.onClick(). unbind nulls both fields again. A view
 * missing from source makes findRequiredView throw during bind rather than leave a field null.
 */
package com.privinor.client.activity.drive;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class ComplaintActivity$$ViewBinder<T extends ComplaintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complaint_edit, "field 'complaintEdit'");
    target.complaintEdit = finder.castView(view, R.id.complaint_edit, "field 'complaintEdit'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.complaintEdit = null;
    target.commit = null;
  }
}
