/*
 * Shows one fixed discovery web page inside a WebView once the fragment loads. createView inflates
 * the layout, and bindView injects the views. lazyLoad then shows a progress dialog and configures
 * and loads the page. The WebViewClient dismisses that dialog when the page finishes. It hands
 * every link the page follows to ClientApp.toDiscovery instead of navigating in place. Downloads
 * go to outside apps, and onDestroyView tears the WebView down and clears the bound fields.
 */
package com.privinor.client.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.fragment.BaseFragment;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;

public class ActivityWebViewFragment extends BaseFragment {
    private static final String TAG = ActivityWebViewFragment.class.getSimpleName();
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG,"createView");
        View view = inflater.inflate(R.layout.webview, null);//根据id加载布局文件

        return view;
    }
    @Bind(R.id.webView)
    WebView adWebview;
    @Bind(R.id.webView_ll)
    LinearLayout webViewLl;


    @Override
    protected void bindView(View contentView) {
        ButterKnife.bind(this, contentView);
        Log.e(TAG,"bindView visible:"+getUserVisibleHint()+",adWebview:"+adWebview);

        // When the fragment is already visible at bind time, the visible hint is sent again now
        // that the views exist; an invisible fragment sends nothing here.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }


    @Override
    protected void lazyLoad() {
        Log.e(TAG,"lazyLoad adWebview:"+adWebview);
        // The dialog is only shown while an activity is attached; onPageFinished below is what
        // closes it.
        if(mActivity!=null)
        CarHttpDialog.showDialog(mActivity);

        setWebviewData();
    }




    private void setWebviewData() {

        // adWebview is null before binding and after onDestroyView, and then nothing is configured
        // or loaded.
        if (adWebview!=null){
            adWebview.getSettings().setJavaScriptEnabled(true);//设置浏览器支持JavaScript
            adWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
            adWebview.getSettings().setDomStorageEnabled(true);//启用DOM存储
          adWebview.loadUrl("https://www.carshipping.example/findhtml/find.html");
            LogUtils.e("==加载的发现的url=="+"https://www.carshipping.example/findhtml/find.html");

            WebViewClient wvc = new WebViewClient() {


                // Every navigation the page starts, for example a tapped link, is passed to
                // ClientApp.toDiscovery with an empty first argument. Returning true keeps this
                // WebView on the current page.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    ClientApp.toDiscovery(mActivity, "", url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Closes the progress dialog opened in lazyLoad.
                    CarHttpDialog.dismissDialog();
                }

                // 证书校验失败时取消加载
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            };
            adWebview.setWebViewClient(wvc);
            //添加监听
            adWebview.setDownloadListener(new MyWebViewDownLoadListener());

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The generated ViewBinder assigns adWebview and webViewLl from the root the base class
        // returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client and download listener are detached and JavaScript is switched off before
        // destroy(). Nulling the field makes any later setWebviewData call skip through its null
        // check.
        if (adWebview!=null){
            adWebview.removeAllViews();
            adWebview.setWebViewClient(null);
            adWebview.setDownloadListener(null);
            adWebview.getSettings().setJavaScriptEnabled(false);
            adWebview.destroy();
            adWebview = null;
        }
        // Unbinding sets both bound fields to null through the generated ViewBinder.
        ButterKnife.unbind(this);
    }


    /**
     * Hands each download to whichever app handles ACTION_VIEW for the URL; when no app does,
     * the download is dropped.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // With no matching app, only the stack trace is printed and the user is told
                // nothing.
                e.printStackTrace();
            }
        }
    }


}
