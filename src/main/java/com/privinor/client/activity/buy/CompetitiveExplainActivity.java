/*
 * Shows one dealer's bid response for a car inquiry: the car, its full-payment price with required
 * package and gifts, the shop, and the sales adviser. onCreate reads order and request ids from
 * the intent and starts getCompetitiveInfo. On success, that call stores the response in
 * competitiveInfo, adPhone, adImageUrl and the three price fields, which the later click handlers
 * then read. Tapping the adviser photo loads a larger image and calls getAdviserInfo to show a
 * rating panel. getBuyMode submits a chosen purchase mode and then opens one of two payment
 * screens. Responses with status 103 send the user to login, and onActivityResult reloads the data
 * after a successful login.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.adapter.ComboInfoAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.CarPriceData;
import com.privinor.client.entity.DataAdviserInfoVo;
import com.privinor.client.entity.DataCompetitiveVo;
import com.privinor.client.entity.buy.BuyModelVo;
import com.privinor.client.entity.buy.CompetitivePriceVo;
import com.privinor.client.listener.OnOkClickListener;
import com.privinor.client.utils.TextUtil;
import com.privinor.client.view.ColorPhrase;
import com.privinor.client.view.window.CommonPopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.common.Callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The layout fields are package-visible so the ViewBinder in the same package can assign and clear
 * them directly.
 */
public class CompetitiveExplainActivity extends BaseActivity {
    /**
     * These four keys name the intent extras this screen reads. Callers put ORDER_ID, REQ_ID and
     * RESP_ID as longs and UPDATE_STATUS as an int; a missing extra reads as 0.
     */
    public static final String ORDER_ID = "ORDER_ID";
    public static final String REQ_ID = "REQ_ID";
    public static final String RESP_ID = "RESP_ID";
    public static final String UPDATE_STATUS = "update_status";
    private static final String TAG = CompetitiveExplainActivity.class.getSimpleName();
    @Bind(R.id.car_logo)
    ImageView carLogo;
    @Bind(R.id.carModel)
    TextView carModel;
    @Bind(R.id.seriesName)
    TextView seriesName;
    @Bind(R.id.engine)
    TextView engine;
    @Bind(R.id.tv_inquire_time)
    TextView priceTime;
    @Bind(R.id.llayout_time)
    LinearLayout llayoutTime;
    @Bind(R.id.tv_lock_price)
    TextView tvLockPrice;
    @Bind(R.id.arrow_gray_right)
    ImageView arrowGrayRight;
    @Bind(R.id.loan_price)
    TextView loanPriceTv;
    @Bind(R.id.loan_combo_price)
    TextView loanComboPrice;
    @Bind(R.id.loan_grid_view)
    GridView loanGridView;
    @Bind(R.id.loan_gift_price)
    TextView loanGiftPrice;
    @Bind(R.id.loan_gift_grid_view)
    GridView loanGiftGridView;
    @Bind(R.id.loan_ll)
    LinearLayout loanLl;
    @Bind(R.id.whole_price)
    TextView wholePrice;
    @Bind(R.id.whole_combo_price)
    TextView wholeComboPrice;
    @Bind(R.id.whole_grid_view)
    GridView wholeGridView;
    @Bind(R.id.whole_gift_price)
    TextView wholeGiftPrice;
    @Bind(R.id.whole_gift_grid_view)
    GridView wholeGiftGridView;
    @Bind(R.id.whole_ll)
    LinearLayout wholeLl;
    @Bind(R.id.single_price)
    TextView singlePrice;
    @Bind(R.id.single_ll)
    LinearLayout singleLl;
    @Bind(R.id.single_combo_price)
    TextView singleComboPrice;
    @Bind(R.id.single_grid_view)
    GridView singleGridView;
    @Bind(R.id.single_gift_price)
    TextView singleGiftPrice;
    @Bind(R.id.single_gift_grid_view)
    GridView singleGiftGridView;
    @Bind(R.id.estimate_price)
    TextView estimatePrice;
    @Bind(R.id.position)
    TextView position;
    @Bind(R.id.adviser_logo)
    ImageView adviserLogo;
    @Bind(R.id.adviser_name)
    TextView adviserName;
    @Bind(R.id.adviser_tel)
    ImageView adviserTel;
    @Bind(R.id.adviser_image_view)
    ImageView adviserImageView;
    @Bind(R.id.adviser_rating)
    RatingBar adviserRating;
    @Bind(R.id.adviser_service_num)
    TextView adviserServiceNum;
    @Bind(R.id.close_show)
    ImageView closeShow;
    @Bind(R.id.show_adviser_info_ll)
    LinearLayout showAdviserInfoLl;
    @Bind(R.id.tel_line)
    TextView telLine;
    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the live instance; it is
     * null whenever no instance is showing.
     */
    public static CompetitiveExplainActivity instance = null;
    /**
     * Starts as "" so the adviser_tel click does nothing until getCompetitiveInfo stores the
     * adviser's phone.
     */
    String adPhone = "";
    /**
     * Holds the adviser head-image URL from the last successful response; the adviser_logo click
     * derives a larger image URL from it.
     */
    String adImageUrl = "";
    /*loan price*/
    float loanPrice = 0;
    /*full payment price*/
    float fullPrice = 0;
    /*naked car price*/
    float nakedPrice = 0;

