/*
 * A full-screen image viewer reads a list of image URLs and a start index from the launching
 * intent. It shows each URL as a zoomable PhotoView page loaded by Glide, and keeps a "position of
 * total" caption in step with the current page. The inner adapter reads imageUrls directly for its
 * count and URLs, so the list has to be set before findViews builds the adapter. URLs ending in
 * .gif load as animated drawables; the rest load as plain drawables. Each page's spinner is hidden
 * once loading succeeds or fails.
 */
package me.belnoza.heidian.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import in.kaka.lib.activities.base.SimpleBaseActivity;
import in.kaka.lib.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

import me.belnoza.heidian.R;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerActivity extends SimpleBaseActivity {
    /**
     * Shared with the inner adapter; after onCreate it is never null.
     */
    private List<String> imageUrls = null;
    private int initialIndex;
    private TextView descView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageUrls = getIntent().getStringArrayListExtra("extra_image_list");
        if (imageUrls == null) {
            // When the extra is missing, the list is empty: the pager has zero pages and the
            // caption is built from 1 and 0.
            imageUrls = Collections.emptyList();
        }
        // Without an index extra the viewer opens on the first image.
        initialIndex = getIntent().getIntExtra("extra_index", 0);
        setContentView(R.layout.fr_image_pager);
    }

    @Override
    protected void findViews() {
        super.findViews();
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new ImagePagerAdapter(this));
        pager.setCurrentItem(initialIndex);
        descView = findViewById(R.id.tv_desc);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndexText(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // The listener is added after setCurrentItem, so the starting page never reaches
        // onPageSelected and gets its caption here instead.
        updateIndexText(initialIndex);
    }

    private void updateIndexText(int position) {
        // Converts the zero-based position to one-based for display; for example, position 2 of
        // five images passes 3 and 5 to the format string.
        descView.setText(ToastUtils.getString(getApplicationContext(), R.string.pager_index, position + 1, imageUrls.size()));
    }


    /**
     * Each page is an inflated item layout created in instantiateItem and removed again in
     * destroyItem. That layout view is also the key object, matched by equals in isViewFromObject.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Context context;

        ImagePagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
            final PhotoView photoView = imageLayout.findViewById(R.id.photoView);
            final ProgressBar loadingPb = imageLayout.findViewById(R.id.loading);
            String imageUrl = imageUrls.get(position);
            // A null or empty URL still counts as a page and is added to the pager, but it is
            // hidden, so the user sees a blank slot.
            if (TextUtils.isEmpty(imageUrl)) {
                imageLayout.setVisibility(View.GONE);
            } else {
                // The suffix check is case-sensitive and applies to the whole URL, so "a.GIF" or
                // "a.gif?w=1" take the still-image path.
                if (imageUrl.endsWith(".gif")) {
                    Glide.with(context).load(imageUrl).asGif().into(new SimpleTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(GifDrawable gifDrawable, GlideAnimation<? super GifDrawable> glideAnimation) {
                            loadingPb.setVisibility(View.GONE);
                            photoView.setImageDrawable(gifDrawable);
                            // A GifDrawable does not animate until start is called, so it is
                            // started once it is in the view.
                            gifDrawable.start();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable drawable) {
                            super.onLoadFailed(e, drawable);
                            // On failure only the spinner is hidden, and the PhotoView is left
                            // with no image.
                            loadingPb.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Glide.with(context).load(imageUrl).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            loadingPb.setVisibility(View.GONE);
                            photoView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable drawable) {
                            super.onLoadFailed(e, drawable);
                            // On failure only the spinner is hidden, and the PhotoView is left
                            // with no image.
                            loadingPb.setVisibility(View.GONE);
                        }
                    });
                }
            }
            // The same layout is returned as the page key, which is why destroyItem can remove it
            // by casting the key back to a View.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }
}
