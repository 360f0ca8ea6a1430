/*
 * Shows the static guide_inquiry layout in an AppCompat activity, with no behaviour beyond
 * inflating it on creation.
 */
package com.privinor.client.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privinor.client.R;

public class GuideInquiryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_inquiry);
    }



}
