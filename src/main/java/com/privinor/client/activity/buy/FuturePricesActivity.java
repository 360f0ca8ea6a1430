/*
 * Fetches a price prediction for the respId passed in the intent and shows it in a two-page
 * ViewPager of LoanFragment pages, indexes 0 and 1, with two tab text views above it. onResume
 * runs getPredictInfo on every return to the foreground. The reply is parsed into PredictVo, and
 * its status decides whether to send the user to login, build the pager from placeholder values,
 * or build it from the returned data plus two cost extras. Tab taps and page swipes both go
 * through selectLeft or selectRight, so the tab styling follows the current page. Tapping the tip
 * view hides it.
 */
package com.privinor.client.activity.buy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.adapter.MyAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.buy.PredictInfoVo;
import com.privinor.client.entity.buy.PredictRateItem;
import com.privinor.client.entity.buy.PredictVo;
import com.privinor.client.fragment.LoanFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述:预估活动
 */
public class FuturePricesActivity extends BaseActivity {
    /**
     * Intent extra key for the long id sent as respId; a missing extra gives 0.
     */
    public static final String RESP_ID = "resp_id";
    /**
     * Both cost extras are read as floats only after a successful reply and are copied into the
     * PredictInfoVo handed to the fragments.
     */
    public static final String LOAN_COST = "Loan_cost";//贷款总成本
    public static final String FULL_COST = "full_cost";//全款成本

    private static final String TAG = FuturePricesActivity.class.getSimpleName();
    private MyAdapter adapter;
    private ViewPager vpager;
    private TextView tab_left;
    private TextView tab_right;

