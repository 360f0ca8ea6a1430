/*
 * Wires a DriveInfoActivity to its layout. bind looks up eighteen views in the given source and
 * casts each one into the matching field of the target. It also attaches a debounced click
 * listener to four of them, and each listener forwards to the target's onClick. unbind clears
 * every field again. Each lookup is required, so a layout that lacks any of these ids makes bind
 * fail rather than leave a field null.
 */
package com.privinor.client.activity.drive;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

/**
 * The generic bound T lets the same binder fill the fields of DriveInfoActivity or of any
 * subclass, since every field is reached through target.
 */
public class DriveInfoActivity$$ViewBinder<T extends DriveInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local view is reused for every lookup. Each listener must be attached right after
    // its own lookup, before the next lookup overwrites view.
    View view;
    // The text argument names the field only for the error message raised when the id is missing
    // or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.carImg, "field 'carImg'");
    target.carImg = finder.castView(view, R.id.carImg, "field 'carImg'");
    view = finder.findRequiredView(source, R.id.carSpecInfo, "field 'carSpecInfo'");
    target.carSpecInfo = finder.castView(view, R.id.carSpecInfo, "field 'carSpecInfo'");
    view = finder.findRequiredView(source, R.id.driveStartTime, "field 'driveStartTime'");
    target.driveStartTime = finder.castView(view, R.id.driveStartTime, "field 'driveStartTime'");
    // This view is both stored in a field and given a click listener, so its lookup message names
    // the field and the onClick method together.
    view = finder.findRequiredView(source, R.id.driveStartPosition, "field 'driveStartPosition' and method 'onClick'");
    target.driveStartPosition = finder.castView(view, R.id.driveStartPosition, "field 'driveStartPosition'");
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view on unchanged, and the target's single onClick
        // tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.driveEndPosition, "field 'driveEndPosition' and method 'onClick'");
    target.driveEndPosition = finder.castView(view, R.id.driveEndPosition, "field 'driveEndPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id baseValue fills the field baseValueText. The activity keeps a separate numeric
    // field called baseValue that this binder does not touch.
    view = finder.findRequiredView(source, R.id.baseValue, "field 'baseValueText'");
    target.baseValueText = finder.castView(view, R.id.baseValue, "field 'baseValueText'");
    view = finder.findRequiredView(source, R.id.estimateTime, "field 'estimateTime'");
    target.estimateTime = finder.castView(view, R.id.estimateTime, "field 'estimateTime'");
    view = finder.findRequiredView(source, R.id.estimateTimeValue, "field 'estimateTimeValue'");
    target.estimateTimeValue = finder.castView(view, R.id.estimateTimeValue, "field 'estimateTimeValue'");
    view = finder.findRequiredView(source, R.id.estimateDistance, "field 'estimateDistance'");
    target.estimateDistance = finder.castView(view, R.id.estimateDistance, "field 'estimateDistance'");
    view = finder.findRequiredView(source, R.id.estimateDistanceValue, "field 'estimateDistanceValue'");
    target.estimateDistanceValue = finder.castView(view, R.id.estimateDistanceValue, "field 'estimateDistanceValue'");
    view = finder.findRequiredView(source, R.id.estimateSum, "field 'estimateSum'");
    target.estimateSum = finder.castView(view, R.id.estimateSum, "field 'estimateSum'");
    view = finder.findRequiredView(source, R.id.chargingRules, "field 'chargingRules' and method 'onClick'");
    target.chargingRules = finder.castView(view, R.id.chargingRules, "field 'chargingRules'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.favorableValue, "field 'favorableValue'");
    target.favorableValue = finder.castView(view, R.id.favorableValue, "field 'favorableValue'");
    view = finder.findRequiredView(source, R.id.driveInfoScrollView, "field 'driveInfoScrollView'");
    target.driveInfoScrollView = finder.castView(view, R.id.driveInfoScrollView, "field 'driveInfoScrollView'");
    view = finder.findRequiredView(source, R.id.ensureMakeAppointment, "field 'ensureMakeAppointment' and method 'onClick'");
    target.ensureMakeAppointment = finder.castView(view, R.id.ensureMakeAppointment, "field 'ensureMakeAppointment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drive_disagreement, "field 'driveDisagreement'");
    target.driveDisagreement = finder.castView(view, R.id.drive_disagreement, "field 'driveDisagreement'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.base_time_and_distance, "field 'baseTimeAndDistance'");
    target.baseTimeAndDistance = finder.castView(view, R.id.base_time_and_distance, "field 'baseTimeAndDistance'");
  }

  /**
   * Clearing the references lets the views be collected after the activity is gone. The click
   * listeners set in bind stay on the views themselves and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.carImg = null;
    target.carSpecInfo = null;
    target.driveStartTime = null;
    target.driveStartPosition = null;
    target.driveEndPosition = null;
    target.baseValueText = null;
    target.estimateTime = null;
    target.estimateTimeValue = null;
    target.estimateDistance = null;
    target.estimateDistanceValue = null;
    target.estimateSum = null;
    target.chargingRules = null;
    target.favorableValue = null;
    target.driveInfoScrollView = null;
    target.ensureMakeAppointment = null;
    target.driveDisagreement = null;
    target.progressBar = null;
    target.baseTimeAndDistance = null;
  }
}
