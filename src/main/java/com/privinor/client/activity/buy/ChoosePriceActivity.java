/*
 * Shows the price ranking screen by placing PriceRankingFragment.getInstance() into the bound
 * container and handing that instance the request id read from the launching intent.
 */
package com.privinor.client.activity.buy;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;
import com.privinor.client.fragment.PriceRankingFragment;

public class ChoosePriceActivity extends BaseActivity {

    public static final String REQ_ID="req_id";

    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_price);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        title_middle_text.setText("选择购车价格");
        // If the intent has no such extra, reqId is 0.
        long reqId=getIntent().getLongExtra(REQ_ID,0);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, PriceRankingFragment.getInstance(),null).commit();
        // commit only schedules the transaction, so these calls can run before the fragment is
        // attached.
        PriceRankingFragment.getInstance().transReqId(reqId);
        // No ViewPager hosts it here, so the visible hint that makes it load is given by hand.
        PriceRankingFragment.getInstance().setUserVisibleHint(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the frameLayout reference once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
