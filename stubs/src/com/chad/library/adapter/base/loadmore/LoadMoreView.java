// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (com.chad.library.adapter.base.loadmore):
// the footer row's state; the row itself is built in code by the subclass.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    /** Builds the footer row. */
    public abstract View createView(ViewGroup parent);

    /** Shows the current status on a row made by createView. */
    public abstract void convert(View view);
}
