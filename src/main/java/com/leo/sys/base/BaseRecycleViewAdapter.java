/*
 * Feeds a RecyclerView from a list by inflating one layout into a BaseRecycleViewHolder for every
 * row, and leaves the binding to subclasses. The list reference can be swapped at any time, and a
 * null list shows no rows.
 */
package com.leo.sys.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter with one row layout; subclasses bind each row in onBindViewHolder.
 */
public abstract class BaseRecycleViewAdapter<T, VH extends BaseRecycleViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    private final int mLayoutId;
    protected List<T> mData;

    public BaseRecycleViewAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data;
    }

    /**
     * Replaces only the reference that getItemCount and subclasses read; the list itself is not
     * copied.
     */
    public void setNewData(List<T> data) {
        mData = data;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row layout's own layout params
        // apply, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return (VH) new BaseRecycleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
