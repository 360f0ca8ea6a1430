/*
 * Shows the page from the URL intent extra in a WebView, taking the header title from the FROM
 * extra or from the page, with a share button driven by elements the page exposes. tel: links go
 * to the phone helper, other links load in the same view and update shareUrl, and onReceivedTitle
 * updates shareTitle. After each load an injected script reads five elements by id and passes
 * their text to InJavaScriptLocalObj, which sets the title and shows or hides the share button.
 * The hardware back key uses WebView history, and onDestroy detaches listeners before destroying
 * the view.
 */
package com.privinor.client.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.privinor.baseframe.activity.ShareActivity;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.utils.TextUtil;

public class WebViewActivity extends ShareActivity {

    //网址
    public static String URL = "URL";
    //标题
    public static String FROM = "FROM";

    private WebView adWebview;

    private LinearLayout webView_ll;
    /**
     * Values read when the share button is clicked: the last title the page reported, and the
     * starting URL or the last link followed.
     */
    private String shareTitle="",shareUrl="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview);
        adWebview = (WebView)findViewById(R.id.webView);

        // JavaScript must be on for the page-load script to run, and window.local_obj is the name
        // that script calls.
        adWebview.getSettings().setJavaScriptEnabled(true);
        adWebview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        WebSettings websettings = adWebview.getSettings();
        //支持缩放
        websettings.setSupportZoom(true);
        websettings.setBuiltInZoomControls(true);
        //调整图片适应手机屏幕大小
        adWebview.getSettings().setUseWideViewPort(true);
        adWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        adWebview.getSettings().setLoadWithOverviewMode(true);

        // The URL extra must be present; it also seeds shareUrl, so a share made before any link
        // is followed uses the starting page.
        adWebview.loadUrl(getIntent().getStringExtra(URL));
        shareUrl = getIntent().getStringExtra(URL);
        LogUtils.e("传递过来的url===="+getIntent().getStringExtra(URL));
        WebChromeClient wvcc = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.e("用于分享的title======"+title);
                shareTitle = title;
                        // The page title is shown only when FROM is exactly the empty string; any
                        // other value, such as a title passed from a list, is shown instead.
                        // getContent later sets the title again from hNavTitle, so whichever
                        // callback runs last decides the header.
                        if("".equals(getIntent().getStringExtra(FROM)))//从title获取的标题title
                        {
                            title_middle_text.setText(title);
                        }else {//从infor的列表传过来的标题
                            title_middle_text.setText(getIntent().getStringExtra(FROM));
                        }
                    }
        };
        adWebview.setWebChromeClient(wvcc);
        WebViewClient  wvc = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("webViewClient中的url====="+url);

                if (url.startsWith("tel:")){
                    int pos = url.indexOf(':');
                    String telphone = url.substring(pos + 1);
                    LogUtils.e("telphone:" + telphone);
                    ClientApp.callPhone(WebViewActivity.this, telphone);
                }else {
                    shareUrl=url;
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.e("onPageFinished url:" + url);
                // Reads five ids, and the last one feeds the third argument of the share call. If
                // any id is missing, the script throws before calling getContent, and the header
                // stays as it was.
                view.loadUrl("javascript:(function(){" +
                        "window.local_obj.getContent(document.getElementById('hNavTitle').textContent,document.getElementById('hNavShare').textContent,document.getElementById('hNavImg').textContent,document.getElementById('hNavIntro').textContent,document.getElementById('hCircleTitle').textContent);" +
                        "})()");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //  Handle the error
                super.onReceivedError(view, errorCode, description, failingUrl);

                showToast("网页加载失败");
            }
        };
        adWebview.setWebViewClient(wvc);
        adWebview.setDownloadListener(new MyWebViewDownLoadListener());

        }



    //销毁时将所有的view移除
    @Override
    public void finish() {
        // Removing the window's views before finishing also takes the WebView out of the hierarchy
        // ahead of onDestroy.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps through the WebView's history first and falls back to the
        // default handling only when that history is empty.
        if(keyCode==KeyEvent.KEYCODE_BACK&&adWebview.canGoBack()){
            adWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        // The client, download listener and JavaScript are switched off before destroy(); nulling
        // the field makes a repeated cleanup skip everything.
        super.onDestroy();
        if (adWebview != null) {
            adWebview.removeAllViews();
            if(webView_ll!=null)
            webView_ll.removeAllViews();
            adWebview.setWebViewClient(null);
            adWebview.setDownloadListener(null);
            adWebview.getSettings().setJavaScriptEnabled(false);

            adWebview.destroy();
            adWebview = null;
        }
    }
    /**
     * The download URL goes to whatever app accepts ACTION_VIEW for it; if none does, only the
     * stack trace is printed.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void getContent(final String hNavTitle,final String hNavShare,final String hNavImg,final String hNavIntro,final String hCircleTitle){

            LogUtils.e("获取到的id标签===="+hNavTitle+",hNavShare=="+hNavShare+",hNavImg=="+hNavImg+",hNavIntro=="+hNavIntro+",hCircleTitle=="+hCircleTitle);
            // Bridge calls arrive on a WebView background thread, so the view changes are posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A page without hNavTitle text blanks the header, which also overrides any
                    // title set from FROM.
                    if(TextUtil.stringIsNotNull(hNavTitle)) {
                        title_middle_text.setText(hNavTitle);
                    }else{
                        title_middle_text.setText("");
                    }
                    if(TextUtil.stringIsNotNull(hNavShare)) {//内容分享
                        all_title_share.setVisibility(View.VISIBLE);
                        // Clicks read the current shareTitle and shareUrl, while hCircleTitle,
                        // hNavIntro and hNavImg stay fixed at this page's load; hCircleTitle goes
                        // in as the third argument.
                        all_title_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.e("shareTitle==="+shareTitle+"hNavIntro=="+hNavIntro+"hNavImg==="+hNavImg+"==Ulr==="+shareUrl);
                                setShare(all_title_share,shareTitle,hCircleTitle, null,hNavIntro, hNavImg,shareUrl);
                            }
                        });
                    }else{
                        // INVISIBLE rather than GONE keeps the button's space in the header
                        // layout.
                        all_title_share.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }


}
