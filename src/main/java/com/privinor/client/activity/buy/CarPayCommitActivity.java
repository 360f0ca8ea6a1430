/*
 * Shows the confirmation after a car purchase is submitted. It reads the bid data and the purchase
 * type from the launching intent, fills the car card, and shows the locked price for that type.
 * Pressing back also finishes the earlier buying-flow screens that are still open, using each
 * screen's static instance reference, so back closes the whole chain.
 */
package com.privinor.client.activity.buy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.buy.CompetitivePriceVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarPayCommitActivity extends BaseActivity {

    public static final String COMPETITIVE_DATA = "competitive_data";
    public static final String BUY_TYPE = "buy_type";
    private static final String TAG = CarPayCommitActivity.class.getSimpleName();

    private CompetitivePriceVo competitiveInfo;
    /**
     * Defaults to 0 when the BUY_TYPE extra is missing, which selects the loan price.
     */
    private int type = 0;       //0 - 按揭  1 - 全款  2 - 裸车

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpay_commit);
        initView();
    }

    private void initView() {
        title_middle_text.setText("提交成功");
        // If the extra is absent this is null, and the car card keeps its layout defaults.
        competitiveInfo = (CompetitivePriceVo)getIntent().getSerializableExtra(COMPETITIVE_DATA);
        type = getIntent().getIntExtra(BUY_TYPE,0);
        initCarView();
    }

    //汽车
    private void initCarView() {
        ImageView car_logo = (ImageView) findViewById(R.id.car_logo);      //车型图片
        TextView carModel = (TextView)findViewById(R.id.carModel);     //车型
        TextView seriesName = (TextView)findViewById(R.id.seriesName);     //系列名称
        TextView engine = (TextView)findViewById(R.id.engine);      //排量
        // The card layout is shared with other screens. Here the time row and the arrow are hidden
        // and the locked-price line is shown.
        LinearLayout llayout_time = (LinearLayout) findViewById(R.id.llayout_time); //报价时间、报价解释操作，就没有
        llayout_time.setVisibility(View.GONE);
        TextView tv_lock_price = (TextView) findViewById(R.id.tv_lock_price); //报价时间、报价解释操作，就有
        tv_lock_price.setVisibility(View.VISIBLE);
        ImageView arrow_gray_right = (ImageView) findViewById(R.id.arrow_gray_right); //右侧箭头
        arrow_gray_right.setVisibility(View.GONE);

        if(competitiveInfo != null){
            ImageLoader.getInstance().displayImage(competitiveInfo.getCarPic(), car_logo, ClientApp.getImageOptions());      //车型图片
            carModel.setText(competitiveInfo.getBrandNameAh());
            seriesName.setText(competitiveInfo.getSeriesNameAh());			//xx混动 or xx版
            engine.setText(competitiveInfo.getCarModel());
            Log.e(TAG,"type:"+type);
            String loanPrice;
            // Prices are formatted with two decimals in units of 万元. For example, a full price of
            // 12.5 gives 锁定车价：12.50万元. Any type other than 1 or 2 falls through to the loan price.
            if(type == 1){          //全款
                loanPrice = String.format("锁定车价：%.2f万元", competitiveInfo.getFullPrice());
            }else if(type == 2){    //裸车
                loanPrice = String.format("锁定车价：%.2f万元", competitiveInfo.getNakedPrice());
            } else {                //按揭车款
                loanPrice = String.format("锁定车价：%.2f万元", competitiveInfo.getLoanPrice());
            }
            tv_lock_price.setText(loanPrice);
        }
    }

    @Override
    protected void onBackClick(View v) {
        // The base back handling runs first, and the finish calls that follow close the other
        // screens in the flow.
        super.onBackClick(v);
        // The null checks skip screens that are not open; AllPriceActivity, for example, clears
        // its instance in onDestroy.
        if(CarPaymentActivity.instance!=null){
            CarPaymentActivity.instance.finish();
        }
        if(CompetitiveExplainActivity.instance!=null){
            CompetitiveExplainActivity.instance.finish();
        }
        if(SelectPriceActivity.instance!=null){
            SelectPriceActivity.instance.finish();
        }
        if(AllPriceActivity.instance!=null){
            AllPriceActivity.instance.finish();
        }
        if(CompetitiveReportActivity.instance!=null){
            CompetitiveReportActivity.instance.finish();
        }
    }



}
