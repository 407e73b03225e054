/*
 * Shows a list of strings in a bottom sheet and passes taps to an optional listener. The
 * constructor builds the RecyclerView, the inner Adapter and the dialog in one go. setNewData
 * replaces the adapter's list and redraws it. Tapping a row sends that row's position and text to
 * the listener set through setOnItemClickListener. The listener is read when the tap happens, so
 * it can be set before or after data is loaded.
 */
package com.leo.garbage.sorting.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.ui.widget.MyDecoration;
import com.leo.sys.base.BaseRecycleViewAdapter;
import com.leo.sys.base.BaseRecycleViewHolder;

import java.util.List;

public class BottomSheetRecyclerDialog {
    Context mContext;
    Adapter adapter;
    BottomSheetDialog dialog;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener mItemClickListener;

    public BottomSheetRecyclerDialog(Context context) {
        mContext = context;
        create();
    }

    private void create() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//针对数据发生改变(true动画)
        recyclerView.addItemDecoration(new MyDecoration(mContext, MyDecoration.VERTICAL_LIST));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        // Starts with a null list; rows get their contents only through setNewData.
        adapter = new Adapter(mContext, R.layout.item_tv, null);
        recyclerView.setAdapter(adapter);
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(recyclerView);
    }

    public void show() {
        // Unlike BottomSRecyclerDialog, this shows the dialog with no isShowing check.
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setNewData(List<String> list) {
        adapter.setNewData(list);
        // Makes every visible row bind again against the newly set list.
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    /**
     * A non-static inner class, so its click handlers can read the outer dialog's current
     * mItemClickListener.
     */
    public class Adapter extends BaseRecycleViewAdapter<String, BaseRecycleViewHolder> {

        public Adapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void onBindViewHolder(BaseRecycleViewHolder holder, final int position) {
            holder.setText(R.id.item_tv, mData.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, mData.get(position));
                    }
                }
            });
        }
    }
}
