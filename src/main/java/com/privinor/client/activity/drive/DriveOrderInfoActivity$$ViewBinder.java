/*
 * Connects the six view fields of DriveOrderInfoActivity to the views with matching ids in its
 * layout when ButterKnife binds the activity, and clears them when it unbinds. bind looks up each
 * view as required, so a missing id fails with an error naming the field, and casts it to the
 * field's type. unbind sets every field back to null, which the activity's network reply checks to
 * see that the screen is gone.
 */
package com.privinor.client.activity.drive;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privinor.client.R;

public class DriveOrderInfoActivity$$ViewBinder<T extends DriveOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.carImg, "field 'carImg'");
    target.carImg = finder.castView(view, R.id.carImg, "field 'carImg'");
    view = finder.findRequiredView(source, R.id.carSpecInfo, "field 'carSpecInfo'");
    target.carSpecInfo = finder.castView(view, R.id.carSpecInfo, "field 'carSpecInfo'");
    view = finder.findRequiredView(source, R.id.driveStartTime, "field 'driveStartTime'");
    target.driveStartTime = finder.castView(view, R.id.driveStartTime, "field 'driveStartTime'");
    view = finder.findRequiredView(source, R.id.driveStartPosition, "field 'driveStartPosition'");
    target.driveStartPosition = finder.castView(view, R.id.driveStartPosition, "field 'driveStartPosition'");
    view = finder.findRequiredView(source, R.id.driveEndPosition, "field 'driveEndPosition'");
    target.driveEndPosition = finder.castView(view, R.id.driveEndPosition, "field 'driveEndPosition'");
    view = finder.findRequiredView(source, R.id.driveInfoScrollView, "field 'driveInfoScrollView'");
    target.driveInfoScrollView = finder.castView(view, R.id.driveInfoScrollView, "field 'driveInfoScrollView'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy; only the fields are cleared,
   * the views themselves are left alone.
   */
  @Override public void unbind(T target) {
    target.carImg = null;
    target.carSpecInfo = null;
    target.driveStartTime = null;
    target.driveStartPosition = null;
    target.driveEndPosition = null;
    target.driveInfoScrollView = null;
  }
}
