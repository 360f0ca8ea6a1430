/*
 * Gathers the details of a purchase request for one car spec and posts it. It loads the spec's
 * pictures and model name, lets the user pick exterior and interior colours and a city in child
 * screens, and toggles plate registration. specId comes from the SPECID extra in onCreate and is
 * used for the picture request, both colour pickers and the final submit. The colour lists go out
 * to ChooseColorActivity and are replaced by the returned lists in onActivityResult. On submit,
 * the checked ids become comma strings in intentCompleteInfoVo, and commit sends them either at
 * once or after VerifyPhoneActivity returns RESULT_LOGIN. On success it closes the earlier
 * car-selection screens through their static instance fields and opens CompetitiveReportActivity
 * with the returned request id.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.ChooseColorVo;
import com.privinor.client.entity.DataCompleteInfoViewPageVo;
import com.privinor.client.entity.DataGetReqIdVo;
import com.privinor.client.entity.IntentCompleteInfoVo;
import com.privinor.client.view.MyDialog;
import com.privinor.client.view.MyViewpagerView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Class Name: CompleteInfoActivity <br>
 * Description: 订单信息页 <br>
 */
public class CompleteInfoActivity extends BaseActivity {

    @Bind(R.id.car_info)
    TextView carInfo;// 选择车型
    @Bind(R.id.outer_color)
    TextView outerColor;// 外观颜色
    @Bind(R.id.outer_color_rel)
    RelativeLayout outerColorRel;
    @Bind(R.id.inner_color)
    TextView innerColor;// 内饰颜色
    @Bind(R.id.inner_color_rel)
    RelativeLayout innerColorRel;
    @Bind(R.id.city)
    TextView city;// 用车城市
    @Bind(R.id.city_rel)
    RelativeLayout cityRel;
    @Bind(R.id.plate_num)
    CheckBox plateNum;// 是否需要上牌
    @Bind(R.id.get_price)
    TextView getPrice;// 获取底价
    @Bind(R.id.my_viewpager)
    LinearLayout myViewpager;
    /**
     * Holds the full list returned by the colour picker, each entry with its own checked flag. It
     * stays empty until the picker first returns, and in that case submit sends "0".
     */
    ArrayList<ChooseColorVo> outerColorsList = new ArrayList<>();// 装载外部颜色的集合
    ArrayList<ChooseColorVo> innerColorsList = new ArrayList<>();// 装载内部颜色的集合
    /**
     * Set to 0 while plateNum is checked and to 1 while it is unchecked, by the listener in
     * onCreate. It is sent as licensePlate.
     */
    int isLicensePlate = 0;// 是否需要上牌标志位
    /**
     * Becomes 0 when the SPECID extra is missing, and 0 is then what the server receives.
     */
    long specId = 0L;// 进入选车的id
    /**
     * Comma-separated ids of the checked colours, worked out on each get-price tap. It is "0" when
     * none is checked.
     */
    String outerColorId = "0";// 外观颜色id
    String innerColorId = "0";// 内饰颜色id
    String coordinates = "";// 坐标

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them to decide which
     * picker or which login flow has returned.
     */
    static final int OUTER_COLOR = 1;
    static final int INNER_COLOR = 2;
    static final int CITY = 3;
    static final int TO_LOGIN = 4;// 去登陆页
    /**
     * Kept as a field so that when the TO_LOGIN result comes back, onActivityResult can commit the
     * same values that were gathered before verification.
     */
    IntentCompleteInfoVo intentCompleteInfoVo = new IntentCompleteInfoVo();// 包装

