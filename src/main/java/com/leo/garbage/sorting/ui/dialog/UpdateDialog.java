/*
 * Shows an update prompt with a version label and HTML-formatted notes, and passes the two button
 * taps to an IsUpGradeListener. The constructor parses the notes once. createDialog inflates the
 * layout, binds the views and builds the AlertDialog, and it must run before showDialog, dissmiss,
 * showProgressBar or upDateProgressbar. When isCompel is true, the dialog cannot be cancelled, the
 * Back key is consumed, and the exit button shows a toast instead of calling noUpGrade.
 * showProgressBar turns the same dialog into a download view, and upDateProgressbar then drives
 * its bar.
 */
package com.leo.garbage.sorting.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.leo.garbage.sorting.R;
import com.leo.sys.utils.ToastUtil;

public class UpdateDialog {


    AlertDialog alertDialog;
    TextView tvContent, btnSure, btnCancel, tvTitle;
    String version;
    /**
     * When true, the update is mandatory: no cancel, Back is blocked, and exit only shows a
     * warning.
     */
    boolean isCompel;
    Context mContext;
    ProgressBar progressBar;
    Spanned spanned;

    public UpdateDialog(Context context, String version, String content, boolean isCompel) {
        // From API 24 (N) the flag-taking overload is used; legacy mode keeps the same paragraph
        // handling as the older single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(content);
        }
        this.version = version;
        this.mContext = context;
        this.isCompel = isCompel;
    }


    public UpdateDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dailog_update, null);
        TextView tvNewVersion = (TextView) v.findViewById(R.id.tv_new_version);
        tvContent = (TextView) v.findViewById(R.id.tv_content);
        tvNewVersion.setText(version);
        tvContent.setText(spanned);
        btnSure = (TextView) v.findViewById(R.id.tv_sure);
        btnCancel = (TextView) v.findViewById(R.id.tv_exit);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        btnSure.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        builder.setView(v);
        alertDialog = builder.create();
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Integer math multiplies first, so a 1080 px wide screen gives 1080*4/5 = 864 px.
        p.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5; // 宽度设置为全屏的4/5
        dialogWindow.setAttributes(p);
        // With false, neither Back nor an outside touch can close the dialog.
        alertDialog.setCancelable(!isCompel);//false 不能消失  true可以消失
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes Back; false lets default handling run, which cancels
                    // the dialog when it is cancelable.
                    return isCompel;//禁用返回键
                }
                return false;
            }
        });
        return this;
    }

    public void showDialog() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void dissmiss() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    /**
     * Set up when the object is built, before createDialog attaches it to both buttons;
     * isUpGradeListener is looked up at click time, so it can be set later.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_sure://确定
                    // With no listener set, taps on either button do nothing.
                    if (isUpGradeListener != null) {
                        isUpGradeListener.sureUpGrade(UpdateDialog.this);
                    }
                    break;
                case R.id.tv_exit://退出
                    if (isUpGradeListener != null) {
                        // In mandatory mode, noUpGrade is never called; the user only sees the
                        // toast.
                        if (isCompel) {
                            ToastUtil.show("请更新到最新版本！！！");
                        } else {
                            isUpGradeListener.noUpGrade(UpdateDialog.this);
                        }
                    }
                    break;
            }
        }
    };

    IsUpGradeListener isUpGradeListener;

    public void setIsUpGradeListener(IsUpGradeListener isUpGradeListener) {
        this.isUpGradeListener = isUpGradeListener;
    }

    public interface IsUpGradeListener {
        public void sureUpGrade(UpdateDialog updateDialog);

        public void noUpGrade(UpdateDialog updateDialog);
    }

    //显示进度条
    public void showProgressBar() {

        // Hides the notes and the exit button and disables the sure button, so no further upgrade
        // taps arrive while downloading.
        tvContent.setVisibility(View.GONE);
        tvTitle.setText("正在下载新版本...");
        btnSure.setEnabled(false);
        btnSure.setText("更新中...");
        btnCancel.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // This only blocks outside touches; when isCompel is false, Back can still cancel the
        // dialog.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    //更新进度条进度
    public void upDateProgressbar(int progress) {
        // The value is passed straight to the bar and read against whatever maximum the layout
        // gives it.
        progressBar.setProgress(progress);
    }


}
