/*
 * Explains how the estimated total price is made up, choosing between a loan layout and a
 * full-payment layout from the pay_method intent extra. With the loan choice only the title is set
 * and the layout's own texts stay. With any other value the formula and the M label are rewritten
 * and the loan-only rows and period rows are hidden. The close text view ends the screen.
 */
package com.privinor.client.activity.buy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;

/**
 * @类描述:全款保价或贷款保价计算活动
 */
public class FutureDetailActivity extends BaseActivity {

    /**
     * Log entries from this screen carry the same tag as FuturePricesActivity.
     */
    private static final String TAG = FuturePricesActivity.class.getSimpleName();
    private int selIndex;//支付方式  0 代表是贷款， 1代表是全款

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.future_detail);
        // A missing extra gives 0, so the loan layout is the default.
        selIndex = getIntent().getIntExtra("pay_method", 0);
        Log.e(TAG, "selIndex:" + selIndex);
        // initView must come after setContentView and after selIndex is read, because its lookups
        // and its branch depend on both.
        initView();
    }

    private void initView() {
        all_title_back.setVisibility(View.GONE);
        TextView tv_price_desc= (TextView)findViewById(R.id.tv_price_desc);
        TextView tv_price_month= (TextView)findViewById(R.id.tv_price_month);
        TextView tv_price_total= (TextView)findViewById(R.id.tv_price_total);
        TextView tv_price_ratio= (TextView)findViewById(R.id.tv_price_ratio);
        TextView tv_price_term= (TextView)findViewById(R.id.tv_price_term);
        TextView tv_price_rate= (TextView)findViewById(R.id.tv_price_rate);

        TextView tv_loanperiod_12= (TextView)findViewById(R.id.tv_loanperiod_12);
        TextView tv_loanperiod_24= (TextView)findViewById(R.id.tv_loanperiod_24);
        TextView tv_loanperiod_36= (TextView)findViewById(R.id.tv_loanperiod_36);
        TextView tv_loanperiod_60= (TextView)findViewById(R.id.tv_loanperiod_60);

        TextView tv_furture_close = (TextView) findViewById(R.id.tv_furture_close);
        // Only 0 keeps the loan layout; 1 or any other value takes the full-payment branch.
        if (selIndex == 0){
            title_middle_text.setText("预估贷款总价");
        }else {
            title_middle_text.setText("预估全款总价");
            tv_price_desc.setText("全款总价 = 全款车价 + M");
            tv_price_month.setVisibility(View.GONE);
            tv_price_total.setVisibility(View.GONE);
            tv_price_ratio.setVisibility(View.GONE);
            tv_price_term.setVisibility(View.GONE);
            // The rate row is reused to define M.
            tv_price_rate.setText("M: 税费险花费");
            tv_loanperiod_12.setVisibility(View.GONE);
            tv_loanperiod_24.setVisibility(View.GONE);
            tv_loanperiod_36.setVisibility(View.GONE);
            tv_loanperiod_60.setVisibility(View.GONE);
        }

        // Closing only finishes this activity and returns to whatever opened it.
        tv_furture_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  finish();
            }
        });

    }
}
