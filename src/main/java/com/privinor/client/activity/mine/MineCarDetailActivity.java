/*
 * Shows the detail of one car purchase order. onCreate takes the order id, spec id and car picture
 * URL from the intent, shows the picture at once and calls getBuyProcessInfo. That method sends
 * buy/order/info.json only when both ids are positive and fills the bound text views from the
 * response. The response also stores the adviser's phone and an order picture URL that onClick
 * later uses to dial the adviser or to open the picture in CarImgDetailActivity; until a response
 * arrives both stay empty.
 */
package com.privinor.client.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.buy.BigPicItemVo;
import com.privinor.client.entity.buy.BuyProcessVo;
import com.privinor.client.view.CarImgDetailActivity;
import com.privinor.client.view.ColorPhrase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MineCarDetailActivity extends BaseActivity {
    /**
     * Read from the ORDER_ID extra in onCreate; 0 when the extra is missing, which blocks the
     * request.
     */
    private long orderId;
    /**
     * Intent extra keys a caller uses to pass the order id, spec id and car picture URL.
     */
    public static final String ORDER_ID = "ORDER_ID";
    public static final String SPECID_ID = "SPECID_ID";
    public static final String CAR_PIC = "CAR_PIC";
    private long specId = 0;
    /**
     * Replaced by the CAR_PIC extra in onCreate, which is null when the caller did not put it; the
     * picture is then not loaded.
     */
    private String carPic = "";
    private static final String TAG = MineCarDetailActivity.class.getSimpleName();
    @Bind(R.id.car_logo)
    ImageView carLogo;
    @Bind(R.id.carModel)
    TextView carModel;
    @Bind(R.id.seriesName)
    TextView seriesName;
    @Bind(R.id.order_info_btn)
    TextView orderInfoBtn;
    @Bind(R.id.llayout_car_info)
    LinearLayout llayoutCarInfo;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.deal_price)
    TextView dealPrice;
    @Bind(R.id.buy_mode)
    TextView buyMode;
    @Bind(R.id.counselor_name)
    TextView counselorName;
    @Bind(R.id.tel_line)
    TextView telLine;
    @Bind(R.id.counselor_tel)
    ImageView counselorTel;
    @Bind(R.id.order_id_tv)
    TextView orderIdTv;
    @Bind(R.id.order_time)
    TextView orderTime;
    @Bind(R.id.car_place)
    TextView carPlace;
    /**
     * Set from the response; until then it is empty, and the order info button still opens
     * CarImgDetailActivity with that empty path.
     */
    private String orderPicUrl = "";
    /**
     * Adviser phone from the response; while it is empty or null the phone icon does nothing.
     */
    private String adPhone = "";
    /**
     * Formats createTime, read as milliseconds since the epoch, in the device's default time zone,
     * e.g. 0 becomes 1970-01-01 00:00 where that zone is UTC.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    ArrayList<BigPicItemVo> bigPicItemVos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail);
        // Binding needs the layout set first, since the binder looks each id up in this activity
        // and fails on a missing one.
        ButterKnife.bind(this);
        title_middle_text.setText("订单详情");
        orderId = getIntent().getLongExtra(ORDER_ID, 0);
        specId = getIntent().getLongExtra(SPECID_ID, 0);
        carPic = getIntent().getStringExtra(CAR_PIC);
        if (carPic != null) {
            ImageLoader.getInstance().displayImage(carPic, carLogo, ClientApp.getCarLogoOptions());
        }
        getBuyProcessInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
    }

    //获取本次进度
    private void getBuyProcessInfo() {
        // Both ids must be positive; with either at 0, for instance from a missing extra, no
        // request is sent and a toast is shown instead.
        if ((orderId > 0) & (specId > 0)) {
            CarHttpDialog.showDialog(MineCarDetailActivity.this, "", false);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("phone", ClientApp.getUserPhone(MineCarDetailActivity.this));
            map.put("authToken", ClientApp.getUserAuthToken(MineCarDetailActivity.this));
            map.put("orderId", orderId);
            map.put("specId", specId);
            XUtil.Get("buy/order/info.json", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    BuyProcessVo data = XUtil.parseJson(result, BuyProcessVo.class);
                    Log.e(TAG, "process data:" + data);
                    Log.e("order", "返回的数据====" + result);
                    // Status 103 goes to ClientApp.toLogin and any other non-200 status only shows
                    // the server text, leaving the fields with their layout text.
                    if (data != null && 103 == data.getStatus()) {
                        ClientApp.toLogin(MineCarDetailActivity.this, data.getStatus());
                    } else if (data != null && 200 != data.getStatus()) {
                        showToast(data.getStatusText());
                    } else if (data != null && data.getData() != null) {
                        carPlace.setText(data.getData().getShopName());
                        counselorName.setText(data.getData().getAdName());
                        seriesName.setText(data.getData().getCarModel());
                        // Price and unit go through colorText, e.g. 42.21 with unit TTY is shown
                        // as 42.21 followed by 万.
                        dealPrice.setText(colorText(String.valueOf(data.getData().getSalePrice()), data.getData().getPriceUnits()));
                        // Only price type 0 is shown as a loan; every other value is shown as full
                        // payment.
                        if (data.getData().getPriceType() == 0) {
                            buyMode.setText("新车贷款");
                        } else {
                            buyMode.setText("新车全款");
                        }
                        orderIdTv.setText("订单ID：" + data.getData().getOrderId());
                        orderTime.setText("提交时间： " + simpleDateFormat.format(new Date(data.getData().getCreateTime())));
                        // Kept for onClick; the response may carry null here, which onClick checks
                        // before dialling.
                        adPhone = data.getData().getAdPhone();
                        orderPicUrl = data.getData().getPicUrl();
                    }
                }

                // A failure only closes the dialog; the fields keep their layout text and no
                // message is shown.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    CarHttpDialog.dismissDialog();
                }

                @Override
                public void onFinished() {
                    CarHttpDialog.dismissDialog();
                }
            });
        } else {
            showToast("该购车信息的订单号或车款Id有误");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    @OnClick({R.id.order_info_btn, R.id.counselor_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_info_btn:
                Intent it = new Intent(this, CarImgDetailActivity.class);
                it.putExtra("picPath", orderPicUrl);
                it.putExtra("fromNet", true);
                startActivity(it);
                break;
            case R.id.counselor_tel:
                // Dials only when a phone came back; before the response, or with an empty value,
                // the tap is ignored.
                if (adPhone != null && !adPhone.equals("")) {
                    ClientApp.callPhone(this, adPhone);
                }
                break;
        }
    }

    /**
     * Builds the price text with ColorPhrase: the part between the {} separators gets inner colour
     * 0xFFF43531 and the rest outer colour 0xFF333333. Unit TTY switches the suffix from 元 to 万,
     * e.g. 42.21 with TTY gives the phrase "{42.21} 万". If formatting throws, the returned text is
     * the unformatted template, such as {0}元起.
     */
    private CharSequence colorText(String colorText, String priceUnit) {
        CharSequence chars = "{0}元起";
        String phrase = "{" + colorText + "} 元";
        if ("TTY".equals(priceUnit)) {
            chars = "{0}万起";
            phrase = "{" + colorText + "} 万";
        }
        try {
            chars = ColorPhrase.from(phrase).withSeparator("{}")
                    .innerColor(0xFFF43531).outerColor(0xFF333333).format();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chars;
    }

}
