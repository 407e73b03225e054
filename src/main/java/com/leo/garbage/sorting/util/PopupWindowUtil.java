/*
 * Shows a PopupWindow just below an anchor view, choosing how by Android version. Before N it uses
 * showAsDropDown. On N it places the popup at absolute screen coordinates. After N it also sizes
 * the popup to fill the visible window below the anchor, and a layout listener keeps that size in
 * step until the popup is dismissed.
 */
package com.leo.garbage.sorting.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.leo.sys.utils.ScreenUtils;

/**
 * 解决popupwindow在android7.0上无法下拉的问题
 */
public class PopupWindowUtil {

    public static void show(final PopupWindow popupWindow, final View view){

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            popupWindow.showAsDropDown(view);
        }else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            // y is the anchor's bottom edge in screen coordinates; the popup is placed at left
            // edge 0 at that height.
            int y = location[1] + view.getHeight();
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y);
        }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            final int y = location[1] + view.getHeight();
            Rect rect = new Rect();
            view.getRootView().getWindowVisibleDisplayFrame(rect);
            // Height is the visible frame's height plus the status bar height minus y. For
            // example, a frame of 1800, a status bar of 60 and an anchor bottom of 400 give 1460.
            int height = rect.bottom - rect.top+ ScreenUtils.getStatusHeight(view.getContext()) - y;
            popupWindow.setHeight(height);
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, y);

            // The popup is resized on every global layout, such as when the visible frame shrinks.
            // The listener removes itself at the first layout after the popup is dismissed.
            view.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A dismissed popup stops following the layout.
                    if (!popupWindow.isShowing()) {
                        view.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    Rect rect = new Rect();
                    view.getRootView().getWindowVisibleDisplayFrame(rect);
                    int height = rect.bottom - rect.top+ ScreenUtils.getStatusHeight(view.getContext());
                    popupWindow.setHeight(height - y);
                    // Width follows the visible frame's width, x stays 0 and y stays the anchor
                    // bottom captured when the popup was shown.
                    popupWindow.update(0, y, rect.right - rect.left, height - y);
                }
            });
        }
    }
}
