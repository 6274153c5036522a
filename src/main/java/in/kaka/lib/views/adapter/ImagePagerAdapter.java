/*
 * Supplies ImageView pages to an InfinitePagerAdapter, one per image URL, with Glide loading each
 * URL over a placeholder and crossfading it in. getRealCount reports the URL count, and getView
 * uses the position it receives directly as an index into the URL list, reusing the passed view
 * when there is one.
 */
package in.kaka.lib.views.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.kaka.lib.R;
import in.kaka.lib.views.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends InfinitePagerAdapter {

    private Context context;
    private List<String> imageUrls;

    public ImagePagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getRealCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ImageView imageView;
        if (view != null) {
            // A passed view is reused as it is; only newly created views get layout params and the
            // FIT_XY scale type, which stretches the image to fill the page.
            imageView = (ImageView) view;
        } else {
            imageView = new ImageView(context);
            imageView.setLayoutParams(createLayoutParams());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        Glide.with(context)
                .load(imageUrls.get(position))
                .placeholder(R.drawable.bg_default_teacher_detail)
                .crossFade()
                .into(imageView);
        return imageView;
    }

    private ViewGroup.LayoutParams createLayoutParams() {
        return new ViewPager.LayoutParams();
    }

}
