/*
 * Shows the progress of one test-drive order, identified by the spec and order ids in the
 * launching intent, and lets the user call the driver, open the fee details or cancel the order.
 * Each onResume runs a two-step load. getDriverProgress fetches the progress list and, only when
 * that list is non-empty, stores it in processData, fills the list adapter and calls
 * getDriverOrderInfo. That second request passes its result to initData, which reads the first
 * progress entry's order status to decide which panels and whether the cancel action are shown.
 * The adPhone and carMdoel fields filled there are read later by onClick.
 */
package com.privinor.client.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.client.R;
import com.privinor.client.activity.drive.CancelOrderActivity;
import com.privinor.client.adapter.DriveProgressAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.mine.DriverData;
import com.privinor.client.entity.mine.DriverVo;
import com.privinor.client.entity.mine.ProgressData;
import com.privinor.client.entity.mine.ProgressVo;
import com.privinor.client.view.ColorPhrase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class DriveProgressActivity extends BaseActivity implements OnClickListener{
    private static final String TAG = DriveProgressActivity.class.getSimpleName();
    /**
     * Intent extra keys; a missing extra is read as 0 in onCreate.
     */
    public static final String SPEC_ID = "spec_id";
    public static final String ORDER_ID = "order_id";
    private LinearLayout llayout_driver;
    private ImageView iv_driver;
    private TextView tv_driver;
    private TextView tv_plate_number;
    private ImageView iv_phone;
    private ImageView iv_car_logo;
    private TextView tv_carmodel;
    private TextView tv_initiate_price;
    private TextView tv_check_detail;
    private ListView lv_driver_progress;
    private DriveProgressAdapter adapter;
    private long specId;
    private long orderId;
    private String carMdoel;
    private String adPhone;
    /**
     * Set only after a progress response with at least one entry, which is why initData can read
     * element 0 without a size check.
     */
    private ProgressData processData;
    /**
     * Points at the live activity from onCreate until onDestroy resets it to null.
     */
    public static DriveProgressActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drive_progress);
        instance = this;
        // The ids are read once, sent unchanged as query parameters on both requests, and
        // forwarded to the detail and cancel screens.
        specId =getIntent() .getLongExtra(SPEC_ID, 0);
        orderId = getIntent().getLongExtra(ORDER_ID, 0);
        initView();
    }
    private void initView(){
        title_middle_text.setText("试驾进度");
        title_position.setVisibility(View.VISIBLE);
        // Clears the title button's drawables so it shows only the cancel-order text; it stays
        // visible until initData hides it for later order statuses.
        title_position.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        title_position.setText("取消订单");
        title_position.setOnClickListener(this);

        llayout_driver = (LinearLayout) findViewById(R.id.llayout_driver);
        iv_driver = (ImageView) findViewById(R.id.iv_driver);
        tv_driver = (TextView) findViewById(R.id.tv_driver);
        tv_plate_number = (TextView) findViewById(R.id.tv_plate_number);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        iv_phone.setOnClickListener(this);
        iv_car_logo = (ImageView) findViewById(R.id.iv_car_logo);
        tv_carmodel = (TextView) findViewById(R.id.tv_carmodel);
        tv_initiate_price = (TextView) findViewById(R.id.tv_initiate_price);
        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        lv_driver_progress =(ListView) findViewById(R.id.lv_driver_progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the screen each time it returns to the
        // foreground, for example after coming back from the cancel or detail screen.
        getDriverProgress();
    }

    private void getDriverProgress(){
        // The loading dialog is dismissed in both onError and onFinished of the callback below.
        CarHttpDialog.showDialog(DriveProgressActivity.this, "正在请求网络...", false);
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(DriveProgressActivity.this));
        map.put("specId", specId);
        map.put("orderId", orderId);
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Get("drive/process/info.json", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("process", "返回的数据===="+result);
                ProgressVo data = XUtil.parseJson(result, ProgressVo.class);
                Log.e(TAG, "process data:"+data);
                // Status 103 sends the user to login, and any other non-200 status shows the
                // server's status text. Only a 200 with a non-empty process list continues; a null
                // parse result or an empty list leaves the screen as it was.
                if(data != null && 103 == data.getStatus()) {
                    ClientApp.toLogin(DriveProgressActivity.this, data.getStatus());
                }  else if(data != null && 200 != data.getStatus()) {
                    showToast(data.getStatusText());
                } else if(data != null && data.getData() != null && data.getData().getProcessList() != null && data.getData().getProcessList().size() >0){
                    processData = data.getData();
                    initAdapterData();
                    // The order-info request is chained here so that processData is already set
                    // when its result reaches initData.
                    getDriverOrderInfo();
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
    /**
     * 初始化进度列表的adapter数据
     */
    private void initAdapterData(){
        // A new adapter is built on every load, so each resume replaces the list contents instead
        // of adding to them.
        adapter = new DriveProgressAdapter(DriveProgressActivity.this, processData.getProcessList());
        lv_driver_progress.setAdapter(adapter);
        adapter.setAdName(processData.getAdName());
    }
    /**
     * 动态设置listview的高度
     */
    private void setListViewHeightBasedOnChildren() {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = lv_driver_progress.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeiht = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, lv_driver_progress);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeiht += listItem.getMeasuredHeight() + 110; // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = lv_driver_progress.getLayoutParams();
        params.height = totalHeiht
                + (lv_driver_progress.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        lv_driver_progress.setLayoutParams(params);
    }

    /**
     * 获取司机信息
     */
    private void getDriverOrderInfo(){
        // Uses the same parameters and status handling as the progress request, and is reached
        // only from a successful progress load.
        CarHttpDialog.showDialog(this, "正在请求网络...", false);
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("phone", ClientApp.getUserPhone(DriveProgressActivity.this));
        map.put("specId", specId);
        map.put("orderId", orderId);
        map.put("authToken", ClientApp.getUserAuthToken(this));
        XUtil.Get("drive/order/info.json", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("order", "返回的数据===="+result);
                DriverVo data = XUtil.parseJson(result, DriverVo.class);
                Log.e(TAG, "order data:" + data);
                if(data != null && 103 == data.getStatus()) {
                    ClientApp.toLogin(DriveProgressActivity.this, data.getStatus());
                }   else if(data != null && 200 != data.getStatus()) {
                    showToast(data.getStatusText());
                } else if(data != null && data.getData() != null){
                    initData(data.getData());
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

    private void initData(DriverData data){
        // adPhone stays null until this runs, so tapping the phone icon does nothing before the
        // order info arrives.
        adPhone = data.getAdPhone();
        ImageLoader.getInstance().displayImage(data.getCarPic(), iv_car_logo, ClientApp.getImageOptions());
        carMdoel = data.getCarModel();
        tv_carmodel.setText(data.getCarModel());
        // The base price is wrapped in braces so colorText paints only that number in the
        // highlight color and the surrounding label in the plain color.
        CharSequence price = colorText("起步价：{"+data.getPaymentBase()+"} 元");
        tv_initiate_price.setText(price);
        // 司机信息布局状态：根据当前进度的订单状态切换显示
        if(processData.getProcessList().get(0).getOrderStatus() >10){
            llayout_driver.setVisibility(View.GONE);
            title_position.setVisibility(View.GONE);
            tv_check_detail.setVisibility(View.VISIBLE);
        }else if(processData.getProcessList().get(0).getOrderStatus() >6){
            llayout_driver.setVisibility(View.VISIBLE);
            title_position.setVisibility(View.GONE);
            tv_check_detail.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(data.getAdHeadImg(), iv_driver, ClientApp.getImageOptions());
            tv_driver.setText(data.getAdName());
            tv_plate_number.setText(data.getLicencePlate());
        }else if(processData.getProcessList().get(0).getOrderStatus() >0){
            llayout_driver.setVisibility(View.VISIBLE);
            tv_check_detail.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(data.getAdHeadImg(), iv_driver, ClientApp.getImageOptions());
            tv_driver.setText(data.getAdName());
            tv_plate_number.setText(data.getLicencePlate());
        }else{
            llayout_driver.setVisibility(View.GONE);
            tv_check_detail.setVisibility(View.GONE);
        }

    }

    /**
     * 设置标红TextView
     * @param colorText 标红的字符{}
     */
    private CharSequence colorText(String colorText) {
        // Starts as an empty string so that a formatting failure returns empty text instead of
        // null.
        CharSequence chars = "";
        String pattern = colorText;
        try {
            // ColorPhrase splits the pattern on the {} separator, giving the enclosed text the
            // inner color and the rest the outer color.
            chars = ColorPhrase.from(pattern).withSeparator("{}").innerColor(0xfff76206).outerColor(0xff333333).format();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chars;
    }

    @Override
    public void onClick(View v) {
        Intent it = null;
        switch(v.getId()){
            case R.id.iv_phone:
                // Skips the call while no driver phone has been loaded or when the server sent an
                // empty one.
                if(!TextUtils.isEmpty(adPhone)){
                    ClientApp.callPhone(DriveProgressActivity.this, adPhone);
                }
                break;
            case R.id.tv_check_detail:
                // The ids are forwarded under DriverDetailActivity's own keys, which that screen
                // reads when it fetches the payment details.
                it =new Intent(this,DriverDetailActivity.class);
                it.putExtra(DriverDetailActivity.SPEC_ID, specId);
                it.putExtra(DriverDetailActivity.ORDER_ID, orderId);
                startActivity(it);
                break;
            case R.id.title_position:
                it =new Intent(this,CancelOrderActivity.class);
                it.putExtra(CancelOrderActivity.ORDERID, orderId);
                it.putExtra(CancelOrderActivity.SPECID, specId);
                // carMdoel holds the car model from the last order-info response; jump_flag is
                // always sent as 1.
                it.putExtra(CancelOrderActivity.CARINFO, carMdoel);
                it.putExtra("jump_flag", 1);
                startActivity(it);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field no longer reaches an activity that has been destroyed.
        instance = null;
    }
}
