/*
 * getItemOffsets reserves size pixels after each child, and onDraw paints the divider into that
 * gap. Both use the same orientation test and size, so changing one without the other misaligns
 * the line.
 */
package com.leo.garbage.sorting.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.leo.garbage.sorting.R;

/**
 * 1px divider drawn with a drawable (shape_line by default). Orientation 0 (the default) is a
 * vertical list with a line under every row; any other value puts a line right of every column.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL_LIST = 0;

    private final Drawable divider;
    private final int orientation;
    /**
     * A fixed 1 pixel, not 1dp, so the line gets thinner on denser screens.
     */
    private final int size = 1;

    public MyDecoration(Context context) {
        this(context, VERTICAL_LIST);
    }

    public MyDecoration(Context context, int orientation) {
        this(context, orientation, R.drawable.shape_line);
    }

    public MyDecoration(Context context, int orientation, @DrawableRes int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the exact value 0 counts as vertical; for example, orientation 1 or -1 both reserve
        // space on the right instead.
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // getChildCount counts only attached children, so dividers are drawn for visible rows and
        // recomputed on every draw.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL_LIST) {
                // The line starts just past the bottom margin; for example, a child ending at
                // y=200 with a 10px bottom margin gets a line from 210 to 211, spanning the
                // parent's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                // Same for columns: a child ending at x=300 with a 0 right margin gets a line from
                // 300 to 301, spanning the height inside the padding.
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
