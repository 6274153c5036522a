/*
 * Extends the library splash screen with a four-page guide shown on first launch, then opens
 * HomeActivity. onFirstLaunch attaches the pager adapter to the inherited viewPager, and each page
 * inflates a cell whose background is one guide drawable. Tapping the last page stores the
 * launched flag and the current version name in preferences, then calls navigateNext. navigateNext
 * starts HomeActivity before deferring to the base class.
 */
package me.belnoza.heidian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.kaka.lib.utils.DeviceUtils;
import in.kaka.lib.utils.PrefsUtils;

import me.belnoza.heidian.R;

public class SplashActivity extends in.kaka.lib.activities.SplashActivity {

    /**
     * Page order follows this array, and both getCount and the last-page check read its length.
     */
    private final int[] guideImages = {R.drawable.launchimage_1, R.drawable.launchimage_2,
            R.drawable.launchimage_3, R.drawable.launchimage_4};

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page key is the inflated view itself, because instantiateItem returns the view
            // it adds.
            return v == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cell is inflated without a parent and then added to the container explicitly.
            View view = getLayoutInflater().inflate(R.layout.guide_cell_item, null);
            final ImageView imageView = view.findViewById(R.id.imageCell);
            imageView.setBackgroundResource(guideImages[position]);

            container.addView(view);

            // With four images, only position 3 gets the click listener.
            boolean isPositionLast = position == guideImages.length - 1;

            if (isPositionLast) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both preference values are written before navigating away.
                        PrefsUtils.putBoolean("key_launched", true);
                        PrefsUtils.putString("key_versionName", DeviceUtils.getVersionName(getApplicationContext()));
                        navigateNext();
                    }
                });
            }
            return view;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFirstLaunch() {
        super.onFirstLaunch();
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void navigateNext() {
        // HomeActivity is started before super.navigateNext runs.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        super.navigateNext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