    private int selectColor;
    private int unSelectcolor;
    private Drawable leftDrawable;
    private Drawable leftUnDrawable;
    private Drawable rightDrawable;
    private Drawable rightUnDrawable;
    private TextView tv_tip;
    private long respId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.future_prices_new);
        respId = getIntent().getLongExtra(RESP_ID, 0);
        initView();
    }

    private void initView() {
        title_middle_text.setText("成交价预估");

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        // Index 2 makes a tap on the tip hide it.
        tv_tip.setOnClickListener(new MyOnClickListener(2));


        initTabView();
        // The pager gets its adapter only in initViewPager, once the request answers.
        vpager = (ViewPager) findViewById(R.id.vpager);
    }

    private void initTabView() {
        tab_left = (TextView) findViewById(R.id.tab_left);
        tab_right = (TextView) findViewById(R.id.tab_right);

        // The selected tab gets white text on the pressed drawable, and the other tab gets blue
        // text on the unpressed drawable.
        unSelectcolor = getResources().getColor(R.color.blue_398def);
        selectColor = getResources().getColor(R.color.white);
        leftDrawable = getResources().getDrawable(R.drawable.tab_left_pressed);
        leftUnDrawable = getResources().getDrawable(R.drawable.tab_left_unpressed);
        rightDrawable = getResources().getDrawable(R.drawable.tab_right_pressed);
        rightUnDrawable = getResources().getDrawable(R.drawable.tab_right_unpressed);

        tab_left.setOnClickListener(new MyOnClickListener(0));
        tab_right.setOnClickListener(new MyOnClickListener(1));

        // The left tab starts selected, matching page 0, which initViewPager shows first.
        selectLeft();
    }

    private void selectLeft() {
        tab_left.setTextColor(selectColor);
        tab_right.setTextColor(unSelectcolor);

        tab_left.setBackgroundDrawable(leftDrawable);
        tab_right.setBackgroundDrawable(rightUnDrawable);
    }

    private void selectRight() {
        tab_left.setTextColor(unSelectcolor);
        tab_right.setTextColor(selectColor);
        tab_left.setBackgroundDrawable(leftUnDrawable);
        tab_right.setBackgroundDrawable(rightDrawable);
    }


    /**
     * One listener class serves three views; index 0 selects the left tab and page 0, 1 selects
     * the right tab and page 1, 2 hides the tip, and any other index does nothing.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private final int index;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            switch (index) {
                case 0:
                    selectLeft();
                    vpager.setCurrentItem(0);
                    break;
                case 1:
                    selectRight();
                    vpager.setCurrentItem(1);
                    break;
                case 2:
                    tv_tip.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Keeps the tabs in step when the user swipes; only onPageSelected does anything.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            switch (index) {
                case 0:
                    selectLeft();
                    break;
                case 1:
                    selectRight();
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * A null dataInfo is replaced by fixed sample values so the pager can still be built. The rate
     * string is parsed into a list before the fragments are made, and both fragments share the
     * same object, told apart by index 0 and 1. A new adapter and new fragments are made on each
     * call, so every reply rebuilds the pager.
     */
    private void initViewPager(PredictInfoVo dataInfo) {
        if (dataInfo == null) {
            dataInfo = new PredictInfoVo();
            dataInfo.setLoanPrice(0.55f);
            dataInfo.setFullPrice(0.23f);
            dataInfo.setSeatCount(4);
            dataInfo.setDisplacement(3.5f);
            dataInfo.setIsImport(1);
            // Rate format: entries split by "||", each written as months:rate.
            dataInfo.setRate("12:0.0435||24:0.0475||36:0.0475||60:0.0475");
        }
        List<PredictRateItem> listRate = parserRate(dataInfo.getRate());
        dataInfo.setRateList(listRate);

        Log.e(TAG, "initViewPager dataInfo:" + dataInfo);
        List<Fragment> fragments = new ArrayList<Fragment>();
        LoanFragment fragment = LoanFragment.getInstance(0, dataInfo);
        fragments.add(fragment);
        fragment = LoanFragment.getInstance(1, dataInfo);
        fragments.add(fragment);
        adapter = new MyAdapter(fragmentManager, fragments);
        vpager.setAdapter(adapter);
        vpager.setCurrentItem(0);
        // The listener is attached after the jump to page 0, so that jump does not reach it.
        vpager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    // 贷款利率 求值
    private List<PredictRateItem> parserRate(String rate) {
        // Example: "12:0.0435||24:0.0475" gives two items in order, term 12 with rate 0.0435 and
        // term 24 with rate 0.0475. A null string throws NullPointerException, an entry without
        // ':' throws ArrayIndexOutOfBoundsException, and a non-number throws
        // NumberFormatException.
        List<PredictRateItem> list = new ArrayList<>();
        // split takes a regex, so the bars are escaped; a bare "||" would be alternation of empty
        // patterns and would split between every character.
        String[] items = rate.split("\\|\\|");
        for (int i = 0; i < items.length; i++) {
            String[] subItems = items[i].split(":");
            PredictRateItem item = new PredictRateItem();
            item.setLoanTerm(Integer.parseInt(subItems[0]));
            item.setRate(Float.parseFloat(subItems[1]));
            list.add(item);
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate on first display, so the request repeats on each
        // resume.
        getPredictInfo();
    }

    private void getPredictInfo() {
        // The dialog is not cancelable; it is dismissed in both onError and onFinished.
        CarHttpDialog.showDialog(this, "正在请求网络...", false);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        map.put("respId", respId);

        XUtil.Post("buy/price/predict.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("predict", "返回的数据====" + result);
                PredictVo data = XUtil.parseJson(result, PredictVo.class);
                Log.e(TAG, "predict data:" + data);
                // A reply that cannot be parsed returns without building the pager, so it stays
                // empty.
                if (data == null) {
                    return;
                }
                // Status 103 is passed to ClientApp.toLogin.
                if (103 == data.getStatus()) {
                    ClientApp.toLogin(FuturePricesActivity.this, data.getStatus());
                } else if (data != null && 200 != data.getStatus()) {
                    initViewPager(null);
                    showToast(data.getStatusText());
                } else if (null != data.getData()) {
                    PredictInfoVo dataInfo = data.getData();
                    // Missing cost extras default to 0f.
                    dataInfo.setLoancost(getIntent().getFloatExtra(LOAN_COST, 0f));
                    dataInfo.setFullcost(getIntent().getFloatExtra(FULL_COST, 0f));
                    initViewPager(dataInfo);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });
    }

}
