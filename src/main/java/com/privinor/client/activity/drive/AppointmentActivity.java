/*
 * Shows a test-drive booking screen with a pager of car pictures, a date wheel and up to three
 * time-slot buttons. It is filled from a POST carrying the spec and brand ids taken from the
 * intent. The first successful reply that lists cars builds the pager once; every successful reply
 * with schedule entries builds the distinct-date wheel and the first day's slots. Turning to
 * another car page queries the time-list endpoint for that spec, and picking a date rebuilds the
 * slots from the cached reply. Tapping a bookable slot posts a lock request and, on status 200,
 * opens DriveInfoActivity with the locked schedule id and timestamp. Status 103 sends the user to
 * login, and a successful login return reloads the data.
 */
package com.privinor.client.activity.drive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.privinor.client.activity.buy.VerifyPhoneActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.drive.AppointmentDataVo;
import com.privinor.client.entity.drive.DataLockTimeVo;
import com.privinor.client.entity.drive.ItemAppointmentScheduleList;
import com.privinor.client.entity.drive.ItemAppointmentSpecList;
import com.privinor.client.view.MyDialog;
import com.privinor.client.view.wheel.LoopView;
import com.privinor.client.view.wheel.OnItemSelectedListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * "试驾"页面
 */
public class AppointmentActivity extends BaseActivity {

    /**
     * Spec list from the first reply that had cars; its indices match the pager pages and imgurls.
     */
    private ArrayList<ItemAppointmentSpecList> itemAppointmentSpecList = new ArrayList<>();

    private int currentItem = 0;

    @Bind(R.id.car_viewpager)
    ViewPager carViewpager;
    @Bind(R.id.appointment_right_arrow)
    ImageView appointmentRightArrow;
    @Bind(R.id.appointment_left_arrow)
    ImageView appointmentLeftArrow;
    @Bind(R.id.car_info)
    TextView carInfo;
    @Bind(R.id.tuijian1)
    ImageView tuijian1;
    @Bind(R.id.appointment_time1)
    TextView appointmentTime1;
    @Bind(R.id.tuijian2)
    ImageView tuijian2;
    @Bind(R.id.appointment_time2)
    TextView appointmentTime2;
    @Bind(R.id.tuijian3)
    ImageView tuijian3;
    @Bind(R.id.appointment_time3)
    TextView appointmentTime3;
    @Bind(R.id.loopview_rel)
    RelativeLayout loopviewRel;
    @Bind(R.id.favorableText)
    TextView favorableText;
    @Bind(R.id.time_point_ll)
    LinearLayout timePointLl;

    /**
     * Distinct days in first-seen order. After removeDuplicateWithOrder runs, this and tempList
     * are the same list object.
     */
    ArrayList<String> dateList = new ArrayList<>();     //时间轴数据集
    /**
     * Day of every schedule entry, duplicates included, before de-duplication.
     */
    ArrayList<String> tempList = new ArrayList<>();
    ArrayList<String> timePoints = new ArrayList<>();   //时间点集合
    ArrayList<Integer> timePointType = new ArrayList<>();   //时间点是否可预约的状态
    ArrayList<Integer> timePointStatus = new ArrayList<>();   //时间点是否有折扣状态
    /**
     * The three bound slot views in display order, filled in onCreate; slot i of the lists above
     * is drawn into element i.
     */
    ArrayList<TextView> timePointTextView = new ArrayList<>();
    ArrayList<ImageView> timeStatusImageView = new ArrayList<>();

