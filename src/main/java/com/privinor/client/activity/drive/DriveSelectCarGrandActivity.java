/*
 * Lets the user pick a car brand from a searchable, letter-indexed list with a hot-models header,
 * then opens AppointmentActivity for the chosen brand. Loading is chained: getHotCar fetches hot
 * models and installs a CityAdapter over them, and only on a 200 reply calls getLetterList, which
 * flattens the letter groups into brand entries and binds them with a header to the list. One
 * progress dialog spans both requests. Typing in the search view filters the list. A right-hand
 * drawer, locked closed, shows CarBrandFragment for the last clicked brand when it opens and
 * removes it when it closes.
 */
package com.privinor.client.activity.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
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

public class DriveSelectCarGrandActivity extends BaseActivity {

    private static final String EXTRA_LARGE = "extra_large";

    /**
     * Builds the intent that starts this screen, carrying the large flag as a boolean extra.
     */
    public static Intent getCallingIntent(Context context, boolean large) {
        Intent intent = new Intent(context, DriveSelectCarGrandActivity.class);
        intent.putExtra(EXTRA_LARGE, large);
        return intent;
    }

    public static final String TAG = DriveSelectCarGrandActivity.class.getSimpleName();

    /**
     * Points at the most recently created instance.
     */
    public static DriveSelectCarGrandActivity instance = null;
    private SearchView mSearchView;
    private IndexableStickyListView mIndexableStickyListView;
    private CityAdapter mAdapter;
    /**
     * Filled by getLetterList with one entry per brand; it starts empty and is only appended to.
     */
    private List<CityEntity> mCities = new ArrayList<>();
    /**
     * Only the first element is used, as the name of the single entry under the hot header.
     */
    private String[] mHotCities = new String[]{"北京市"};

    private DrawerLayout drawerLayout;

    private FrameLayout frameLayout;

    private ImageView exitDrawerLayout;

    /**
     * brandId, brandUrl and brandName are set on each brand click and handed to CarBrandFragment
     * when the drawer opens; they are empty before the first click.
     */
    String brandId = "";

    String brandUrl = "";

    String brandName = "";

    //存放热门车型的各个对象
    private ArrayList<ItemHotCarVo> hotCarVos=new ArrayList<>();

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

