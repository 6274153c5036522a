/*
 * Pages through a list of banners, each shown as an inflated banner_item whose image Glide loads,
 * and tapping a page opens that banner's link. The adapter is the click listener for every page,
 * so it finds the page index from the tag that instantiateItem stores on the clickable layout. The
 * inflated view also serves as the page key, which is why isViewFromObject compares by identity
 * and destroyItem casts the key back to a View.
 */
package in.kaka.lib.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.utils.BrowserUtils;
import in.kaka.lib.utils.TagParser;
import in.kaka.lib.models.ActivityBannerInfo;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    private List<ActivityBannerInfo> banners;

    public BannerPagerAdapter(Context context, List<ActivityBannerInfo> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        View bannerLayout = view.findViewById(R.id.bannerLayout);
        // onClick finds the tapped banner through this position tag, because one listener serves
        // all pages.
        bannerLayout.setTag(position);
        bannerLayout.setOnClickListener(this);
        container.addView(view);

        // 显示图片
        Glide.with(context)
                .load(banners.get(position).getImgUrl())
                .asBitmap()
                .fitCenter()
                .into(imageView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        int index = TagParser.parseInt(v.getTag());
        if (index != -1) {
            BrowserUtils.openUrl(BaseApplication.getInstance(),
                    banners.get(index).getLink());
        }
    }

}
