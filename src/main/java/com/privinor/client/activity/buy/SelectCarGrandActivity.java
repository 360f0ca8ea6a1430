/*
 * Shows a searchable, letter-indexed list of car brands and opens a right-side drawer with details
 * of the chosen brand. onCreate finds the drawer views, stores itself in the static instance field
 * and calls initView, which wires the search box, item clicks and drawer listener and then starts
 * loading. Loading is two chained requests: the hot-model list is fetched first, and only after
 * that succeeds is the brand list fetched and bound with a single header entry. Picking a brand
 * stores its id, name and picture url in fields that the drawer listener passes to
 * CarBrandFragment when the drawer opens.
 */
package com.privinor.client.activity.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.adapter.CityAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.CityEntity;
import com.privinor.client.entity.DataHotCarVo;
import com.privinor.client.entity.DataLetterListVo;
import com.privinor.client.entity.ItemBrandListVo;
import com.privinor.client.entity.ItemHotCarVo;
import com.privinor.client.entity.ItemLetterListVo;
import com.privinor.client.fragment.CarBrandFragment;
import com.privinor.client.view.indexable.IndexEntity;
import com.privinor.client.view.indexable.IndexHeaderEntity;
import com.privinor.client.view.indexable.IndexableStickyListView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarGrandActivity extends BaseActivity {
    /**
     * getCallingIntent writes this extra key; this class never reads it back.
     */
    private static final String EXTRA_LARGE = "extra_large";
    /**
     * Brand rows built by getLetterList, each holding a name, a picture url and a brand id.
     */
    private List<CityEntity> mCities = new ArrayList<>();
    /**
     * Its only element becomes the single entry under the '#' header in getLetterList.
     */
    private String[] mHotCities = new String[]{
            "北京市"
    };
    private IndexableStickyListView mIndexableStickyListView;
    private CityAdapter mAdapter;
    private SearchView mSearchView;
    public static final String TAG = SelectCarGrandActivity.class.getSimpleName();
    /**
     * These three fields are set by an item click and read by the drawer listener; all three start
     * empty.
     */
    String brandId = "";
    String brandUrl = "";
    String brandName = "";

    private DrawerLayout drawerLayout;
    private FrameLayout frameLayout;
    private ImageView exitDrawerLayout;
    /**
     * This list stays empty unless the hot-model response has entries, and its size decides the
     * header title.
     */
    private ArrayList<ItemHotCarVo> hotCarVos = new ArrayList<>();
    /**
     * Refers to the most recently created instance, set in onCreate.
     */
    public static SelectCarGrandActivity instance = null;

    /**
     * Builds an intent for this activity that carries the isLarge flag under EXTRA_LARGE.
     */
    public static Intent getCallingIntent(Context context, boolean isLarge) {
        Intent intent = new Intent(context, SelectCarGrandActivity.class);
        intent.putExtra(EXTRA_LARGE, isLarge);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_city);
        title_middle_text.setText("选择品牌");
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        frameLayout = (FrameLayout) findViewById(R.id.drawerLayoutFrameLayout);
        exitDrawerLayout = (ImageView) findViewById(R.id.exitDrawerLayout);
        instance = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void initView() {
        setTitle("选择城市");
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mIndexableStickyListView = (IndexableStickyListView) findViewById(R.id.indexListView);
        mSearchView = (SearchView) findViewById(R.id.searchview);
        // This only starts the request chain; the list stays empty until the responses arrive.
        initCities();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering is left to the indexed list; returning true marks the change as
                // handled.
                mIndexableStickyListView.searchTextChange(s);
                return true;
            }
        });

        mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, IndexEntity originalItem) {
                CityEntity cityEntity = (CityEntity) originalItem;
                // Entries whose brand id is null are ignored and open no drawer.
                if (cityEntity.getBrandId() != null) {
                    brandId = cityEntity.getBrandId();
                    brandName = cityEntity.getName();
                    brandUrl = cityEntity.getUrl();
                    LogUtils.e("点击的brandId====" + cityEntity.getBrandId());
                    // The brand fields above must be set first, because
                    // onDrawerOpened reads them.
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Taps on header titles get no handler.
        mIndexableStickyListView.setOnItemTitleClickListener(null);

        // Locked closed, the drawer cannot be swiped open; only the openDrawer and closeDrawer
        // calls in this class move it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The exit icon is hidden while the drawer moves and shown only once it is fully
                // open.
                exitDrawerLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                exitDrawerLayout.setVisibility(View.VISIBLE);
                // The fragment is built from the brand fields as they are at open time and
                // replaces whatever the frame holds.
                getSupportFragmentManager().beginTransaction().replace(R.id.drawerLayoutFrameLayout, CarBrandFragment.getInstance(brandId, brandName,brandUrl)).commit();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                exitDrawerLayout.setVisibility(View.INVISIBLE);
                getSupportFragmentManager().beginTransaction().remove(CarBrandFragment.getInstance(brandId, brandName,brandUrl)).commit();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void initCities() {
        getHotCar();
    }

    private void getHotCar() {
        // The dialog covers only the first request; success, error, cancel and finish all dismiss
        // it, so it does not wait for the brand list.
        CarHttpDialog.showDialog(SelectCarGrandActivity.this, true);
        // Both requests post an empty parameter map.
        Map<String, Object> map = new HashMap<>();
        XUtil.Post("buy/hotSpec/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataHotCarVo dataHotCarVo = XUtil.parseJson(result, DataHotCarVo.class);
                // Status 103 goes to ClientApp.toLogin, any status other than 200 shows the
                // server's status text, and only 200 builds the list.
                if (103 == dataHotCarVo.getStatus()) {
                    ClientApp.toLogin(SelectCarGrandActivity.this, dataHotCarVo.getStatus());
                } else if (200 != dataHotCarVo.getStatus()) {
                    showToast(dataHotCarVo.getStatusText());
                } else {
                    // With an empty hot list the field keeps its previous value, which is an empty
                    // list at first.
                    if (dataHotCarVo.getData().getHotList().size() > 0) {
                        hotCarVos = dataHotCarVo.getData().getHotList();
                    }
                    mAdapter = new CityAdapter(SelectCarGrandActivity.this, hotCarVos, 1);
                    // 设置适配器
                    mIndexableStickyListView.setAdapter(mAdapter);
                    // getLetterList is called only from here, so brands load only after a
                    // successful hot-model response.
                    getLetterList();
                    CarHttpDialog.dismissDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onFinished() {
                CarHttpDialog.dismissDialog();
            }
        });

    }

    private void getLetterList() {
        Map<String, Object> map = new HashMap<>();
        XUtil.Post("car/brandList.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataLetterListVo dataLetterListVo = XUtil.parseJson(result, DataLetterListVo.class);
                if (103 == dataLetterListVo.getStatus()) {
                    ClientApp.toLogin(SelectCarGrandActivity.this, dataLetterListVo.getStatus());
                } else if (200 != dataLetterListVo.getStatus()) {
                    showToast(dataLetterListVo.getStatusText());
                } else {
                    // Brands arrive grouped by letter and are flattened in response order; for
                    // example, letter A with 2 brands and letter B with 3 brands give 5 entries.
                    ArrayList<ItemLetterListVo> itemLetterListVos = dataLetterListVo.getData().getLetterList();
                    ArrayList<ItemBrandListVo> itemBrandListVos = new ArrayList<>();
                    for (int i = 0; i < itemLetterListVos.size(); i++) {
                        itemBrandListVos.addAll(itemLetterListVos.get(i).getBrandList());
                    }
                    for (ItemBrandListVo item : itemBrandListVos) {
                        CityEntity cityEntity = new CityEntity();
                        cityEntity.setName(item.getBrandNameAh());
                        cityEntity.setUrl(item.getBrandPicAh());
                        cityEntity.setBrandId(item.getBrandIdAh());
                        // Rows are appended to mCities without clearing it first, and bindDatas
                        // then receives the whole list.
                        mCities.add(cityEntity);
                    }
                    // The header holds one entry named from mHotCities under index '#'; its title
                    // is '热门车型' only when the hot list had entries and is empty otherwise.
                    IndexHeaderEntity<CityEntity> hotCityHeader = new IndexHeaderEntity<>();
                    ArrayList<CityEntity> hotCities = new ArrayList<>();
                    CityEntity cityEntity = new CityEntity();
                    cityEntity.setName(mHotCities[0]);
                    hotCities.add(cityEntity);
                    if (hotCarVos.size() == 0) {
                        hotCityHeader.setHeaderTitle("");
                    } else {
                        hotCityHeader.setHeaderTitle("热门车型");
                    }
                    hotCityHeader.setIndex("#");
                    hotCityHeader.setHeaderList(hotCities);
                    mIndexableStickyListView.bindDatas(mCities, hotCityHeader);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Error dismisses the dialog here, while cancel and finish do nothing.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e(TAG, "onOptionsItemSelected: " + item);
        switch (item.getItemId()) {
            // The up arrow finishes the activity, and the base handler still runs afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed");
        // Back closes an open drawer first and finishes the activity only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }
}
