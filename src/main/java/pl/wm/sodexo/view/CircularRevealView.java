package pl.wm.sodexo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Mask laid over a part of a screen: reveal grows a filled circle from a point until it covers the
 * view, hide shrinks it back to a point and leaves the view invisible.
 */
public class CircularRevealView extends View {

    private static final int DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    /**
     * Circle radius as a part of the distance to the farthest corner: 1 covers the whole view.
     */
    private float fraction;
    private ValueAnimator animator;

    public CircularRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reveal(int x, int y, int color) {
        paint.setColor(color);
        animateTo(x, y, 1f, null);
        setVisibility(VISIBLE);
    }

    public void hide(int x, int y) {
        animateTo(x, y, 0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
            }
        });
    }

    private void animateTo(int x, int y, float target, AnimatorListenerAdapter endListener) {
        if (animator != null) {
            animator.cancel();
        }
        // The circle alone draws the mask: a background colour set by the caller would double
        // it or hide the animation.
        setBackgroundColor(Color.TRANSPARENT);
        centerX = x;
        centerY = y;
        if (getWidth() == 0 || getWindowToken() == null) {
            // Not on screen yet: the end state at once.
            fraction = target;
            if (endListener != null) {
                endListener.onAnimationEnd(null);
            }
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(fraction, target).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = (float) Math.hypot(Math.max(centerX, getWidth() - centerX), Math.max(centerY, getHeight() - centerY));
        canvas.drawCircle(centerX, centerY, fraction * radius, paint);
    }
}
