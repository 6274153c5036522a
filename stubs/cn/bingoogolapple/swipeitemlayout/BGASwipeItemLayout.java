// Stand-in for BGASwipeItemLayout, written from the app's calls: the type, its delegate and the
// close that SectionHeaderAdapter asks for. No layout of the app holds one, so nothing is dragged
// open, the delegate is never told, and closing has nothing to move.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
    }

    public void closeWithAnim() {
    }
}
