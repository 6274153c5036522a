/*
 * Turns the CompoundButton children of a LinearLayout into tabs that stay in step with a
 * ViewPager. After inflation each button is tagged with its tab index and given a click handler. A
 * click always notifies the listener; for tabs within the adapter's page count it also checks that
 * button alone and scrolls the pager there. Page changes from swiping come back through the same
 * click path. setupWithViewPager needs the buttons collected first, because it selects the current
 * page by indexing the button list.
 */
package me.belnoza.heidian.views.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import in.kaka.lib.utils.TagParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab styled buttons layout.
 */
public class TabHomeBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * ViewPager
     */
    private ViewPager viewPager;

    /**
     * Tab buttons
     */
    private List<CompoundButton> tabButtons = new ArrayList<>();

    /**
     * Use to listen click
     */
    private OnTabCellClickListener listener;

    public TabHomeBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initTabs();
    }

    private void initTabs() {

        // Only CompoundButton children are counted, so other children don't shift the indexes:
        // with the children button, divider, button, the tags are 0 and 1, matching each button's
        // place in tabButtons.
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CompoundButton) {
                getChildAt(i).setTag(index);
                getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tag that parses to -1 is treated as no tab, and the click does
                        // nothing.
                        int pos = TagParser.parseInt(v.getTag());
                        if (pos != -1) {
                            if (listener != null) {
                                listener.onTabCellClick(TabHomeBarLayout.this, pos);
                            }

                            // Tabs at or past the adapter's page count, or any tab before a pager
                            // is set, only notify the listener.
                            // They change neither the checked state nor the page.
                            if (viewPager != null && pos < viewPager.getAdapter().getCount()) {
                                for (int i = 0; i < tabButtons.size(); i++) {
                                    if (i != pos) {
                                        tabButtons.get(i).setChecked(false);
                                    }
                                }
                                // Unchecking every other button first leaves exactly one tab in
                                // the list checked, so the buttons act like a radio group.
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
     * Binds a ViewPager to this TabHomeBarLayout
     */
    public void setupWithViewPager(ViewPager viewPager) {

        // The adapter is checked here because tab clicks call getCount on it once a pager is
        // stored.
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("The adapter of ViewPager cannot be null");
        }

        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);

        // Syncs the tabs to the pager's current page right away; this goes through performClick,
        // so the listener is also told about the starting tab.
        onPageSelected(this.viewPager.getCurrentItem());
    }

    public void setOnTabCellClickListener(OnTabCellClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabCellClickListener {
        void onTabCellClick(TabHomeBarLayout tabLayout, int pos);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //Nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        // performClick runs the tab's click handler, so a swipe notifies the listener and unchecks
        // the other tabs; setChecked then makes sure this tab ends up checked. position must be
        // below the number of tab buttons.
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
        if (viewPager != null) {
            // Unsubscribing on detach stops the pager from calling back into this layout and
            // keeping a reference to it.
            viewPager.removeOnPageChangeListener(this);
        }
    }
}
