// Stand-in for MaterialMenuDrawable (com.balysv:material-menu): a 40dp toolbar icon drawing the
// burger, arrow, X or check in one colour. State changes are immediate (no animation).
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    /** Line width: THIN is 2dp. */
    public enum Stroke {
        THIN
    }

    // Lines (x1, y1, x2, y2) of each state on a 24dp grid centred in the 40dp icon.
    private static final float[][] LINES = {
            {3, 6, 21, 6, 3, 12, 21, 12, 3, 18, 21, 18},
            {4, 12, 20, 12, 4, 12, 11, 5, 4, 12, 11, 19},
            {5, 5, 19, 19, 19, 5, 5, 19},
            {4, 13, 9, 18, 9, 18, 20, 6}
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke argument is not read, so lines are always 2dp wide, the library's THIN width.
        paint.setStrokeWidth(2 * density);
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    public IconState getIconState() {
        return iconState;
    }

    /**
     * Switches at once, unlike the library's drawable, which animates the change to the new state.
     */
    public void animateIconState(IconState state) {
        setIconState(state);
    }

    @Override
    public void draw(Canvas canvas) {
        float[] lines = LINES[iconState.ordinal()];
        float[] points = new float[lines.length];
        float left = getBounds().left + (getBounds().width() - 24 * density) / 2;
        float top = getBounds().top + (getBounds().height() - 24 * density) / 2;
        for (int i = 0; i < lines.length; i++) {
            points[i] = lines[i] * density + (i % 2 == 0 ? left : top);
        }
        canvas.drawLines(points, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (40 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (40 * density);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