    //order_id
    private long orderId;
    //order status
    private int orderStatus = 0;

    /**
     * The order matters here. The content view must be set before ButterKnife.bind, or the
     * required lookups fail. The date format must exist before getCompetitiveInfo, because its
     * success callback formats the request time with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competitive_desc);
        instance = this;
        ButterKnife.bind(this);
        // carModel and the gray arrow start hidden in this screen.
        carModel.setVisibility(View.GONE);
        arrowGrayRight.setVisibility(View.GONE);
        title_middle_text.setText("竞价说明");
        // The order id is kept in a field for startCarPaymentAct, while getBuyMode reads it from
        // the intent again.
        orderId = getIntent().getLongExtra(ORDER_ID, 0l);
        orderStatus = getIntent().getIntExtra(UPDATE_STATUS, 0);
        simpleDateFormatCreate = new SimpleDateFormat("yyyy-MM-dd HH:mm");   //date format
        getCompetitiveInfo();
    }


    /**
     * The views are unbound before instance is cleared. Pending callbacks then see null view
     * fields and return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        ButterKnife.unbind(this);
        instance = null;
    }

    /**
     * Every clickable view bound by the ViewBinder arrives here, and the view id selects the
     * action.
     */
    @OnClick({R.id.adviser_logo, R.id.estimate_price, R.id.adviser_tel, R.id.close_show, R.id.position})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_show:
                showAdviserInfoLl.setVisibility(View.GONE);
                break;
            case R.id.estimate_price:
                // competitiveInfo stays null until getCompetitiveInfo succeeds, so taps before
                // that, or after a failed load, are ignored.
                if (competitiveInfo != null) {
                    startFuturePriceAct();
                }
                break;
            case R.id.adviser_logo:
                if (adImageUrl != null) {
                    StringBuilder sb = new StringBuilder(adImageUrl);
                    // Inserting at length - 4 puts the suffix before a four-character extension.
                    // For example, "head.jpg" (8 chars) gets "_l" at index 4 and becomes
                    // "head_l.jpg". URLs of five characters or fewer skip this step.
                    if (sb.length() > 5) {
                        // large image variant: insert "_l" before the file extension
                        sb.insert(sb.length() - 4, "_l");
                        String imgUrl = sb.toString();
                        LogUtils.e("imgUrl=======" + imgUrl);
                        ImageLoader.getInstance().displayImage(imgUrl, adviserImageView, ClientApp.getImageOptions());
                    } else {
                        ImageLoader.getInstance().displayImage(adImageUrl, adviserImageView, ClientApp.getAdviserLogoOptions());
                    }
                }
                // The adviser details request runs on every photo tap, even when no image URL is
                // known, and it fills and shows the rating panel.
                getAdviserInfo(adPhone);
                break;
            case R.id.adviser_tel:
                // The check compares against the initial empty value, so dialing is only possible
                // after the bid details have loaded.
                if (!"".equals(adPhone)) {
                    ClientApp.callPhone(this, adPhone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Packs the three prices stored by getCompetitiveInfo into a CarPriceData with "万元" units for
     * the popup. The popup reports the user's choice back as a text value.
     */
    private void createPopupWindow(int flag, View v) {
        CarPriceData carPriceData = new CarPriceData();
        carPriceData.setLoanPrice(loanPrice);
        carPriceData.setFullPrice(fullPrice);
        carPriceData.setNakedPrice(nakedPrice);
        carPriceData.setPriceUnits("万元");
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(CompetitiveExplainActivity.this, flag, carPriceData);
        commonPopupWindow.setOnOkClickListener(new OnOkClickListener() {
            @Override
            public void onOkClick(String value) {
                Log.e(TAG, "onOkClick value:" + value);
                // A value containing "close" means the popup was dismissed without a choice.
                // Otherwise the label text picks the mode: "贷款" gives 0, "全款" gives 1 and "单品"
                // gives 2, and a value matching none of these stays 0.
                if (!value.contains("close")) {
                    int index = 0;
                    if (value.contains("贷款")) {
                        index = 0;
                    } else if (value.contains("全款")) {
                        index = 1;
                    } else if (value.contains("单品")) {
                        index = 2;
                    }
                    getBuyMode(index);
                }
            }
        });
        commonPopupWindow.showWindow(v);
    }

    /**
     * Submits the chosen buy mode (0: loan, 1: full payment, 2: single item)
     */
    private void getBuyMode(final int type) {
        // Without loaded bid details there are no spec, response or shop ids to send, so the call
        // does nothing.
        if (competitiveInfo != null) {
            // The progress dialog is not cancelable, which blocks input until a callback dismisses
            // it.
            CarHttpDialog.showDialog(CompetitiveExplainActivity.this, "正在提交...", false);
            Map<String, Object> map = new HashMap<>();
            map.put("phone", ClientApp.getUserPhone(CompetitiveExplainActivity.this));
            map.put("orderId", getIntent().getLongExtra(ORDER_ID, 0l));
            map.put("specId", competitiveInfo.getSpecId());
            map.put("respId", competitiveInfo.getRespId());
            map.put("shopId", competitiveInfo.getShopId());
            map.put("authToken", ClientApp.getUserAuthToken(this));
            // priceType carries the same 0/1/2 index that startCarPaymentAct later uses to choose
            // the next screen.
            map.put("priceType", type);
            map.put("priceUnits", "TTY");
            XUtil.Post("buy/buyMode/submit.json", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("buyMode", "返回的数据====" + result);
                    BuyModelVo bm = XUtil.parseJson(result, BuyModelVo.class);
                    Log.e(TAG, "buyMode data:" + bm);
                    // Status 103 routes to login, and any other non-200 status shows the server's
                    // statusText. Only the remaining case opens the payment screen, and only when
                    // data is present.
                    if (bm != null && 103 == bm.getStatus()) {
                        ClientApp.toLogin(CompetitiveExplainActivity.this, bm.getStatus());
                    } else if (bm != null && 200 != bm.getStatus()) {
                        showToast(bm.getStatusText());
                    } else {
                        if (bm.getData() != null) {
                            startCarPaymentAct(type);
                        }
                        CarHttpDialog.dismissDialog();
                    }
                }

                // Both onError and onFinished dismiss the dialog, so it closes however the request
                // ends.
                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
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
     * Type 0 (loan) opens CarPaymentActivity with the order id. Any other type opens
     * CarPayCommitActivity with the type itself. Both receive the full bid details under
     * "competitive_data".
     */
    private void startCarPaymentAct(int type) {
        Log.e(TAG, "startCarPaymentAct type:" + type);
        Intent intent;
        if (type == 0) {
            intent = new Intent(CompetitiveExplainActivity.this, CarPaymentActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("competitive_data", competitiveInfo);
        } else {
            intent = new Intent(CompetitiveExplainActivity.this, CarPayCommitActivity.class);
            intent.putExtra("buy_type", type);
            intent.putExtra("competitive_data", competitiveInfo);
        }
        startActivity(intent);
    }

    /**
     * An empty auth token (for example, after a logout elsewhere) closes this screen. Any progress
     * dialog still showing when the screen returns to the foreground is dismissed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("".equals(ClientApp.getUserAuthToken(this))) {
            CompetitiveExplainActivity.this.finish();
        }
        CarHttpDialog.dismissDialog();
    }

    /**
     * When the login screen started by ClientApp.toLogin reports success, the bid details are
     * requested again with the new token.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ClientApp.LOGIN_REQUEST && resultCode == VerifyPhoneActivity.RESULT_LOGIN) {
            getCompetitiveInfo();
        }
    }

    /**
     * The text inside "{}" gets innerColor and the rest gets outerColor. For example, " {12.5} 万"
     * draws 12.5 in the inner color. If formatting throws, the method returns an empty string
     * instead of failing.
     */
    private CharSequence colorText(String colorText, int innerColor, int outterColor) {
        CharSequence charSequence = "";
        try {
            charSequence = ColorPhrase.from(colorText).withSeparator("{}").innerColor(innerColor).outerColor(outterColor).format();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return charSequence;
    }

    /**
     * Null until a successful getCompetitiveInfo response. onClick and getBuyMode both check it
     * before use.
     */
    private CompetitivePriceVo competitiveInfo;
    /**
     * Created in onCreate with pattern "yyyy-MM-dd HH:mm" and used to show the request creation
     * time.
     */
    SimpleDateFormat simpleDateFormatCreate;

    /**
     * Fetches the competitive bid details
     */
    private void getCompetitiveInfo() {
        // This dialog is cancelable, unlike the one in getBuyMode, and onCancelled dismisses it as
        // well.
        CarHttpDialog.showDialog(CompetitiveExplainActivity.this, "正在获取竞价说明...", true);
        Map<String, Object> map = new HashMap<>();
        // The request and response ids come straight from the intent; a missing extra is sent as
        // 0.
        map.put("reqId", getIntent().getLongExtra(REQ_ID, 0l));
        map.put("respId", getIntent().getLongExtra(RESP_ID, 0l));
        map.put("phone", ClientApp.getUserPhone(CompetitiveExplainActivity.this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Post("buy/response/info.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // After onDestroy has unbound the views, carModel is null, so a late response is
                // ignored.
                if (carModel == null) return;
                LogUtils.e("返回的数据====" + result);
                DataCompetitiveVo competitiveData = XUtil.parseJson(result, DataCompetitiveVo.class);
                // The status handling matches getBuyMode: 103 goes to login, other non-200 codes
                // show statusText, and only a successful response reaches the display code.
                if (competitiveData != null && 103 == competitiveData.getStatus()) {
                    ClientApp.toLogin(CompetitiveExplainActivity.this, competitiveData.getStatus());
                } else if (competitiveData != null && 200 != competitiveData.getStatus()) {
                    showToast(competitiveData.getStatusText());
                } else if (competitiveData != null) {
                    // The bid details are stored first, so estimate_price and the buy-mode submit
                    // work even though the rest of this block only updates views.
                    competitiveInfo = competitiveData.getData();
                    if (competitiveData.getData().getCarPic() != null) {
                        ImageLoader.getInstance().displayImage(competitiveData.getData().getCarPic(), carLogo, ClientApp.getImageOptions());
                    }
                    carModel.setText(competitiveData.getData().getBrandNameAh());
                    seriesName.setText(competitiveData.getData().getSeriesNameAh());
                    engine.setText(competitiveData.getData().getCarModel());
                    //creation time
                    Date createTime = new Date(competitiveData.getData().getReqCreateTime());
                    // For example, a creation time of 9:05 am on a given day shows as "发起询价时间: "
                    // followed by that date in yyyy-MM-dd and then 09:05.
                    priceTime.setText("发起询价时间: " + simpleDateFormatCreate.format(createTime));
                    // These three prices are kept for createPopupWindow, which passes them to the
                    // price popup.
                    loanPrice = competitiveData.getData().getLoanPrice();
                    fullPrice = competitiveData.getData().getFullPrice();
                    nakedPrice = competitiveData.getData().getNakedPrice();
                    orderStatus = competitiveData.getData().getOrderStatus();
                    if (orderStatus >= 2) {
                        adviserTel.setVisibility(View.VISIBLE);
                        telLine.setVisibility(View.VISIBLE);
                    } else {
                        adviserTel.setVisibility(View.VISIBLE);
                        telLine.setVisibility(View.VISIBLE);
                    }
                    //full payment price
                    if (competitiveData.getData().getFullPrice() == 0) {
                        // Of the three price sections, this callback fills only the full-payment
                        // one, and a full price of 0 hides that section entirely.
                        wholeLl.setVisibility(View.GONE);
                    } else {
                        wholeLl.setVisibility(View.VISIBLE);
                        // The price is wrapped in braces so colorText highlights just the number
                        // ahead of the "万" unit.
                        wholePrice.setText(colorText(" {" + String.valueOf(competitiveData.getData().getFullPrice()) + "} 万", 0xfff76206, 0xff363636));
                        //full payment combo price
                        if (competitiveData.getData().getFullForceCost() < 0) {
                            wholeComboPrice.setVisibility(View.GONE);
                            wholeGridView.setVisibility(View.GONE);
                        } else {
                            wholeComboPrice.setVisibility(View.VISIBLE);
                            wholeGridView.setVisibility(View.VISIBLE);
                            if (competitiveData.getData().getFullForceCost() == 0) {
                                wholeComboPrice.setText("此套餐价格要求购买如下内容:");
                            } else {
                                String fullForcePrice =
                                        TextUtil.decimalFormat(competitiveData.getData().getFullForceCost(), "0");
                                wholeComboPrice.setText(colorText("此套餐价格要求购买价值 {" + fullForcePrice + "} 元的如下内容:", 0xfff76206, 0xff363636));
                            }
                            wholeGridView.setAdapter(new ComboInfoAdapter(CompetitiveExplainActivity.this, competitiveData.getData().getFullForceList()));
                        }
                        // A null or empty gift list hides both the gift label and its grid;
                        // otherwise the grid lists the gifts through ComboInfoAdapter.
                        if (competitiveData.getData().getFullGiftList() == null || competitiveData.getData().getFullGiftList().size() <= 0) {
                            wholeGiftPrice.setVisibility(View.GONE);
                            wholeGiftGridView.setVisibility(View.GONE);
                        } else {
                            wholeGiftPrice.setVisibility(View.VISIBLE);
                            wholeGiftGridView.setVisibility(View.VISIBLE);
                            wholeGiftPrice.setText("额外赠送礼品:");
                            wholeGiftGridView.setAdapter(new ComboInfoAdapter(CompetitiveExplainActivity.this
                                    , competitiveData.getData().getFullGiftList()));
                        }
                    }
                    // Shop type 0 labels the shop as "4S店", and any other value labels it as "展厅".
                    if (competitiveData.getData().getShopType() == 0) {
                        position.setText("4S店: " + competitiveData.getData().getShopName());
                    } else {
                        position.setText("展厅: " + competitiveData.getData().getShopName());
                    }
                    if (competitiveData.getData().getAdHeadImg() != null) {
                        ImageLoader.getInstance().displayImage(competitiveData.getData().getAdHeadImg(),
                                adviserLogo, ClientApp.getAdviserLogoOptions());
                    }
                    adviserName.setText("姓名 : " + competitiveData.getData().getAdName());
                    // The phone and head-image URL are kept for the adviser_tel and adviser_logo
                    // clicks.
                    adPhone = competitiveData.getData().getAdPhone();
                    adImageUrl = competitiveData.getData().getAdHeadImg();
                    // On the success path the dialog is dismissed here; onFinished dismisses it
                    // again for every outcome.
                    CarHttpDialog.dismissDialog();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });
    }

    /**
     * Fetches the adviser's rating and service count
     */
    private void getAdviserInfo(String adPhone) {
        // The adviser is identified by the phone saved from the bid details, and the user's phone
        // and token authenticate the request.
        Map<String, Object> map = new HashMap<>();
        map.put("adPhone", adPhone);
        map.put("phone", ClientApp.getUserPhone(CompetitiveExplainActivity.this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Post("buy/ad/info.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A null panel field means the activity was destroyed and unbound, so the response
                // is dropped.
                if (showAdviserInfoLl == null) return;
                LogUtils.e("返回的数据====" + result);
                DataAdviserInfoVo detailData = XUtil.parseJson(result, DataAdviserInfoVo.class);
                if (detailData != null && 103 == detailData.getStatus()) {
                    ClientApp.toLogin(CompetitiveExplainActivity.this, detailData.getStatus());
                } else if (200 != detailData.getStatus()) {
                    showToast(detailData.getStatusText());
                } else {
                    // The rating panel starts hidden in the layout handling here and becomes
                    // visible only on a successful response; close_show hides it again.
                    showAdviserInfoLl.setVisibility(View.VISIBLE);
                    adviserRating.setRating(Float.valueOf(detailData.getData().getStar()));
                    // The service count is shown with the "人" suffix, so 35 appears as "35人".
                    adviserServiceNum.setText(detailData.getData().getServiceCount() + "人");
                }
            }

            // No dialog is shown by this request, so this only closes one that another request
            // left open.
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Opens the future prices page
     */
    private void startFuturePriceAct() {
        // The caller ensures competitiveInfo is non-null. The response id comes from the intent,
        // and both required-package costs come from the loaded bid details.
        Intent intent = new Intent(CompetitiveExplainActivity.this, FuturePricesActivity.class);
        intent.putExtra("resp_id", getIntent().getLongExtra(RESP_ID, 0l));
        intent.putExtra("Loan_cost", competitiveInfo.getLoanForceCost());
        intent.putExtra("full_cost", competitiveInfo.getFullForceCost());
        startActivity(intent);
    }

    /**
     * Besides the base back action, this finishes any live SelectPriceActivity and
     * AllPriceActivity through their static instance fields. A null instance means that screen is
     * not open.
     */
    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        if (SelectPriceActivity.instance != null) {
            SelectPriceActivity.instance.finish();
        }
        if (AllPriceActivity.instance != null) {
            AllPriceActivity.instance.finish();
        }
    }
}
