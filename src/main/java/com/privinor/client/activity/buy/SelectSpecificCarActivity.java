/*
 * Lets the user pick a specific car model from engine groups shown in a pinned-header list, and
 * returns the choice to the caller as an activity result. onCreate binds the views, then uses a
 * DataEngineListVo passed under DATA if there is one; otherwise getSpecific posts the SERIESID
 * series ID and builds the same adapter from the reply. Either way, tapping an item looks up the
 * spec by section and item index and finishes with RESULT_OK, carrying carmodel_data and
 * carmodel_id.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.adapter.SpecificCarAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.DataEngineListVo;
import com.privinor.client.entity.ItemEngineListVo;
import com.privinor.client.entity.ItemSpecListVo;
import com.privinor.client.view.PinnedHeaderListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择车系的具体车型
 * 
 *
 */
public class SelectSpecificCarActivity extends BaseActivity {

	@Bind(R.id.pinnedListView)
	PinnedHeaderListView pinnedListView;
	// 获取具体型号需要的从上一个界面拿到的ID
	public static final String SERIESID = "SERIESID";
	// 接受从上一个界面返回的参数
	public static final String DATA = "DATA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_sepcial_car);
		// Binding must come after setContentView so the generated binder can find pinnedListView
		// in the layout.
		ButterKnife.bind(this);
		title_middle_text.setText("选择款型");
		instance = this;
		// getSerializableExtra returns null when DATA is absent, which sends the screen to the
		// network request instead.
		final DataEngineListVo engineListVo = (DataEngineListVo) getIntent().getSerializableExtra(DATA);
		LogUtils.e("返回的数据====" + engineListVo);
		if (engineListVo != null) {
			SpecificCarAdapter adapter = new SpecificCarAdapter(this, engineListVo);
			pinnedListView.setAdapter(adapter);
			pinnedListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
				@Override
				public void onSectionClick(AdapterView<?> ListView, View HeaderView, int secPos,
						long id) {
					// 第 secPos 个区块被点击
					LogUtils.e("返回的数据====" + "onSectionClick " + secPos);
				}

				// 点击子项时调用
				@Override
				public void onItemClick(AdapterView<?> ListView, View ItemView, int secPos,
						int itemPos, long id) {
					LogUtils.e("onItemClick section:" + secPos + ",pos:" + itemPos);
					Intent it = new Intent();
					// secPos indexes engineList and itemPos indexes that group's specList, e.g.
					// section 1, item 2 returns the third spec of the second engine group.
					ItemSpecListVo data = engineListVo.getData().getEngineList().get(secPos)
							.getSpecList().get(itemPos);
					// The result carries the model text under carmodel_data and its spec ID under
					// carmodel_id.
					it.putExtra("carmodel_data", data.getCarModel());
					it.putExtra("carmodel_id", data.getSpecId());
					setResult(RESULT_OK, it);
					finish();
				}
			});
		} else {
			getSpecific();
		}
	}

	private void getSpecific() {

		Map<String, Object> params = new HashMap();
		// A missing SERIESID extra sends seriesId 0.
		params.put("seriesId", getIntent().getLongExtra(SERIESID, 0));
		XUtil.Post("car/specList.json", params, new MyCallBack<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				CarHttpDialog.dismissDialog();
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				LogUtils.e("返回的数据====" + result);
				// Returns early if onDestroy's unbind has already set pinnedListView to null.
				if (pinnedListView == null) return;
				final DataEngineListVo data = XUtil.parseJson(result, DataEngineListVo.class);
				// Same status handling as the other screens: 103 goes to ClientApp.toLogin, any
				// other non-200 status shows the status text.
				if (103 == data.getStatus()) {
					ClientApp.toLogin(SelectSpecificCarActivity.this, data.getStatus());
				} else if (200 != data.getStatus()) {
					showToast(data.getStatusText());
				} else {
					SpecificCarAdapter adapter = new SpecificCarAdapter(SelectSpecificCarActivity.this, data);
					pinnedListView.setAdapter(adapter);
					// Picking a model returns it as the list passed in by DATA does.
					pinnedListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
						@Override
						public void onSectionClick(AdapterView<?> ListView, View HeaderView, int secPos,
								long id) {
						}

						@Override
						public void onItemClick(AdapterView<?> ListView, View ItemView, int secPos,
								int itemPos, long id) {
							// data is final, so this listener reads the reply captured when
							// onSuccess ran.
							ItemSpecListVo spec = data.getData().getEngineList().get(secPos)
									.getSpecList().get(itemPos);
							Intent it = new Intent();
							it.putExtra("carmodel_data", spec.getCarModel());
							it.putExtra("carmodel_id", spec.getSpecId());
							setResult(RESULT_OK, it);
							finish();
						}
					});
				}
			}
		});
	}

	/**
	 * Set in onCreate so other code can reach this screen while it is open.
	 */
	public static SelectSpecificCarActivity instance = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding sets pinnedListView to null, which the early return in getSpecific's onSuccess
		// checks for.
		ButterKnife.unbind(this);
	}

}
