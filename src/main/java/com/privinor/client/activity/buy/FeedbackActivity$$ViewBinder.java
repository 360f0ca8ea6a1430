/*
 * Connects the feedback screen's text box and submit button to FeedbackActivity's fields. The
 * button's debounced click calls the activity's no-argument onClick, and unbind clears both
 * fields.
 */
package com.privinor.client.activity.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_feedback_edit, "field 'aboutFeedbackEdit'");
    target.aboutFeedbackEdit = finder.castView(view, R.id.about_feedback_edit, "field 'aboutFeedbackEdit'");
    view = finder.findRequiredView(source, R.id.submit_feedback, "field 'submitFeedback' and method 'onClick'");
    target.submitFeedback = finder.castView(view, R.id.submit_feedback, "field 'submitFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // No view is passed because only one clickable view is routed to this handler.
          target.onClick();
        }
      });
  }

  /**
   * Clears both fields when the activity's onDestroy calls ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.aboutFeedbackEdit = null;
    target.submitFeedback = null;
  }
}
