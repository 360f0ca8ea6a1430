/*
 * Runs the loan-purchase screen for one car offer. It shows the car from the COMPETITIVE_DATA
 * extra, then builds loan plans and works out each plan's down payment, monthly payment and total
 * from the car price, the chosen ratio and the chosen term. currentRatio, currentTerm, caryMoney
 * and loanList are shared by every step, and initLoanData recomputes all plans from them. onCreate
 * starts with a built-in sample plan. onResume fetches the shop's loan types and swaps them in
 * when any arrive. The two popups change the ratio or term and trigger a recompute, and submit
 * posts the plan before opening the commit screen.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.app.BaseConstants;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.adapter.LoanAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.BaseVo;
import com.privinor.client.entity.buy.CompetitivePriceVo;
import com.privinor.client.entity.buy.LoanTypeInfo;
import com.privinor.client.entity.buy.LoanVo;
import com.privinor.client.entity.buy.PredictRateItem;
import com.privinor.client.listener.OnOkClickListener;
import com.privinor.client.view.window.CommonPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarPaymentActivity extends BaseActivity implements View.OnClickListener{


    private LinearLayout llayout_payment_ratio;
    private TextView tv_price_ratio;
    private ImageView iv_left_arrow;
    private LinearLayout llayout_loanperiod;
    private TextView tv_loanperiod;
    private ImageView iv_right_arrow;
    private ListView lv_loan;
    private Button btn_summit;
    private LoanAdapter adapter;

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this screen exists.
     */
    public static CarPaymentActivity instance;
    public final static String ORDER_ID = "order_id";
    public final static String BUYMODEL_ID = "buymodel_id";
    public final static String COMPETITIVE_DATA="competitive_data";
    //单位  万元
    private static final int UNIT = 10000;
    private static final String TAG = CarPaymentActivity.class.getSimpleName();

    //竞价单id
    private long reqId;
    //首付比例
    private float currentRatio = 0.2f;
    //贷款期限
    private int currentTerm = 12;

    //车款
    private float caryMoney = 0.0f;
    /**
     * Read from the COMPETITIVE_DATA extra. initCarView, getLoanplan and getLoanData skip their
     * work when it is null.
     */
    private CompetitivePriceVo competitiveInfo;

    /**
     * Plans currently shown. initLoanData sets it, getLoanData replaces it with the server list,
     * the popups recompute it, and getLoanplan reads its ids.
     */
    private ArrayList<LoanTypeInfo> loanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        setContentView(R.layout.car_payment);

        competitiveInfo = (CompetitivePriceVo) getIntent().getSerializableExtra(COMPETITIVE_DATA);
        initView();

        // A null list makes initLoanData build the sample plan and compute its amounts with the
        // default 20% ratio and 12-term values.
        initLoanData(null);

    }

    private void initView() {
        title_middle_text.setText("贷款购车");
        initCarView();
        llayout_payment_ratio = (LinearLayout) findViewById(R.id.llayout_payment_ratio);
        llayout_payment_ratio.setOnClickListener(this);
        tv_price_ratio = (TextView) findViewById(R.id.tv_price_ratio);
        iv_left_arrow = (ImageView) findViewById(R.id.iv_left_arrow);
        llayout_loanperiod = (LinearLayout) findViewById(R.id.llayout_loanperiod);
        llayout_loanperiod.setOnClickListener(this);
        tv_loanperiod = (TextView) findViewById(R.id.tv_loanperiod);
        iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
        btn_summit = (Button) findViewById(R.id.btn_summit);
        btn_summit.setOnClickListener(this);

        lv_loan = (ListView) findViewById(R.id.lv_loan);
        lv_loan.setFocusable(false);

        // This first sample list is shown without amounts; initLoanData in onCreate replaces it
        // right away with a freshly computed list.
        ArrayList<LoanTypeInfo> datas = initTestLoanData();

        adapter = new LoanAdapter(this,datas);
        lv_loan.setAdapter(adapter);

        //控制ListView的高度
       setListViewHeightBasedOnChildren();
    }

    /**
     * 设置车辆的基本信息
     */
    private void initCarView(){

        ImageView car_logo = (ImageView) findViewById(R.id.car_logo);
        TextView carModel = (TextView) findViewById(R.id.carModel);
        TextView seriesName = (TextView) findViewById(R.id.seriesName);
        TextView engine = (TextView) findViewById(R.id.engine);
        LinearLayout  llayout_time = (LinearLayout) findViewById(R.id.llayout_time);
        // On this screen the time row and grey arrow are hidden and the locked-price label is
        // shown instead.
        llayout_time.setVisibility(View.GONE);
        TextView tv_lock_price = (TextView) findViewById(R.id.tv_lock_price);
        tv_lock_price.setVisibility(View.VISIBLE);
        ImageView arrow_gray_right = (ImageView) findViewById(R.id.arrow_gray_right);
        arrow_gray_right.setVisibility(View.GONE);

        if (competitiveInfo!=null){
            ImageLoader.getInstance().displayImage(competitiveInfo.getCarPic(),car_logo, ClientApp.getImageOptions());
            carModel.setText(competitiveInfo.getBrandNameAh());
            seriesName.setText(competitiveInfo.getSeriesNameAh());
            engine.setText(competitiveInfo.getCarModel());

            // Later calculations multiply this by UNIT, so a price in 元 is turned into 万元 here.
            caryMoney = competitiveInfo.getLoanPrice();
            // The label is formatted from the raw price before any conversion, so it shows the
            // value in the unit it arrived in.
            String loanPrice = String.format("%.2f", caryMoney);
            // Only "TTY" is treated as 万元. For example, a price of 150000 in any other unit is
            // shown as "150000.00元" and stored as caryMoney 15.
            if (competitiveInfo.getPriceUnits().equalsIgnoreCase("TTY")) { // TTY:万元
                loanPrice += "万元";
            } else {
                loanPrice += "元";
                caryMoney = caryMoney / UNIT;
            }

            tv_lock_price.setText("锁定车价：" + loanPrice);
        }

    }


    //====================================ListView 嵌套 ScrollView 页面变形问题 =======================================
    /**
     * 方法说明：ScrollView 嵌套多个ListView时的高度控制<br>
     */
    private void setListViewHeightBasedOnChildren() {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = lv_loan.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Each row is inflated and measured with an unspecified spec, and the heights are summed.
        // For example, 3 rows of 100 px with a 1 px divider give 300 + 1 * 2 = 302 px.
        int totalHeiht = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, lv_loan);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeiht += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = lv_loan.getLayoutParams();
        // getDividerHeight()获取子项间分隔符占用的高度，params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeiht + lv_loan.getDividerHeight()
                * (listAdapter.getCount() - 1);
        lv_loan.setLayoutParams(params);
    }


    //加载贷款计划内容
    private void initLoanData(ArrayList<LoanTypeInfo> list){
        // A null list means nothing has been loaded yet, so a new sample list is used.
        if (list == null) {
            list = initTestLoanData();
        }

        // Each call re-parses every item's rate string and recomputes its amounts with the current
        // ratio and term. That is why the popups can simply call this again with the same list.
        for (LoanTypeInfo item: list) {
            List<PredictRateItem> listRate = parserRate(item.getRate());
            item.setRateList(listRate);
            setDownMonthPay(item, caryMoney, currentRatio, currentTerm);
        }

        //设置新数据
        loanList = list;
        Log.e(TAG, "list:" + list);
        adapter.setData(list);
        // The height is recalculated after new data, because the row count or row content may have
        // changed.
        setListViewHeightBasedOnChildren();
    }


    /**
     * 加载测试数据
     * @return
     */
    private ArrayList<LoanTypeInfo> initTestLoanData() {

        ArrayList<LoanTypeInfo> datas = new ArrayList<>();

        // The loop runs once, so the sample holds a single plan with status 1.
        for (int i = 0; i < 1; i++) {
            LoanTypeInfo dataItem = new LoanTypeInfo();
            dataItem.setLoanName("开心贷");
            dataItem.setBankName("平安银行");
            dataItem.setStatus(i+1);
            // Rate strings hold term:percent pairs joined by "||", which parserRate splits apart.
            dataItem.setRate("12:4.35||24:4.75||36:4.75||60:10.15");

            datas.add(dataItem);
        }

        return datas;
    }

    /**
     * 设置贷款计划的月供和首付
     * @param carMoney
     * @param ratio
     * @param term
     */
    private void setDownMonthPay(LoanTypeInfo data, float carMoney, float ratio, int term) {

        float payment = UNIT * carMoney * ratio;
        data.setDownpaymnet(payment);

        // The rate is applied once as a flat fraction of the whole loan amount, not spread per
        // month or per year.
        double rate = getRate(data, term);
        Log.e(TAG, "setDownMonthPay ratio:" + ratio +",term:" + term + ",rate:" + rate);

        //贷款月供 = (贷款总额+利息) / 还款期数
        double monthPay = (UNIT * carMoney - payment) * (1 + rate) / term;
        data.setMonthpay(monthPay);

        //总额=首付 + 贷款总额(Loan Amount) + 利息(Interest)
        double totalPay = payment + (UNIT * carMoney - payment) * (1 + rate);
        data.setTotalpay(totalPay);
    }


    /**
     * Returns the percent for the exact matching term divided by 100, so 4.35 becomes 0.0435. If
     * no term matches, it returns 0, so the monthly pay is just the loan amount divided by the
     * term. A rate list that was never set fails with a NullPointerException.
     */
    private double getRate(LoanTypeInfo data, int term) {
        for (PredictRateItem item: data.getRateList()) {
            if(item.getLoanTerm() == term){
                return item.getRate() * 0.01;
            }
        }
        return 0;
    }

    /**
     * 解析预测利率数据
     * @param rate  12:3.35||24:3.35||36:3.35||48:3.35
     * @return
     */
    private List<PredictRateItem> parserRate(String rate) {

        // For example, "12:4.35||24:4.75" yields (12, 4.35) and (24, 4.75) in order. A null string
        // throws NullPointerException, and a segment without ':' throws
        // ArrayIndexOutOfBoundsException. A non-numeric part throws NumberFormatException.
        List<PredictRateItem> list = new ArrayList<>();
        //注意需要使用转义字符“\\||”，因为在正则表达式中|表示“或”的意思。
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
    public void onClick(View v) {
        // Opening either popup turns its arrow up. The popup listener turns it back down on close
        // or on a selection.
        switch (v.getId()){
            case R.id.llayout_payment_ratio:

                createPopupWindow(BaseConstants.DOWN_PAYMENT_FLAG, tv_price_ratio);

                iv_left_arrow.setImageResource(R.mipmap.arrow_gray_up);

                break;
            case R.id.llayout_loanperiod:

                createPopupWindow(BaseConstants.LOAN_PERIOD_FLAG, tv_loanperiod);

                iv_right_arrow.setImageResource(R.mipmap.arrow_gray_up);

                break;
            case R.id.btn_summit:

                getLoanplan();
                break;
            default:
                break;
        }
    }

    /**
     * 提交贷款计划
     */
    private void  getLoanplan(){

        // Ids are joined with commas and no trailing comma, so ids 5 and 7 give "5,7". If loanList
        // is null, the string stays empty.
        String loanIds = "";
        if(loanList != null){

            for (int i = 0; i < loanList.size(); i++) {

                if((i) == (loanList.size()-1)){
                    loanIds += loanList.get(i).getId();
                }else{
                    loanIds += loanList.get(i).getId() +",";
                }
            }

            Log.e(TAG, "loanIds:" + loanIds);

        }

        // Without car data no request is sent, so the button does nothing.
        if (competitiveInfo != null) {

            CarHttpDialog.showDialog(this, "正在请求网络...", false);

            Map<String, Object> map = new HashMap<>();
            map.put("phone", ClientApp.getUserPhone(this));
            // If the ORDER_ID extra is absent, 0 is sent.
            map.put("orderId", getIntent().getLongExtra(CarPaymentActivity.ORDER_ID,0));
            map.put("specId", competitiveInfo.getSpecId());
            map.put("respId", competitiveInfo.getRespId());
            map.put("shopId", competitiveInfo.getShopId());
            map.put("authToken", ClientApp.getUserAuthToken(this));
            map.put("planBuyMode", 0);
            // The ratio is sent as a fraction such as 0.2, and the term as the stored number.
            map.put("planDownPayment", currentRatio);
            map.put("planItems", currentTerm);
            map.put("loans", loanIds);

            XUtil.Post("buy/loanPlan/submit.json",
                    map, new MyCallBack<String>() {

                        @Override
                        public void onSuccess(String result) {
                            Log.e("loanType", "返回的数据====" + result);
                            // If parsing yields null, no branch below runs; the dialog is still
                            // dismissed in onFinished.
                            BaseVo data = XUtil.parseJson(result, BaseVo.class);

                            Log.e(TAG, "loanType data:" + data);
                            // 103 sends the user to login and any other non-200 status shows a
                            // toast. Only a 200 status opens the commit screen.
                            if (data != null && 103 == data.getStatus()) {
                                ClientApp.toLogin(CarPaymentActivity.this,
                                        data.getStatus());
                            } else if (data != null && 200 != data.getStatus()) {

                                showToast(data.getStatusText());

                            } else if (data != null) {

                                // The commit screen receives the same car offer under the same
                                // extra key.
                                Intent it = new Intent(CarPaymentActivity.this, CarPayCommitActivity.class);
                                it.putExtra(COMPETITIVE_DATA, competitiveInfo);
                                startActivity(it);
                            }


                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // The dialog is dismissed in both onError and onFinished, so it closes
                            // whatever the outcome.
                            CarHttpDialog.dismissDialog();

                        }

                        @Override
                        public void onFinished() {
                            CarHttpDialog.dismissDialog();

                        }
                    });
        }
    }

    /**
     * 贷款期数和首付比例选择弹框
     */
    private void createPopupWindow(int flag, final View v) {

        // The flag selects both the popup's content and which value the listener updates.
        CommonPopupWindow popupWindow = new CommonPopupWindow(this,flag);
        popupWindow.setOnOkClickListener(new OnOkClickListener(){

            @Override
            public void onOkClick(String selData) {

                Log.e(TAG, "data:" + selData);
                // A "close" result only resets the arrow; ratio, term and the plans stay
                // unchanged.
                if ("close".equals(selData)) {
                    (flag == BaseConstants.DOWN_PAYMENT_FLAG ? iv_left_arrow : iv_right_arrow).setImageResource(R.mipmap.arrow_gray_down);
                    return;
                }
                // The last character is dropped and the rest is parsed as an int. For example, 20
                // followed by one unit character becomes 20, and then currentRatio becomes 0.2.
                // Text that is not numeric after the cut throws NumberFormatException.
                String subData = selData.substring(0, selData.length()-1);
                int value = Integer.parseInt(subData);
                Log.e(TAG, "subdata:" + subData + ",value:" + value);

                getResources().getDrawable(R.mipmap.arrow_gray_down);

                switch (flag) {
                    case BaseConstants.DOWN_PAYMENT_FLAG:
                        tv_price_ratio.setText(selData);
                        currentRatio = (float) (value * 0.01);
                        iv_left_arrow.setImageResource(R.mipmap.arrow_gray_down);

                        break;
                    case BaseConstants.LOAN_PERIOD_FLAG:
                        tv_loanperiod.setText(selData);
                        currentTerm = value;
                        iv_right_arrow.setImageResource(R.mipmap.arrow_gray_down);
                       break;
                }

                // loanList is already non-null here, because onCreate's initLoanData set it, so
                // the current plans are recomputed with the new ratio or term.
                initLoanData(loanList);

            }
        });
        popupWindow.showWindow(v);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen fetches the loan types again and
        // recomputes them with the current ratio and term.
        getLoanData();
    }


    private void getLoanData(){
        // Without car data there is no shop to ask, so the sample plan stays.
        if (competitiveInfo == null) {
            return;
        }

        CarHttpDialog.showDialog(this, "正在请求网络...", false);

        Map<String, Object> map = new HashMap<>();
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("shopId", competitiveInfo.getShopId());
        map.put("authToken", ClientApp.getUserAuthToken(this));

        XUtil.Post("buy/loanType/list.json",
                map, new MyCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        Log.e("loanType", "返回的数据====" + result);
                        LoanVo data = XUtil.parseJson(result, LoanVo.class);

                        Log.e(TAG, "loanType data:" + data);
                        if (data != null && 103 == data.getStatus()) {
                            ClientApp.toLogin(CarPaymentActivity.this,
                                    data.getStatus());
                        } else if (data != null && 200 != data.getStatus()) {
                            showToast(data.getStatusText());

                        } else {

                            // Only a non-empty server list replaces the plans; an empty or missing
                            // list leaves the current ones shown.
                            if(data != null && data.getData() != null && data.getData().getLoanList() != null && data.getData().getLoanList().size()>0){
                                loanList = data.getData().getLoanList();
                                initLoanData(loanList);
                            }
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



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference keeps it from pointing at a destroyed activity.
        instance = null;
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        // Going back also finishes the earlier buy-flow screens that are still alive, found
        // through their static instance fields.
        if (CompetitiveExplainActivity.instance!=null){
            CompetitiveExplainActivity.instance.finish();
        }
        if (SelectPriceActivity.instance!=null){
            SelectPriceActivity.instance.finish();
        }
        if (AllPriceActivity.instance!=null){
            AllPriceActivity.instance.finish();
        }
        if (CompetitiveReportActivity.instance!=null){
            CompetitiveReportActivity.instance.finish();
        }
    }
}
