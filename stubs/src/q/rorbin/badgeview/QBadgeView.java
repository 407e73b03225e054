// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview): draws a red circle with the number
// over the top-right corner of its target, in the target's overlay. A new badge bound to the
// same target replaces the old one.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike BadgeView's QBadgeView, this is not a View: it draws through the target's overlay instead
 * of wrapping the target in a container.
 */
public class QBadgeView implements Badge {

    private static final Map<View, QBadgeView> BOUND = new WeakHashMap<>();

    private final float density;
    private final BadgeDrawable drawable = new BadgeDrawable();
    private View target;
    private int badgeNumber;

    public QBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Badge bindTarget(final View targetView) {
        QBadgeView old = BOUND.put(targetView, this);
        if (old != null && old != this) {
            targetView.getOverlay().remove(old.drawable);
        }
        target = targetView;
        drawable.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
        targetView.getOverlay().add(drawable);
        targetView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                drawable.setBounds(0, 0, right - left, bottom - top);
            }
        });
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        drawable.invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    private class BadgeDrawable extends Drawable {
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable() {
            circlePaint.setColor(0xFFE84E40);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            // A negative number draws nothing here, while BadgeView shows a plain dot for it;
            // numbers over 99 are drawn in full, not as 99+.
            if (badgeNumber <= 0) {
                return;
            }
            String text = String.valueOf(badgeNumber);
            textPaint.setTextSize(10 * density);
            Rect bounds = getBounds();
            float radius = Math.max(8 * density, textPaint.measureText(text) / 2 + 3 * density);
            float cx = bounds.right - radius;
            float cy = bounds.top + radius;
            canvas.drawCircle(cx, cy, radius, circlePaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
