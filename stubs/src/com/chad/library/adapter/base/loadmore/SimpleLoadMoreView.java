// Stand-in for BaseRecyclerViewAdapterHelper's SimpleLoadMoreView (com.chad.library.adapter.base.loadmore):
// a centred text row: loading, failed (tap to retry) or no more data.
package com.chad.library.adapter.base.loadmore;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                parent.getResources().getDisplayMetrics());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.GRAY);
        return textView;
    }

    @Override
    public void convert(View view) {
        TextView textView = (TextView) view;
        switch (getLoadMoreStatus()) {
            case STATUS_LOADING:
                // Text only; the library's footer also shows a spinning ProgressBar while loading.
                textView.setText("加载中...");
                break;
            case STATUS_FAIL:
                textView.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                textView.setText("没有更多数据");
                break;
            default:
                textView.setText("");
                break;
        }
    }
}
