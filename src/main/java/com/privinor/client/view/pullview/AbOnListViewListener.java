package com.privinor.client.view.pullview;

/**
 * Callbacks of an AbPullListView: a pull-down refresh, a load of the next page, and a pull in
 * progress.
 */
public interface AbOnListViewListener {
    void onRefresh();

    void onLoadMore();

    void onOverRideScroll();
}
