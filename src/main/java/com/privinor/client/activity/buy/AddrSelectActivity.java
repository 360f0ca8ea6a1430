/*
 * Lets the user pick a city from a fixed two-level list of regions and their cities, then returns
 * the choice to the calling screen as a result. The region data is built in memory before the view
 * is set up, because the adapter is created from that list. The list view keeps at most one region
 * open at a time by tracking the last expanded group. A city tap puts the chosen text into the
 * result intent under select_addr and closes the screen.
 */
package com.privinor.client.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;
import com.privinor.client.adapter.AddrAdapter;
import com.privinor.client.entity.buy.AddrInfo;

import java.util.ArrayList;
import java.util.List;

public class AddrSelectActivity extends BaseActivity{

    private static final String TAG = AddrSelectActivity.class.getSimpleName();

    /**
     * Holds one entry per region in display order. A group position in the list view indexes
     * straight into this list, and a child position indexes the entry's city list.
     */
    private List<AddrInfo> datas;
    private AddrAdapter adapter;

    private ExpandableListView exp_lv_addr;
    /**
     * -1 means no group is open; any other value is the index of the one open group. Only the
     * group click listener changes it.
     */
    private int expandLastPosition = -1;            //记录上次展开的组下标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addr_select);
        // initData must run before initView because the adapter is built from datas.
        initData();
        initView();
    }

    private void initData() {
        datas = new ArrayList<AddrInfo>();

        addDataItem("直辖市", new String[]{"北京", "上海", "天津", "重庆", "香港", "澳门"});
        addDataItem("河南", new String[]{"郑州", "洛阳", "南阳", "信阳", "许昌", "安阳", "新乡", "三门峡"});
        addDataItem("河北", new String[]{"石家庄", "保定", "邯郸", "河间", "张家口", "唐山"});
        addDataItem("广东", new String[]{"广州", "深圳", "珠海", "清远", "东莞", "惠州"});
        addDataItem("山东", new String[]{"济南", "菏泽", "青岛", "烟台"});
        addDataItem("内蒙古", new String[]{"呼和浩特", "赤峰", "包头", "锡林郭勒", "通辽", "鄂尔多斯"});
        addDataItem("西藏", new String[]{"拉萨", "林芝", "山南", "昌都", "日客则", "阿里"});
    }

    /**
     * Copies the city array into a new list owned by this entry, then appends the entry, so the
     * order of calls sets the order of the groups.
     */
    private void addDataItem(String province, String[] citys) {
        AddrInfo dataItem = new AddrInfo();
        dataItem.setProvince(province);
        List<String> list = new ArrayList<String>();

        for (int i = 0; i < citys.length; i++) {
            list.add(citys[i]);
        }
        dataItem.setCitys(list);

        datas.add(dataItem);
    }

    private void initView() {
        title_middle_text.setText("选择城市");

        adapter = new AddrAdapter(this, datas);
        exp_lv_addr = (ExpandableListView) findViewById(R.id.exp_lv_addr);
        exp_lv_addr.setAdapter(adapter);

        exp_lv_addr.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPos, long id) {
                Log.e(TAG,"groupPos:"+groupPos+",id:"+id+",lastPos:"+expandLastPosition);

                 // Example: with group 2 open, tapping group 4 collapses 2, expands 4 and stores
                 // 4. Tapping 4 again collapses it and resets the value to -1.
                 if(expandLastPosition == -1){               //当前没有展开的组
                     exp_lv_addr.expandGroup(groupPos);
                     expandLastPosition = groupPos;
                 } else if(expandLastPosition == groupPos){
                     exp_lv_addr.collapseGroup(groupPos);
                     expandLastPosition = -1;
                 } else {
                     exp_lv_addr.collapseGroup(expandLastPosition);
                     exp_lv_addr.expandGroup(groupPos);
                     expandLastPosition = groupPos;
                 }
                // Returning true marks the click as handled, so the list view's own toggle does
                // not run on top of the manual expand and collapse.
                return true;
            }
        });

        exp_lv_addr.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                Log.e(TAG," pos:"+groupPosition+",childPos:"+childPosition+",id:"+id);
                String selectAddr;        //选择的地址
                // Cities in the first group are shown by name alone. For other regions the
                // province comes first, then a space, then the city; for example 河南 and 郑州 give
                // "河南 郑州".
                if(datas.get(groupPosition).getProvince().equals("直辖市")){          //只显示城市
                    selectAddr = datas.get(groupPosition).getCitys().get(childPosition);
                }else {
                    selectAddr = datas.get(groupPosition).getProvince()+" "+datas.get(groupPosition).getCitys().get(childPosition);
                }
                Log.e(TAG,"selectAddr:"+selectAddr);

                Intent intent=new Intent();
                intent.putExtra("select_addr", selectAddr);
                // The caller reads RESULT_OK and the select_addr extra; finish then returns
                // control to it.
                AddrSelectActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();

                return true;
            }
        });
    }
}
