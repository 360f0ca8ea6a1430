/*
 * Displays the page from the URL intent extra in a WebView, sends tel: links to the phone helper
 * and loads every other tapped link in the same view. The WebViewClient records each followed link
 * in urlArray and shareUrl. After each page load it injects a script that reads four elements by
 * id and calls InJavaScriptLocalObj, which sets the header title and shows or hides the share
 * button. onReceivedTitle keeps shareTitle current, so a share uses the latest title and URL.
 * onBackClick walks urlArray backwards, then returns to firstUrl, then closes the activity.
 */
package com.privinor.client.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privinor.baseframe.activity.ShareActivity;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.utils.TextUtil;

import java.util.ArrayList;

public class DiscoveryWebview extends ShareActivity {


    //标题
    public static String FROM = "FROM";
    //网址
    public static String URL = "URL";
    private WebView adWebview;
    /**
     * Share state read when the share button is clicked: shareTitle is the last title the page
     * reported, and shareUrl is the starting URL or the last link followed in the view.
     */
    private String shareTitle="",shareUrl="";
    /**
     * URL loaded at creation, including any appended location; onBackClick returns to it once
     * urlArray has one entry left.
     */
    private String firstUrl;

    /**
     * Links followed inside the view, oldest first; the header back button pops from this list
     * instead of using WebView history.
     */
    private ArrayList<String> urlArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

        // Callers must supply the URL extra, because the contains check below runs on it directly.
        shareUrl = getIntent().getStringExtra(URL);
        // For example, page?maintain=true becomes
        // page?maintain=true&Location=<longitude>,<latitude>, using the coordinates ClientApp
        // holds at this moment; the match needs maintain to be the first query parameter.
        if (shareUrl.contains("?maintain=true")) {
            shareUrl = shareUrl + "&Location=" + ClientApp.longitude + "," + ClientApp.latitude;
            LogUtils.e("==保养url==" + shareUrl);
        }
        firstUrl = shareUrl;
        adWebview.loadUrl(shareUrl);
        LogUtils.e("传递过来的url===="+shareUrl);
        // Each received title overwrites shareTitle, so a share uses the title of the most
        // recently loaded page.
        WebChromeClient wvcc = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.e("===用于分享的title==="+title);
                shareTitle = title;
            }
        };
        adWebview.setWebChromeClient(wvcc);
        WebViewClient  wvc = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("==shouldOverrideUrlLoading==="+url);
                if (url.startsWith("tel:")){
                    // Everything after the first colon is the number, so tel:12345 yields 12345.
                    int pos = url.indexOf(':');
                    String telphone = url.substring(pos + 1);
                    LogUtils.e("telphone:" + telphone);

                    ClientApp.callPhone(DiscoveryWebview.this, telphone);
                }else {
                    // Recording before loading keeps urlArray and shareUrl in step with what the
                    // view shows.
                    urlArray.add(url);
                    shareUrl=url;
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.e("==onPageStarted==="+url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.e("==onPageFinished==="+url);
                // Runs after every finished load, including loads started by onBackClick. If any
                // of the four ids is missing, getElementById returns null and reading textContent
                // throws. getContent is then not called, and the header keeps its previous title
                // and share state.
                view.loadUrl("javascript:(function(){" +
                        "window.local_obj.getContent(document.getElementById('hNavTitle').textContent,document.getElementById('hNavShare').textContent,document.getElementById('hNavImg').textContent,document.getElementById('hNavIntro').textContent);" +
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
        // The hardware back key steps through the WebView's own history first and falls back to
        // the default handling only when that history is empty; the header back button uses
        // urlArray instead.
        if(keyCode==KeyEvent.KEYCODE_BACK&&adWebview.canGoBack()){
            adWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client, download listener and JavaScript are switched off before destroy(); nulling
        // the field makes a repeated cleanup skip everything.
        if (adWebview != null) {
            adWebview.removeAllViews();
            adWebview.setWebViewClient(null);
            adWebview.setDownloadListener(null);
            adWebview.getSettings().setJavaScriptEnabled(false);

            adWebview.destroy();
            adWebview = null;
        }
    }
    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        // With urlArray [A, B, C], a click loads B and removes it, leaving [A, C]; the next click
        // loads A, leaving [C]; with one entry left, firstUrl is loaded and the list empties; with
        // none, the activity finishes.
        if (urlArray.size() > 1) {
            LogUtils.e("==urlArray===" + urlArray);
            adWebview.loadUrl(urlArray.get(urlArray.size() - 2));
            //移除上次界面的url
            urlArray.remove(urlArray.size() - 2);
            LogUtils.e("==urlArray remove===" + urlArray);
        } else if (urlArray.size() > 0) {
            LogUtils.e("==firstUrl===" + firstUrl);
            adWebview.loadUrl(firstUrl);
            //清除历史url
            urlArray.remove(urlArray.size() - 1);
            LogUtils.e("==urlArray remove===" + urlArray);
        } else {//为0，则返回上级页面
            urlArray.clear();
            LogUtils.e("==urlArray finish===" + urlArray);
            finish();
        }
    }
    /**
     * Downloads are not handled in the WebView: the URL goes to whatever app accepts ACTION_VIEW
     * for it, and if none does, the stack trace is printed and nothing else happens.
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
        public void getContent(final String hNavTitle,final String hNavShare,final String hNavImg,final String hNavIntro){

            LogUtils.e("==获取到的id标签=="+hNavTitle+"hNavShare=="+hNavShare+"hNavImg=="+hNavImg+"hNavIntro=="+hNavIntro);
            // Bridge calls arrive on a WebView background thread, so the view changes are posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A page without hNavTitle text blanks the header instead of keeping the old
                    // title.
                    if (TextUtil.stringIsNotNull(hNavTitle)) {
                        title_middle_text.setText(hNavTitle);
                    } else {
                        title_middle_text.setText("");
                    }
                    if (TextUtil.stringIsNotNull(hNavShare)) {//内容分享
                        all_title_share.setVisibility(View.VISIBLE);
                        // The listener reads shareTitle and shareUrl at click time, so it shares
                        // their latest values; hNavIntro and hNavImg stay fixed at this page's
                        // load.
                        all_title_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.e("shareTitle==="+shareTitle+"hNavIntro=="+hNavIntro+"hNavImg==="+hNavImg+"==Ulr==="+shareUrl);
                                setShare(all_title_share,shareTitle, null, null,hNavIntro, hNavImg,shareUrl);
                            }
                        });
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the header
                        // layout.
                        all_title_share.setVisibility(View.INVISIBLE);
                    }
                }
            });
    }
    }
}
