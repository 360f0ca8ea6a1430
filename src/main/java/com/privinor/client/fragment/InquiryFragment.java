/*
 * Loads and shows a searchable, letter-indexed list of car brands under a header for hot models,
 * and opens a right-side drawer with details for a tapped brand. Setup in bindView starts a chain
 * of two POST requests: the hot-model list must succeed before the brand list is requested. That
 * brand list is flattened into CityEntity rows and bound with a "#" header. Tapping a brand stores
 * its id, name and picture URL in fields that the drawer listener reads to build a
 * CarBrandFragment in the drawer. When the second request finishes, a one-time SharedPreferences
 * flag decides whether the home activity shows its guide.
 */
package com.privinor.client.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privinor.baseframe.fragment.BaseFragment;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.HomeActivity;
import com.privinor.client.R;
import com.privinor.client.adapter.CityAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.CityEntity;
import com.privinor.client.entity.DataHotCarVo;
import com.privinor.client.entity.DataLetterListVo;
import com.privinor.client.entity.ItemBrandListVo;
import com.privinor.client.entity.ItemHotCarVo;
import com.privinor.client.entity.ItemLetterListVo;
import com.privinor.client.view.indexable.IndexEntity;
import com.privinor.client.view.indexable.IndexHeaderEntity;
import com.privinor.client.view.indexable.IndexableStickyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * Function:咨询
 */
public class InquiryFragment extends BaseFragment {
    private static final String TAG = InquiryFragment.class.getSimpleName();

