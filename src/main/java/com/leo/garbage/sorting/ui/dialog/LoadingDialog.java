/*
 * Shows a loading layout, an image and a text label, in a dialog with a custom style. The
 * constructor only stores the context. createDialog inflates the view and builds the dialog, and
 * it must run before setTitle, show, stop or isShowing, since each of those uses fields it sets.
 */
package com.leo.garbage.sorting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.garbage.sorting.R;

//进度条加载
public class LoadingDialog {
    Context mContext;
    Dialog dialog;
    AnimationDrawable animationDrawable;
    TextView textView;

    public LoadingDialog(Context context) {
        mContext = context;
    }

    /**
     * Returns this so creation can be chained, e.g. new LoadingDialog(ctx).createDialog().show().
     */
    public LoadingDialog createDialog() {

        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);

        // 创建自定义样式dialog
        dialog = new Dialog(mContext, R.style.Loading_Dialog);

        // 得到加载view
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.dialog_loading_imageview);

        textView = (TextView) v.findViewById(R.id.dialog_loading_textView);

        // Touches outside the dialog do not close it; it closes through stop().
        dialog.setCanceledOnTouchOutside(false);

        // 设置布局
        dialog.setContentView(v);
        return this;
    }

    public void setTitle(CharSequence text) {
        // textView is null until createDialog has run.
        textView.setText(text);
    }

    public void show() {
        dialog.show();
    }

    public void stop() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
