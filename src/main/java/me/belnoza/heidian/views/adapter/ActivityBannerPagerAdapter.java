/*
 * Supplies the pages of an endless banner carousel: the page count comes from the banner list, and
 * each page is an ImageView that Glide fills from the banner's image URL and that, when tapped,
 * hands its banner to BannerLinkHandler. The banner list is the only shared state, and it is read
 * both when a page is built and when it is tapped.
 */
package me.belnoza.heidian.views.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.views.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

import me.belnoza.heidian.R;
import me.belnoza.heidian.navigation.BannerLinkHandler;

public class ActivityBannerPagerAdapter extends InfinitePagerAdapter {
    private Context context;
    private List<ActivityBannerInfo> banners;

    public ActivityBannerPagerAdapter(Context context, List<ActivityBannerInfo> banners) {
        this.context = context;
        this.banners = banners;
    }

    /**
     * Only swaps the list reference; click listeners read this field at tap time, so pages already
     * built look up their position in the new list.
     */
    public void setBanners(List<ActivityBannerInfo> banners) {
        this.banners = banners;
    }


    @Override
    public int getRealCount() {
        // A null list counts as zero banners.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        // A recycled view keeps the layout params and FIT_XY scaling it was given when first
        // created, so only new views need them.
        if (convertView != null) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(createLayoutParams());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != -1) {
                    BannerLinkHandler.openBanner(context, banners.get(position));
                }
            }
        });

        Glide.with(context).load(banners.get(position).getImgUrl())
                .placeholder(R.drawable.bg_default_teacher_detail)
                .crossFade().into(imageView);

        return imageView;
    }


    private ViewGroup.LayoutParams createLayoutParams() {
        return new ViewPager.LayoutParams();
    }
}
