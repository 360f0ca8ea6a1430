/*
 * Splash screen that shows the welcome layout full screen with no title bar and a tinted status
 * bar, then fades the logo in over 1.5 seconds. When the fade ends, finishMe opens the guide
 * screen on a first run or the home screen otherwise, then finishes so back does not return here.
 * The first-run answer comes from the isFirstRun preferences file, and the first-run branch also
 * stores a flag through SharedPreferenceUtil.
 */
package com.privinor.client.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.privinor.baseframe.util.LogUtils;
import com.privinor.baseframe.util.StatusBarCompat;
import com.privinor.client.HomeActivity;
import com.privinor.client.R;
import com.privinor.client.utils.SharedPreferenceUtil;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Becomes true after the first tint, so later calls reset the previous one before applying a
     * new color.
     */
    boolean isStatusBarAdded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //fullscreen
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The title removal and full-screen flags are applied before setContentView below, because
        // requestWindowFeature must run before any content is added.
        Window window = getWindow();
        window.setFlags(flag, flag);

        View view = LayoutInflater.from(this).inflate(R.layout.welcome, null);
        setContentView(view);

        //设置状态栏颜色
        int appcolor = getResources().getColor(R.color.blue_title_bg);
        setStatusBarColor(appcolor);

        ImageView welcomeLogo = (ImageView) view.findViewById(R.id.welcome_icon);
        //渐变展示启动屏
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // A 1500 ms fade from transparent to opaque; its end is the only trigger for leaving this
        // screen, so the splash lasts as long as the animation.
        alphaAnimation.setDuration(1500);
        welcomeLogo.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                finishMe();
            }
        });
    }

    /**
     * Applies the color through StatusBarCompat, first undoing the earlier change when one was
     * already applied.
     */
    public void setStatusBarColor(int color) {
        if (isStatusBarAdded) {
            StatusBarCompat.resetStatusBar(this);
        }
        StatusBarCompat.compat(this, color);
        isStatusBarAdded = true;
    }

    /**
     * Picks the next screen from isFirstRun, writes HOME_ACTIVITY_IF_FIRST_IN only on the
     * first-run branch, and finishes so the splash leaves the back stack.
     */
    private void finishMe() {
        Intent intent = new Intent();
        if (isFirstRun()) {
            intent.setClass(this, GuideActivity.class);
            //首次启动时存储HOME_ACTIVITY_IF_FIRST_IN为true
            SharedPreferenceUtil.put(this, "HOME_ACTIVITY_IF_FIRST_IN", true);
        } else {
            intent.setClass(this, HomeActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 判断应用是否首次启动
     */
    private boolean isFirstRun() {
        // Reads the isFirstRun key from the private isFirstRun preferences file; an absent key
        // counts as a first run.
        SharedPreferences preferences = getSharedPreferences("isFirstRun", MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("isFirstRun", true);

        return isFirstRun;
    }


    //测试访问https
    private void testHttps() {
        RequestParams params = new RequestParams("https://www.baidu.com/");
        // Sends an asynchronous GET through xUtils; on success it writes a log line, and on error
        // it shows the exception message in a long toast.
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cancel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();

                // 自定义错误信息
                if (ex instanceof HttpException) {
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e("访问https成功");
            }
        });
    }

}
