/*
 * A ListView with pull-to-refresh at the top and load-more at the end. While the list shows its
 * top, a downward drag grows the header row by half the finger's movement. Releasing at or past
 * refreshHeight sets refreshing, holds the header open and calls onRefresh. Tapping the footer, or
 * dragging up past the touch slop while the last row is visible, calls onLoadMore once. The
 * refreshing and loading flags stay set until the caller calls stopRefresh or stopLoadMore, or
 * turns that feature off, so repeat triggers are ignored until then.
 */
package com.privinor.client.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with one refresh header row (pull down at the top to refresh) and a footer row (tap it,
 * or drag up at the end of the list, to load more). The header always counts as list position 0.
 */
public class AbPullListView extends ListView {
    /**
     * The header's height is the only thing that shows or hides it, and it starts at 0 so nothing
     * is visible until a pull.
     */
    private final TextView header;
    private final TextView footer;
    /**
     * This is 50dp in pixels; at density 2 it is 100px. It is the release threshold and also the
     * height the header holds while refreshing.
     */
    private final int refreshHeight;
    private AbOnListViewListener listener;
    /**
     * refreshing and loading are guards against repeat callbacks, so the listener's owner must
     * clear them with stopRefresh or stopLoadMore when its work ends.
     */
    private boolean refreshEnable = true, loadEnable = true, refreshing, loading;
    /**
     * The header height in px, which setPull keeps at 0 or more.
     */
    private int pull;
    /**
     * lastY gives the change between moves, and downY gives the whole drag measured on release.
     */
    private float lastY, downY;
    private boolean pulling;

    public AbPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        LinearLayout headerBox = new LinearLayout(context);
        // The header is added at height 0, and setPull later changes the height of these same
        // layout params.
        headerBox.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, 0);
        addHeaderView(headerBox, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footerBox = new LinearLayout(context);
        footerBox.addView(footer, LinearLayout.LayoutParams.MATCH_PARENT, refreshHeight);
        addFooterView(footerBox, null, false);
    }

    public void setAbOnListViewListener(AbOnListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) {
            refreshing = false;
            // This also collapses an open header and clears refreshing while a refresh may still
            // be running.
            setPull(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            // Turning load-more off also resets a pending load, so the footer label is back to its
            // idle text if it is shown again.
            stopLoadMore();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        setPull(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void startLoadMore() {
        // With no listener nothing changes, so the footer keeps its idle label.
        if (!loadEnable || loading || listener == null) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        listener.onLoadMore();
    }

    private void setPull(int height) {
        pull = Math.max(0, height);
        // A refresh in progress always shows its own label; otherwise the label depends on the
        // threshold, e.g. with refreshHeight 100 a pull of 120 shows the release label and 60
        // shows the pull label.
        header.setText(refreshing ? "正在刷新..." : pull >= refreshHeight ? "松开刷新" : "下拉刷新");
        header.getLayoutParams().height = pull;
        header.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header is partly open (pull > 0), upward moves shrink it instead of
                // scrolling the list, until it reaches 0.
                if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (pull > 0 || dy > 0)) {
                    pulling = true;
                    // Half the finger's movement, truncated: a 40px move down adds 20px, and a 1px
                    // move adds nothing.
                    setPull(pull + (int) (dy / 2));
                    if (listener != null) {
                        listener.onOverRideScroll();
                    }
                    // Consuming the move keeps the ListView from scrolling while the header grows.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    // Without a listener, a pull past the threshold just collapses the header.
                    if (pull >= refreshHeight && listener != null) {
                        refreshing = true;
                        setPull(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setPull(0);
                    }
                    // The release goes on to the ListView as a cancel, so ending a pull never
                    // counts as a tap on a row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                } else if (downY - ev.getRawY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && getLastVisiblePosition() == getCount() - 1) {
                    // getCount includes the header and footer, so this checks that the footer row
                    // is on screen.
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
