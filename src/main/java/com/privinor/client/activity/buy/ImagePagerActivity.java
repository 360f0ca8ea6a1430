/*
 * Full-screen image browser. It takes a serializable list of BigPicItemVo under "IMAGES" and a
 * start index under "IMAGE_POSITION", and shows them in a JazzyViewPager with a cube transition. A
 * caption and a "current / total" counter change with the page. Each page is a TouchImageView
 * loaded through Universal Image Loader, and tapping any image closes the screen.
 */
package com.privinor.client.activity.buy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.buy.BigPicItemVo;
import com.privinor.client.view.BigPic.JazzyViewPager;
import com.privinor.client.view.BigPic.OutlineContainer;
import com.privinor.client.view.BigPic.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @类描述:大图浏览页
 */
public class ImagePagerActivity extends Activity {

    /**
     * When a saved bundle exists, the STATE_POSITION value read from it overrides the start index
     * from the intent.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private JazzyViewPager pager;
    /**
     * The empty list is replaced in onCreate by the intent extra; if that extra is absent the
     * field becomes null and setupJazziness fails on get.
     */
    private ArrayList<BigPicItemVo> imageUrls = new ArrayList();
    public TextView image_desc;
    public TextView totlalNum;
    public TextView currentNum;
    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window title is removed; this must happen before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_pager);
        imageUrls = (ArrayList<BigPicItemVo>) getIntent().getSerializableExtra("IMAGES");
        pagerPosition = getIntent().getIntExtra("IMAGE_POSITION", 0);

        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        image_desc = (TextView) findViewById(R.id.image_desc);
        currentNum = (TextView) findViewById(R.id.tv_current_pic_num);
        totlalNum = (TextView) findViewById(R.id.tv_all_pic_num);

        // Must run after the three text views are found, since it writes the caption and both
        // counters.
        setupJazziness(JazzyViewPager.TransitionEffect.CubeOut);

        // These options are used only for URLs of five characters or fewer; longer URLs use
        // ClientApp.getImageOptions().
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_logo)
                .showImageForEmptyUri(R.mipmap.default_logo).showImageOnFail(R.mipmap.default_logo).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }

    private void setupJazziness(JazzyViewPager.TransitionEffect effect) {
        pager = (JazzyViewPager) findViewById(R.id.my_pager);
        pager.setTransitionEffect(effect);
        MainAdapter simplePagerAdapter = new MainAdapter(imageUrls);
        pager.setAdapter(simplePagerAdapter);
        pager.setCurrentItem(pagerPosition);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        // get throws IndexOutOfBoundsException if the start index is outside the list; a null item
        // leaves the caption unset.
        if (null != imageUrls.get(pagerPosition)) {
            image_desc.setText(imageUrls.get(pagerPosition).getDescribe());
        }
        // The counter is one-based, so position 0 shows "1".
        currentNum.setText(String.valueOf(pagerPosition + 1));
        totlalNum.setText(String.valueOf(imageUrls.size()));
        // Sets a 30-pixel gap between neighbouring pages.
        pager.setPageMargin(30);
    }

    /**
     * Start page, from the intent or the saved state, and also used for the first caption and
     * counter.
     */
    private int pagerPosition;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds page views on demand and registers each one with the pager by position, so the pager
     * can look it up again for transitions and removal.
     */
    private class MainAdapter extends PagerAdapter {
        private ArrayList<BigPicItemVo> images;

        MainAdapter(ArrayList<BigPicItemVo> imageUrls) {
            this.images = imageUrls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            TouchImageView img = new TouchImageView(ImagePagerActivity.this);
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pager.setObjectForPosition(img, position);
            // A null URL loads nothing, leaving a blank zoomable page that still closes on tap.
            if (null != images.get(position).getImg_url()) {
                StringBuilder sb = new StringBuilder(images.get(position).getImg_url());
                // Example: "a/b/photo.jpg" has length 13, so "_l" goes in at index 9, giving
                // "a/b/photo_l.jpg".
                if (sb.length() > 5) {
                    // 在扩展名前插入 "_l" 以加载大图
                    sb.insert(sb.length() - 4, "_l");
                    String imgUrl = sb.toString();
                    LogUtils.e("照片墙地址=====" + imgUrl);
                    ImageLoader.getInstance().displayImage(imgUrl, img, ClientApp.getImageOptions());
                } else {
                    // Short URLs are loaded unchanged with the default-logo placeholders built in
                    // onCreate.
                    imageLoader.displayImage(images.get(position).getImg_url(), img, options);
                }
            }
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePagerActivity.this.finish();
                }
            });
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view to remove is looked up through the pager by position, not taken from the
            // object argument.
            container.removeView(pager.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            // A null list shows zero pages.
            return null == images ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // When the page view is an OutlineContainer, its first child is compared with the
            // object, since that child is what instantiateItem returned.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }
    }

    /**
     * Changes the counter and caption on each page change; the item at the new position must be
     * non-null because getDescribe is called on it directly.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currentNum.setText(String.valueOf(position + 1));
            image_desc.setText(imageUrls.get(position).getDescribe());
        }

    }
}
