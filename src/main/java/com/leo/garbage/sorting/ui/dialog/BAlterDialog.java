/*
 * Shows a title-less dialog with one message and two text buttons, each forwarding its tap to the
 * matching DialogClickListener method.
 */
package com.leo.garbage.sorting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.leo.garbage.sorting.R;

/**
 * Confirm dialog (layout dialog_b_alter): the message with "取消" calling doLeft() and "确定"
 * calling doRight(). The listener decides whether to dismiss.
 */
public class BAlterDialog extends Dialog {

    public BAlterDialog(Context context, String message, final DialogClickListener listener) {
        super(context);
        // requestWindowFeature must come before setContentView; the platform throws an
        // AndroidRuntimeException when it is called after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_b_alter);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        // Both handlers call listener directly, so a null listener throws only when a button is
        // tapped, not at construction.
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doLeft();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.doRight();
            }
        });
    }
}