    private String brandId = "";    //品牌id
    /**
     * Intent extra keys for the starting spec id (a long) and brand id (a string).
     */
    public static String SPECID = "SPECID";
    public static String BRANDID = "BRANDID";
    /**
     * Spec sent with the lock request. It starts from the intent, is replaced by the first car in
     * the reply, and then by each selected page.
     */
    private long saveSpecId = 0;
    /**
     * Day whose slots are on screen: the first schedule entry's day, then each wheel selection. It
     * becomes the lock date and the start of the start-time text.
     */
    private String saveDay = "";
    /**
     * Last successful reply; the date wheel reads its schedule list when a day is picked.
     */
    private AppointmentDataVo resultDataVo;
    private String saveCarLogo = "";
    private String saveCarInfo = "";
    /**
     * Stays null until a reply lists cars. Once set, later replies do not rebuild the pager, and
     * the adapter's page count comes from its length.
     */
    private String[] imgurls;
    private ArrayList<ImageView> imageviews;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Starts as the car-list endpoint and switches to the time-list endpoint after the first page
     * change, so a reload after login uses whichever endpoint was set last.
     */
    private String urlEnd = "drive/time/car/list.json";
    public static AppointmentActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_appointment);
        ButterKnife.bind(this);
        title_middle_text.setText("预约时间");
        // Defaults to 0 when the extra is absent.
        saveSpecId = getIntent().getLongExtra(SPECID,0);
        brandId = getIntent().getStringExtra(BRANDID);
        // Filled before the first request so setTimePoint can index all three views by slot
        // position.
        timePointTextView.add(0, appointmentTime1);
        timePointTextView.add(1, appointmentTime2);
        timePointTextView.add(2, appointmentTime3);
        timeStatusImageView.add(0,tuijian1);
        timeStatusImageView.add(1,tuijian2);
        timeStatusImageView.add(2,tuijian3);
        instance = this;
        // INVISIBLE rather than GONE keeps the slot row's space while no slots are loaded.
        timePointLl.setVisibility(View.INVISIBLE);

        getAppointment(urlEnd,saveSpecId,brandId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the login request comes back with RESULT_LOGIN, reusing the current
        // endpoint and spec.
        if (requestCode == ClientApp.LOGIN_REQUEST && resultCode == VerifyPhoneActivity.RESULT_LOGIN) {
            getAppointment(urlEnd,saveSpecId,brandId);
        }
    }

    /**
     * The brand id goes out as given; a page change passes an empty string.
     */
    private void getAppointment(final String urlEnd, final long specId, final String brandId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("specId",specId);
        map.put("brandId",brandId);
        XUtil.Post(urlEnd, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                // A reply that arrives after onDestroy unbound the views changes nothing.
                if (carInfo == null) return;
                AppointmentDataVo appointmentDataVo = XUtil.parseJson(result, AppointmentDataVo.class);
                // Status 103 and other non-200 statuses skip all view updates; the loading dialog
                // is then closed by onFinished.
                if (103 == appointmentDataVo.getStatus()) {
                    //需要登录的操作
                    ClientApp.toLogin(AppointmentActivity.this, appointmentDataVo.getStatus());
                } else if (200 != appointmentDataVo.getStatus()) {
                    showToast(appointmentDataVo.getStatusText());
                } else {
                    resultDataVo = appointmentDataVo;
                    // The pager is built only once. For example, a first reply with three specs
                    // gives imgurls a length of 3 and selects the first spec. Replies triggered by
                    // paging keep the existing pager and spec list.
                    if (appointmentDataVo.getData().getSpecList().size() > 0 && imgurls == null){
                        itemAppointmentSpecList = appointmentDataVo.getData().getSpecList();
                        saveSpecId = itemAppointmentSpecList.get(0).getSpecId();
                        carInfo.setText(itemAppointmentSpecList.get(0).getCarModel());
                        saveCarInfo = itemAppointmentSpecList.get(0).getCarModel();
                        saveCarLogo = itemAppointmentSpecList.get(0).getBrandPicAh();
                        imgurls = new String[appointmentDataVo.getData().getSpecList().size()];
                        for (int i = 0; i < appointmentDataVo.getData().getSpecList().size(); i ++){
                            imgurls[i] = appointmentDataVo.getData().getSpecList().get(i).getCarPic();
                        }
                        setcontent(imgurls);
                    }
                    // Every list is cleared before refilling, so slots from the previously shown
                    // car do not carry over.
                    if (appointmentDataVo.getData().getScheduleList().size()>0){
                        dateList.clear();
                        tempList.clear();
                        timePoints.clear();
                        timePointType.clear();
                        timePointStatus.clear();
                        for (int i =0; i < appointmentDataVo.getData().getScheduleList().size(); i ++){
                            tempList.add(i,appointmentDataVo.getData().getScheduleList().get(i).getDay());
                        }
                        LogUtils.e("temList.size====="+tempList.size());
                        saveDay = appointmentDataVo.getData().getScheduleList().get(0).getDay();
                        // Removes repeated days in place and keeps their first order, so days [A,
                        // A, B, A] give a wheel of [A, B].
                        dateList = removeDuplicateWithOrder(tempList);
                        LogUtils.e("dateList.size====="+dateList.size()+"里面的数据=="+dateList.toString());
                        setDate(dateList);
                        // Fills at most three slots of the first day, one for each bound time view.
                        for (int i = 0; i < 3 && i < appointmentDataVo.getData().getScheduleList().size()
                                && saveDay.equals(appointmentDataVo.getData().getScheduleList().get(i).getDay()); i ++) {
                            timePoints.add(appointmentDataVo.getData().getScheduleList().get(i).getTimePoint());
                            timePointType.add(appointmentDataVo.getData().getScheduleList().get(i).getType());
                            timePointStatus.add(appointmentDataVo.getData().getScheduleList().get(i).getStatus());
                        }
                        setTimePoint(timePoints,timePointStatus, timePointType);
                        // The discount text uses the first schedule entry's status as the figure,
                        // so status 8 reads "…享受8折"; status 0 hides the text.
                        if (appointmentDataVo.getData().getScheduleList().get(0).getStatus() == 0) {
                            favorableText.setVisibility(View.GONE);
                        } else {
                            favorableText.setVisibility(View.VISIBLE);
                            favorableText.setText("(在推荐时段试驾可以享受"+String.valueOf(timePointStatus.get(0))+"折)");
                        }

                        timePointLl.setVisibility(View.VISIBLE);
                    } else {
                        // No slots for this car: the previous car's dates and slots go.
                        loopviewRel.removeAllViews();
                        favorableText.setVisibility(View.GONE);
                        timePointLl.setVisibility(View.INVISIBLE);
                    }
                    // Reached only on status 200; onFinished also dismisses the dialog.
                    CarHttpDialog.dismissDialog();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });
    }

    /**
     * timeList holds the discount status and timePointType holds the bookable state, both
     * index-aligned with timePoints. Only the first three entries are shown, because there are
     * only three views; a view left without an entry is hidden. Type 0 makes a slot bookable. Any
     * other type shows the "occupied" dialog.
     */
    private void setTimePoint(ArrayList<String> timePoints, ArrayList<Integer> timeList, ArrayList<Integer> timePointType){
        // Stops at three even when a day has more slots, because there are only three views.
        for (int i = 0; i < timePoints.size() && i < timePointTextView.size(); i++) {
            final String time = timePoints.get(i);
            timePointTextView.get(i).setVisibility(View.VISIBLE);
            timePointTextView.get(i).setText(time);
            if (timePointType.get(i)==0) {
                timePointTextView.get(i).setBackgroundResource(R.drawable.blue_login_btn);
                // Replaces the debounced listener the binder set, so taps on a slot come here
                // instead of to the activity's onClick.
                timePointTextView.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // time is fixed for each slot, but saveSpecId and saveDay are read when
                        // the tap happens, so they reflect the car and day selected at that
                        // moment.
                        lockTime(saveSpecId,time,saveDay);
                    }
                });
            }else {
                timePointTextView.get(i).setBackgroundResource(R.drawable.gray_login_btn);
                timePointTextView.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyDialog myDialog = new MyDialog(AppointmentActivity.this,false);
                        myDialog.setDialogContent("抱歉! 本时间段已经被占用, 换个时间预约吧~");
                        myDialog.setEnsureText("我知道了");
                        myDialog.setCancelVisible(false);
                        myDialog.setEnsureClick(new MyDialog.EnsureClick() {
                            @Override
                            public void onClick(MyDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
            }

            // A nonzero discount status shows the recommended badge for that slot.
            if (timeList.get(i)==0){
                timeStatusImageView.get(i).setVisibility(View.INVISIBLE);
            }else {
                timeStatusImageView.get(i).setVisibility(View.VISIBLE);
            }
        }
        // Hides the views that have no slot, so one slot leaves views 1 and 2 hidden.
        for (int i = timePoints.size(); i < timePointTextView.size(); i++) {
            timePointTextView.get(i).setVisibility(View.INVISIBLE);
            timeStatusImageView.get(i).setVisibility(View.INVISIBLE);
        }
    }

    //时间轴
    private void setDate(final ArrayList<String> dateList){
        // Each call builds a new wheel that starts at the first day.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LoopView loopview = new LoopView(this);
        loopview.setNotLoop();
        loopview.setItems(dateList);
        loopview.setInitPosition(0);
        loopview.setTextSize(20);
        loopview.setExtra(2,9,0xfff43531,4);
        loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtils.e("选择的日期===="+dateList.get(index));
                saveDay = dateList.get(index);
                timePoints.clear();
                timePointType.clear();
                timePointStatus.clear();
                for (int i = 0; i < resultDataVo.getData().getScheduleList().size(); i++) {
                    if (dateList.get(index).equals(resultDataVo.getData().getScheduleList().get(i).getDay())) {
                        timePoints.add(resultDataVo.getData().getScheduleList().get(i).getTimePoint());
                        timePointType.add(resultDataVo.getData().getScheduleList().get(i).getType());
                        timePointStatus.add(resultDataVo.getData().getScheduleList().get(i).getStatus());
                    }
                }
                //判断有没有折扣优惠
                setTimePoint(timePoints,timePointStatus,timePointType);

                // Index 0 exists when the selected day came from the same schedule that
                // resultDataVo holds, since each listed day has at least one entry there.
                if (timePointStatus.get(0) == 0) {
                    favorableText.setVisibility(View.GONE);
                } else {
                    favorableText.setVisibility(View.VISIBLE);
                    favorableText.setText("(在推荐时段试驾可以享受"+String.valueOf(timePointStatus.get(0))+"折)");
                }

            }
        });
        // The new wheel replaces the previous one instead of stacking on it.
        loopviewRel.removeAllViews();
        loopviewRel.addView(loopview, layoutParams);
    }


    //配置车图片数据
    private void setcontent(String[] imgurls){
        // One ImageView per URL is built up front, and the adapter hands these same views out by
        // position.
        imageviews = new ArrayList<>();
        if (imgurls.length!=0){
            // With only one car, the arrows are hidden because there is no other page to scroll
            // to.
            if (imgurls.length == 1){
                appointmentLeftArrow.setVisibility(View.GONE);
                appointmentRightArrow.setVisibility(View.GONE);
            }else {
                appointmentLeftArrow.setVisibility(View.VISIBLE);
                appointmentRightArrow.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < imgurls.length ; i++){
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                // The image loads asynchronously into the view with the app-wide display options.
                ImageLoader.getInstance().displayImage(imgurls[i], iv, ClientApp.getImageOptions());
                imageviews.add(iv);
            }

            MyAdapter adapter = new MyAdapter();
            carViewpager.setAdapter(adapter);
            carViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentItem = position;
                    // Positions line up with itemAppointmentSpecList because imgurls was filled
                    // from the same spec list in the same order.
                    carInfo.setText(itemAppointmentSpecList.get(position).getCarModel());
                    saveSpecId = itemAppointmentSpecList.get(position).getSpecId();
                    saveCarInfo = itemAppointmentSpecList.get(position).getCarModel();
                    // Switches to the time-list endpoint with an empty brand id. Because imgurls
                    // is already set, the reply only refreshes dates and slots.
                    urlEnd = "drive/time/list.json";
                    getAppointment(urlEnd,itemAppointmentSpecList.get(position).getSpecId(), "");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, the bound fields are null; getAppointment's success callback checks
        // carInfo and returns early.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.appointment_right_arrow, R.id.appointment_left_arrow, R.id.appointment_time1, R.id.appointment_time2, R.id.appointment_time3})
    public void onClick(View view) {
        // Only the arrows are handled here; each arrowScroll moves the pager one page, which fires
        // onPageSelected and reloads that car's slots. The time ids match no case.
        switch (view.getId()) {
            case R.id.appointment_right_arrow:
                carViewpager.arrowScroll(View.FOCUS_RIGHT);
                break;
            case R.id.appointment_left_arrow:
                carViewpager.arrowScroll(View.FOCUS_LEFT);
                break;
        }
    }

    /**
     * 去掉集合的重复值
     * @param list
     */
    private ArrayList removeDuplicateObj(ArrayList<String> list) {
        // The result follows the hash set's iteration order, not the input order.
        Set someSet = new HashSet(list);
        Iterator it = someSet.iterator(); //用iterator输出set中的值，发现重复值已经被干掉

        ArrayList tempList = new ArrayList();
        int i = 0;
        while (it.hasNext()) {
            tempList.add(it.next().toString());
            i++;
        }
        return tempList;
    }

    /**
     * 删除ArrayList中重复元素，保持顺序
     * @param list
     */
    private <T> ArrayList<T> removeDuplicateWithOrder(ArrayList<T> list) {
        // The set records elements already seen, so only the first occurrence of each element is
        // kept.
        Set<T> set = new HashSet<T>();
        ArrayList<T> newList = new ArrayList<T>();
        Iterator<T> iter = list.iterator();
        while (iter.hasNext()) {
            T element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        // The result is written back into the argument and that same list is returned, so the
        // caller's variable and the argument end up as one list.
        list.clear();
        list.addAll(newList);
        return list;
    }


    //对应预约开始时间点的占用情况
    private void lockTime(final long specId, final String timePoint, String date){
        // Shows the loading dialog; every callback path below dismisses it.
        CarHttpDialog.showDialog(this,true);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("specId",specId);
        map.put("timePoint",timePoint);
        // The date is the saveDay captured when the slot was tapped.
        map.put("date",date);

        XUtil.Post("drive/time/lock.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataLockTimeVo dataLockTimeVo = XUtil.parseJson(result, DataLockTimeVo.class);
                // Status 418 reports that the slot is already taken. Status 103 starts a login,
                // and any other non-200 status shows the server's text.
                if (418 == dataLockTimeVo.getStatus()) {
                    showToast("当前预约时间点已被占用!");
                } else if (103 == dataLockTimeVo.getStatus()) {
                    //需要登录的操作
                    ClientApp.toLogin(AppointmentActivity.this, dataLockTimeVo.getStatus());
                } else if (200 != dataLockTimeVo.getStatus()) {
                    showToast(dataLockTimeVo.getStatusText());
                } else {
                    Intent intent = new Intent(AppointmentActivity.this, DriveInfoActivity.class);
                    intent.putExtra(DriveInfoActivity.SPEC_ID,specId);
                    intent.putExtra(DriveInfoActivity.CAR_LOGO,saveCarLogo);
                    intent.putExtra(DriveInfoActivity.CAR_DESC,saveCarInfo);
                    // The start time is the day and the time point joined by one space, so day D
                    // and "10:00" give "D 10:00".
                    intent.putExtra(DriveInfoActivity.START_TIME,saveDay+" "+timePoint);
                    // The schedule id and lock timestamp from the lock reply are passed on to the
                    // next screen.
                    intent.putExtra(DriveInfoActivity.TIME_SCHEDULE_ID,dataLockTimeVo.getData().getTimeScheduleId());
                    intent.putExtra(DriveInfoActivity.LOCK_TIME_STAMPS,dataLockTimeVo.getData().getLockTimestamp());
                    LogUtils.e("specId==="+specId+"startTime==="+saveDay+" "+timePoint+
                            "TIME_SCHEDULE_ID"+dataLockTimeVo.getData().getTimeScheduleId()+
                            "LOCK_TIME_STAMPS"+dataLockTimeVo.getData().getLockTimestamp());
                    startActivity(intent);
                    CarHttpDialog.dismissDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });
    }



    /**
     * Pages come from the prebuilt imageviews list, while the count comes from imgurls; setcontent
     * makes both the same length.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return arg0 == arg1;// 判断返回的view对象和要添加显示的view是否相同
        }

        @Override
        public int getCount() {
            return imgurls.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page from the pager, but the view stays in imageviews so it can be added
            // again later.
            container.removeView(imageviews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the cached view for this position without creating a new one, so the same view
            // is added and removed as pages move in and out.
            ImageView iv = imageviews.get(position);
            container.addView(iv);
            return imageviews.get(position);
        }

    }
}
