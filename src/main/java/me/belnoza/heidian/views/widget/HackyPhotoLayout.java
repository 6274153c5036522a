/*
 * A RelativeLayout that catches an IllegalArgumentException thrown while deciding whether to
 * intercept a touch, prints it, and lets the touch go on.
 */
package me.belnoza.heidian.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class HackyPhotoLayout extends RelativeLayout {
    public HackyPhotoLayout(Context context) {
        super(context);
    }

    public HackyPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
