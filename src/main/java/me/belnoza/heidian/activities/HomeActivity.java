/*
 * Builds the home screen from a three-page ViewPager (topic list, channel list, profile center)
 * and a bottom RadioGroup of tabs, kept in step in both directions. Checking a tab moves the pager
 * to that button's child index, and landing on a page checks the button at the same index.
 * onCreate sets the layout, initialises the browser and user helpers and starts a silent update
 * check. The findViews and registerListeners hooks wire the views, and registerListeners needs
 * tabGroup and viewPager to have been found first.
 */
package me.belnoza.heidian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.fragments.base.AbstractFragment;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.utils.BrowserUtils;

import me.belnoza.heidian.R;
import me.belnoza.heidian.fragments.ProfileCenterFragment;
import me.belnoza.heidian.fragments.channel.ChannelListFragment;
import me.belnoza.heidian.fragments.community.TopicListFragment;

public class HomeActivity extends BaseActivity {
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    /**
     * Page fragments in pager order; the code treats index i as the page for the i-th child of
     * tabGroup, so both must list the same number of items in the same order.
     */
    private AbstractFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_main);

        BrowserUtils.init();
        UserManager.init();

        BDAutoUpdateSDK.silenceUpdateAction(this);
    }

    @Override
    protected void findViews() {
        viewPager = findViewById(R.id.viewpager);
        tabGroup = findViewById(R.id.bottomTabGroup);
        // The pager setup needs viewPager, so it can only run after the lookup above.
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager.addOnPageChangeListener(pageChangeListener);
        fragments = new AbstractFragment[]{new TopicListFragment(), new ChannelListFragment(),
                new ProfileCenterFragment()};
        viewPager.setAdapter(new HomeFragmentAdapter(getSupportFragmentManager(), fragments));
        // Page 0 is the topic list, and checkTab is not called here, so the layout decides which
        // tab starts checked.
        viewPager.setCurrentItem(0);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Checking the button fires the group's checked-change listener, which then asks the
            // pager for the page it is already on.
            checkTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void registerListeners() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // findTabIndex gives -1 when checkedId matches no child, which includes a cleared
                // group, and that value goes straight to the pager.
                int index = findTabIndex(checkedId);
                viewPager.setCurrentItem(index);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is held in a field so that this same instance can be removed when the
        // activity is destroyed.
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the back key is pressed and confirmExit returns true, the event is consumed here;
        // otherwise the default key handling runs.
        return KeyEvent.KEYCODE_BACK == keyCode && confirmExit() ?
                true : super.onKeyDown(keyCode, event);
    }

    /**
     * Scans the group's children and compares view ids; on a match it also moves the pager there
     * and returns the position, and with no match it returns -1.
     */
    private int findTabIndex(int resId) {
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            if (tabGroup.getChildAt(i).getId() == resId) {
                viewPager.setCurrentItem(i);
                return i;
            }
        }
        return -1;
    }

    private void checkTab(int position) {
        // Positions past the last tab and children that are not RadioButtons are ignored, so no
        // tab gets checked for them.
        if (position < tabGroup.getChildCount()) {
            View child = tabGroup.getChildAt(position);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(true);
            }
        }
    }

    /**
     * Serves fragments from a fixed array, so getItem returns the same instance every time the
     * pager asks for a position.
     */
    private static class HomeFragmentAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public HomeFragmentAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        // pages are kept alive unless there are more than three of them
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // With the three home pages getCount is 3, so super.destroyItem is never called and
            // all three fragments stay attached while the user swipes.
            if (getCount() > 3) {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
