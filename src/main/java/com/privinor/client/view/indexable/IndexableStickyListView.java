/*
 * bindDatas turns the header groups and the data into one full Row list, rows. filter copies from
 * it the rows to show, shown, and hands that list to the adapter. The same shown list drives click
 * handling, the sticky title overlay and the letters of the side bar, so all three stay in step
 * after each search. setAdapter and bindDatas work in either order, since each passes the current
 * shown list on.
 */
package com.privinor.client.view.indexable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A-Z list: header groups first, then the items sorted by the pinyin of their names under a title
 * row per initial. The current title sticks to the top and a side bar jumps to an initial.
 * searchTextChange shows only the items whose name contains the text or whose pinyin or pinyin
 * initials start with it.
 */
public class IndexableStickyListView extends FrameLayout {
    private final ListView listView;
    private final IndexBar indexBar;
    /**
     * A title view made by the adapter and drawn over the top of the list; updateSticky sets its
     * text and its offset.
     */
    private TextView sticky;
    private View stickyRoot;
    private IndexableAdapter<?> adapter;
    private final List<IndexableAdapter.Row> rows = new ArrayList<>();
    /**
     * The filtered rows the adapter displays; ListView positions index into this list.
     */
    private List<IndexableAdapter.Row> shown = new ArrayList<>();
    private String query = "";
    private OnItemContentClickListener contentListener;
    private OnItemTitleClickListener titleListener;

