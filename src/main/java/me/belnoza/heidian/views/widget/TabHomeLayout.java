/*
 * The RelativeLayout counterpart of the tab bar: it collects its direct CompoundButton children as
 * tabs, numbers them in child order, and links them to a ViewPager. A tap reports the tab index to
 * the listener and, when a pager is bound and the index has a page, makes that button the only
 * checked one and scrolls to its page. Pager selections, including the initial one made by
 * setupWithViewPager, replay a tap on the matching button. The buttons must be collected at
 * inflation before any pager is bound, since selections index straight into the button list.
 */
package me.belnoza.heidian.views.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import in.kaka.lib.utils.TagParser;

import java.util.ArrayList;
import java.util.List;

public class TabHomeLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * ViewPager titles
     */
    private List<CharSequence> titles = null;

    /**
     * ViewPager
     */
    private ViewPager viewPager;

    private boolean enabled = true;

    /**
     * Tab buttons
     */
    private List<CompoundButton> tabButtons = new ArrayList<>();

    /**
     * Use to listen click
     */
    private OnTabCellClickListener listener;

    public TabHomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initTabs();
    }

    private void initTabs() {

        // index advances only for CompoundButton children, so a tag is the button's position in
        // tabButtons, not its position among all children; with children text, button, button, the
        // tags are 0 and 1.
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CompoundButton) {
                getChildAt(i).setTag(index);
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tags that parse to -1 are taken to mean the view has no tab index, and
                        // the tap is ignored.
                        int pos = TagParser.parseInt(v.getTag());
                        if (pos != -1) {
                            if (listener != null) {
                                listener.onTabCellClick(TabHomeLayout.this, pos);
                            }

                            // Tabs at or past the page count, or before a pager is set, only
                            // notify the listener. Checked state and the current page are left
                            // unchanged.
                            if (viewPager != null && pos < viewPager.getAdapter().getCount()) {
                                for (int i = 0; i < tabButtons.size(); i++) {
                                    if (i != pos) {
                                        tabButtons.get(i).setChecked(false);
                                    }
                                }
                                // After the loop has unchecked the rest, this leaves the tapped
                                // button as the single checked tab.
                                tabButtons.get(pos).setChecked(true);

                                if (viewPager != null) {
                                    viewPager.setCurrentItem(pos, true);
                                }
                            }
                        }

                    }
                });
                index++;
                tabButtons.add((CompoundButton) getChildAt(i));
            }
        }
    }

    /**
     * Binds a ViewPager to this TabHomeLayout
     */
    public void setupWithViewPager(ViewPager viewPager) {

        // Rejected up front, since tab taps later ask the adapter for its page count.
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("The adapter of ViewPager cannot be null");
        }

        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);

        // Selecting the pager's current item at once runs the tap path, so the starting tab is
        // checked and the listener hears about it before any swipe.
        onPageSelected(this.viewPager.getCurrentItem());
    }

    public void setOnTabCellClickListener(OnTabCellClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabCellClickListener {
        void onTabCellClick(TabHomeLayout tabLayout, int pos);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        // Replaying the tap keeps swipes and taps on one code path; the explicit setChecked
        // afterwards keeps this tab checked whatever performClick left it as. A page index with no
        // matching button throws here.
        tabButtons.get(position).performClick();
        tabButtons.get(position).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //Nothing to do
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener on detach keeps the pager from calling onPageSelected on a layout
        // that is no longer shown.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
    }
}
