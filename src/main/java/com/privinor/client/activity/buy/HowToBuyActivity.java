/*
 * Shows a fixed screen explaining how to buy a car at the locked price, binding ButterKnife in
 * onCreate and releasing it in onDestroy so each bind is paired with an unbind.
 */
package com.privinor.client.activity.buy;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;

public class HowToBuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.how_to_buy);
        ButterKnife.bind(this);
        title_middle_text.setText("如何用锁定的价格购车");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
