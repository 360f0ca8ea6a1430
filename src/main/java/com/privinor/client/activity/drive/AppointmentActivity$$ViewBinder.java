/*
 * Binds the appointment screen's layout views into the activity's fields and wires its click
 * handlers. For each id, findRequiredView looks the view up in source, and castView casts it to
 * the field's type. The description string names the field, or the field and method, for the error
 * ButterKnife raises when that id is missing from the layout. The two arrows and the three time
 * views also get a listener that forwards to target.onClick. unbind later nulls all thirteen
 * fields the bind step assigned.
 */
package com.privinor.client.activity.drive;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class AppointmentActivity$$ViewBinder<T extends com.privinor.client.activity.drive.AppointmentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each listener is attached right after its
   * own lookup, before the next id replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_viewpager, "field 'carViewpager'");
    target.carViewpager = finder.castView(view, R.id.car_viewpager, "field 'carViewpager'");
    view = finder.findRequiredView(source, R.id.appointment_right_arrow, "field 'appointmentRightArrow' and method 'onClick'");
    target.appointmentRightArrow = finder.castView(view, R.id.appointment_right_arrow, "field 'appointmentRightArrow'");
    // Debounced, so a burst of taps arriving before ButterKnife re-enables clicks reaches onClick
    // once; the activity's onClick then switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.appointment_left_arrow, "field 'appointmentLeftArrow' and method 'onClick'");
    target.appointmentLeftArrow = finder.castView(view, R.id.appointment_left_arrow, "field 'appointmentLeftArrow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.car_info, "field 'carInfo'");
    target.carInfo = finder.castView(view, R.id.car_info, "field 'carInfo'");
    view = finder.findRequiredView(source, R.id.tuijian1, "field 'tuijian1'");
    target.tuijian1 = finder.castView(view, R.id.tuijian1, "field 'tuijian1'");
    // The listener set here on each time view is later replaced when the activity assigns its own
    // click listener to the same view.
    view = finder.findRequiredView(source, R.id.appointment_time1, "field 'appointmentTime1' and method 'onClick'");
    target.appointmentTime1 = finder.castView(view, R.id.appointment_time1, "field 'appointmentTime1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tuijian2, "field 'tuijian2'");
    target.tuijian2 = finder.castView(view, R.id.tuijian2, "field 'tuijian2'");
    view = finder.findRequiredView(source, R.id.appointment_time2, "field 'appointmentTime2' and method 'onClick'");
    target.appointmentTime2 = finder.castView(view, R.id.appointment_time2, "field 'appointmentTime2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tuijian3, "field 'tuijian3'");
    target.tuijian3 = finder.castView(view, R.id.tuijian3, "field 'tuijian3'");
    view = finder.findRequiredView(source, R.id.appointment_time3, "field 'appointmentTime3' and method 'onClick'");
    target.appointmentTime3 = finder.castView(view, R.id.appointment_time3, "field 'appointmentTime3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loopview_rel, "field 'loopviewRel'");
    target.loopviewRel = finder.castView(view, R.id.loopview_rel, "field 'loopviewRel'");
    view = finder.findRequiredView(source, R.id.favorableText, "field 'favorableText'");
    target.favorableText = finder.castView(view, R.id.favorableText, "field 'favorableText'");
    view = finder.findRequiredView(source, R.id.time_point_ll, "field 'timePointLl'");
    target.timePointLl = finder.castView(view, R.id.time_point_ll, "field 'timePointLl'");
  }

  /**
   * Only the fields are cleared; listeners already set on the views stay on them. The activity's
   * network callback treats a null carInfo as a sign that this has run.
   */
  @Override public void unbind(T target) {
    target.carViewpager = null;
    target.appointmentRightArrow = null;
    target.appointmentLeftArrow = null;
    target.carInfo = null;
    target.tuijian1 = null;
    target.appointmentTime1 = null;
    target.tuijian2 = null;
    target.appointmentTime2 = null;
    target.tuijian3 = null;
    target.appointmentTime3 = null;
    target.loopviewRel = null;
    target.favorableText = null;
    target.timePointLl = null;
  }
}
