// Stand-in for BGASwipeItemLayout, written from the app's calls (small):
// the first child is the bottom (action) view, kept at the right edge; the second is the top
// view, which is dragged left to show the bottom view.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private enum Status {
        OPENED, CLOSED, MOVING
    }

    private final ViewDragHelper dragHelper;
    private BGASwipeItemLayoutDelegate delegate;
    private Status status = Status.CLOSED;
    // how far the top view can move: the bottom view's width
    private int dragRange;
    // where the top view is laid out when closed, and its offset from there (0 to -dragRange)
    private int topBaseLeft;
    private int topOffset;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void open() {
        moveTopView(-dragRange);
    }

    public void close() {
        moveTopView(0);
    }

    public void closeWithAnim() {
        View topView = getChildAt(1);
        if (topView != null && dragHelper.smoothSlideViewTo(topView, topBaseLeft, topView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            close();
        }
    }

    private void moveTopView(int offset) {
        View topView = getChildAt(1);
        if (topView != null) {
            topView.offsetLeftAndRight(offset - topOffset);
        }
        topOffset = offset;
        updateStatus();
    }

    private void updateStatus() {
        Status old = status;
        if (topOffset == 0) {
            status = Status.CLOSED;
        } else if (topOffset == -dragRange) {
            status = Status.OPENED;
        } else {
            status = Status.MOVING;
        }
        if (delegate == null || old == status) {
            return;
        }
        if (status == Status.OPENED) {
            delegate.onBGASwipeItemLayoutOpened(this);
        } else if (status == Status.CLOSED) {
            delegate.onBGASwipeItemLayoutClosed(this);
        } else if (old == Status.CLOSED) {
            delegate.onBGASwipeItemLayoutStartOpen(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getChildAt(0);
        View topView = getChildAt(1);
        if (topView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
        bottomView.offsetLeftAndRight(getWidth() - getPaddingRight() - lp.rightMargin - bottomView.getRight());
        dragRange = bottomView.getWidth();
        topBaseLeft = topView.getLeft();
        topOffset = Math.max(topOffset, -dragRange);
        topView.offsetLeftAndRight(topOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getChildAt(1) && isEnabled();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return dragRange;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(topBaseLeft - dragRange, Math.min(left, topBaseLeft));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            topOffset = left - topBaseLeft;
            updateStatus();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float minVelocity = dragHelper.getMinVelocity();
            boolean open = xvel < -minVelocity || (xvel <= minVelocity && topOffset < -dragRange / 2);
            dragHelper.settleCapturedViewAt(topBaseLeft - (open ? dragRange : 0), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(BGASwipeItemLayout.this);
        }
    }
}
