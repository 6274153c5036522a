/*
 * Reuses the post layout and binding of TopicDetailLayout and replaces only its measuring, so its
 * height comes from its children rather than from the height spec it is given.
 */
package me.belnoza.heidian.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

public class TopicXDetailLayout extends TopicDetailLayout {
    public TopicXDetailLayout(Context context) {
        // Delegates to the two-argument constructor so the content layout is inflated on this path
        // as well.
        this(context, null);
    }

    public TopicXDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures the children with an unbounded height and takes the sum of their heights and vertical margins.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        Logger.d(" onMeasure %s * %s", widthSize, heightSize);

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            // The parent's height size is kept only as a hint inside an UNSPECIFIED spec, and the
            // width spec is passed on unchanged.
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED));

        }

        int heightTotal = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            heightTotal += child.getMeasuredHeight();
            if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                heightTotal += layoutParams.topMargin
                        + layoutParams.bottomMargin;
            }
        }
        Logger.d(" onMeasure  %s * %s", widthSize, heightTotal);

        // Width is the spec's size whatever its mode. For example, children of 200 and 300 px,
        // each with 10 px top and bottom margins, give a height of 540.
        setMeasuredDimension(widthSize, heightTotal);
    }

}
