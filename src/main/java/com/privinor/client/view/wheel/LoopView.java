package com.privinor.client.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. Dragging or flinging turns it, a tap turns the tapped row to the
 * centre, and once it settles on the centre row the listener gets that item's index. It wraps
 * around unless setNotLoop is called.
 */
public class LoopView extends View {
    OnItemSelectedListener onItemSelectedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector detector;
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    /** Rows shown above and below the centre row. */
    private int sideRows = 3;
    /** Space above and below each row's text, and left and right of the widest text, in px. */
    private int rowPadding, sidePadding;
    private int centerColor = 0xff333333;
    private int outerColor = 0xffafafaf;
    /** Turn of the wheel in rows: row i is centred at pos == i. */
    private float pos;
    private int target;
    /** 0 idle, 1 flinging, 2 settling on target. */
    private int phase;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowPadding = dp(8);
        sidePadding = dp(16);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                phase = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                pos = clamp(pos + dy / rowHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int h = rowHeight();
                int min = loop ? Integer.MIN_VALUE / 4 : 0;
                int max = loop ? Integer.MAX_VALUE / 4 : Math.max(0, items.size() - 1) * h;
                scroller.fling(0, (int) (pos * h), 0, (int) -vy, 0, 0, min, max);
                phase = 1;
                removeCallbacks(step);
                postOnAnimation(step);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                settle(Math.round(pos) + Math.round((e.getY() - getHeight() / 2f) / rowHeight()));
                return true;
            }
        });
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setItems(List<String> items) {
        this.items = items;
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int position) {
        scroller.forceFinished(true);
        phase = 0;
        pos = position;
        invalidate();
    }

    /** The size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * @param sideRows      rows shown above and below the centre row
     * @param rowPaddingDp  space above and below each row's text, in dp
     * @param centerColor   colour of the centre row's text and of its divider lines
     * @param sidePaddingDp space left and right of the widest text, in dp
     */
    public void setExtra(int sideRows, int rowPaddingDp, int centerColor, int sidePaddingDp) {
        this.sideRows = sideRows;
        this.rowPadding = dp(rowPaddingDp);
        this.centerColor = centerColor;
        this.sidePadding = dp(sidePaddingDp);
        requestLayout();
        invalidate();
    }

    public int getSelectedItem() {
        int n = items.size();
        int row = Math.round(pos);
        if (n == 0) {
            return 0;
        }
        return loop ? ((row % n) + n) % n : Math.max(0, Math.min(n - 1, row));
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int rowHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(1, (int) (fm.descent - fm.ascent) + 2 * rowPadding);
    }

    private float clamp(float p) {
        return loop ? p : Math.max(0, Math.min(Math.max(0, items.size() - 1), p));
    }

    private void settle(int row) {
        target = loop ? row : Math.max(0, Math.min(items.size() - 1, row));
        int h = rowHeight();
        int from = (int) (pos * h);
        scroller.startScroll(0, from, 0, target * h - from, 250);
        phase = 2;
        removeCallbacks(step);
        postOnAnimation(step);
    }

    /** One animation frame of a fling or settle; runs again on the next frame until it ends. */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (phase == 0) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                pos = clamp(scroller.getCurrY() / (float) rowHeight());
                postOnAnimation(this);
            } else if (phase == 1) {
                settle(Math.round(pos));
            } else {
                phase = 0;
                pos = target;
                if (onItemSelectedListener != null && !items.isEmpty()) {
                    post(new OnItemSelectedRunnable(LoopView.this));
                }
            }
            invalidate();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && phase == 0) {
            settle(Math.round(pos));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, paint.measureText(item));
        }
        int width = (int) widest + 2 * sidePadding + getPaddingLeft() + getPaddingRight();
        int height = (2 * sideRows + 1) * rowHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        int h = rowHeight();
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        float base = -(paint.ascent() + paint.descent()) / 2;
        int first = (int) Math.floor(pos);
        float frac = (pos - first) * h;
        for (int k = -sideRows - 1; k <= sideRows + 1 && n > 0; k++) {
            int i = first + k;
            if (!loop && (i < 0 || i >= n)) {
                continue;
            }
            float y = cy + k * h - frac;
            float dist = Math.abs(y - cy);
            paint.setColor(dist < h / 2f ? centerColor : outerColor);
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - dist / ((sideRows + 1) * h))));
            canvas.drawText(items.get(((i % n) + n) % n), cx, y + base, paint);
        }
        paint.setColor(centerColor);
        canvas.drawLine(0, cy - h / 2f, getWidth(), cy - h / 2f, paint);
        canvas.drawLine(0, cy + h / 2f, getWidth(), cy + h / 2f, paint);
    }
}
