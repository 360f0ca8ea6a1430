/*
 * Displays the activity_vouchers layout with no listeners, data or network requests of its own.
 */
package com.privinor.client.activity.mine;

import android.os.Bundle;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;

public class MineVouchersActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchers);
    }
}
