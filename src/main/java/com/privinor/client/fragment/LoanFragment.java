/*
 * Shows an estimated total purchase price for a car, either paid in full or on loan, from a
 * PredictInfoVo passed in through the fragment arguments. createView reads the arguments, and
 * initView picks the mode: full payment adds taxes, insurance and fees to the full price, while
 * loan mode also computes the down payment and monthly payment through setDownMonthPay. Prices
 * from data are in units of UNIT and are scaled up before the fee formulas; getTaxRisk then scales
 * its sum back down. The popups opened by LoanOnClickListener change currentRatio or currentTerm
 * and rerun setDownMonthPay to refresh the totals. A list below the total itemises insurance,
 * taxes and fees and is sized to show every row.
 */
package com.privinor.client.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinor.baseframe.app.BaseConstants;
import com.privinor.baseframe.fragment.BaseFragment;
import com.privinor.client.R;
import com.privinor.client.adapter.InsureTaxAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.InsureTaxInfo;
import com.privinor.client.entity.buy.PredictInfoVo;
import com.privinor.client.entity.buy.PredictRateItem;
import com.privinor.client.listener.OnOkClickListener;
import com.privinor.client.view.window.CommonPopupWindow;

import java.util.ArrayList;

/**
 * description  : 全款、贷款预估总价 Fragment
 */
public class LoanFragment extends BaseFragment {

    private static final String TAG = LoanFragment.class.getSimpleName();
    private static final String SESSION_INDEX = "index";
    private static final String SESSION_DATA = "data";
    private static final String SESSION_INFO = "session_info";
    /**
     * Scale between prices in data and base units: a price of 12.5 becomes 125000 before the
     * insurance and tax formulas, and getTaxRisk divides its sum by it again.
     */
    private static final int UNIT = 10000;

    private TextView tv_money;//价格
    private LinearLayout llayout_payment_ratio;
    private TextView tv_downpayment_ratio;//贷款首付比例(%)
    private LinearLayout llayout_loanperiod;
    private TextView tv_loanperiod;//周期(月)
    private TextView tv_down_payment;//贷款首付
    private TextView tv_month_pay;//月供
    private ListView lv_insure_tax;//保险/税费
    private View view_line;
    private RelativeLayout rlayout_loan;

    /**
     * Set once from the arguments; it chooses the full or loan price, which service fee getTaxRisk
     * adds, and which explanation page the description opens.
     */
    private int index;//1：全款；其他：贷款
    private PredictInfoVo data;
    private InsureTaxAdapter adapter;

    /**
     * Premiums, taxes and fees from here down are in base units, not in UNIT, and are added into
     * formulas that take the scaled car price.
     */
    private final int Liability_insurance_third = 746;//第三者责任险
    private final int Damage_insurance_six_seat = 272;//车辆损失险（6座以下）
    private final int Damage_insurance_sixtoten_seat = 326;//车辆损失险（6座及以上）
    private final int Theft_protection_six_seat = 120;//盗抢险（6座以下）
    private final int Theft_protection_sixtoten_seat = 140;//盗抢险（6座及以上）
    private final int Passenger_liability_insurance = 100;//车上人员责任险（司机）
    private final int Scratch_liability_insurance = 570;//划痕险

    private final float Compulsory_insurance_six_seat = 950f;//交强险（6座以下）
    private final float Compulsory_insurance_sixtoten_seat = 1100f;//交强险（6座及以上）

    /**
     * Annual tax by engine displacement band; getCarTax picks exactly one of these.
     */
    private final int Vehicle_and_vessel_use_tax_1L = 300;//车船使用税
    private final int Vehicle_and_vessel_use_tax_16L = 420;//车船使用税
    private final int Vehicle_and_vessel_use_tax_20L = 480;//车船使用税
    private final int Vehicle_and_vessel_use_tax_25L = 900;//车船使用税
    private final int Vehicle_and_vessel_use_tax_30L = 1920;//车船使用税
    private final int Vehicle_and_vessel_use_tax_40L = 3480;//车船使用税
    private final int Vehicle_and_vessel_use_tax_41L = 5280;//车船使用税
    private final int Registration_fee = 500;//上牌费

