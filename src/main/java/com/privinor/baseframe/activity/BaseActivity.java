/*
 * Gives every screen a shared template. onCreate registers the activity with BaseUtil, inflates
 * R.layout.template, finds the title bar and body frame, and tints the status bar. Later
 * setContentView calls with other layouts are placed inside the body frame, below the title bar.
 * The back arrow calls onBackClick and then finishes, except on two named screens. onResume and
 * onPause report to MobclickAgent while BaseApplication.sUMSwitch is on.
 */
package com.privinor.baseframe.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privinor.baseframe.R;
import com.privinor.baseframe.app.BaseApplication;
import com.privinor.baseframe.util.BaseUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.baseframe.util.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    protected ImageView all_title_back, all_title_share;
    protected TextView title_position, title_middle_text;
    protected RelativeLayout mTemplateTitleRelativeLayout;
    protected FragmentManager fragmentManager;
    /**
     * Read only once, by initTemplate during onCreate, so a subclass must make it false before
     * super.onCreate runs (for example in a field initializer) to hide the title bar.
     */
    protected boolean isTemplate = true;
    private FrameLayout mTemplateContainer;
    private ViewGroup mBaseActivityContainer;
    boolean isStatusBarAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseUtil.addAppActivity(this);
        fragmentManager = getSupportFragmentManager();
        // Must come before initTemplate, because the template branch of the overridden
        // setContentView builds the view tree that the findViewById calls search.
        setContentView(R.layout.template);
        initTemplate();

        int color = getResources().getColor(R.color.blue_398def);
        setStatusBarColor(color);
    }

    private void initTemplate() {
        title_middle_text = (TextView) findViewById(R.id.title_middle_text);
        all_title_back = (ImageView) findViewById(R.id.titleBack);
        all_title_share = (ImageView) findViewById(R.id.title_share);
        title_position = (TextView) findViewById(R.id.title_position);
        mTemplateTitleRelativeLayout = (RelativeLayout) findViewById(R.id.title_view);
        mTemplateContainer = (FrameLayout) findViewById(R.id.view_mainBody);
        if (!isTemplate) {
            mTemplateTitleRelativeLayout.setVisibility(View.GONE);
        }
        all_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.e("back:" + BaseActivity.this.getClass().getSimpleName());
                // The hook runs before the finish decision, so subclasses see every back tap,
                // including taps on the two screens that stay open.
                onBackClick(v);
                // These screens handle the back button themselves
                String currentClass = BaseActivity.this.getClass().getSimpleName();
                // Matching is by simple class name, so a subclass with either name in any package
                // also stays open.
                if (!currentClass.equals("PersonalInfoActivity") && !currentClass.equals("DiscoveryWebview")) {
                    LogUtils.e("BaseActivity finish");
                    finish();
                }

            }
        });
    }

    protected void onBackClick(View v) {
        LogUtils.e("BaseActivity onBackClick");
    }

    /**
     * The first call only applies the colour; each later call first undoes the previous one with
     * resetStatusBar.
     */
    public void setStatusBarColor(int statusColor) {
        if (isStatusBarAdded) {
            StatusBarCompat.resetStatusBar(this);
        }
        StatusBarCompat.compat(this, statusColor);
        isStatusBarAdded = true;
    }

    /**
     * Unchecked cast: asking for the wrong view type throws ClassCastException where the result is
     * assigned.
     */
    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    protected <T extends View> T getViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    public void showToast(String content) {
        if (content != null) {
            Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The template becomes the real content view, and any other layout replaces the body
        // frame's children while the title bar stays. A non-template call made before
        // super.onCreate finds mTemplateContainer still null.
        if (layoutResID == R.layout.template) {
            mBaseActivityContainer = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null);
            super.setContentView(mBaseActivityContainer);
        } else {
            mTemplateContainer.removeAllViews();
            View view = getLayoutInflater().inflate(layoutResID, null);
            // Inflating with a null parent drops the root's own layout_width and layout_height, so
            // match_parent is set here.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTemplateContainer.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseUtil.removeAppActivity(this);
    }

    // U盟统计回调
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics is called only while the static switch is on; onPause checks the same flag.
        if (BaseApplication.sUMSwitch) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (BaseApplication.sUMSwitch) {
            MobclickAgent.onPause(this);
        }
    }
}
