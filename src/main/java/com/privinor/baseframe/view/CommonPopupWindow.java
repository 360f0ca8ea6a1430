/*
 * A full-width popup that, when built with the share flag, inflates a share layout whose three
 * platform buttons pass a platform key ("sina", "weixin" or "circle") to a registered listener and
 * then close the popup; tapping the blank area only closes it. Callers construct it, register a
 * listener with setOnOkClickListener before any platform button can be tapped, and then call
 * showWindow to pin it to the bottom of the anchor's window. With any other flag, only the width,
 * background and focus are set, and no content view is attached.
 */
package com.privinor.baseframe.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privinor.baseframe.R;
import com.privinor.baseframe.app.BaseConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonPopupWindow extends PopupWindow {
    private static final String TAG = CommonPopupWindow.class.getSimpleName();
    private final Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private int selectedIndex = 0;
    private boolean buyFlag = false;

    private OnOkClickListener onOkClickListener;

    private ImageView iv_vouchers_pic;

    @SuppressWarnings("deprecation")
    public CommonPopupWindow(final Context context, int flag) {
        super(context);
        this.context = context;
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        // A non-null background is what lets a PopupWindow react to outside touches and the back
        // key by dismissing itself, so an empty drawable is set rather than none.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);

        if(flag == BaseConstants.POP_SHARE_FLAG){//推荐的分享弹窗
            // With full height, the layout's blank area covers the rest of the screen, so tapping
            // anywhere outside the buttons reaches tv_blank and dismisses.
            this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            this.setOutsideTouchable(true);

            View view = View.inflate(context, R.layout.share_window, null);
            this.setContentView(view);

            initView(view, flag);

        }


    }

    /**
     * Binds the four clickable views of the share layout; the three platform handlers report first
     * and then dismiss, so the listener runs while the popup is still showing.
     */
    private void initView(View view, int flag) {

        TextView tv_blank = (TextView) view.findViewById(R.id.tv_blank);
        TextView tv_sina = (TextView) view.findViewById(R.id.tv_sina);
        TextView tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tv_circle = (TextView) view.findViewById(R.id.tv_circle);

        tv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //新浪
        tv_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClickListener.onOkClick("sina");
                dismiss();
            }
        });
        //微信
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClickListener.onOkClick("weixin");
                dismiss();

            }

        });
        //朋友圈
        tv_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClickListener.onOkClick("circle");
                dismiss();
            }
        });
    }

    public interface OnOkClickListener {
        void onOkClick(String platform);
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void showWindow(View v) {
        // Gravity.BOTTOM with zero offsets places the popup at the bottom edge of the window
        // holding v; update() then applies the size and touch settings made in the constructor.
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        update();

    }
}
