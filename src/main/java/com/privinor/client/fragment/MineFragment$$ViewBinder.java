/*
 * Connects the Mine screen's views to a MineFragment once its layout exists, and releases them
 * afterwards. bind looks up ten views by resource id, stores nine of them in the fragment's fields
 * and gives ten of them a click listener that calls the fragment's single onClick(View). unbind
 * only clears the fields it filled. bind must run before any code that reads these fields.
 */
package com.privinor.client.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

/**
 * The type bound T lets bind reach the fragment's package-visible fields and its onClick method
 * directly.
 */
public class MineFragment$$ViewBinder<T extends com.privinor.client.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The same pattern repeats for each id: find the view, cast it into its field, then attach a
   * listener that forwards the clicked view to target.onClick, which branches on the view's id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the description string if the id is
    // missing from the source layout, so a renamed or removed layout id fails here rather than
    // causing a later null dereference.
    view = finder.findRequiredView(source, R.id.mine_unlogin, "field 'mineUnlogin' and method 'onClick'");
    target.mineUnlogin = finder.castView(view, R.id.mine_unlogin, "field 'mineUnlogin'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs, so a double
    // tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_logined, "field 'mineLogined' and method 'onClick'");
    target.mineLogined = finder.castView(view, R.id.mine_logined, "field 'mineLogined'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_req, "field 'myReq' and method 'onClick'");
    target.myReq = finder.castView(view, R.id.my_req, "field 'myReq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_car, "field 'tvBuyCar' and method 'onClick'");
    target.tvBuyCar = finder.castView(view, R.id.tv_buy_car, "field 'tvBuyCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_drive, "field 'myDrive' and method 'onClick'");
    target.myDrive = finder.castView(view, R.id.my_drive, "field 'myDrive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_gift, "field 'myGift' and method 'onClick'");
    target.myGift = finder.castView(view, R.id.my_gift, "field 'myGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_msg, "field 'myMsg' and method 'onClick'");
    target.myMsg = finder.castView(view, R.id.my_msg, "field 'myMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_about, "field 'myAbout' and method 'onClick'");
    target.myAbout = finder.castView(view, R.id.my_about, "field 'myAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // my_service is only stored as a field and gets no listener; taps are handled by its container
    // my_service_ll below.
    view = finder.findRequiredView(source, R.id.my_service, "field 'myService'");
    target.myService = finder.castView(view, R.id.my_service, "field 'myService'");
    view = finder.findRequiredView(source, R.id.mine_quit, "field 'mineQuit' and method 'onClick'");
    target.mineQuit = finder.castView(view, R.id.mine_quit, "field 'mineQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container is wired for clicks but never stored, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.my_service_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mineUnlogin = null;
    target.mineLogined = null;
    target.myReq = null;
    target.tvBuyCar = null;
    target.myDrive = null;
    target.myGift = null;
    target.myMsg = null;
    target.myAbout = null;
    target.myService = null;
    target.mineQuit = null;
  }
}
