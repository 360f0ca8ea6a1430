/*
 * Shows the car purchase service agreement from its layout under a titled bar. It binds views when
 * created and unbinds them when destroyed.
 */
package com.privinor.client.activity.buy;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;

public class BuyServiceDisagreementActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_service_disagreement);
        ButterKnife.bind(this);
        title_middle_text.setText("购车服务协议");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