    public static final String SPECID = "SPECID";// 保存选车得到的cid
    /**
     * Set in onCreate so that other screens can reach this one.
     */
    public static CompleteInfoActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        // The views must be bound before plateNum and myViewpager are used below, because until
        // then they are null.
        ButterKnife.bind(this);
        title_middle_text.setText("完善信息");
        instance = this;
        // The picture request below needs specId, so it must be read from the intent first.
        specId = getIntent().getLongExtra(SPECID, 0);
        getViewPager();// 获取轮播图
        plateNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state decides both the flag and the drawable. Checked gives 0 with
                // the blue checked icon, and unchecked gives 1 with the unchecked icon.
                if (isChecked) {
                    isLicensePlate = 0;
                    plateNum.setButtonDrawable(getResources().getDrawable(R.mipmap.checked_blue));
                } else {
                    isLicensePlate = 1;
                    plateNum.setButtonDrawable(getResources().getDrawable(R.mipmap.unchecked_blue));
                }
            }
        });//设置是否上牌
        // The carousel height is set to three quarters of the screen width. For example, a screen
        // 1080 px wide gives 810 px, a 4:3 area.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtils.e("转换后的屏幕的高度====" + dm.widthPixels * 0.75);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dm .widthPixels * 0.75));
        myViewpager.setLayoutParams(lp);
    }

    /**
     * 获取eViewpager
     */
    private void getViewPager() {
        Map<String, Object> map = new HashMap<>();
        map.put("specId", specId);
        // Posts specId and handles the reply on the callback. No loading dialog is shown here, but
        // onError still dismisses the shared one.
        XUtil.Post("car/carPic.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                // carInfo is null once ButterKnife.unbind has run, meaning the activity was
                // destroyed before the reply arrived. Returning here keeps released views from
                // being touched.
                if (carInfo == null) return;
                DataCompleteInfoViewPageVo dataCompleteInfoViewPageVo = XUtil.parseJson(result, DataCompleteInfoViewPageVo.class);
                // A status of 103 hands control to ClientApp.toLogin. Any other status other than
                // 200 shows the server's statusText. Only 200 fills in the pictures and model
                // name.
                if (103 == dataCompleteInfoViewPageVo.getStatus()) {
                    ClientApp.toLogin(CompleteInfoActivity.this, dataCompleteInfoViewPageVo.getStatus());
                } else if (200 != dataCompleteInfoViewPageVo.getStatus()) {
                    showToast(dataCompleteInfoViewPageVo.getStatusText());
                } else {
                    // Builds the carousel only when there is at least one picture. With none, only
                    // the model name is filled in.
                    if (dataCompleteInfoViewPageVo.getData().getPicList().size() > 0) {
                        MyViewpagerView viewPager = new MyViewpagerView(CompleteInfoActivity.this, "1");
                        myViewpager.setVisibility(View.VISIBLE);
                        // The URL list is copied into an array because setImgurls takes String[].
                        // For example, three URLs fill indexes 0 to 2.
                        String[] viewPagerUrls = new String[dataCompleteInfoViewPageVo.getData().getPicList().size()];
                        for (int i = 0; i < dataCompleteInfoViewPageVo.getData().getPicList().size(); i++) {
                            viewPagerUrls[i] = dataCompleteInfoViewPageVo.getData().getPicList().get(i);
                        }
                        viewPager.setImgurls(viewPagerUrls);// 需要加载的图片路径集合
                        viewPager.setAuto_ViewPager(true);
                        // Adds the carousel as a new child each time this branch runs.
                        // getViewPager is called only from onCreate.
                        myViewpager.addView(viewPager.loadView());
                    }
                    carInfo.setText(dataCompleteInfoViewPageVo.getData().getCarModel());// 填充车辆信息
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only dismisses the shared dialog. No message is shown, and
                // carInfo keeps its layout text.
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * One handler serves four views and branches on the view id. The view binder forwards clicks
     * from these same four ids.
     */
    @OnClick({R.id.outer_color_rel, R.id.inner_color_rel, R.id.city_rel, R.id.get_price})
    public void onClick(View view) {
        LogUtils.e("获取底价=====" + view.getId());
        Intent intent = null;
        switch (view.getId()) {
            case R.id.outer_color_rel:
                // OUTER_OR_INNER is 0 for exterior and 1 for interior. The current list is passed
                // so that earlier choices show as checked, and the request code tells
                // onActivityResult which list to replace.
                intent = new Intent(CompleteInfoActivity.this, ChooseColorActivity.class);
                intent.putExtra(ChooseColorActivity.OUTER_OR_INNER, 0);
                intent.putExtra(ChooseColorActivity.CHOOSED_COLOR, outerColorsList);
                intent.putExtra(ChooseColorActivity.SPEC_ID, specId);
                startActivityForResult(intent, OUTER_COLOR);
                break;
            case R.id.inner_color_rel:
                intent = new Intent(CompleteInfoActivity.this, ChooseColorActivity.class);
                intent.putExtra(ChooseColorActivity.OUTER_OR_INNER, 1);
                intent.putExtra(ChooseColorActivity.CHOOSED_COLOR, innerColorsList);
                intent.putExtra(ChooseColorActivity.SPEC_ID, specId);
                startActivityForResult(intent, INNER_COLOR);
                break;
            case R.id.city_rel:
                // The city picker returns the city name as a string under the "intent" extra.
                intent = new Intent(CompleteInfoActivity.this, CarCity.class);
                startActivityForResult(intent, CITY);
                break;
            case R.id.get_price:
                LogUtils.e("getPrice========");
                StringBuffer outerColorIdSb = new StringBuffer();// 存储外部颜色选择
                StringBuffer innerColorIdSb = new StringBuffer();// 存储内部颜色的封装
                // Appends "id," for each checked entry. For example, checked ids 5 and 9 give
                // "5,9,", and the trailing comma is removed below to leave "5,9".
                for (int i = 0; i < outerColorsList.size(); i++) {
                    if (outerColorsList.get(i).isChencked()) {
                        outerColorIdSb.append(outerColorsList.get(i).getId());
                        outerColorIdSb.append(",");
                    }
                }
                for (int i = 0; i < innerColorsList.size(); i++) {
                    if (innerColorsList.get(i).isChencked()) {
                        innerColorIdSb.append(innerColorsList.get(i).getId());
                        innerColorIdSb.append(",");
                    }
                }
                // A buffer longer than one character holds at least one id plus its comma, so the
                // last comma is cut off. Otherwise no colour was checked and "0" is sent.
                if (outerColorIdSb.length() > 1) {
                    outerColorId = (outerColorIdSb.deleteCharAt(outerColorIdSb.length() - 1)).toString();
                } else {
                    outerColorId = "0";
                }
                if (innerColorIdSb.length() > 1) {
                    innerColorId = (innerColorIdSb.deleteCharAt(innerColorIdSb.length() - 1)).toString();
                } else {
                    innerColorId = "0";
                }// 将颜色编号计算
                intentCompleteInfoVo.setSpecId(specId);
                // The area id is a fixed constant, and the city text shown on screen is not read
                // here.
                intentCompleteInfoVo.setAreaId("110100");
                intentCompleteInfoVo.setInnerColorId(innerColorId);
                intentCompleteInfoVo.setOuterColorId(outerColorId);
                intentCompleteInfoVo.setLicensePlate(isLicensePlate);
                // An empty stored phone sends the user to VerifyPhoneActivity first, and the
                // TO_LOGIN result later commits the values prepared above. With a phone present,
                // the request is sent at once.
                if ("".equals(ClientApp.getUserPhone(this))) {
                    Intent it = new Intent(this, VerifyPhoneActivity.class);
                    startActivityForResult(it, TO_LOGIN);
                } else {
                    commit(intentCompleteInfoVo);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picker returns its data under the "intent" extra. Null data, for example after
        // pressing back, leaves the earlier list and label as they were.
        switch (requestCode) {
            case OUTER_COLOR:
                if (data != null) {
                    // Replaces the whole list with the returned one, so the checked flags now come
                    // from the picker.
                    outerColorsList = (ArrayList) data.getSerializableExtra("intent");
                    // An empty returned list leaves the label unchanged. A non-empty list with
                    // nothing checked shows 不限.
                    if (outerColorsList.size() != 0) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < outerColorsList.size(); i++) {
                            if (outerColorsList.get(i).isChencked()) {
                                sb.append(outerColorsList.get(i).getColorText());
                                // Colour names are joined with 、, and the last separator is
                                // removed below. For example, "Red、Black、" becomes "Red、Black".
                                sb.append("、");
                            }
                        }
                        if (sb.length() > 1) {
                            outerColor.setText((sb.deleteCharAt(sb.length() - 1)).toString());
                        } else {
                            outerColor.setText("不限");
                        }
                    }
                }
                break;
            case INNER_COLOR:
                if (data != null) {
                    innerColorsList = (ArrayList) data.getSerializableExtra("intent");
                    if (innerColorsList.size() != 0) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < innerColorsList.size(); i++) {
                            if (innerColorsList.get(i).isChencked()) {
                                sb.append(innerColorsList.get(i).getColorText());
                                sb.append("、");
                            }
                        }
                        if (sb.length() > 1) {
                            innerColor.setText((sb.deleteCharAt(sb.length() - 1)).toString());
                        } else {
                            innerColor.setText("不限");
                        }
                    }
                }
                break;

            case CITY:
                if (data != null) {
                    city.setText(data.getStringExtra("intent"));
                }
                break;
            case TO_LOGIN:
                // The request is sent only when verification reports RESULT_LOGIN. Any other
                // result drops it, and the user has to tap get-price again.
                if (resultCode == VerifyPhoneActivity.RESULT_LOGIN) {
                    commit(intentCompleteInfoVo);
                }
                break;
        }
    }

    /**
     * 提交需求
     *
     * @param intentCompleteInfoVo
     */
    private void commit(final IntentCompleteInfoVo intentCompleteInfoVo) {
        // The button stays unclickable while the request is in flight, so repeated taps can't post
        // again. onFinished turns it back on.
        getPrice.setClickable(false);
        Map<String, Object> map = new HashMap<>();
        map.put("specId", intentCompleteInfoVo.getSpecId());
        map.put("outerColorId", intentCompleteInfoVo.getOuterColorId());
        map.put("innerColorId", intentCompleteInfoVo.getInnerColorId());
        map.put("areaId", intentCompleteInfoVo.getAreaId());
        map.put("licensePlate", intentCompleteInfoVo.getLicensePlate());
        // plat is always 1. coordinates is the app-wide longitude and latitude joined as
        // "longitude,latitude".
        map.put("plat", 1);
        map.put("coordinates", String.valueOf(ClientApp.longitude) + "," + String.valueOf(ClientApp.latitude));
        // Phone and token are read when the request is sent, so a commit that follows phone
        // verification uses the values stored by that step.
        map.put("phone", ClientApp.getUserPhone(this));
        map.put("authToken", ClientApp.getUserAuthToken(this));
        LogUtils.e("外观颜色=====" + intentCompleteInfoVo.getOuterColorId());
        LogUtils.e("内饰颜色=====" + intentCompleteInfoVo.getInnerColorId());
        LogUtils.e("区域id=====" + intentCompleteInfoVo.getAreaId());
        XUtil.Post("buy/request.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataGetReqIdVo dataGetReqIdVo = XUtil.parseJson(result, DataGetReqIdVo.class);
                // Status 103 goes to login. Status 127 shows a blocking dialog with the service
                // phone. Any other status other than 200 shows the server's text. Only 200 moves
                // on to the report.
                if (103 == dataGetReqIdVo.getStatus()) {
                    ClientApp.toLogin(CompleteInfoActivity.this, dataGetReqIdVo.getStatus());
                } else if (127 == dataGetReqIdVo.getStatus()) {
                    MyDialog myDialog = new MyDialog(CompleteInfoActivity.this, false);
                    myDialog.setEnsureText("我知道了");
                    myDialog.setDialogContent("亲，您的操作存在异常，无法再次询价了。请致电" + getResources().getString(R.string.phone_service) + "了解详情");
                    myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                        @Override
                        public void onClick(MyDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                } else if (200 != dataGetReqIdVo.getStatus()) {
                    showToast(dataGetReqIdVo.getStatusText());
                } else {
                    // 询价页面完成代码结束之前的页面
                    if (ChooseColorActivity.instance != null) {
                        ChooseColorActivity.instance.finish();
                    }
                    if (SelectSpecificCarActivity.instance != null) {
                        SelectSpecificCarActivity.instance.finish();
                    }
                    if (SelectCarGrandActivity.instance != null) {
                        SelectCarGrandActivity.instance.finish();
                    }
                    Intent intent = new Intent(CompleteInfoActivity.this, CompetitiveReportActivity.class);
                    // The report screen gets the spec id that was sent and the request id returned
                    // by the server.
                    intent.putExtra("SPEC_ID", intentCompleteInfoVo.getSpecId());
                    intent.putExtra("REQ_ID", dataGetReqIdVo.getData().getReqId());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure only dismisses the dialog here. onFinished still runs afterwards and
                // re-enables the button.
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the button is re-enabled while the screen
                // lives and the dialog is always dismissed.
                if (getPrice != null) {
                    getPrice.setClickable(true);
                }
                CarHttpDialog.dismissDialog();
            }
        });
    }

}
