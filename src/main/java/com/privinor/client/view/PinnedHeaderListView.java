/*
 * Draws a copy of the current section's header over the top of the list after the rows are drawn,
 * and splits row clicks into section clicks and item clicks. Both depend on the adapter's section
 * lookups: getSectionForPosition, getPositionInSectionForPosition, isSectionHeader and
 * getSectionHeaderView.
 */
package com.privinor.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privinor.client.adapter.SectionedBaseAdapter;

/**
 * ListView for a SectionedBaseAdapter that keeps the header of the top section drawn at its top;
 * the next header pushes it up.
 */
public class PinnedHeaderListView extends ListView {
    /**
     * The pinned header view is handed back to getSectionHeaderView for reuse; setAdapter drops it
     * so that a view from the old adapter is not reused.
     */
    private View header;

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        header = null;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This cast requires a SectionedBaseAdapter; any other adapter throws here on the
                // first click.
                SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
                int section = adapter.getSectionForPosition(position);
                int p = adapter.getPositionInSectionForPosition(position);
                // A negative in-section position is reported through onSectionClick, which gets no
                // item position.
                if (p < 0) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, p, id);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super places the header on top of the rows.
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof SectionedBaseAdapter) || getChildCount() == 0) {
            return;
        }
        SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        int section = adapter.getSectionForPosition(first);
        if (section < 0) {
            return;
        }
        header = adapter.getSectionHeaderView(section, header, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The header gets the exact width inside the padding and an unbounded height, so it takes
        // its natural height.
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, width, header.getMeasuredHeight());
        float dy = 0;
        View next = getChildAt(1);
        // When the row after the first visible one is a section header that reaches into the
        // pinned header, the pinned header is pushed up: a header height of 40 and a next top of
        // 25 give dy -15.
        if (next != null && first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1)
                && next.getTop() < header.getMeasuredHeight()) {
            dy = next.getTop() - header.getMeasuredHeight();
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), dy);
        header.draw(canvas);
        canvas.restore();
    }
}
