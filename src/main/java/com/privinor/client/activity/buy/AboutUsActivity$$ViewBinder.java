/*
 * Connects an AboutUsActivity to its layout views. bind looks up three required views by id,
 * stores them in the activity's fields and sends taps on two of them to the activity's single
 * onClick method. unbind clears the same fields so the activity no longer holds its views once it
 * is destroyed.
 */
package com.privinor.client.activity.buy;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a failed lookup can report which
    // binding had no matching view in the layout.
    view = finder.findRequiredView(source, R.id.about_chesong, "field 'aboutChesong' and method 'onClick'");
    target.aboutChesong = finder.castView(view, R.id.about_chesong, "field 'aboutChesong'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_feedback, "field 'aboutFeedback' and method 'onClick'");
    target.aboutFeedback = finder.castView(view, R.id.about_feedback, "field 'aboutFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version label only gets a field and no listener; just the two about rows forward to
    // onClick.
    view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
    target.appVersion = finder.castView(view, R.id.app_version, "field 'appVersion'");
  }

  @Override public void unbind(T target) {
    target.aboutChesong = null;
    target.aboutFeedback = null;
    target.appVersion = null;
  }
}