    /**
     * Static handle to the fragment whose view was created last; createView overwrites it each
     * time.
     */
    public static InquiryFragment instance = null;
    private SearchView mSearchView;
    private IndexableStickyListView mIndexableStickyListView;
    /**
     * Starts empty and is replaced only by a non-empty server list, so an empty response keeps the
     * previous models; its size also picks the header title.
     */
    private ArrayList<ItemHotCarVo> hotCarVos = new ArrayList<>();
    /**
     * Reused across loads and cleared before each refill, so repeated successful loads do not
     * duplicate brands.
     */
    private List<CityEntity> mCities = new ArrayList<>();
    private CityAdapter mAdapter;
    private DrawerLayout drawerLayout;
    private FrameLayout frameLayout;
    private ImageView exitDrawerLayout;
    /**
     * Only index 0 is read, as the name of the single header entry.
     */
    private String[] mHotCities = new String[]{"北京市"};
    /**
     * Together with brandUrl and brandName, carries the last tapped brand from the row click to
     * onDrawerOpened; empty strings until the first tap on a row that has a brand id.
     */
    String brandId = "";
    String brandUrl = "";
    String brandName = "";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        return inflater.inflate(R.layout.activity_pick_city, null);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void bindView(View contentView) {
        drawerLayout = (DrawerLayout) contentView.findViewById(R.id.drawer_layout);
        frameLayout = (FrameLayout) contentView.findViewById(R.id.drawerLayoutFrameLayout);
        exitDrawerLayout = (ImageView) contentView.findViewById(R.id.exitDrawerLayout);
        mIndexableStickyListView = (IndexableStickyListView) contentView.findViewById(R.id.indexListView);
        mSearchView = (SearchView) contentView.findViewById(R.id.searchview);
        // Runs asynchronously, so the listeners registered below are in place before any response
        // arrives on the main thread.
        getHotCar();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                //点击搜索的按钮
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //输入的过程当中
                mIndexableStickyListView.searchTextChange(newText);
                return true;
            }
        });
        mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, IndexEntity indexEntity) {
                CityEntity cityEntity = (CityEntity) indexEntity;
                // Rows with a null brand id are ignored and never open the drawer.
                if (cityEntity.getBrandId() != null) {
                    brandId = cityEntity.getBrandId();
                    brandName = cityEntity.getName();
                    brandUrl = cityEntity.getUrl();
                    LogUtils.e("点击的brandId====" + cityEntity.getBrandId());
                    // Must come after the three assignments above, because onDrawerOpened builds
                    // the drawer content from those fields.
                    drawerLayout.openDrawer(Gravity.RIGHT);

                }
            }

        });

        mIndexableStickyListView.setOnItemTitleClickListener(null);
        // Locked closed, so the user cannot swipe the drawer open; only the openDrawer call in the
        // row click opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The exit button stays hidden while the drawer is moving and appears only once it
                // is fully open.
                exitDrawerLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                exitDrawerLayout.setVisibility(View.VISIBLE);
                // The drawer content is replaced on each open, using the brand fields as they
                // stand at that moment.
                getChildFragmentManager().beginTransaction().replace(R.id.drawerLayoutFrameLayout, CarBrandFragment.getInstance(brandId, brandName, brandUrl)).commit();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                exitDrawerLayout.setVisibility(View.INVISIBLE);
                // Removes the drawer content using getInstance with the same three fields that
                // were used when it was added.
                getChildFragmentManager().beginTransaction().remove(CarBrandFragment.getInstance(brandId, brandName, brandUrl)).commit();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * Shows a blocking progress dialog and posts an empty parameter map. Only a 200 status builds
     * the adapter and goes on to getLetterList. Status 103 sends the user to login, and any other
     * status shows the server's text. The dialog is dismissed on error, on cancel and in
     * onFinished.
     */
    private void getHotCar() {
        CarHttpDialog.showDialog(getActivity(), true);
        Map<String, Object> map = new HashMap<>();
        XUtil.Post("buy/hotSpec/list.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataHotCarVo dataHotCarVo = XUtil.parseJson(result, DataHotCarVo.class);
                if (103 == dataHotCarVo.getStatus()) {
                    ClientApp.toLogin(getActivity(), dataHotCarVo.getStatus());
                } else if (200 != dataHotCarVo.getStatus()) {
                    showToast(dataHotCarVo.getStatusText());
                } else {
                    // A non-empty hot list replaces the field; otherwise the adapter is built from
                    // whatever hotCarVos already holds.
                    if (dataHotCarVo.getData().getHotList().size() > 0) {
                        hotCarVos = dataHotCarVo.getData().getHotList();
                    }
                    // 设置适配器
                    mAdapter = new CityAdapter(getActivity(),hotCarVos, 1);
                    mIndexableStickyListView.setAdapter(mAdapter);
                    // Started only after hotCarVos is final, so the header title chosen in
                    // getLetterList reflects this response.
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

    /**
     * Posts for the brand list grouped by initial letter. On status 200 it rebuilds mCities and
     * binds it with the hot header; 103 and other statuses are handled as in getHotCar.
     */
    private void getLetterList() {
        Map<String, Object> map = new HashMap<>();
        XUtil.Post("car/brandList.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据====" + result);
                DataLetterListVo dataLetterListVo = XUtil.parseJson(result, DataLetterListVo.class);
                if (103 == dataLetterListVo.getStatus()) {
                    ClientApp.toLogin(getActivity(), dataLetterListVo.getStatus());
                } else if (200 != dataLetterListVo.getStatus()) {
                    showToast(dataLetterListVo.getStatusText());
                } else {
                    ArrayList<ItemLetterListVo> itemLetterListVos = dataLetterListVo.getData().getLetterList();
                    ArrayList<ItemBrandListVo> itemBrandListVos = new ArrayList<>();
                    // Flattens the letter groups in server order: for example, group A with 2
                    // brands and group B with 3 yields 5 rows, A's first.
                    for (int i = 0; i < itemLetterListVos.size(); i++) {
                        itemBrandListVos.addAll(itemLetterListVos.get(i).getBrandList());
                    }
                    if (mCities.size() > 0) {
                        mCities.clear();
                    }
                    // Each brand becomes a CityEntity carrying name, picture URL and brand id; the
                    // id is what makes the row clickable.
                    for (ItemBrandListVo item : itemBrandListVos) {
                        CityEntity cityEntity = new CityEntity();
                        cityEntity.setName(item.getBrandNameAh());
                        cityEntity.setUrl(item.getBrandPicAh());
                        cityEntity.setBrandId(item.getBrandIdAh());
                        mCities.add(cityEntity);
                    }
                    // The header holds one entry, named from mHotCities[0], under index "#". Its
                    // title is empty when no hot models were loaded and "热门车型" otherwise.
                    IndexHeaderEntity<CityEntity> hotHeader = new IndexHeaderEntity<>();
                    ArrayList<CityEntity> hotIndexEntityList = new ArrayList<>();
                    CityEntity hotEntity = new CityEntity();
                    hotEntity.setName(mHotCities[0]);
                    hotIndexEntityList.add(hotEntity);
                    if (hotCarVos.size() == 0) {
                        hotHeader.setHeaderTitle("");
                    } else {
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
                // Runs after success or failure alike, so the first-run guide check happens even
                // when the brand list failed to load.
                Log.e(TAG, "getLetterList onFinished");
                //获取启动页指导图欢迎界面欢迎界面
                if(getActivity() != null && isFirstRun()) {
                    if (HomeActivity.instance != null) {
                        HomeActivity.instance.setGuideVisibility();
                    }
                }

            }
        });
    }

    /**
     * Reads the "isFirstRun" flag, which defaults to true. When it is true, the method writes
     * false synchronously with commit and returns true. The first call after install therefore
     * returns true and every later call returns false, so calling it also consumes the flag.
     */
    private boolean isFirstRun() {

        boolean isFirstRun = false;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("isFirstRun", Context.MODE_PRIVATE);
        boolean init = sharedPreferences.getBoolean("isFirstRun", true);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (init) {
            edit.putBoolean("isFirstRun", false);
            edit.commit();
            isFirstRun = true;
        }
        return  isFirstRun;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e(TAG, "onOptionsItemSelected");
        if (item.getItemId() == android.R.id.home) {
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is not a framework override; it acts only when other code calls it. It closes the right
     * drawer if it is open, which fires onDrawerClosed and removes the brand fragment. Otherwise
     * it does nothing.
     */
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed");
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }
}
