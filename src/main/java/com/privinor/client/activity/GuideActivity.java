/*
 * Shows the guide layout. A tap on guide_start opens HomeActivity and finishes this screen, so
 * Back does not return to the guide.
 */
package com.privinor.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.HomeActivity;
import com.privinor.client.R;

/**
 * 首次启动的引导页，"立即体验"进入首页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any read of it inside BaseActivity's onCreate already sees
        // false.
        isTemplate = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