    /**
     * Stores index and info in the argument bundle under the keys createView reads back; info must
     * be Serializable, and a fragment built without this factory has no arguments for createView
     * to read.
     */
    public static LoanFragment getInstance(int index, PredictInfoVo info) {
        LoanFragment fragment = new LoanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SESSION_INDEX, index);
        bundle.putSerializable(SESSION_INFO, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan, null);
        // Defaults to 0 if missing, which selects loan mode.
        index = getArguments().getInt(SESSION_INDEX, 0);
        data = (PredictInfoVo) getArguments().getSerializable(SESSION_INFO);
        Log.e(TAG, "createView index:" + index + ",data:" + data);
        // initView dereferences data, so the arguments must carry a non-null info.
        initView(view);
        return view;
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        TextView tv_money_desc = (TextView) view.findViewById(R.id.tv_money_desc);
        tv_money_desc.setOnClickListener(new LoanOnClickListener());
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        view_line = view.findViewById(R.id.view_line);
        rlayout_loan = (RelativeLayout) view.findViewById(R.id.rlayout_loan);
        llayout_payment_ratio = (LinearLayout) view.findViewById(R.id.llayout_payment_ratio);
        llayout_payment_ratio.setOnClickListener(new LoanOnClickListener());
        tv_downpayment_ratio = (TextView) view.findViewById(R.id.tv_downpayment_ratio);
        tv_down_payment = (TextView) view.findViewById(R.id.tv_down_payment);
        llayout_loanperiod = (LinearLayout) view.findViewById(R.id.llayout_loanperiod);
        llayout_loanperiod.setOnClickListener(new LoanOnClickListener());
        tv_loanperiod = (TextView) view.findViewById(R.id.tv_loanperiod);
        tv_month_pay = (TextView) view.findViewById(R.id.tv_month_pay);
        lv_insure_tax = (ListView) view.findViewById(R.id.lv_insure_tax);

        float carMoney;
        float total_money;
        // Full mode hides the loan section; the total is the full price plus getTaxRisk, both
        // already in UNIT.
        if (index == 1) {
            view_line.setVisibility(View.GONE);
            rlayout_loan.setVisibility(View.GONE);
            carMoney = data.getFullPrice();
            total_money = carMoney + getTaxRisk(carMoney * UNIT);
            tv_money_desc.setText("预估全款总价：");
        } else {
            view_line.setVisibility(View.VISIBLE);
            rlayout_loan.setVisibility(View.VISIBLE);
            carMoney = data.getLoanPrice();
            // Uses the field defaults 0.2 and 12, which are set at construction even though they
            // are declared below; this call also fills the down payment and monthly payment views.
            total_money = setDownMonthPay(carMoney, currentRatio, currentTerm);
            tv_money_desc.setText("预估贷款总价：");
        }
        Log.e(TAG, "total:" + total_money);
        tv_money.setText(String.format("%.2f", total_money));
        // The itemised list uses the same scaled price as the total, so its rows match the amounts
        // summed in getTaxRisk, except the service fee, which has no row.
        ArrayList<InsureTaxInfo> datas = initTaxData(carMoney * UNIT);

