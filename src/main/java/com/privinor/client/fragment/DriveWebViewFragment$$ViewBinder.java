/*
 * Binds DriveWebViewFragment's WebView and its container from the layout and sets both fields back
 * to null on unbind; each lookup fails with the quoted field name if its id is absent.
 */
package com.privinor.client.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.privinor.client.R;

public class DriveWebViewFragment$$ViewBinder<T extends DriveWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'adWebview'");
    // The adWebview field is bound from the view with id webView.
    target.adWebview = finder.castView(view, R.id.webView, "field 'adWebview'");
    view = finder.findRequiredView(source, R.id.webView_ll, "field 'webViewLl'");
    target.webViewLl = finder.castView(view, R.id.webView_ll, "field 'webViewLl'");
  }

  @Override public void unbind(T target) {
    target.adWebview = null;
    target.webViewLl = null;
  }
}
