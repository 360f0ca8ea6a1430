/*
 * Lets the user pick an address from typed search tips or from a stored history, and returns the
 * pick to the calling activity. onCreate binds the views, installs the text watcher and the list
 * click handler, and then opens the position database. If the database holds rows, they are shown
 * newest first together with the clear-history button. Each text change requests tips for the
 * current text and city, and the callback rebuilds the list adapter from the results. Tapping a
 * row returns its address and coordinates with result code 20, stores the row in history if it is
 * new, hides the keyboard and finishes.
 */
package com.privinor.client.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.adapter.RecomandAdapter;
import com.privinor.client.entity.buy.PositionEntity;
import com.privinor.client.utils.AMapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SearchAddressActivity extends BaseActivity {

    @Bind(R.id.search_city)
    TextView searchCity;
    @Bind(R.id.search_address_edit)
    EditText searchAddressEdit;
    @Bind(R.id.search_cancel)
    TextView searchCancel;
    @Bind(R.id.abListView)
    ListView abListView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.addressLL)
    LinearLayout addressLL;
    @Bind(R.id.clear_history)
    TextView clearHistory;

    /**
     * This adapter serves both the history and the tip results: initDbManager and each successful
     * tip callback replace it, and the item click and clear-history actions read whichever list it
     * currently wraps.
     */
    private RecomandAdapter mRecomandAdapter;
    private RouteTask mRouteTask;
    private int resource = R.layout.view_recommond;
    private List<PositionEntity> mPositionEntities = new ArrayList<PositionEntity>();
    /**
     * Holds history rows reversed from the order the table returns them; new picks are inserted at
     * index 0 to keep the most recent first.
     */
    private List<PositionEntity> savedPositionEntities = new ArrayList<>();
    /**
     * Request code used when starting CarCity; onActivityResult checks for it before reading the
     * returned city.
     */
    static final int CITY = 3;

    DbManager db;
    private DbManager.DaoConfig dbConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isTemplate = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_address);
        // Binding must come before the three calls below, because each of them touches the bound
        // views.
        ButterKnife.bind(this);
        editTextListener();
        onItemListener();
        initDbManager();
    }

    private void initDbManager() {
        dbConfig = new DbManager.DaoConfig()
                .setDbName("c_position.db")
                .setDbVersion(2)
                .setDbDir(new File("\"/cc_sdcard\""))
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    // No migration runs on a version change.
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
        db = x.getDb(dbConfig);
        try {
            // findAll can yield null; the click handler replaces a null list before inserting into
            // it.
            savedPositionEntities = db.selector(PositionEntity.class).findAll();
            if (savedPositionEntities != null && savedPositionEntities.size() > 0) {
                // Reversing puts the last stored row at the top; for example, rows A, B, C are
                // shown as C, B, A.
                Collections.reverse(savedPositionEntities);
                mRecomandAdapter = new RecomandAdapter(this, resource, savedPositionEntities);
                abListView.setAdapter(mRecomandAdapter);
                mRecomandAdapter.notifyDataSetChanged();
                // The clear button is made visible only when history exists; otherwise it keeps
                // its layout visibility.
                clearHistory.setVisibility(View.VISIBLE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void onItemListener() {
        abListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The item comes from the current adapter, so it is either a history row or a
                    // tip result.
                    PositionEntity entity = (PositionEntity) mRecomandAdapter.getItem(position);
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("ITEM_ADDRESS", entity.getAddress());
                    b.putDouble("ITEM_LONGITUDE", entity.getLongitude());
                    b.putDouble("ITEM_LATITUDE", entity.getLatitude());
                    intent.putExtras(b);
                    // The caller receives result code 20 with these three keys; the result reaches
                    // it when finish runs below.
                    setResult(20, intent);
                    LogUtils.e("返回的address====" + entity.getAddress());

                    if (savedPositionEntities == null) {
                        savedPositionEntities = new ArrayList<>();
                    }
                    // contains relies on PositionEntity.equals. Typing empties savedPositionEntities
                    // (the history adapter wraps it), so the saved rows are read again.
                    List<PositionEntity> saved = db.findAll(PositionEntity.class);
                    // A null result means the table returned nothing, so the pick is treated as
                    // new.
                    if (saved == null || !saved.contains(entity)) {
                        savedPositionEntities.add(0, entity);
                        // Only the new entry is saved; the rows read from the table are there already.
                        db.save(entity);
                    }

                    // The keyboard is hidden using addressLL's window token before the activity
                    // finishes.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(addressLL.getWindowToken(), 0);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void editTextListener() {
        // 给EditText加监听器
        searchAddressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The progress bar is shown only for non-empty text, and only a successful tip
                // callback hides it again.
                if (searchAddressEdit.getText().toString().length() > 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // The query is trimmed, so leading or trailing spaces do not change it.
                String newText = s.toString().trim();
                Inputtips inputTips = new Inputtips(SearchAddressActivity.this,
                        new Inputtips.InputtipsListener() {

                            @Override
                            public void onGetInputtips(List<Tip> tipList, int rCode) {
                                Log.e("搜索结果===========", rCode + "");
                                // Only rCode 1000 updates the list; any other code leaves the
                                // current list and the progress bar unchanged.
                                if (rCode == 1000) {
                                    // Clearing the current adapter empties the list it wraps,
                                    // which is how the history list gives way to tips.
                                    if (mRecomandAdapter != null) {
                                        mRecomandAdapter.clearData();
                                    }
                                    for (int i = 0; i < tipList.size(); i++) {
                                        PositionEntity p = new PositionEntity();
                                        p.setAddress(tipList.get(i).getName());
                                        p.setDistrict(tipList.get(i).getDistrict());
                                        // Each tip's point is converted to a LatLng to fill the
                                        // entity's latitude and longitude.
                                        LatLng l = AMapUtil.convertToLatLng(tipList.get(i).getPoint());
                                        p.setLatitude(l.latitude);
                                        p.setLongitude(l.longitude);
                                        mPositionEntities.add(p);
                                    }
                                    // The new adapter replaces the old one, so later item clicks
                                    // read from the tip results.
                                    mRecomandAdapter = new RecomandAdapter(SearchAddressActivity.this, resource, mPositionEntities);
                                    abListView.setAdapter(mRecomandAdapter);
                                    mRecomandAdapter.notifyDataSetChanged();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                try {
                    // Tips are requested for the city shown in search_city (北京 until one is
                    // picked through CITY).
                    inputTips.requestInputtips(newText, searchCity.getText().toString());

                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CarCity answers with result code 4 and the city under "intent".
        if (requestCode == CITY && resultCode == 4 && data != null) {
            searchCity.setText(data.getStringExtra("intent"));
        }
    }

    @OnClick({R.id.search_city, R.id.search_cancel, R.id.clear_history})
    public void onClick(View view) {
        // These ids match the three views that the view binder wired to this method.
        switch (view.getId()) {
            case R.id.search_city:
                // Started with CITY so that onActivityResult can match the answer.
                Intent intent = new Intent(this, CarCity.class);
                startActivityForResult(intent, CITY);
                break;
            case R.id.search_cancel:
                finish();
                break;
            case R.id.clear_history:
                try {
                    // Deletes every PositionEntity row; a DbException is only logged, and the list
                    // below is cleared anyway.
                    db.delete(PositionEntity.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The adapter is null when no history was loaded and no tips have arrived; in that
                // case the button is left as it is.
                if (mRecomandAdapter != null) {
                    mRecomandAdapter.clearData();
                    clearHistory.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    //点击手机菜单本身的返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the base handler still receives the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //这里重写返回键
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