    protected void initView() {
        setTitle("选择城市");
        // The action bar can be absent for this theme, hence the null check before enabling the up
        // arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mIndexableStickyListView = (IndexableStickyListView) findViewById(R.id.indexListView);
        mSearchView = (SearchView) this.findViewById(R.id.searchview);

        // Must run after the list view is found, because the request callbacks set its adapter and
        // data.
        initCities();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; returning true marks the change as handled.
                mIndexableStickyListView.searchTextChange(newText);
                return true;
            }
        });

        mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View view, IndexEntity indexEntity) {
                // The cast holds because both the bound list and the hot header are built from
                // CityEntity objects.
                CityEntity cityEntity = (CityEntity) indexEntity;
                brandId = cityEntity.getBrandId();
                brandName = cityEntity.getName();
                brandUrl = cityEntity.getUrl();
                LogUtils.e("点击的brandId====" + cityEntity.getBrandId());
                // Only the brand id goes to the appointment screen; name and URL are kept for the
                // drawer.
                Intent intent = new Intent(DriveSelectCarGrandActivity.this, AppointmentActivity.class);
                intent.putExtra(AppointmentActivity.BRANDID, cityEntity.getBrandId());
                startActivity(intent);
            }
        });

        mIndexableStickyListView.setOnItemTitleClickListener(null);

        // Locked closed, the drawer cannot be opened by a swipe from the edge.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The exit button is hidden while the drawer moves and shown again only once it is
                // fully open.
                exitDrawerLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                exitDrawerLayout.setVisibility(View.VISIBLE);
                // The fragment is swapped in on each open, so it always reflects the brand fields
                // as they are at that moment.
                getSupportFragmentManager().beginTransaction().replace(R.id.drawerLayoutFrameLayout,
                        CarBrandFragment.getInstance(brandId, brandName, brandUrl)).commit();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                exitDrawerLayout.setVisibility(View.INVISIBLE);
                // Asks CarBrandFragment.getInstance again with the same fields for the fragment to
                // remove.
                getSupportFragmentManager().beginTransaction().remove(CarBrandFragment.getInstance(brandId, brandName, brandUrl)).commit();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void initCities() {
        getHotCar();
    }

    /**
     * 获取热门车型数据
     */
    private void getHotCar(){
        // The dialog stays up across both requests. This onFinished dismisses it only when the
        // brand list was not requested; otherwise getLetterList's onFinished or either onError does.
        CarHttpDialog.showDialog(this, true);
        // The hot-model request sends no parameters.
        Map<String, Object> map = new HashMap<>();
        XUtil.Post("drive/hotSpec/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataHotCarVo dataHotCarVo=XUtil.parseJson(result,DataHotCarVo.class);
                // Same status handling as the brand request: 103 goes to login, other non-200
                // codes show the server text, and getLetterList is not started.
                if (103 == dataHotCarVo.getStatus()) {
                    ClientApp.toLogin(DriveSelectCarGrandActivity.this, dataHotCarVo.getStatus());
                } else if (200 != dataHotCarVo.getStatus()) {
                    showToast(dataHotCarVo.getStatusText());
                } else {
                    // An empty hot list keeps the earlier hotCarVos instead of replacing it.
                    if(dataHotCarVo.getData().getHotList().size()>0){
                        hotCarVos=dataHotCarVo.getData().getHotList();
                    }
                    mAdapter = new CityAdapter(DriveSelectCarGrandActivity.this, hotCarVos, 2);
                    mIndexableStickyListView.setAdapter(mAdapter);

                    // The brand list is requested only from here, so it never loads when the
                    // hot-model request fails or returns a non-200 status.
                    getLetterList();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Closes the dialog when the hot-model request fails, since the brand request will
                // not run.
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // mAdapter is set only on the 200 path, which goes on to getLetterList.
                if (mAdapter == null) {
                    CarHttpDialog.dismissDialog();
                }
            }
        });
    }

    /**
     * 获取品牌列表数据
     */
    private void getLetterList() {
        // The brand request also sends no parameters.
        Map<String, Object> map = new HashMap<>();
        XUtil.Post("drive/brand/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataLetterListVo dataLetterListVo = XUtil.parseJson(result, DataLetterListVo.class);
                if (103 == dataLetterListVo.getStatus()) {
                    ClientApp.toLogin(DriveSelectCarGrandActivity.this, dataLetterListVo.getStatus());
                } else if (200 != dataLetterListVo.getStatus()) {
                    showToast(dataLetterListVo.getStatusText());
                } else {
                    // Letter groups are flattened in order; for example group A with 2 brands and
                    // group B with 3 give 5 entries, A's first.
                    ArrayList<ItemLetterListVo> itemLetterListVos = dataLetterListVo.getData().getLetterList();
                    ArrayList<ItemBrandListVo> itemBrandListVos = new ArrayList<ItemBrandListVo>();
                    for (int i = 0; i < itemLetterListVos.size(); i++) {
                        itemBrandListVos.addAll(itemLetterListVos.get(i).getBrandList());
                    }

                    for (ItemBrandListVo item : itemBrandListVos) {
                        CityEntity cityEntity = new CityEntity();
                        // The brand name, picture and id fields map onto the entity's name, URL
                        // and brand id, which the click handler reads back.
                        cityEntity.setName(item.getBrandNameAh());
                        cityEntity.setUrl(item.getBrandPicAh());
                        cityEntity.setBrandId(item.getBrandIdAh());
                        mCities.add(cityEntity);
                    }

                    // The header holds one entry named from mHotCities under the index "#".
                    IndexHeaderEntity<CityEntity> hotHeader = new IndexHeaderEntity<>();
                    ArrayList<CityEntity> hotIndexEntityList = new ArrayList<>();
                    CityEntity hotEntity = new CityEntity();
                    hotEntity.setName(mHotCities[0]);
                    hotIndexEntityList.add(hotEntity);
                    // With no hot models the header title is empty; with any it reads "热门车型".
                    if(hotCarVos.size()==0){
                        hotHeader.setHeaderTitle("");
                    }else {
                        hotHeader.setHeaderTitle("热门车型");
                    }
                    hotHeader.setIndex("#");
                    hotHeader.setHeaderList(hotIndexEntityList);

                    mIndexableStickyListView.bindDatas(mCities, hotHeader);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarHttpDialog.dismissDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the dialog opened in getHotCar, which stayed up through the whole chain.
                CarHttpDialog.dismissDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed on to the base handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open right-hand drawer and only finishes the screen when none is
        // open.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }
}
