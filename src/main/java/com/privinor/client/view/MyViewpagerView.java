/*
 * Builds an image carousel: a pager of remote images, a row of dot indicators, a caption and
 * optional auto-advance. Callers fill the arrays through setters and then call loadView, which
 * inflates the layout, finds views and builds image options in init, creates one ImageView per URL
 * in setcontent, and starts the timer. The timer thread only moves currentItem forward and
 * messages a Handler, which turns the page on that handler's thread. Page selections write
 * currentItem back, so the timer continues from wherever the user swiped.
 */
package com.privinor.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.app.ClientApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyViewpagerView {
    private View viewPager_view;
    private DisplayImageOptions options;
    private Context context;
    private ChildViewPager viewpager;
    private LinearLayout linearlayout;
    private RelativeLayout point_rel;
    /**
     * Parallel arrays indexed by page: imgurls sets the page count, webUrl gives each page's click
     * target, and only the first strcontents entry is shown as the caption; adAppointId is only
     * stored and returned.
     */
    private String[] imgurls,adAppointId,webUrl,strcontents;
    /**
     * One ImageView per URL, created once in setcontent and reused by the adapter; its size also
     * sets the number of indicator dots.
     */
    private ArrayList<ImageView> imageviews;
    /**
     * Auto-advance starts only when this is true and viewType is "1".
     */
    private boolean auto_ViewPager = true;
    /**
     * 文字内容TextView
     */
    private TextView tv_content;

    /**
     * ImageLoader 图片加载框架
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Created only when auto-advance starts, otherwise it stays null.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Index of the page shown; written by the timer thread and by page-change callbacks.
     */
    private int currentItem = 0;
    /**是否显示文字*/
    private boolean isstr = true;
    private String viewType;

    public MyViewpagerView(Context myContext,String viewType) {
        this.context = myContext;
        this.viewType = viewType;
    }

    public String[] getAdAppointId() {
        return adAppointId;
    }

    public void setAdAppointId(String[] adAppointId) {
        this.adAppointId = adAppointId;
    }

    public String[] getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String[] webUrl) {
        this.webUrl = webUrl;
    }

    public String[] getStrcontents() {
        return strcontents;
    }

    public void setStrcontents(String[] strcontents) {
        this.strcontents = strcontents;
    }

    public boolean isIsstr() {
        return isstr;
    }

    public void setIsstr(boolean isstr) {
        this.isstr = isstr;
    }

    /**
     * 加载 view pager
     */
    public View loadView() {
        // Setters must be called before this: init reads isstr and strcontents, and setcontent
        // reads imgurls, which must be non-null (an empty array is allowed).
        viewPager_view = LayoutInflater.from(context).inflate(R.layout.my_viewpager_view, null);
        // Order matters: init finds the child views and builds the options that setcontent uses,
        // and the timer's detach listener is attached to the view inflated just above.
        init();
        setcontent();
        setAutoViewPager();
        return viewPager_view;
    }
    private void setAutoViewPager() {
        if(auto_ViewPager && "1".equals(viewType)) {
            scheduledExecutorService = Executors
                    .newSingleThreadScheduledExecutor();
            // First advance after 4 seconds, then one every 3 seconds at a fixed rate, on the
            // executor's own thread.
            scheduledExecutorService.scheduleAtFixedRate(new ViewPageTask(),
                    4, 3, TimeUnit.SECONDS);
            // The turns stop when the carousel leaves the window: its screen is closed or it is
            // replaced.
            viewPager_view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // shutdown stops further runs; reattaching the view does not restart the
                    // timer, since onViewAttachedToWindow does nothing.
                    scheduledExecutorService.shutdown();
                }
            });
        }
    }
    /**
     * The image options show the same default picture while loading, for an empty URL and on
     * failure; RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, and a corner radius of 0
     * keeps corners square.
     */
    private void init() {
        //DisplayImageOptions.Builder
        //showImageOnLoading 在加载过程中显示的图片
        //showImageForEmptyUri 在url为空的时候显示的图片
        //showImageOnFail 加载失败显示的图片
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.viewpage_default)
                .showImageForEmptyUri(R.mipmap.viewpage_default)
                .showImageOnFail(R.mipmap.viewpage_default).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();

        linearlayout = (LinearLayout) viewPager_view.findViewById(R.id.linearlayout);
        point_rel = (RelativeLayout) viewPager_view.findViewById(R.id.point_rel);
        viewpager = (ChildViewPager) viewPager_view.findViewById(R.id.viewpager);
        tv_content = (TextView) viewPager_view.findViewById(R.id.viewpager_text);
        // When isstr is false the caption is hidden, though its text is still set below.
        if(!isstr){
            tv_content.setVisibility(View.GONE);
        }
        // A null or empty strcontents leaves the caption text from the layout in place.
        if(strcontents!=null && strcontents.length!=0){
            tv_content.setText(strcontents[0]);
        }
    }

    private void setcontent() {
        imageviews = new ArrayList<ImageView>();
        // An empty URL array skips the pager setup and shows the default picture as the indicator
        // area's background instead.
        if(imgurls.length!=0){
            for (int i = 0; i < imgurls.length; i++) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setAdjustViewBounds(true);
                LogUtils.e("viewpager中的地址===="+imgurls[i]);
                // Loads asynchronously into a view that instantiateItem adds to the pager later.
                imageLoader.displayImage(imgurls[i], iv, options);
                imageviews.add(iv);
            }
            // Draws the dots with the first one highlighted, matching the pager's starting page.
            setLinearLayoutImg(0);
            MyAdapter adapter = new MyAdapter();
            viewpager.setAdapter(adapter);
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                int oldposition = 0;
                @Override
                public void onPageSelected(int position) {
                    setLinearLayoutImg(position);
                    oldposition = position;
                    // Keeps the timer in step with manual swipes, so the next auto-advance goes to
                    // the page after the one the user chose.
                    currentItem = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }else{
            point_rel.setBackgroundResource(R.mipmap.viewpage_default);
        }
    }

    private void setLinearLayoutImg(int position) {
        // Rebuilds every dot on each page change: the dot at position is white and the rest gray,
        // e.g. 3 images and position 1 give gray, white, gray.
        linearlayout.removeAllViews();
        for (int i = 0; i < imageviews.size(); i++) {
            ImageView img = new ImageView(context);
            img.setPadding(10, 10, 10, 10);
            // With a single image the loop stops before adding any dot, so the row stays empty.
            if (imageviews.size() == 1) {
                //如果只有一个图片就隐藏掉标示
                img.setVisibility(View.GONE);
                break;
            }
            if (i == position) {
                img.setImageResource(R.drawable.guide_icon_white);
            } else {
                img.setImageResource(R.drawable.guide_icon_gray);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            img.setLayoutParams(lp);
            linearlayout.addView(img);
        }
    }

    public String[] getImgurls() {
        return imgurls;
    }

    public void setImgurls(String[] imgurls) {
        this.imgurls = imgurls;
    }
    /**
     * 是否自动播放
     */
    public boolean isAuto_ViewPager() {
        return auto_ViewPager;
    }
    /**
     * 是否自动播放
     */
    public void setAuto_ViewPager(boolean auto_ViewPager) {
        this.auto_ViewPager = auto_ViewPager;
    }
    /**
     * Pages are the prebuilt ImageViews themselves, so isViewFromObject compares identities,
     * destroyItem just removes the view and instantiateItem adds the same instance back.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Follows imgurls, which has the same length as imageviews once setcontent has run.
            return imgurls.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(imageviews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = imageviews.get(position);
            // The listener is set again each time the page is instantiated; with webUrl set, a
            // click passes webUrl[position] to ClientApp.toWebView with an empty string as second
            // argument, otherwise it does nothing.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webUrl!=null){
                        ClientApp.toWebView(context,"",webUrl[position]);
                    }
                }
            });
            container.addView(iv);
            return imageviews.get(position);
        }

    }
    public class ViewPageTask implements Runnable {
        @Override
        public void run() {
            // Wraps to the first page after the last: with 3 images, index 2 becomes (2 + 1) % 3 =
            // 0. This runs on the executor thread, so the page change itself goes through the
            // handler.
            currentItem = (currentItem + 1) % imgurls.length;
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads currentItem when the message is handled, not when it was sent.
            viewpager.setCurrentItem(currentItem);
        }
    };
}