    public interface OnItemContentClickListener {
        void onItemClick(View v, IndexEntity indexEntity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, String title);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        // The bar is added after the list, so it lies on top of it along the end edge, 24dp wide.
        addView(indexBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.END));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            IndexableAdapter.Row row = shown.get(position);
            // Item rows go to the content listener with their entity and title rows go to the
            // title listener with their text; a click with no listener set is ignored.
            if (row.entity != null) {
                if (contentListener != null) {
                    contentListener.onItemClick(view, row.entity);
                }
            } else if (titleListener != null) {
                titleListener.onItemClick(view, row.title);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                updateSticky();
            }
        });
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        this.adapter = adapter;
        if (stickyRoot != null) {
            removeView(stickyRoot);
        }
        sticky = adapter.onCreateTitleViewHolder(this);
        stickyRoot = IndexableAdapter.rootOf(sticky);
        // Inserting at the bar's index puts the overlay above the list but below the side bar.
        addView(stickyRoot, indexOfChild(indexBar), new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP));
        adapter.setRows(shown);
        listView.setAdapter(adapter);
        updateSticky();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        contentListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        titleListener = listener;
    }

    @SafeVarargs
    public final <T extends IndexEntity> void bindDatas(List<T> datas, IndexHeaderEntity<T>... headers) {
        // Header groups come first, in the order given and unsorted; their items are flagged as
        // header so that searches skip them.
        rows.clear();
        for (IndexHeaderEntity<T> header : headers) {
            rows.add(title(header.getHeaderTitle(), header.getIndex()));
            for (T entity : header.getHeaderList()) {
                IndexableAdapter.Row row = item(entity);
                row.header = true;
                rows.add(row);
            }
        }
        List<IndexableAdapter.Row> items = new ArrayList<>();
        for (T entity : datas) {
            items.add(item(entity));
        }
        // Items sort by index letter, with "#" mapped to "~" so it follows "Z", then by pinyin.
        // Names reading changan, anhui and 4s sort as anhui, changan, 4s, under titles A, C and #.
        Collections.sort(items, (a, b) -> {
            int c = sortKey(a).compareTo(sortKey(b));
            return c != 0 ? c : a.pinyin.compareTo(b.pinyin);
        });
        String last = null;
        for (IndexableAdapter.Row row : items) {
            // A title row is inserted whenever the index letter changes, so each letter gets one
            // title before its first item.
            if (!row.index.equals(last)) {
                last = row.index;
                rows.add(title(last, last));
            }
            rows.add(row);
        }
        // Positions are numbered over the full list before filtering, so the adapter sees the same
        // position for a row whatever the search.
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).position = i;
        }
        filter();
    }

    public void searchTextChange(String text) {
        // A null search means no search. Other text is trimmed, lower-cased and stripped of
        // spaces, so " Chang An " becomes "changan".
        query = text == null ? "" : text.trim().toLowerCase().replace(" ", "");
        filter();
    }

    private void filter() {
        if (query.length() == 0) {
            shown = new ArrayList<>(rows);
        } else {
            shown = new ArrayList<>();
            IndexableAdapter.Row title = null;
            // While searching, header-group items never match, and a title is added only in front
            // of its first matching item, so letters with no match and all header groups
            // disappear.
            for (IndexableAdapter.Row row : rows) {
                if (row.entity == null) {
                    title = row;
                } else if (!row.header && matches(row)) {
                    if (title != null) {
                        shown.add(title);
                        title = null;
                    }
                    shown.add(row);
                }
            }
        }
        if (adapter != null) {
            adapter.setRows(shown);
        }
        // Each filter scrolls to the top, redraws the bar, whose letters follow shown, and
        // refreshes the sticky title.
        listView.setSelection(0);
        indexBar.invalidate();
        updateSticky();
    }

    private boolean matches(IndexableAdapter.Row row) {
        String name = row.entity.getName() == null ? "" : row.entity.getName().toLowerCase();
        // Example: 长安 has pinyin changan and initials ca, so "安", "chang" and "ca" all match, but
        // "an" does not.
        return name.contains(query) || row.pinyin.startsWith(query) || row.initials.startsWith(query);
    }

    private static String sortKey(IndexableAdapter.Row row) {
        // '~' sorts after every capital letter, which places the "#" group last.
        return "#".equals(row.index) ? "~" : row.index;
    }

    private static IndexableAdapter.Row title(String title, String index) {
        IndexableAdapter.Row row = new IndexableAdapter.Row();
        row.title = title == null ? "" : title;
        row.index = index == null ? "#" : index;
        return row;
    }

    private static IndexableAdapter.Row item(IndexEntity entity) {
        IndexableAdapter.Row row = new IndexableAdapter.Row();
        row.entity = entity;
        StringBuilder full = new StringBuilder(), initials = new StringBuilder();
        String name = entity.getName() == null ? "" : entity.getName();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Each character adds pinyin4j's first reading with everything but a to z removed. A
            // letter or digit with no reading adds itself lower-cased, and spaces and punctuation
            // add nothing.
            String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
            // pinyin4j lists zhang first, but in brand names (长安, 长城) it reads chang.
            String s = c == '长' ? "chang" : py != null && py.length > 0 ? py[0].replaceAll("[^a-z]", "")
                    : Character.isLetterOrDigit(c) ? String.valueOf(Character.toLowerCase(c)) : "";
            if (s.length() > 0) {
                full.append(s);
                initials.append(s.charAt(0));
            }
        }
        row.pinyin = full.toString();
        row.initials = initials.toString();
        char first = row.pinyin.length() > 0 ? Character.toUpperCase(row.pinyin.charAt(0)) : '#';
        // Only A to Z become an index; a name that is empty, or that starts with a digit or
        // another character, goes under "#".
        row.index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        return row;
    }

    private void updateSticky() {
        if (sticky == null) {
            return;
        }
        int first = listView.getFirstVisiblePosition();
        String title = "";
        // Searches back from the first visible row for the nearest title. Math.min keeps the start
        // inside shown, and an empty shown list leaves the title empty.
        for (int i = Math.min(first, shown.size() - 1); i >= 0; i--) {
            if (shown.get(i).entity == null) {
                title = shown.get(i).title;
                break;
            }
        }
        // With no title above, for example in an empty list, the overlay is hidden but keeps its
        // layout space.
        stickyRoot.setVisibility(title.length() == 0 ? INVISIBLE : VISIBLE);
        sticky.setText(title);
        float dy = 0;
        View next = listView.getChildAt(1);
        // When the next row is a title that reaches into the overlay, the overlay moves up: an
        // overlay height of 48 and a next top of 30 give -18.
        if (next != null && first + 1 < shown.size() && shown.get(first + 1).entity == null
                && next.getTop() < stickyRoot.getHeight()) {
            dy = next.getTop() - stickyRoot.getHeight();
        }
        stickyRoot.setTranslationY(dy);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The initials of the shown title rows; touching one scrolls to its title. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xff666666);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
        }

        private List<Integer> titles() {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < shown.size(); i++) {
                if (shown.get(i).entity == null) {
                    list.add(i);
                }
            }
            return list;
        }

        /**
         * Each letter cell is an equal share of the bar height, capped at 18dp; zero titles give
         * 0, which avoids a division by zero.
         */
        private float cell(int count) {
            return count == 0 ? 0 : Math.min(getHeight() / (float) count, dp(18));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            List<Integer> titles = titles();
            float cell = cell(titles.size());
            float top = (getHeight() - cell * titles.size()) / 2;
            for (int i = 0; i < titles.size(); i++) {
                canvas.drawText(shown.get(titles.get(i)).index, getWidth() / 2f,
                        top + cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            List<Integer> titles = titles();
            float cell = cell(titles.size());
            if (titles.isEmpty()) {
                return false;
            }
            // The touch y maps back to a cell with the same layout that onDraw uses, and is
            // clamped so that touches above or below the column reach the first or last title.
            // With height 600, 10 titles and 54px cells, top is 30, and y 200 gives cell 3.
            int i = (int) ((event.getY() - (getHeight() - cell * titles.size()) / 2) / cell);
            // Every event, whether down, move or up, selects a title, so dragging along the bar
            // scrolls the list continuously.
            listView.setSelection(titles.get(Math.max(0, Math.min(titles.size() - 1, i))));
            return true;
        }
    }
}
