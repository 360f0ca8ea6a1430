/*
 * Shows one picture full screen in a zoomable view, taken from the network or from a local file
 * path passed in the launching intent. onCreate hides the window chrome and the base title bar,
 * binds the view, then chooses the source from the "fromNet" extra. onDestroy clears the static
 * instance and unbinds the view.
 */
package com.privinor.client.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privinor.baseframe.activity.BaseActivity;
import com.privinor.client.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarImgDetailActivity extends BaseActivity {

    @Bind(R.id.iv_newcar_fullpic)
    ZoomImageView ivNewcarFullpic;


    /**
     * Static reference to the current screen, set in onCreate and reset to null in onDestroy, so
     * it is non-null only while the activity exists.
     */
    public static CarImgDetailActivity instance;

    private static final String TAG = CarImgDetailActivity.class.getSimpleName();

    private String picPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.car_img_detail);
        ButterKnife.bind(this);
        instance = this;
        mTemplateTitleRelativeLayout.setVisibility(View.GONE);

        picPath = getIntent().getStringExtra("picPath");

        // Runs only when the layout gives the view a drawable before any image is loaded; its
        // intrinsic height is handed to the zoom view.
        if(ivNewcarFullpic.getDrawable() != null) {
            int initHeight = ivNewcarFullpic.getDrawable().getIntrinsicHeight();
            ivNewcarFullpic.setInitHeight(initHeight);
        }

        boolean fromNet = getIntent().getBooleanExtra("fromNet", false);
        if(fromNet){

            // 获取大图
            int lastDotIndex = picPath.lastIndexOf('.');
            // Inserts "_l" before the last dot, e.g. "a/b.jpg" becomes "a/b_l.jpg", and
            // "x.y/z.png" becomes "x.y/z_l.png".
            String fileName = picPath.substring(0, lastDotIndex) + "_l";
            String suffix = picPath.substring(lastDotIndex);
            picPath = fileName + suffix;

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).build();
            ImageLoader.getInstance().displayImage(picPath, ivNewcarFullpic, options);
        }else{
            // decodeFile returns null when the file can't be decoded, and the view then shows
            // nothing.
            Bitmap bmp = BitmapFactory.decodeFile(picPath);
            ivNewcarFullpic.setImageBitmap(bmp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        ButterKnife.unbind(this);
    }
}
