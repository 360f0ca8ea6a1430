/*
 * Binds the views of CompetitiveExplainActivity for the ButterKnife.ViewBinder contract. bind
 * looks up each view id in source, casts it to the type of the matching field and stores it on the
 * target. Five of those views also get a debouncing click listener that forwards to
 * target.onClick. unbind sets every one of those fields back to null, and the activity's network
 * callbacks test a bound field for null to detect that the screen is gone. Each layout id used
 * here must exist in the inflated layout, or bind fails at the first missing one.
 */
package com.privinor.client.activity.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

/**
 * The type bound T lets the same binder serve CompetitiveExplainActivity or a subclass of it,
 * while the assignments still reach its package-visible fields directly.
 */
public class CompetitiveExplainActivity$$ViewBinder<T extends com.privinor.client.activity.buy.CompetitiveExplainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * This runs when the activity calls ButterKnife.bind(this), so source is the activity itself and
   * its content view must already be set. The quoted description only feeds the error message if a
   * lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, because each view is only needed long enough
    // to cast it and, for clickable views, to attach a listener.
    View view;
    // findRequiredView fails when the id is absent, rather than returning null, so every field
    // assigned below is non-null after bind returns.
    view = finder.findRequiredView(source, R.id.car_logo, "field 'carLogo'");
    target.carLogo = finder.castView(view, R.id.car_logo, "field 'carLogo'");
    view = finder.findRequiredView(source, R.id.carModel, "field 'carModel'");
    target.carModel = finder.castView(view, R.id.carModel, "field 'carModel'");
    view = finder.findRequiredView(source, R.id.seriesName, "field 'seriesName'");
    target.seriesName = finder.castView(view, R.id.seriesName, "field 'seriesName'");
    view = finder.findRequiredView(source, R.id.engine, "field 'engine'");
    target.engine = finder.castView(view, R.id.engine, "field 'engine'");
    // Field names do not always follow the id: tv_inquire_time lands in priceTime and loan_price
    // in loanPriceTv, so the description string is what identifies the field in an error.
    view = finder.findRequiredView(source, R.id.tv_inquire_time, "field 'priceTime'");
    target.priceTime = finder.castView(view, R.id.tv_inquire_time, "field 'priceTime'");
    view = finder.findRequiredView(source, R.id.llayout_time, "field 'llayoutTime'");
    target.llayoutTime = finder.castView(view, R.id.llayout_time, "field 'llayoutTime'");
    view = finder.findRequiredView(source, R.id.tv_lock_price, "field 'tvLockPrice'");
    target.tvLockPrice = finder.castView(view, R.id.tv_lock_price, "field 'tvLockPrice'");
    view = finder.findRequiredView(source, R.id.arrow_gray_right, "field 'arrowGrayRight'");
    target.arrowGrayRight = finder.castView(view, R.id.arrow_gray_right, "field 'arrowGrayRight'");
    view = finder.findRequiredView(source, R.id.loan_price, "field 'loanPriceTv'");
    target.loanPriceTv = finder.castView(view, R.id.loan_price, "field 'loanPriceTv'");
    view = finder.findRequiredView(source, R.id.loan_combo_price, "field 'loanComboPrice'");
    target.loanComboPrice = finder.castView(view, R.id.loan_combo_price, "field 'loanComboPrice'");
    // The grid views bound here are filled later by setting a ComboInfoAdapter on them, and
    // nothing in this binder sets their content.
    view = finder.findRequiredView(source, R.id.loan_grid_view, "field 'loanGridView'");
    target.loanGridView = finder.castView(view, R.id.loan_grid_view, "field 'loanGridView'");
    view = finder.findRequiredView(source, R.id.loan_gift_price, "field 'loanGiftPrice'");
    target.loanGiftPrice = finder.castView(view, R.id.loan_gift_price, "field 'loanGiftPrice'");
    view = finder.findRequiredView(source, R.id.loan_gift_grid_view, "field 'loanGiftGridView'");
    target.loanGiftGridView = finder.castView(view, R.id.loan_gift_grid_view, "field 'loanGiftGridView'");
    view = finder.findRequiredView(source, R.id.loan_ll, "field 'loanLl'");
    target.loanLl = finder.castView(view, R.id.loan_ll, "field 'loanLl'");
    view = finder.findRequiredView(source, R.id.whole_price, "field 'wholePrice'");
    target.wholePrice = finder.castView(view, R.id.whole_price, "field 'wholePrice'");
    view = finder.findRequiredView(source, R.id.whole_combo_price, "field 'wholeComboPrice'");
    target.wholeComboPrice = finder.castView(view, R.id.whole_combo_price, "field 'wholeComboPrice'");
    view = finder.findRequiredView(source, R.id.whole_grid_view, "field 'wholeGridView'");
    target.wholeGridView = finder.castView(view, R.id.whole_grid_view, "field 'wholeGridView'");
    view = finder.findRequiredView(source, R.id.whole_gift_price, "field 'wholeGiftPrice'");
    target.wholeGiftPrice = finder.castView(view, R.id.whole_gift_price, "field 'wholeGiftPrice'");
    view = finder.findRequiredView(source, R.id.whole_gift_grid_view, "field 'wholeGiftGridView'");
    target.wholeGiftGridView = finder.castView(view, R.id.whole_gift_grid_view, "field 'wholeGiftGridView'");
    view = finder.findRequiredView(source, R.id.whole_ll, "field 'wholeLl'");
    target.wholeLl = finder.castView(view, R.id.whole_ll, "field 'wholeLl'");
    view = finder.findRequiredView(source, R.id.single_price, "field 'singlePrice'");
    target.singlePrice = finder.castView(view, R.id.single_price, "field 'singlePrice'");
    view = finder.findRequiredView(source, R.id.single_ll, "field 'singleLl'");
    target.singleLl = finder.castView(view, R.id.single_ll, "field 'singleLl'");
    view = finder.findRequiredView(source, R.id.single_combo_price, "field 'singleComboPrice'");
    target.singleComboPrice = finder.castView(view, R.id.single_combo_price, "field 'singleComboPrice'");
    view = finder.findRequiredView(source, R.id.single_grid_view, "field 'singleGridView'");
    target.singleGridView = finder.castView(view, R.id.single_grid_view, "field 'singleGridView'");
    view = finder.findRequiredView(source, R.id.single_gift_price, "field 'singleGiftPrice'");
    target.singleGiftPrice = finder.castView(view, R.id.single_gift_price, "field 'singleGiftPrice'");
    view = finder.findRequiredView(source, R.id.single_gift_grid_view, "field 'singleGiftGridView'");
    target.singleGiftGridView = finder.castView(view, R.id.single_gift_grid_view, "field 'singleGiftGridView'");
    // The description names both the field and the onClick method, because this lookup serves the
    // field assignment and the listener alike.
    view = finder.findRequiredView(source, R.id.estimate_price, "field 'estimatePrice' and method 'onClick'");
    target.estimatePrice = finder.castView(view, R.id.estimate_price, "field 'estimatePrice'");
    // The listener is attached to the found view after the field is assigned, so the click target
    // and the stored field are the same object.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Every clickable view forwards to the one target.onClick, which tells the views apart
          // by v.getId(). Any id added here must therefore also get a case in that switch.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.position, "field 'position' and method 'onClick'");
    target.position = finder.castView(view, R.id.position, "field 'position'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.adviser_logo, "field 'adviserLogo' and method 'onClick'");
    target.adviserLogo = finder.castView(view, R.id.adviser_logo, "field 'adviserLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // adviser_name is only displayed and gets no listener, unlike adviser_logo and adviser_tel
    // next to it.
    view = finder.findRequiredView(source, R.id.adviser_name, "field 'adviserName'");
    target.adviserName = finder.castView(view, R.id.adviser_name, "field 'adviserName'");
    view = finder.findRequiredView(source, R.id.adviser_tel, "field 'adviserTel' and method 'onClick'");
    target.adviserTel = finder.castView(view, R.id.adviser_tel, "field 'adviserTel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.adviser_image_view, "field 'adviserImageView'");
    target.adviserImageView = finder.castView(view, R.id.adviser_image_view, "field 'adviserImageView'");
    view = finder.findRequiredView(source, R.id.adviser_rating, "field 'adviserRating'");
    target.adviserRating = finder.castView(view, R.id.adviser_rating, "field 'adviserRating'");
    view = finder.findRequiredView(source, R.id.adviser_service_num, "field 'adviserServiceNum'");
    target.adviserServiceNum = finder.castView(view, R.id.adviser_service_num, "field 'adviserServiceNum'");
    // close_show is the last of the five views wired to onClick, alongside estimate_price,
    // position, adviser_logo and adviser_tel.
    view = finder.findRequiredView(source, R.id.close_show, "field 'closeShow' and method 'onClick'");
    target.closeShow = finder.castView(view, R.id.close_show, "field 'closeShow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.show_adviser_info_ll, "field 'showAdviserInfoLl'");
    target.showAdviserInfoLl = finder.castView(view, R.id.show_adviser_info_ll, "field 'showAdviserInfoLl'");
    view = finder.findRequiredView(source, R.id.tel_line, "field 'telLine'");
    target.telLine = finder.castView(view, R.id.tel_line, "field 'telLine'");
  }

  /**
   * The fields are cleared in the same order as bind assigns them. The listeners set on the views
   * stay attached; only the references held by the activity are dropped.
   */
  @Override
  public void unbind(T target) {
    // Once these are null, callbacks that check a bound field first (carModel, showAdviserInfoLl)
    // return early instead of touching views of a destroyed activity.
    target.carLogo = null;
    target.carModel = null;
    target.seriesName = null;
    target.engine = null;
    target.priceTime = null;
    target.llayoutTime = null;
    target.tvLockPrice = null;
    target.arrowGrayRight = null;
    target.loanPriceTv = null;
    target.loanComboPrice = null;
    target.loanGridView = null;
    target.loanGiftPrice = null;
    target.loanGiftGridView = null;
    target.loanLl = null;
    target.wholePrice = null;
    target.wholeComboPrice = null;
    target.wholeGridView = null;
    target.wholeGiftPrice = null;
    target.wholeGiftGridView = null;
    target.wholeLl = null;
    target.singlePrice = null;
    target.singleLl = null;
    target.singleComboPrice = null;
    target.singleGridView = null;
    target.singleGiftPrice = null;
    target.singleGiftGridView = null;
    target.estimatePrice = null;
    target.position = null;
    target.adviserLogo = null;
    target.adviserName = null;
    target.adviserTel = null;
    target.adviserImageView = null;
    target.adviserRating = null;
    target.adviserServiceNum = null;
    target.closeShow = null;
    target.showAdviserInfoLl = null;
    target.telLine = null;
  }
}
