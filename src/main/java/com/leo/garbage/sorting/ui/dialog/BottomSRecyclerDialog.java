/*
 * Wraps a caller-supplied adapter in a RecyclerView and shows it inside a bottom sheet. The
 * constructor builds the list and the dialog right away through create(), so show() and dismiss()
 * can be called as soon as the object exists. Both of those check isShowing() first, so repeated
 * calls do nothing. If no layout manager is given, items are laid out as a plain vertical list.
 */
package com.leo.garbage.sorting.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.leo.garbage.sorting.ui.widget.MyDecoration;
import com.leo.sys.base.BaseRecycleViewAdapter;

/**
 * @class describe 底部弹出框
 */
public class BottomSRecyclerDialog {

    Context mContext;
    BaseRecycleViewAdapter baseRecycleViewAdapter;
    BottomSheetDialog dialog;
    RecyclerView.LayoutManager manager;


    public BottomSRecyclerDialog(Context context, BaseRecycleViewAdapter adapter) {
        // Default layout is vertical and not reversed, so the first adapter item sits at the top
        // of the sheet.
        this(context, adapter, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public BottomSRecyclerDialog(Context context, BaseRecycleViewAdapter adapter, RecyclerView.LayoutManager manager) {
        mContext = context;
        this.baseRecycleViewAdapter = adapter;
        this.manager = manager;
        create();
    }

    /**
     * Runs once from the constructor; dialog stays null until this has run.
     */
    private void create() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//针对数据发生改变(true动画)
        recyclerView.addItemDecoration(new MyDecoration(mContext, MyDecoration.VERTICAL_LIST));
        // The layout manager passed in is attached here, so one instance must not be shared with
        // another RecyclerView.
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(baseRecycleViewAdapter);
        dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(recyclerView);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();//显示对话框
        }
    }

    public void dismiss() {

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
