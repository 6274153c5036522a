/*
 * Measures its width from the page count and paints the dots in a centered row. setViewPager adds
 * a page listener that repaints on each selection and registers the data set observer, which
 * re-measures when the adapter's data changes. The observer goes only to the adapter present when
 * setViewPager runs, so an adapter set afterwards is not observed. Before setViewPager, or with no
 * adapter, the count is 0: only padding is measured and nothing is drawn.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import in.kaka.lib.views.widget.infiniteviewpager.InfinitePagerAdapter;

/**
 * Draws one dot per page of a ViewPager and highlights the current one. With an
 * InfinitePagerAdapter only the real pages are counted.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;

    /**
     * A data change can change the dot count, so the width is measured again before repainting.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Dot radius 3 dp and gap 8 dp between dot edges, converted once; at density 2 they are 6
        // px and 16 px.
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Repaints so the highlighted dot follows the selected page.
                invalidate();
            }
        });
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        }
        requestLayout();
        invalidate();
    }

    /**
     * The number of dots: the real count for an InfinitePagerAdapter, else the page count.
     */
    private int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof InfinitePagerAdapter) {
            // Only the real items count, so the repeated pages of an infinite adapter do not add
            // dots.
            return ((InfinitePagerAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Dots plus gaps: 3 dots at density 2 give 3 * 12 + 2 * 16 = 68 px, plus padding; max(0,
        // count - 1) stops 0 pages from giving a negative gap.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * spacing);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius);
        // resolveSize lets an exact or at-most spec from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // The modulo maps an infinite adapter's page back to its real item: page 7 with 3 real
        // pages lights dot 1.
        int current = viewPager.getCurrentItem() % count;
        float totalWidth = count * 2 * radius + (count - 1) * spacing;
        // Centers the row in the full view width, with padding ignored; x is the center of the
        // first dot.
        float x = (getWidth() - totalWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The current dot is opaque white, the others white at half alpha.
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
