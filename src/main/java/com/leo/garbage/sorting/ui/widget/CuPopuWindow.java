/*
 * Keeps a popup shown below a view from running past the visible window on Android 7.0 and later.
 * The override sizes a CuPopuWindow when it is shown as a drop-down. The static show places any
 * PopupWindow by screen coordinates on 7.0 and up. Above 7.0 it also recalculates the size on
 * every layout change until the popup is dismissed.
 */
package com.leo.garbage.sorting.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.leo.sys.utils.ScreenUtils;

public class CuPopuWindow extends PopupWindow {
    public CuPopuWindow(Context context) {
        super(context);
    }

    public CuPopuWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }


    @Override
    public void showAsDropDown(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // The height is the space from the anchor's visible bottom to the screen bottom; for
            // example, a 1920-pixel screen with bottom 300 gives 1620.
            int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(view);
    }

    /**
     * 在控件下方显示 popupWindow，Android 7.0 以上按窗口可见区域调整高度
     *
     * @param popupWindow
     * @param editTextView
     */
    public static void show(final PopupWindow popupWindow, final View editTextView) {

        // Below 7.0 the plain drop-down is used; on exactly 7.0 and later, the popup is placed at
        // x 0 and the anchor's bottom edge on screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(editTextView);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            editTextView.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1] + editTextView.getHeight();

            // 在控件下方显示
            popupWindow.showAtLocation(editTextView, Gravity.NO_GRAVITY, 0, y);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            int[] location = new int[2];
            editTextView.getLocationOnScreen(location);
            int x = location[0];
            final int y = location[1] + editTextView.getHeight();
            Rect rect = new Rect();
            editTextView.getRootView().getWindowVisibleDisplayFrame(rect);
            // The height fills from y to the visible frame's bottom plus the status bar height;
            // for example, frame top 0, bottom 1800, status 60 and y 400 give 1460.
            popupWindow.setHeight(rect.bottom - rect.top + ScreenUtils.getStatusHeight(editTextView.getContext()) - y);
            popupWindow.showAtLocation(editTextView, Gravity.NO_GRAVITY, 0, y);
            // A new listener is added on each call, and it removes itself at the first layout pass
            // after the popup is no longer showing.
            ViewTreeObserver observer = editTextView.getRootView().getViewTreeObserver();

            // 布局变化时按可见区域重新计算高度
            observer.addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A dismissed popup stops following the layout.
                    if (!popupWindow.isShowing()) {
                        editTextView.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    Rect rect = new Rect();
                    editTextView.getRootView().getWindowVisibleDisplayFrame(rect);
                    int bottom = rect.bottom - rect.top + ScreenUtils.getStatusHeight(editTextView.getContext());
                    int height = bottom - y;
                    popupWindow.setHeight(height);
                    // Also resets the width to the visible frame's width and keeps x at 0, while y
                    // stays fixed at the anchor bottom captured when the popup was shown.
                    popupWindow.update(0, y, rect.right - rect.left, bottom - y);
                }
            });

        }
    }
}
