/*
 * Lets subclasses open a share popup and send one link to three platforms through the Umeng share
 * SDK. setShare prepares an image and a tagged link. A CommonPopupWindow of type POP_SHARE_FLAG
 * then passes the chosen target to a listener that builds and fires a ShareAction. Every action
 * reports to umShareListener, which turns each outcome into a toast. onActivityResult and
 * onDestroy pass activity results to UMShareAPI and release it.
 */
package com.privinor.baseframe.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.privinor.baseframe.R;
import com.privinor.baseframe.app.BaseConstants;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.baseframe.view.CommonPopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 通用分享类
 */

public class ShareActivity extends BaseActivity {

    private static final String TAG = ShareActivity.class.getSimpleName();

    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new ProgressDialog(this);
    }

    /**
     * @param v
     * @param title 默认标题
     * @param circleTitle 微信朋友圈标题
     * @param friendTitle 微信好友标题
     * @param content 内容
     * @param imgUrl 网络图
     * @param targetUrl 分享链接
     */
    public void setShare(View v, final String title, final String circleTitle, final String friendTitle, final String content, String imgUrl, String targetUrl) {
        CommonPopupWindow popupWindow = new CommonPopupWindow(this, BaseConstants.POP_SHARE_FLAG);
        final UMImage image;
        // An empty or null imgUrl falls back to the bundled share_icon; any other URL is first
        // passed through checkHttps.
        if (TextUtils.isEmpty(imgUrl)) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Log.e(TAG, "setShare bmp:" + bmp);
            image = new UMImage(this, R.mipmap.share_icon);
        } else {
            image = new UMImage(this, checkHttps(imgUrl));
        }
        // Tags the link with app=false, choosing the separator by whether a query string already
        // exists. For example, "a/p" becomes "a/p?app=false" and "a/p?id=3" becomes
        // "a/p?id=3&app=false". An empty or null link is left unchanged.
        if (!TextUtils.isEmpty(targetUrl)) {
            String separator;
            if (targetUrl.contains("?")) {
                separator = "&";
            } else {
                separator = "?";
            }
            targetUrl = targetUrl + separator + "app=false";
        }
        LogUtils.e("setShare shareUrl:" + targetUrl);
        // targetUrl is reassigned above, so the anonymous listener needs this final copy.
        final String finalUrl = targetUrl;
        popupWindow.setOnOkClickListener(new CommonPopupWindow.OnOkClickListener() {
            @Override
            public void onOkClick(String value) {
                Log.e(TAG, "onOkClick value:" + value);
                // The keywords are tested in the order sina, weixin, circle by substring, so a
                // value containing more than one takes the first match. The SINA branch sends
                // content and link joined as plain text plus the image, while both WEIXIN branches
                // send a web card with title, thumbnail and description.
                if (value.contains("sina")) {
                    new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.SINA)//传入平台
                            .setCallback(umShareListener)//设置回调
                            .withText(content + finalUrl)//分享内容
                            .withMedia(image)
                            .share();
                } else if (value.contains("weixin")) {
                    // An empty friendTitle falls back to the default title; the circle branch does
                    // the same with circleTitle.
                    String fwTitle = friendTitle;
                    if (TextUtils.isEmpty(friendTitle)) {
                        fwTitle = title;
                    }
                    //创建微信分享实例
                    UMWeb wechat = new UMWeb(finalUrl);
                    wechat.setTitle(fwTitle);//标题
                    wechat.setThumb(image);  //缩略图
                    wechat.setDescription(content);//描述
                    new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                            .setCallback(umShareListener)//设置回调
                            .withMedia(wechat)//分享内容
                            .share();
                } else if (value.contains("circle")) {
                    String fcTitle = circleTitle;
                    if (TextUtils.isEmpty(circleTitle)) {
                        fcTitle = title;
                    }
                    //创建微信分享朋友圈实例
                    UMWeb circle = new UMWeb(finalUrl);
                    circle.setTitle(fcTitle);//标题
                    circle.setThumb(image);  //缩略图
                    circle.setDescription(content);//描述
                    new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                            .setCallback(umShareListener)//设置回调
                            .withMedia(circle)//分享内容
                            .share();
                }
            }
        });
        popupWindow.showWindow(v);
    }

    // Turns "http..." into "https..." by inserting an "s" after the scheme prefix
    private String checkHttps(String imgUrl) {
        StringBuffer stringBuffer = new StringBuffer(imgUrl);
        String substring = imgUrl.substring(4, 5);
        if (!"s".equals(substring)) {
            stringBuffer.insert(4, "s");
        }
        return stringBuffer.toString();
    }

    /**
     * 回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //开始分享
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.e("onStart:" + share_media);
        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.e("onResult:" + share_media);
            showToast("成功了");
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.e("onError:" + share_media);
            showToast("失败" + throwable.getMessage());
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.e("onCancel:" + share_media);
            showToast("取消了");
        }
    };

    protected void shareSuccess(SHARE_MEDIA share_media) {
        LogUtils.e("onResult platform:" + share_media);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult:" + data);
        // Every result goes to UMShareAPI whatever its requestCode, after the superclass has
        // handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy");
        // Released after super.onDestroy, which has already removed the activity from BaseUtil's
        // list.
        UMShareAPI.get(this).release();
    }
}
