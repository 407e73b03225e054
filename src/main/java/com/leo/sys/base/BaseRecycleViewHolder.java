/*
 * Holds one RecyclerView row, looks up each child view by id once and then reuses it, and offers
 * setters that return the holder so calls can be chained.
 */
package com.leo.sys.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * ViewHolder that finds child views by id and caches them.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        // The first lookup for an id walks the row with findViewById, and later lookups read the
        // SparseArray; an id that is not in the row yields null, so the setters throw
        // NullPointerException.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking setText for a view that is not a TextView fails with
        // ClassCastException at the caller.
        return (V) view;
    }

    public BaseRecycleViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseRecycleViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
