/*
 * ListView that is its own scroll listener and calls the OnLoadListener when the last row shows.
 * The loading flag keeps that call from repeating until the caller reports, through
 * onLoadComplete, that the page has arrived.
 */
package com.selmenix.mp3.musicdownloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks for the next page once its last row comes into view, and not again until
 * onLoadComplete.
 */
public class AutoLoadListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    public OnLoadListener loadListener;
    /**
     * While true, further scrolls to the end are ignored; only onLoadComplete clears it.
     */
    public boolean loading;

    public AutoLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void onLoadComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 10 rows above, 5 visible and 15 in total, 10 + 5 >= 15 triggers one load. An empty
        // list, at 0 items, never triggers.
        if (!loading && loadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            loadListener.onLoad();
        }
    }
}
