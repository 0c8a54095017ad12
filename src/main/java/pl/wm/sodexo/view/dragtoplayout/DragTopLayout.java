package pl.wm.sodexo.view.dragtoplayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layout of two children: a top view and, below it, a drag content view. Dragging the content up
 * pushes the top view out (COLLAPSED), dragging it down brings the top view back (EXPANDED). It
 * starts expanded. Drags are taken only while the touch mode is on.
 */
public class DragTopLayout extends FrameLayout {

    public enum PanelState {
        COLLAPSED, EXPANDED, SLIDING
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState panelState);

        /**
         * @param ratio shown part of the top view: 1 expanded, 0 collapsed
         */
        void onSliding(float ratio);

        void onRefresh();
    }

    private static final int DURATION = 300;

    private final int touchSlop;
    private PanelListener panelListener;
    private PanelState state = PanelState.EXPANDED;
    private boolean touchMode = true;
    private int topHeight;
    /**
     * Top of the drag content, which is also the bottom of the top view.
     */
    private int contentTop;
    private float downX;
    private float downY;
    private int downTop;
    private boolean dragging;
    private ValueAnimator animator;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void listener(PanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * @param shouldDrag true lets the layout take vertical drags from its children
     */
    public void setTouchMode(boolean shouldDrag) {
        touchMode = shouldDrag;
    }

    public PanelState getState() {
        return state;
    }

    public void openTopView(boolean anim) {
        moveTo(true, anim);
    }

    public void closeTopView(boolean anim) {
        moveTo(false, anim);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View topView = getChildAt(0);
        View contentView = getChildAt(1);
        topHeight = topView.getMeasuredHeight();
        if (state == PanelState.EXPANDED) {
            contentTop = topHeight;
        } else if (state == PanelState.COLLAPSED) {
            contentTop = 0;
        } else {
            contentTop = Math.min(contentTop, topHeight);
        }
        int width = right - left;
        topView.layout(0, contentTop - topHeight, width, contentTop);
        contentView.layout(0, contentTop, width, contentTop + contentView.getMeasuredHeight());
    }

    private void moveTo(boolean open, boolean anim) {
        if (animator != null) {
            animator.cancel();
        }
        if (getHeight() == 0) {
            // Not laid out yet: onLayout places the children for the state.
            state = open ? PanelState.EXPANDED : PanelState.COLLAPSED;
        } else if (!anim) {
            setContentTop(open ? topHeight : 0);
        } else {
            animator = ValueAnimator.ofInt(contentTop, open ? topHeight : 0).setDuration(DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setContentTop((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }

    private void setContentTop(int top) {
        int dy = top - contentTop;
        contentTop = top;
        getChildAt(0).offsetTopAndBottom(dy);
        getChildAt(1).offsetTopAndBottom(dy);
        if (panelListener != null) {
            panelListener.onSliding(topHeight == 0 ? 1f : (float) contentTop / topHeight);
        }
        PanelState newState = contentTop == topHeight ? PanelState.EXPANDED
                : contentTop == 0 ? PanelState.COLLAPSED : PanelState.SLIDING;
        if (newState != state) {
            state = newState;
            if (panelListener != null) {
                panelListener.onPanelStateChanged(state);
            }
        }
    }

    /**
     * A vertical move past the touch slop that can still move the panel in its direction.
     */
    private boolean startsDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        return touchMode && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)
                && (dy > 0 ? state != PanelState.EXPANDED : state != PanelState.COLLAPSED);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTop = contentTop;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(ev);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(ev);
                }
                if (dragging) {
                    setContentTop(Math.max(0, Math.min(topHeight, downTop + (int) (ev.getY() - downY))));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The panel settles in the direction of the drag.
                    moveTo(ev.getY() > downY, true);
                }
                break;
        }
        return true;
    }
}
