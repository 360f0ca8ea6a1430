/*
 * Shows one brand's name and logo, then fetches its series and lists them under pinned section
 * headers. getInstance packs the brand id, name and logo URL into arguments, and createView reads
 * them back. onActivityCreated shows a dialog, fills the header views and posts the brand id to
 * car/seriesList.json. The callback routes status 103 to login and any other non-200 status to a
 * toast. It gives a 200 result to a sectioned adapter; onError and onFinished close the dialog.
 */
package com.privinor.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.fragment.BaseFragment;
import com.privinor.baseframe.http.CarHttpDialog;
import com.privinor.baseframe.http.MyCallBack;
import com.privinor.baseframe.http.XUtil;
import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.adapter.TestSectionedAdapter;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.DataFirmListVo;
import com.privinor.client.view.PinnedHeaderListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 品牌侧边栏
 */
public class CarBrandFragment extends BaseFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the values getInstance stored; a fragment created without that factory has null
        // arguments and throws here.
        brandId=(String)getArguments().get(BRAND_ID);
        brandName=(String)getArguments().get(BRAND_NAME);
        brandUrl=(String)getArguments().get(BRAND_URL);
        LogUtils.e("传递过来的brandId===="+brandId);
        View view = inflater.inflate(R.layout.brand_side_fragment, null);//根据id加载布局文件
        return view;
    }

    @Override
    protected void bindView(View contentView) {
        ButterKnife.bind(this, contentView);

    }


    public static final String BRAND_ID = "BRAND_ID";
    public static final String BRAND_NAME = "BRAND_NAME";
    public static final String BRAND_URL = "BRAND_URL";
    private static CarBrandFragment drawerLayoutFragment;

    String brandId;
    String brandName;
    /**
     * The empty default is replaced in createView by the argument, which may be null, so both
     * cases are checked before loading the logo.
     */
    String brandUrl="";

    /**
     * Values travel in the arguments Bundle rather than fields, so the framework restores them
     * when it recreates the fragment.
     */
    public static CarBrandFragment getInstance(String brandId,String brandName,String brandUrl) {
        CarBrandFragment drawerLayoutFragment = new CarBrandFragment();
        Bundle b = new Bundle();
        LogUtils.e("Bundle中的brandId===="+brandId);
        b.putString(BRAND_ID, brandId);
        b.putString(BRAND_NAME, brandName);
        b.putString(BRAND_URL, brandUrl);
        drawerLayoutFragment.setArguments(b);
        return drawerLayoutFragment;
    }

    @Bind(R.id.pinnedListView)
    PinnedHeaderListView pinnedListView;  // 品牌区分的 listview
    @Bind(R.id.tv_img)
    ImageView tvImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CarHttpDialog.showDialog(mActivity,true);
        tvName.setText(brandName);
        // The logo is only requested for a non-null, non-empty URL; otherwise tvImg keeps what the
        // layout gives it.
        if(brandUrl!=null&&!"".equals(brandUrl))
            ImageLoader.getInstance().displayImage(brandUrl,tvImg, ClientApp.getImageOptions());
        Map<String, Object> map = new HashMap<>();
        map.put("brandId",brandId);
        // The request body holds a single entry, brandId, taken from the arguments.
        XUtil.Post("car/seriesList.json", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("返回的数据===="+result);
                // The response can arrive after the views were unbound; the result is then
                // dropped.
                if (pinnedListView == null) return;
                DataFirmListVo dataFirmListVo = XUtil.parseJson(result, DataFirmListVo.class);
                // An unparsable body returns quietly, and the dialog still closes in onFinished.
                if (dataFirmListVo == null) {
                    return;
                }
                if(dataFirmListVo!=null&&103==dataFirmListVo.getStatus()) {
                    // Status 103 sends the user to login, with the status passed along.
                    ClientApp.toLogin(mActivity,dataFirmListVo.getStatus());
                } else if (200 != dataFirmListVo.getStatus()) {
                    showToast(dataFirmListVo.getStatusText());
                } else {
                    ArrayList<String>titleList=new ArrayList<String>();
                    for(int i=0;i<dataFirmListVo.getData().getFirmList().size();i++){
                        titleList.add(dataFirmListVo.getData().getFirmList().get(i).getFirm());
                    }
                    // The adapter receives the whole parsed object, so sections and rows come from
                    // it, not from titleList.
                    TestSectionedAdapter sectionedAdapter = new TestSectionedAdapter(mActivity,dataFirmListVo);
                    pinnedListView.setAdapter(sectionedAdapter);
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
                // The success path never closes the dialog itself; this callback does once the
                // request ends.
                CarHttpDialog.dismissDialog();

            }
        });
    }


    //抽象子类实现的方法
    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds through the generated ViewBinder on the root returned by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound views when the view hierarchy goes away.
        ButterKnife.unbind(this);
    }


}
