/*
 * Screen where the user settles a car spec, exterior colors and a plate choice, then submits a
 * price inquiry. onCreate reads a series id and a spec id from the Intent. With no spec id it
 * fetches the series' spec list and takes the first spec; otherwise it hides tvCartype and uses
 * the given spec. Either way it loads the image carousel and the portrait data, which covers fuel
 * or power use and scores. Spec, colors and plate flag live in fields that picker screens update
 * through onActivityResult. The get_price click packs these fields into intentCompleteInfoVo and
 * posts them, routing through phone verification first when no phone is stored.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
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
import com.privinor.client.adapter.CompositeAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.ChooseColorVo;
import com.privinor.client.entity.DataCompleteInfoViewPageVo;
import com.privinor.client.entity.DataEngineListVo;
import com.privinor.client.entity.DataGetReqIdVo;
import com.privinor.client.entity.IntentCompleteInfoVo;
import com.privinor.client.entity.buy.CompositeData;
import com.privinor.client.entity.buy.CompositeVo;
import com.privinor.client.entity.buy.CopmositePortrait;
import com.privinor.client.fragment.InquiryFragment;
import com.privinor.client.utils.TextUtil;
import com.privinor.client.view.MyDialog;
import com.privinor.client.view.MyViewpagerView;
import com.privinor.client.view.NoScrollListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompleteCarActivity extends BaseActivity {
    @Bind(R.id.my_viewpager)
    LinearLayout myViewpager;
    @Bind(R.id.car_info)
    TextView carInfo;
    @Bind(R.id.outer_color)
    TextView outerColor;
    @Bind(R.id.outer_color_rel)
    RelativeLayout outerColorRel;
    //选择外观颜色

    @Bind(R.id.plate_num)
    CheckBox plateNum;
    @Bind(R.id.get_price)
    TextView getPrice;
    @Bind(R.id.tv_cartype)
    TextView tvCartype;
    @Bind(R.id.rlayout_car_model)
    RelativeLayout rlayoutCarModel;

    /**
     * Spec list for the series, stored by getSpecific and handed to SelectSpecificCarActivity; it
     * stays null when specId came in the Intent or that request has not succeeded.
     */
    private DataEngineListVo dataEngineListVo;
    /**
     * Colors as last returned by ChooseColorActivity, each with a checked flag; get_price sends
     * the ids of the checked entries, and a CAR_MODEL result clears the list.
     */
    ArrayList<ChooseColorVo> outerColorsList = new ArrayList<>();
    /**
     * "0" is also the value get_price sends when no color is checked.
     */
    String outerColorId = "0";//外观颜色id
    /**
     * Written only by the checkbox listener set in initView.
     */
    int isLicensePlate = 0;  //0牌照，1无牌照
    /**
     * 0 means the Intent gave no spec, so onCreate picks one from the series; a CAR_MODEL result
     * replaces it.
     */
    long specId = 0;//具体型号id
    long seriesId = 0;
    /**
     * One object reused across clicks: get_price overwrites the five values that commit sends, and
     * a TO_LOGIN result submits the same object after verification.
     */
    IntentCompleteInfoVo intentCompleteInfoVo = new IntentCompleteInfoVo();
    /**
     * Request codes 1, 2 and 4 are matched in onActivityResult and must stay distinct.
     */
    static final int OUTER_COLOR = 1;//外观颜色
    static final int CAR_MODEL = 2;//车型
    /**
     * SPECID and SERIESID are read in onCreate; CARMODEL_DATA and CARMODEL_ID are read from the
     * CAR_MODEL result.
     */
    public static final String SPECID = "SPECID";
    public static final String SERIESID = "SERIESID";
    public static final String CARMODEL_DATA = "carmodel_data";
    public static final String CARMODEL_ID = "carmodel_id";
    static final int TO_LOGIN = 4;
    private TextView tv_evaluate;
    private TextView tv_unit; //车型的单位
    private TextView tv_oilwear;//油耗
    private TextView tv_grade;//评级
    private NoScrollListView listview_composite;
    /**
     * Created in initPraiseView with an empty list and filled later by getPortraitInfo.
     */
    private CompositeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_car);
        // Binding must happen before initView, which uses plateNum and myViewpager.
        ButterKnife.bind(this);
        title_middle_text.setText("完善信息");
        initView();
        // Must run before any request starts, because the getPortraitInfo callback uses adapter
        // and these text views.
        initPraiseView();
        seriesId = getIntent().getLongExtra(SERIESID, 0);
        specId = getIntent().getLongExtra(SPECID, 0);
        // A spec id of 0 means only the series is known, so getSpecific chooses a spec and then
        // starts the same two loads as the else branch.
        if (specId == 0) {
            getSpecific();
        } else {
            tvCartype.setVisibility(View.GONE);
            getViewPager(specId);
            getPortraitInfo(specId);
        }
    }

    /**
     * Fetches portrait data for one spec with type 10 and feeds both the list adapter and the
     * summary views.
     */
    private void getPortraitInfo(long specId) {
        Map<String, Object> map = new HashMap<>();
        map.put("specId", specId);
        map.put("type", 10);
        XUtil.Get("car/portrait.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                CompositeVo data = XUtil.parseJson(result, CompositeVo.class);
                //103用户还没登陆。
                if (103 == data.getStatus()) {
                    ClientApp.toLogin(CompleteCarActivity.this, data.getStatus());
                } else if (200 != data.getStatus()) {
                    showToast(data.getStatusText());
                } else {
                    if (null != data.getData()) {
                        CopmositePortrait portRait = data.getData().getCarPortrait();
                        if (null != portRait) {
                            LogUtils.e("返回的数据====" + portRait.getPortraitList());
                            adapter.setData(portRait.getPortraitList());
                            //0.油车 1.电车
                            adapter.setCarType(portRait.getCarType());
                            setPortraitData(portRait);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            // Runs after success, error or cancel; it moves focus onto myViewpager and dismisses
            // the loading dialog whatever the outcome.
            @Override
            public void onFinished() {
                LogUtils.e("返回的数据====onFinished");
                myViewpager.setFocusable(true);
                myViewpager.setFocusableInTouchMode(true);
                myViewpager.setClickable(true);
                myViewpager.requestFocus();
                CarHttpDialog.dismissDialog();
            }
        });
    }

    /**
     * A car type of "1" selects the power wording and unit, and any other value selects the fuel
     * wording; getCarType must not be null, or equalsIgnoreCase throws.
     */
    private void setPortraitData(CopmositePortrait portRait) {
        //判断是电车还是油车
        if (portRait.getCarType().equalsIgnoreCase("1")) {
            tv_evaluate.setText("网友评价电耗");
            tv_unit.setText("( kWh/100km )");
        }else{
            tv_evaluate.setText("网友评价油耗");
            tv_unit.setText("( L/100km )");
        }

        // A positive average is shown formatted with the pattern "0.0"; zero or a negative value
        // shows "-".
        if (portRait.getAvgOil() > 0) {
            String avgOil = TextUtil.decimalFormat(portRait.getAvgOil(), "0.0");
            tv_oilwear.setText(avgOil);
        } else {
            tv_oilwear.setText("-");
        }
        // avgScore only decides whether a grade is shown. The grade itself is recomputed as the
        // mean of the positive item scores: scores 4, 0 and 5 give count 2 and 9 / 2 = 4.5,
        // formatted with "0.00".
        if (portRait.getAvgScore() > 0) {
            int count = 0;
            float totalScore = 0;
            for (CompositeData item : portRait.getPortraitList()) {
                if (item.getScore() > 0) {
                    count++;
                    totalScore += item.getScore();
                }
            }
            totalScore = (totalScore) / count;
            LogUtils.e("返回的数据====" + "count:" + count + ",score:" + totalScore);
            String grade = TextUtil.decimalFormat(totalScore, "0.00");
            tv_grade.setText(grade);
        } else {
            tv_grade.setText("-");
        }

    }

    /**
     * These views are found by id instead of bound fields. The adapter starts on an empty list so
     * the list view has an adapter before any data arrives.
     */
    private void initPraiseView() {
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_oilwear = (TextView) findViewById(R.id.tv_oilwear);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        listview_composite = (NoScrollListView) findViewById(R.id.listview_composite);
        ArrayList<CompositeData> datas = new ArrayList<>();
        adapter = new CompositeAdapter(this, datas);
        listview_composite.setAdapter(adapter);
    }

    private void initView() {
        // Checked means with plate (0) and unchecked means without (1); the button drawable is
        // swapped to match each state.
        plateNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isLicensePlate = 0;
                    plateNum.setButtonDrawable(getResources().getDrawable(R.mipmap.checked_blue));
                } else {
                    isLicensePlate = 1;
                    plateNum.setButtonDrawable(getResources().getDrawable(R.mipmap.unchecked_blue));
                }
            }
        });
        // Sets the carousel container's height to three quarters of the screen width: 1080 px wide
        // gives 810 px, and 1081 px gives 810.75, truncated to 810.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtils.e("转换后的屏幕的高度====" + dm.widthPixels * 0.75);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (dm.widthPixels * 0.75));
        myViewpager.setLayoutParams(lp);
    }

    /**
     * Handles all three clickable views by switching on the view id.
     */
    @OnClick({R.id.get_price, R.id.rlayout_car_model, R.id.outer_color_rel})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.get_price:
                LogUtils.e("getPrice========");
                // No inner color is chosen on this screen, so it is always sent as "0".
                String innerColorId = "0";//内饰颜色id
                StringBuffer sbOuterColorId = new StringBuffer();
                // Joins the ids of checked colors with commas: checked ids 3 and 7 build "3,7,",
                // and the trailing comma is dropped to give "3,7". With nothing checked the buffer
                // stays empty and the value falls back to "0".
                for (int i = 0; i < outerColorsList.size(); i++) {
                    if (outerColorsList.get(i).isChencked()) {
                        sbOuterColorId.append(outerColorsList.get(i).getId());
                        sbOuterColorId.append(",");
                    }
                }
                if (sbOuterColorId.length() > 1) {
                    outerColorId = sbOuterColorId.deleteCharAt(sbOuterColorId.length() - 1).toString();
                } else {
                    outerColorId = "0";
                }
                intentCompleteInfoVo.setSpecId(specId);
                intentCompleteInfoVo.setAreaId("110100");//北京市的id,地区id固定
                intentCompleteInfoVo.setInnerColorId(innerColorId);//内饰颜色
                intentCompleteInfoVo.setOuterColorId(outerColorId);//外观颜色
                intentCompleteInfoVo.setLicensePlate(isLicensePlate);
                // An empty stored phone sends the user to verification. The filled
                // intentCompleteInfoVo waits and is submitted from onActivityResult once TO_LOGIN
                // returns RESULT_LOGIN.
                if ("".equals(ClientApp.getUserPhone(this))) {
                    Intent intent = new Intent(this, VerifyPhoneActivity.class);
                    startActivityForResult(intent, TO_LOGIN);
                } else {
                    commit(intentCompleteInfoVo);
                }
                break;
            case R.id.rlayout_car_model:
                // Does nothing when no series id came in the Intent; the picker receives whatever
                // getSpecific stored in dataEngineListVo.
                if (seriesId != 0) {
                    Intent intent = new Intent(this, SelectSpecificCarActivity.class);
                    intent.putExtra("DATA", dataEngineListVo);
                    startActivityForResult(intent, CAR_MODEL);
                }
                break;
            case R.id.outer_color_rel:
                // Opens the color picker in mode 0 with the current color list and spec id; its
                // result arrives under OUTER_COLOR.
                Intent intent = new Intent(this, ChooseColorActivity.class);
                intent.putExtra(ChooseColorActivity.OUTER_OR_INNER, 0);
                intent.putExtra(ChooseColorActivity.CHOOSED_COLOR, outerColorsList);
                intent.putExtra(ChooseColorActivity.SPEC_ID, specId);
                startActivityForResult(intent, OUTER_COLOR);
                break;
        }
    }

    /**
     * Loads the spec list for seriesId and keeps it for the model picker. It takes the first spec
     * of the first engine as specId, then loads images and portrait data for it.
     */
    private void getSpecific() {
        Map<String, Object> map = new HashMap<>();
        map.put("seriesId", seriesId);
        XUtil.Post("car/specList.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                dataEngineListVo = XUtil.parseJson(result, DataEngineListVo.class);
                if (103 == dataEngineListVo.getStatus()) {
                    ClientApp.toLogin(CompleteCarActivity.this, dataEngineListVo.getStatus());
                } else if (200 != dataEngineListVo.getStatus()) {
                    showToast(dataEngineListVo.getStatusText());
                } else {
                    // The engine list and its first spec list are each checked for null and
                    // emptiness; if either check fails, specId stays 0 and nothing more is loaded.
                    if (null != dataEngineListVo.getData() && null != dataEngineListVo.getData().getEngineList() && dataEngineListVo.getData().getEngineList().size() > 0) {
                        if (dataEngineListVo.getData().getEngineList().get(0).getSpecList() != null &&
                                dataEngineListVo.getData().getEngineList().get(0).getSpecList().size() > 0) {
                            specId = dataEngineListVo.getData().getEngineList().get(0)
                                    .getSpecList().get(0).getSpecId();
                            getViewPager(specId);
                            getPortraitInfo(specId);
                        }
                    }
                }
            }

            // Only the error path dismisses the dialog here, because onFinished is empty in this
            // callback.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    /**
     * Loads the picture list and the model name for one spec.
     */
    private void getViewPager(long specId) {

        Map<String, Object> map = new HashMap<>();
        map.put("specId", specId);
        XUtil.Post("car/carPic.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataCompleteInfoViewPageVo dataCompleteInfoViewPageVo = XUtil.parseJson(result, DataCompleteInfoViewPageVo.class);
                //103用户还没登陆。
                if (103 == dataCompleteInfoViewPageVo.getStatus()) {
                    ClientApp.toLogin(CompleteCarActivity.this, dataCompleteInfoViewPageVo.getStatus());
                } else if (200 != dataCompleteInfoViewPageVo.getStatus()) {
                    showToast(dataCompleteInfoViewPageVo.getStatusText());
                } else {
                    // When pictures exist, a new auto-scrolling carousel is built from their URLs
                    // and appended to myViewpager. The CAR_MODEL branch clears the old children
                    // first, so carousels do not stack.
                    if (dataCompleteInfoViewPageVo.getData().getPicList().size() > 0) {
                        MyViewpagerView my = new MyViewpagerView(CompleteCarActivity.this, "1");
                        myViewpager.setVisibility(View.VISIBLE);
                        String[] viewPagerUrls = new String[dataCompleteInfoViewPageVo.getData().getPicList().size()];
                        for (int i = 0; i < dataCompleteInfoViewPageVo.getData().getPicList().size(); i++) {
                            viewPagerUrls[i] = dataCompleteInfoViewPageVo.getData().getPicList().get(i);
                        }
                        my.setImgurls(viewPagerUrls);
                        my.setAuto_ViewPager(true);
                        myViewpager.addView(my.loadView());
                    }
                    // The model name is set even when the picture list is empty.
                    carInfo.setText(dataCompleteInfoViewPageVo.getData().getCarModel());

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only errors dismiss the dialog in this request.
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



    /**
     * OUTER_COLOR and CAR_MODEL act on any result code as long as data is present; only TO_LOGIN
     * checks resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case OUTER_COLOR:
                if (data != null) {
                    // Replaces the list with the one returned under "intent". An empty list leaves
                    // the label unchanged. Otherwise checked names are joined with "、", so A and B
                    // give "A、B", and when none is checked the label shows "不限".
                    outerColorsList = ((ArrayList<ChooseColorVo>) data.getSerializableExtra("intent"));
                    if (outerColorsList.size() == 0) {

                    } else {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < outerColorsList.size(); i++) {
                            if (outerColorsList.get(i).isChencked()) {
                                sb.append(outerColorsList.get(i).getColorText());
                                sb.append("、");
                            }

                        }
                        if (sb.length() > 1) {
                            outerColor.setText(sb.deleteCharAt(sb.length() - 1).toString());
                        } else {
                            outerColor.setText("不限");
                        }
                    }
                }
                break;
                /*
            车型
             */

            case CAR_MODEL:
                if (data != null) {
                    // A new spec resets the chosen colors and their label; only a non-empty model
                    // name triggers the reload below.
                    outerColorsList.clear();
                    outerColor.setText("不限");
                    String carModel = data.getStringExtra(CARMODEL_DATA);
                    if (!TextUtils.isEmpty(carModel)) {
                        specId = data.getLongExtra(CARMODEL_ID, 0);
                        LogUtils.e("specId:" + specId);
                        carInfo.setText(carModel);
                        // Old carousel views are removed before getViewPager appends a new one.
                        myViewpager.removeAllViews();
                        getViewPager(specId);
                        getPortraitInfo(specId);
                    }

                }
                break;
            case TO_LOGIN:
                // Submits the inquiry held since the get_price click, but only when verification
                // reports RESULT_LOGIN.
                if (resultCode == VerifyPhoneActivity.RESULT_LOGIN) {
                    commit(intentCompleteInfoVo);
                }
                break;
        }
    }

    /**
     * 询价提交
     */
    private void commit(final IntentCompleteInfoVo intentCompleteInfoVo) {
        // Blocks repeat taps until onFinished makes the button clickable again; this also covers
        // submissions that start from onActivityResult.
        getPrice.setClickable(false);
        Map<String, Object> map = new HashMap<>();
        map.put("specId", intentCompleteInfoVo.getSpecId());
        map.put("outerColorId", intentCompleteInfoVo.getOuterColorId());
        map.put("innerColorId", intentCompleteInfoVo.getInnerColorId());
        map.put("areaId", intentCompleteInfoVo.getAreaId());
        map.put("licensePlate", intentCompleteInfoVo.getLicensePlate());
        // plat is fixed at 1, and coordinates are sent as "longitude,latitude" from the app-wide
        // values, so 10.5 and 20.25 give "10.5,20.25".
        map.put("plat", 1);
        map.put("coordinates", String.valueOf(ClientApp.longitude) + "," + String.valueOf(ClientApp.latitude));
        // Phone and token are read at submit time, so a verification that has just finished is
        // included.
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

                //103用户还没登陆。
                if (103 == dataGetReqIdVo.getStatus()) {
                    ClientApp.toLogin(CompleteCarActivity.this, dataGetReqIdVo.getStatus());
                } else if (127 == dataGetReqIdVo.getStatus()) {
                    final MyDialog myDialog = new MyDialog(CompleteCarActivity.this, false);
                    myDialog.setEnsureText("我知道了");
                    myDialog.setDialogContent("亲，您的操作存在异常，无法再次询价了。请致电" + getResources().getString(R.string.phone_service) + "了解详情");
                    myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                        @Override
                        public void onClick(final MyDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                } else if (200 != dataGetReqIdVo.getStatus()) {
                    showToast(dataGetReqIdVo.getStatusText());
                } else {
                    // On success, finishes the color and spec pickers through their static
                    // instance fields if they are set and calls onBackPressed on
                    // InquiryFragment.instance. It then opens the report screen with the spec id
                    // and the returned request id and finishes this screen.
                    if (ChooseColorActivity.instance != null) {
                        ChooseColorActivity.instance.finish();
                    }
                    if (SelectSpecificCarActivity.instance != null) {
                        SelectSpecificCarActivity.instance.finish();
                    }
                    if (InquiryFragment.instance != null) {
                        InquiryFragment.instance.onBackPressed();
                    }
                    Intent intent = new Intent(CompleteCarActivity.this, CompetitiveReportActivity.class);
                    intent.putExtra("SPEC_ID", intentCompleteInfoVo.getSpecId());
                    intent.putExtra("REQ_ID", dataGetReqIdVo.getData().getReqId());
                    startActivity(intent);
                    finish();

                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The button is not restored here; onFinished does that.
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            // Runs after success, error or cancel, so the button becomes clickable again and the
            // dialog closes for every outcome.
            @Override
            public void onFinished() {
                getPrice.setClickable(true);
                CarHttpDialog.dismissDialog();
            }
        });
    }


}
