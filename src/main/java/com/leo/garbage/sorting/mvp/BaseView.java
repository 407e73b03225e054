/*
 * View-side contract a presenter calls to show messages, show or hide a loading dialog, and get a
 * Context.
 */
package com.leo.garbage.sorting.mvp;

import android.content.Context;

public interface BaseView {

    void showMessage(String message);

    void stopLoadingDialog();

    void showLoadingDialog();

    Context getContext();
}