        adapter = new InsureTaxAdapter(getActivity(), datas);
        lv_insure_tax.setAdapter(adapter);
        // Must follow setAdapter because the height is measured from the adapter's rows.
        setListViewHeightBasedOnChildren();
    }

    /**
     * Current loan choices; the popup callback overwrites one of them and passes both to
     * setDownMonthPay, so changing one keeps the other.
     */
    private float currentRatio = 0.2f;
    private int currentTerm = 12;
    private boolean clickFlag = false;

    /**
     * 到手价：设置首付、月供相关
     *
     * @param ratio 首付比例
     * @param term  贷款周期
     * @return 返回总价（贷款+非贷款）
     */
    private float setDownMonthPay(float carMoney, float ratio, int term) {
        //计算首付和设置
        float payment = carMoney * UNIT * ratio;//首付
        String price = String.format("%.2f", payment);
        tv_down_payment.setText(price);

        // Rate items hold percentages, so 5 becomes 0.05; a term with no matching item gives a
        // rate of 0.
        float rate = getRate(term) / 100;//利息
        Log.e(TAG, "setDownMonthPay ratio:" + ratio + ",term:" + term + ",rate:" + rate);
        // Simple interest on the financed part, spread evenly: price 10 (100000), ratio 0.2 and
        // rate 0.05 over 12 months give a down payment of 20000 and (80000 × 1.05) / 12 = 7000 a
        // month.
        float monthPay = (carMoney * UNIT - payment) * (1 + rate) / term;//月供

        price = String.format("%.2f", monthPay);
        tv_month_pay.setText(price);

        //计算到手价（首付+（贷款金额*（1+利息））
        float totalPay = (payment + (carMoney * UNIT - payment) * (1 + rate)) / UNIT + getTaxRisk(carMoney * UNIT);
        return totalPay;
    }

    /**
     * 通过期数获取利息
     */
    private float getRate(int term) {
        // Returns the rate of the first item whose term equals the requested one.
        float rate = 0.0f;
        for (PredictRateItem item : data.getRateList()) {
            if (item.getLoanTerm() == term) {
                rate = item.getRate();
                break;
            }
        }
        return rate;
    }

    /**
     * 到手价（税、险、上牌费、服务费），单位万元
     */
    private float getTaxRisk(float money) {
        // Sums in base units; the purchase tax removes a 17% tax from the price and then takes
        // 10%, so 117000 gives 10000.
        float total = (float) (getAllRisk(money) //保险
                + money / 1.17 * 0.1 //购车税
                + getCompulsory()   //交强险
                + getCarTax()   //车船使用税
                + Registration_fee);//上牌服务费

        // The service fee comes from data and is added before the division, so it is in base
        // units.
        if (index == 1) {
            total += data.getFullcost();//服务费
        } else {
            total += data.getLoancost();//服务费
        }
        return total / UNIT;
    }

    /**
     * 设置ScrollView嵌套ListView的高度以适应所以内容高度
     */
    private void setListViewHeightBasedOnChildren() {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = lv_insure_tax.getAdapter();
        // Each row is inflated afresh with no recycled view and measured unconstrained; n rows add
        // n - 1 divider heights, so the list shows every row without scrolling on its own.
        if (listAdapter != null) {
            int totalHeiht = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, lv_insure_tax);
                // 计算子项View的宽、高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeiht += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lv_insure_tax.getLayoutParams();
            params.height = totalHeiht + lv_insure_tax.getDividerHeight() * (listAdapter.getCount() - 1);
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            lv_insure_tax.setLayoutParams(params);
        }
    }

    /**
     * 预估的税、费、险
     */
    private ArrayList<InsureTaxInfo> initTaxData(float money) {
        // Rows use the same helpers as getTaxRisk, so each listed price equals the amount added
        // there.
        ArrayList<InsureTaxInfo> list = new ArrayList<>();
        //商业险
        InsureTaxInfo item = new InsureTaxInfo();
        item.setName("新车商业全险");
        item.setComment("默认第三者责任险赔偿额度为10w元");
        item.setPrice(getAllRisk(money));
        list.add(item);

        //购车税
        item = new InsureTaxInfo();
        item.setName("购车税");
        item.setComment("购车税=购车款/(1+17%)*购置税率(10%)");
        float carTax = (float) (money / 1.17 * 0.1);
        item.setPrice(carTax);
        list.add(item);

        //交强险
        item = new InsureTaxInfo();
        item.setName("交强险");
        item.setComment("家用6座以下950/年，家用6座以上1100/年");
        item.setPrice(getCompulsory());
        list.add(item);

        //车船使用税
        item = new InsureTaxInfo();
        item.setName("车船使用税");
        item.setComment("1.6-2.0L(含)480元");
        item.setPrice(getCarTax());
        list.add(item);

        //上牌费
        item = new InsureTaxInfo();
        item.setName("上牌费");
        item.setComment("通常经销商提供套餐收费约500元，个人办理约373元");
        item.setPrice(Registration_fee);
        list.add(item);

        return list;
    }

    /**
     * 交强险：家用6座以下950/年，家用6座以上1100/年
     */
    private float getCompulsory() {
        // Fewer than 6 seats pays 950; any other count pays 1100.
        return data.getSeatCount() < 6 ? Compulsory_insurance_six_seat : Compulsory_insurance_sixtoten_seat;
    }

    /**
     * 车船使用税
     */
    private float getCarTax() {
        // 1.0L(含)以下300元；
        // 1.0-1.6L(含)420元；
        // 1.6-2.0L(含)480元；
        // 2.0-2.5L(含)900元；
        // 2.5-3.0L(含)1920元；
        // 3.0-4.0L(含)3480元；
        // 4.0L以上5280元
        Log.e(TAG, "displacement:" + data.getDisplacement());
        float price=0f;
        // Bands go by upper bounds of 1.0, 1.61, 2.01, 2.51, 3.01 and 4.01, so 1.6 gives 420, 2.0
        // gives 480 and 4.5 gives 5280; a value that fails every comparison leaves 0.
        if (data.getDisplacement() <= 1.0)
            price = Vehicle_and_vessel_use_tax_1L;
        else if (data.getDisplacement() > 1.0 && data.getDisplacement() <= 1.61)
            price = Vehicle_and_vessel_use_tax_16L;
        else if (data.getDisplacement() > 1.61 && data.getDisplacement() <= 2.01)
            price = Vehicle_and_vessel_use_tax_20L;
        else if (data.getDisplacement() > 2.01 && data.getDisplacement() <= 2.51)
            price = Vehicle_and_vessel_use_tax_25L;
        else if (data.getDisplacement() > 2.51 && data.getDisplacement() <= 3.01)
            price = Vehicle_and_vessel_use_tax_30L;
        else if (data.getDisplacement() > 3.01 && data.getDisplacement() <= 4.01)
            price = Vehicle_and_vessel_use_tax_40L;
        else if (data.getDisplacement() > 4.01)
            price = Vehicle_and_vessel_use_tax_41L;

        return price;
    }


    /**
     * 新车商业全险
     * <p/>
     * 车辆损失险=基础保费+车价*1.088%<br/>
     * 全车盗抢险=基础保费+车价*0.49%(6座以下)，基础保费+车价*0.44%(6座及以上)<br/>
     * 破碎险=进口车？车价*1.25%：车价*0.15%<br/>
     */

    private float getAllRisk(float money) {
        float damage, theftProtection;
        // Seat count picks the base premiums and the theft rate: under 6 seats uses 272 and 0.49%,
        // otherwise 326 and 0.44%; damage adds 1.088% of the price in both cases.
        if (data.getSeatCount() < 6) {//6座以下
            damage = (float) (Damage_insurance_six_seat + money * 0.01088);
            theftProtection = (float) (Theft_protection_six_seat + money * 0.0049);
        } else {// 6座及以上
            damage = (float) (Damage_insurance_sixtoten_seat + money * 0.01088);
            theftProtection = (float) (Theft_protection_sixtoten_seat + money * 0.0044);
        }
        float riskOfBreakage;
        // Only an import flag of 1 uses the higher 1.25% breakage rate; any other value uses
        // 0.15%.
        if (data.getIsImport() == 1) {//进口车
            riskOfBreakage = (float) (money * 0.0125);
        } else {
            riskOfBreakage = (float) (money * 0.0015);
        }
        //全险金额:三者险+车辆损失险+盗抢险+破碎险+车价*0.15%+（车辆损失险+三者险）*20%+三者险*20%+车上人员责任险+划痕险
        float allRisk = (float) (Liability_insurance_third + damage + theftProtection + riskOfBreakage + money * 0.0015 + (damage + Liability_insurance_third) * 0.2 + Liability_insurance_third * 0.2 + Passenger_liability_insurance + Scratch_liability_insurance);
        return allRisk;
    }


    /**
     * Opens a selection popup for one flag; its callback is the only place currentRatio and
     * currentTerm change after creation.
     */
    private void createPopupWindow(int flag, View v) {
        CommonPopupWindow popupWindow = new CommonPopupWindow(getActivity(), flag);
        popupWindow.setOnOkClickListener(new OnOkClickListener() {
            @Override
            public void onOkClick(String selData) {
                Log.e(TAG, "data:" + selData);
                Drawable right = getResources().getDrawable(R.mipmap.arrow_gray_down);
                // A close result only turns the arrow back down and leaves the values unchanged.
                if (selData.equals("close")) {
                    switch (flag) {
                        case BaseConstants.DOWN_PAYMENT_FLAG:
                            tv_downpayment_ratio.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                            break;
                        case BaseConstants.LOAN_PERIOD_FLAG:
                            tv_loanperiod.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                            break;
                    }
                } else {
                    // Drops the last character and parses the rest, so a choice such as 30% gives
                    // 30; a remainder that is not an integer makes parseInt throw.
                    String subData = selData.substring(0, selData.length() - 1);
                    int value = Integer.parseInt(subData);
                    Log.e(TAG, "subdata:" + subData + ",value:" + value);

                    float total_money = 0;
                    switch (flag) {
                        case BaseConstants.DOWN_PAYMENT_FLAG:
                            tv_downpayment_ratio.setText(selData);
                            // Converts percent to a fraction: 30 becomes 0.3.
                            currentRatio = (float) (value * 0.01);
                            tv_downpayment_ratio.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                            // Recomputes from the loan price whatever index is.
                            total_money = setDownMonthPay(data.getLoanPrice(), currentRatio, currentTerm);
                            break;
                        case BaseConstants.LOAN_PERIOD_FLAG:
                            tv_loanperiod.setText(selData);
                            // The value is taken as the month count that getRate matches against
                            // the rate items.
                            currentTerm = value;
                            total_money = setDownMonthPay(data.getLoanPrice(), currentRatio, currentTerm);
                            tv_loanperiod.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                            break;
                    }
                    // Stays 0 for a flag that matches neither case.
                    tv_money.setText(String.format("%.2f", total_money));
                }
            }
        });
        popupWindow.showWindow(v);
    }

    /**
     * Only logs; all view setup happens in createView.
     */
    @Override
    protected void bindView(View contentView) {
        Log.e(TAG, "bindView index:" + index);
    }

    @Override
    protected void lazyLoad() {
        Log.e(TAG, "lazyLoad index:" + index);
    }

    /**
     * Each tap on a selector turns its arrow up before the popup opens; the popup callback turns
     * it back down.
     */
    private class LoanOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Drawable right = getResources().getDrawable(R.mipmap.arrow_gray_up);
            Log.e(TAG, "onClick :" + clickFlag);
            switch (v.getId()) {
                case R.id.llayout_payment_ratio:
                    tv_downpayment_ratio.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                    createPopupWindow(BaseConstants.DOWN_PAYMENT_FLAG, tv_downpayment_ratio);
                    break;
                case R.id.llayout_loanperiod:
                    tv_loanperiod.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                    createPopupWindow(BaseConstants.LOAN_PERIOD_FLAG, tv_loanperiod);
                    break;
                // Opens an explanation page whose title and address depend on index.
                case R.id.tv_money_desc:
                    if (index == 1) {
                        ClientApp.toWebView(getActivity(), "预估全款总价", "https://www.autobuy.example/buyhtml/c/full.html");
                    } else {
                        ClientApp.toWebView(getActivity(), "预估贷款总价", "https://www.autobuy.example/buyhtml/c/loan.html");
                    }
                    break;
            }
        }
    }
}
