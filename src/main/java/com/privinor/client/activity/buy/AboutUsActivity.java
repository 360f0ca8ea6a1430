/*
 * Shows the about screen. It binds its views, sets the bar title, and fills the version label with
 * the app name and the current version joined by a space. Taps on the two rows either open an
 * in-app web page or start the feedback screen.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.util.DeviceUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;

public class AboutUsActivity extends BaseActivity {

	@Bind(R.id.about_chesong)
	TextView aboutChesong;
	@Bind(R.id.about_feedback)
	TextView aboutFeedback;
	@Bind(R.id.app_version)
	TextView appVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		// Binding has to follow setContentView because the views are looked up in the layout that
		// was just set.
		ButterKnife.bind(this);
		title_middle_text.setText("关于我们");
		appVersion.setText(getResources().getString(R.string.app_name) + " " + DeviceUtils.getCurrentVersion(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding nulls the bound fields so the destroyed activity releases its views.
		ButterKnife.unbind(this);
	}

	@OnClick({ R.id.about_chesong, R.id.about_feedback})
	public void onClick(View view) {
		// Both rows share this handler, so the view id decides the action; any other id does
		// nothing.
		switch (view.getId()) {
		    case R.id.about_chesong:
				ClientApp.toWebView(this,"关于示例车行","https://www.carshop.example/buyhtml/c/about.html");
		        break;
		    case R.id.about_feedback:
		     	Intent intent=new Intent(this, FeedbackActivity.class);
		        startActivity(intent);
				break;
		
		default:
			break;
		}
	}
}
