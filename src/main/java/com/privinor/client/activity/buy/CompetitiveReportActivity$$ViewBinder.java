/*
 * Connects CompetitiveReportActivity's bound view fields and its single onClick handler to the
 * views in the inflated layout. bind looks up each id in source through the ButterKnife Finder,
 * casts the view to the field's declared type and stores it on the target. Eight views also get a
 * debouncing click listener that forwards to target.onClick, so one method sorts every tap by view
 * id. unbind sets each stored field back to null so the activity stops referring to its views,
 * while the listeners stay attached to the views themselves. ButterKnife.bind(this) in the
 * activity's onCreate drives bind, and ButterKnife.unbind(this) in its onDestroy drives unbind.
 */
package com.privinor.client.activity.buy;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privinor.client.R;

public class CompetitiveReportActivity$$ViewBinder<T extends com.privinor.client.activity.buy.CompetitiveReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind and reuses one local view variable for every lookup. findRequiredView fails
   * at once with the given description, for example "field 'carLogo'", when an id is absent from
   * source. Every id below must therefore exist in the layout, or binding stops at the first
   * absent one and all later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_logo, "field 'carLogo'");
    // castView checks the found view against the declared type of carLogo, an ImageView. A layout
    // whose view has another type fails here with a message naming the field, instead of failing
    // later where the field is used.
    target.carLogo = finder.castView(view, R.id.car_logo, "field 'carLogo'");
    view = finder.findRequiredView(source, R.id.carModel, "field 'carModel'");
    target.carModel = finder.castView(view, R.id.carModel, "field 'carModel'");
    view = finder.findRequiredView(source, R.id.seriesName, "field 'seriesName'");
    target.seriesName = finder.castView(view, R.id.seriesName, "field 'seriesName'");
    view = finder.findRequiredView(source, R.id.engine, "field 'engine'");
    target.engine = finder.castView(view, R.id.engine, "field 'engine'");
    view = finder.findRequiredView(source, R.id.tv_inquire_time, "field 'tv_inquire_time'");
    target.tv_inquire_time = finder.castView(view, R.id.tv_inquire_time, "field 'tv_inquire_time'");
    view = finder.findRequiredView(source, R.id.arrow_gray_right, "field 'arrowGrayRight'");
    target.arrowGrayRight = finder.castView(view, R.id.arrow_gray_right, "field 'arrowGrayRight'");
    view = finder.findRequiredView(source, R.id.keeping_time, "field 'keepingTime'");
    target.keepingTime = finder.castView(view, R.id.keeping_time, "field 'keepingTime'");
    view = finder.findRequiredView(source, R.id.lowest_loan_price, "field 'lowestLoanPrice'");
    target.lowestLoanPrice = finder.castView(view, R.id.lowest_loan_price, "field 'lowestLoanPrice'");
    view = finder.findRequiredView(source, R.id.market_average_price, "field 'marketAveragePrice'");
    target.marketAveragePrice = finder.castView(view, R.id.market_average_price, "field 'marketAveragePrice'");
    view = finder.findRequiredView(source, R.id.firm_price, "field 'firmPrice'");
    target.firmPrice = finder.castView(view, R.id.firm_price, "field 'firmPrice'");
    view = finder.findRequiredView(source, R.id.saved_price, "field 'savedPrice'");
    target.savedPrice = finder.castView(view, R.id.saved_price, "field 'savedPrice'");
    view = finder.findRequiredView(source, R.id.loan_price, "field 'loanPrice'");
    target.loanPrice = finder.castView(view, R.id.loan_price, "field 'loanPrice'");
    view = finder.findRequiredView(source, R.id.whole_price, "field 'wholePrice'");
    target.wholePrice = finder.castView(view, R.id.whole_price, "field 'wholePrice'");
    // The description names both the field and the onClick method because this one view serves
    // both. The view is fetched once, then stored on the target and given a listener.
    view = finder.findRequiredView(source, R.id.price_ll, "field 'priceLl' and method 'onClick'");
    target.priceLl = finder.castView(view, R.id.price_ll, "field 'priceLl'");
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, then calls doClick, which hands the tapped view to target.onClick. target is a
    // final parameter, so the anonymous class can capture it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.price_down_line, "field 'priceDownLine'");
    target.priceDownLine = finder.castView(view, R.id.price_down_line, "field 'priceDownLine'");
    view = finder.findRequiredView(source, R.id.adviser_logo, "field 'adviserLogo'");
    target.adviserLogo = finder.castView(view, R.id.adviser_logo, "field 'adviserLogo'");
    view = finder.findRequiredView(source, R.id.adviser_name, "field 'adviserName'");
    target.adviserName = finder.castView(view, R.id.adviser_name, "field 'adviserName'");
    view = finder.findRequiredView(source, R.id.adviser_tel, "field 'adviserTel' and method 'onClick'");
    target.adviserTel = finder.castView(view, R.id.adviser_tel, "field 'adviserTel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.adviser_info_ll, "field 'adviserInfoLl'");
    target.adviserInfoLl = finder.castView(view, R.id.adviser_info_ll, "field 'adviserInfoLl'");
    view = finder.findRequiredView(source, R.id.joined_num, "field 'joinedNum'");
    target.joinedNum = finder.castView(view, R.id.joined_num, "field 'joinedNum'");
    view = finder.findRequiredView(source, R.id.look_all_competitive, "field 'lookAllCompetitive' and method 'onClick'");
    target.lookAllCompetitive = finder.castView(view, R.id.look_all_competitive, "field 'lookAllCompetitive'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_phone, "field 'servicePhone'");
    target.servicePhone = finder.castView(view, R.id.service_phone, "field 'servicePhone'");
    // buy_disagreement gets a listener, but the target's onClick switch has no case for its id, so
    // a tap reaches onClick and changes nothing.
    view = finder.findRequiredView(source, R.id.buy_disagreement, "field 'buyDisagreement' and method 'onClick'");
    target.buyDisagreement = finder.castView(view, R.id.buy_disagreement, "field 'buyDisagreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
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
    // A close_show tap hides showAdviserInfoLl through onClick. That field is bound a few lines
    // further down, which works because onClick can only run after bind has finished.
    view = finder.findRequiredView(source, R.id.close_show, "field 'closeShow' and method 'onClick'");
    target.closeShow = finder.castView(view, R.id.close_show, "field 'closeShow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.show_adviser_info_ll, "field 'showAdviserInfoLl'");
    target.showAdviserInfoLl = finder.castView(view, R.id.show_adviser_info_ll, "field 'showAdviserInfoLl'");
    view = finder.findRequiredView(source, R.id.keeping_time_title, "field 'keepingTimeTitle'");
    target.keepingTimeTitle = finder.castView(view, R.id.keeping_time_title, "field 'keepingTimeTitle'");
    view = finder.findRequiredView(source, R.id.arrow_gray_right_info, "field 'arrowGrayRightInfo'");
    target.arrowGrayRightInfo = finder.castView(view, R.id.arrow_gray_right_info, "field 'arrowGrayRightInfo'");
    view = finder.findRequiredView(source, R.id.loan_price_wan, "field 'loanPriceWan'");
    target.loanPriceWan = finder.castView(view, R.id.loan_price_wan, "field 'loanPriceWan'");
    view = finder.findRequiredView(source, R.id.whole_price_wan, "field 'wholePriceWan'");
    target.wholePriceWan = finder.castView(view, R.id.whole_price_wan, "field 'wholePriceWan'");
    view = finder.findRequiredView(source, R.id.report_scrollview, "field 'reportScrollview'");
    target.reportScrollview = finder.castView(view, R.id.report_scrollview, "field 'reportScrollview'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tel_line, "field 'telLine'");
    target.telLine = finder.castView(view, R.id.tel_line, "field 'telLine'");
    view = finder.findRequiredView(source, R.id.service_phone_ll, "field 'servicePhoneLl' and method 'onClick'");
    target.servicePhoneLl = finder.castView(view, R.id.service_phone_ll, "field 'servicePhoneLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.top_text, "field 'topText'");
    target.topText = finder.castView(view, R.id.top_text, "field 'topText'");
    // car_info and adviser_ll have no field on the target. Their views are looked up only to
    // attach listeners, so they are never stored here and never cleared in unbind.
    view = finder.findRequiredView(source, R.id.car_info, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.adviser_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets each of the 37 fields assigned in bind back to null, in the same order. Afterwards the
   * target holds no view references, which is why the activity's report callbacks test
   * refreshLayout for null before touching any view.
   */
  @Override public void unbind(T target) {
    target.carLogo = null;
    target.carModel = null;
    target.seriesName = null;
    target.engine = null;
    target.tv_inquire_time = null;
    target.arrowGrayRight = null;
    target.keepingTime = null;
    target.lowestLoanPrice = null;
    target.marketAveragePrice = null;
    target.firmPrice = null;
    target.savedPrice = null;
    target.loanPrice = null;
    target.wholePrice = null;
    target.priceLl = null;
    target.priceDownLine = null;
    target.adviserLogo = null;
    target.adviserName = null;
    target.adviserTel = null;
    target.adviserInfoLl = null;
    target.joinedNum = null;
    target.lookAllCompetitive = null;
    target.servicePhone = null;
    target.buyDisagreement = null;
    target.adviserImageView = null;
    target.adviserRating = null;
    target.adviserServiceNum = null;
    target.closeShow = null;
    target.showAdviserInfoLl = null;
    target.keepingTimeTitle = null;
    target.arrowGrayRightInfo = null;
    target.loanPriceWan = null;
    target.wholePriceWan = null;
    target.reportScrollview = null;
    target.refreshLayout = null;
    target.telLine = null;
    target.servicePhoneLl = null;
    target.topText = null;
  }
}
