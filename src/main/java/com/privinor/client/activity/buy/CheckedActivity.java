/*
 * Shows the activity_checked layout on top of BaseActivity and does nothing more.
 */
package com.privinor.client.activity.buy;

import android.os.Bundle;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;

public class CheckedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checked);
	}

}
