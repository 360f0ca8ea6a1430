/*
 * Lets the user pick exterior or interior colours for a car spec. It reads the inner/outer flag,
 * spec id and earlier choices from the intent, then posts car/colorList.json. The response is
 * turned into unselected ChooseColorVo items for the grid adapter, but a non-empty list of earlier
 * choices is shown instead of them. Leaving through the title back button or the system back key
 * returns the adapter's data under "intent" with result code 4, but only when the adapter holds
 * items.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.adapter.ChooseColorAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.ChooseColorVo;
import com.privinor.client.entity.DataColorListVo;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseColorActivity extends BaseActivity {

    public static String OUTER_OR_INNER = "OUTER_OR_INNER";
    public static String CHOOSED_COLOR = "CHOOSED_COLOR";
    public static String SPEC_ID = "SPEC_ID";
    @Bind(R.id.grid_view)
    GridView gridView;

    ChooseColorAdapter chooseColorAdapter;

    String[] color = {"#3F51B5", "#FF4081", "#398def", "#000000", "#ed7861", "#6D6D6D", "#F39800", "#fefefe", "#398def", "#FF4081"};
    String[] colorText = {"深蓝", "粉红豹", "天空蓝", "尊贵黑", "西柚橙", "宝马灰", "鲜橙黄", "钻石白", "天空蓝", "粉红豹"};


    /**
     * Set at the end of onCreate, after the request has been started.
     */
    public static ChooseColorActivity instance = null;

    ArrayList<ChooseColorVo> chooseColorVos = new ArrayList<>();
    ArrayList<ChooseColorVo> choosedSavedColors = new ArrayList<>();

    /**
     * 0 selects the exterior title and request, and any other value selects interior.
     */
    int isInner = 0;
    long specId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_color);
        ButterKnife.bind(this);

        isInner = getIntent().getIntExtra(OUTER_OR_INNER, 0);
        specId = getIntent().getLongExtra(SPEC_ID, 0);
        if (isInner == 0) {
            title_middle_text.setText("外观颜色 ( 可多选 )");
        } else {
            title_middle_text.setText("内饰颜色 ( 可多选 )");
        }
        // The caller must pass CHOOSED_COLOR, because size() is called on it on the next line.
        choosedSavedColors = (ArrayList<ChooseColorVo>) getIntent().getSerializableExtra(CHOOSED_COLOR);
        LogUtils.e("choosedSavedColors======" + choosedSavedColors.size());
        getColorList();
        all_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no colours were loaded, the screen finishes without setting a result.
                if (chooseColorAdapter != null && chooseColorAdapter.getData() != null && chooseColorAdapter.getData().size() != 0) {
                    Intent myIntent = new Intent();
                    myIntent.putExtra("intent", chooseColorAdapter.getData());
                    setResult(4, myIntent);
                }
                finish();

            }
        });
        instance = this;
    }

    @Override
    public void onBackPressed() {
        if (chooseColorAdapter != null && chooseColorAdapter.getData() != null && chooseColorAdapter.getData().size() != 0) {
            Intent myIntent = new Intent();
            myIntent.putExtra("intent", chooseColorAdapter.getData());
            setResult(4, myIntent);
        }
        finish();
    }

    private void getColorList() {
        Map<String, Object> map = new HashMap<>();
        map.put("specId", specId);
        map.put("isInner", isInner);
        XUtil.Post("car/colorList.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataColorListVo dataColorListVo = XUtil.parseJson(result, DataColorListVo.class);
                // An unparsable response ends the callback with nothing shown.
                if (dataColorListVo == null) return;
                if (null != dataColorListVo && 103 == dataColorListVo.getStatus()) {
                    // 提示用户未登录
                    ClientApp.toLogin(ChooseColorActivity.this, dataColorListVo.getStatus());
                } else if (200 != dataColorListVo.getStatus()) {
                    showToast(dataColorListVo.getStatusText());
                } else {

                    //http 返回结构体转换为界面需要的结构体
                    for (int i = 0; i < dataColorListVo.getData().getColorList().size(); i++) {
                        ChooseColorVo chooseColorVo = new ChooseColorVo(
                                dataColorListVo.getData().getColorList().get(i).getColorName(),
                                false,
                                dataColorListVo.getData().getColorList().get(i).getColorValue(),
                                dataColorListVo.getData().getColorList().get(i).getId()
                        );
                        chooseColorVos.add(i, chooseColorVo);
                    }

                    // Earlier choices take precedence, so the server colours built above are not
                    // shown in that case.
                    if (choosedSavedColors.size() != 0) {
                        chooseColorAdapter = new ChooseColorAdapter(ChooseColorActivity.this, choosedSavedColors);
                    } else {
                        chooseColorAdapter = new ChooseColorAdapter(ChooseColorActivity.this, chooseColorVos);

                    }
                    gridView.setAdapter(chooseColorAdapter);
                    // An empty colour list leaves an empty grid and shows a centred custom toast.
                    if (dataColorListVo.getData().getColorList().size() == 0) {
                        View myView = LayoutInflater.from(ChooseColorActivity.this).inflate(R.layout.toast_layout, null);
                        TextView toast_text = (TextView) myView.findViewById(R.id.toast_text);
                        toast_text.setText("小编编辑中");
                        Toast myToast = new Toast(ChooseColorActivity.this);
                        myToast.setGravity(Gravity.CENTER, 0, 0);
                        myToast.setDuration(Toast.LENGTH_SHORT);
                        myToast.setView(myView);
                        myToast.show();
                    }
                }
            }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs the generated binder's unbind, which clears gridView.
        ButterKnife.unbind(this);
    }
}
