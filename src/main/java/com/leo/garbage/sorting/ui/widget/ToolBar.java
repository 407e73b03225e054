/*
 * Inflates its layout into itself and wires the left view to finish the host Activity, which it
 * finds by unwrapping the Context. It falls back to a colorPrimary background when XML sets none.
 * Each setter changes one child view and returns this for chaining.
 */
package com.leo.garbage.sorting.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leo.garbage.sorting.R;

/**
 * Title bar (layout view_tool_bar): back mark and text bar_left_tv on the left (finishes the screen unless
 * another listener is set), title bar_title_tv in the middle and bar_right_tv on the right,
 * hidden until it gets a text or an icon. The setters return the bar so calls can chain.
 */
public class ToolBar extends RelativeLayout {

    private TextView barLeftTv;
    private TextView barTitleTv;
    private TextView barRightTv;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this bar, which is why
        // findViewById on this works right after.
        LayoutInflater.from(context).inflate(R.layout.view_tool_bar, this, true);
        barLeftTv = (TextView) findViewById(R.id.bar_left_tv);
        barTitleTv = (TextView) findViewById(R.id.bar_title_tv);
        barRightTv = (TextView) findViewById(R.id.bar_right_tv);
        // Checked after inflation, so a background already set from XML attributes by super's
        // constructor wins over the default colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.colorPrimary);
        }
        barLeftTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity is looked up at click time and never stored, so the bar holds no
                // Activity reference.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private Activity getActivity() {
        Context context = getContext();
        // Walks the wrapper chain; for example, a ContextThemeWrapper around an Activity is not
        // itself an Activity, so its base is checked next and returned. The method returns null
        // once it reaches a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public ToolBar setBarTitle(CharSequence title) {
        barTitleTv.setText(title);
        return this;
    }

    public ToolBar setLeftTvVisible(int visibility) {
        barLeftTv.setVisibility(visibility);
        return this;
    }

    public ToolBar setLeftText(String text) {
        barLeftTv.setText(text);
        return this;
    }

    /**
     * Replaces the default finish handler entirely, since a view keeps only one click listener.
     */
    public ToolBar setOnLeftOnClickListener(View.OnClickListener listener) {
        barLeftTv.setOnClickListener(listener);
        return this;
    }

    public ToolBar setRightVisible(int visibility) {
        barRightTv.setVisibility(visibility);
        return this;
    }

    /**
     * Setting text also makes the right view visible; setRightVisible can hide it again.
     */
    public ToolBar setRightText(String text) {
        barRightTv.setText(text);
        barRightTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * @param size in sp
     */
    public ToolBar setRightTextSize(int size) {
        // COMPLEX_UNIT_SP means a size of 14 becomes 14sp, scaled by the user's font-size setting.
        barRightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ToolBar setRightDrawable(@DrawableRes int drawableRes) {
        // Puts the icon to the right of the text at its intrinsic size; passing 0 removes it but
        // still leaves the view visible.
        barRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        barRightTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Unlike the text and drawable setters, this does not change visibility.
     */
    public ToolBar onRightOnClickListener(View.OnClickListener listener) {
        barRightTv.setOnClickListener(listener);
        return this;
    }
}
