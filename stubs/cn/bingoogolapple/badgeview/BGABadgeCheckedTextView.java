// Stand-in for BGABadgeView's BGABadgeCheckedTextView, written from the app's calls:
// a checked text view that can show a small red dot at its top-right corner.
package cn.bingoogolapple.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.AttributeSet;

public class BGABadgeCheckedTextView extends AppCompatCheckedTextView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBadge;

    public BGABadgeCheckedTextView(Context context) {
        this(context, null);
    }

    public BGABadgeCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkedTextViewStyle);
    }

    public BGABadgeCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The badge colour is fixed to red here and no badge settings are read from attrs, unlike
        // BGABadgeView, whose badge look can be set from XML attributes.
        badgePaint.setColor(Color.RED);
    }

    public void showCirclePointBadge() {
        showBadge = true;
        invalidate();
    }

    public void hiddenBadge() {
        showBadge = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBadge) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getScrollX() + getWidth() - radius, getScrollY() + radius, radius, badgePaint);
        }
    }
}
