/*
 * Shows all bids for one request as two tabs over a view pager: one sorted by amount and one by
 * position. onCreate passes the REQ_ID extra to both fragments, then fills three parallel lists of
 * fragments, tab containers and tab labels, where index i in each list describes the same tab. The
 * page listener walks these lists to style the selected tab and reset the other one, and tab
 * clicks move the pager. A static instance reference lets other screens finish this activity;
 * onDestroy clears it.
 */
package com.privinor.client.activity.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;
import com.privinor.client.fragment.PositionRankingFragment;
import com.privinor.client.fragment.PriceRankingFragment;

import java.util.ArrayList;

public class AllPriceActivity extends BaseActivity {

    /**
     * Intent extra key for the request id; a missing extra is read as 0.
     */
    public static final String REQ_ID = "REQ_ID";

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity is
     * alive. CarPayCommitActivity uses it to close this screen.
     */
    public static AllPriceActivity instance = null;

    @Bind(R.id.price_ranking_text)
    TextView priceRankingText;
    @Bind(R.id.price_ranking_rel)
    RelativeLayout priceRankingRel;
    @Bind(R.id.position_ranking_text)
    TextView positionRankingText;
    @Bind(R.id.position_ranking_rel)
    RelativeLayout positionRankingRel;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index 0 is the amount tab and index 1 is the position tab. homeTabRelList and
     * homeTextViewList must keep the same order, because onPageSelected indexes all three lists
     * with the same i.
     */
    ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private ArrayList<RelativeLayout> homeTabRelList=new ArrayList<>();
    private ArrayList<TextView> homeTextViewList=new ArrayList<>();

    private ViewPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        setContentView(R.layout.activity_all_price);
        ButterKnife.bind(this);
        title_middle_text.setText("全部竞价");
        fragmentArrayList.add(PriceRankingFragment.getInstance());
        fragmentArrayList.add(PositionRankingFragment.getInstance());

        // Both fragments receive the request id before the pager shows them.
        PriceRankingFragment.getInstance().transReqId(getIntent().getLongExtra(REQ_ID,0));
        PositionRankingFragment.getInstance().transReqId(getIntent().getLongExtra(REQ_ID,0));

        homeTabRelList.add(priceRankingRel);
        homeTabRelList.add(positionRankingRel);
        homeTextViewList.add(priceRankingText);
        homeTextViewList.add(positionRankingText);
        adapter = new ViewPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // ViewPager treats an offscreen limit below 1 as 1, so the neighbouring page is still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        // The page listener is added after this call, so it does not restyle the tabs for the
        // first page; the tabs start with the look set in the layout.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting page 1 gives tab 1 white text and the right pressed
                // background, and gives tab 0 blue text and the left unpressed background. The
                // switch only styles indexes 0 and 1.
                for (int i = 0; i < fragmentArrayList.size(); i++) {
                    if (position == i) {
                        homeTabRelList.get(i).setSelected(true);
                        // Each fragment is told of the change by a direct onHiddenChanged call:
                        // true for the selected page and false for the others.
                        fragmentArrayList.get(i).onHiddenChanged(true);
                        homeTextViewList.get(i).setTextColor(getResources().getColor(R.color.white));
                        switch (i){
                            case 0:
                                homeTabRelList.get(i).setBackgroundResource(R.drawable.tab_left_pressed);
                                break;
                            case 1:
                                homeTabRelList.get(i).setBackgroundResource(R.drawable.tab_right_pressed);
                                break;
                        }
                    } else {
                        fragmentArrayList.get(i).onHiddenChanged(false);
                        homeTabRelList.get(i).setSelected(false);
                        homeTextViewList.get(i).setTextColor(getResources().getColor(R.color.blue_title_bg));
                        switch (i){
                            case 0:
                                homeTabRelList.get(i).setBackgroundResource(R.drawable.tab_left_unpressed);
                                break;
                            case 1:
                                homeTabRelList.get(i).setBackgroundResource(R.drawable.tab_right_unpressed);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops other screens from calling finish on a destroyed
        // activity and lets it be collected.
        instance=null;
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.price_ranking_rel, R.id.position_ranking_rel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.price_ranking_rel:        //金额排序
                // Scrolls smoothly; onPageSelected then restyles the tabs.
                viewPager.setCurrentItem(0,true);
                break;
            case R.id.position_ranking_rel:     //位置排序
                viewPager.setCurrentItem(1,true);
                break;
        }
    }
    /**
     * Pages come straight from fragmentArrayList, so the page count and page order follow that
     * list.
     */
    class ViewPageAdapter extends FragmentStatePagerAdapter {
        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }
    }
}
