package in.kaka.lib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.kaka.lib.R;

/**
 * Loads images from URLs into ImageViews with Glide.
 */
public class ImageLoader {

    /**
     * A user's head image, cropped to fill the view, with the default image until it arrives.
     */
    public static void loadAvatar(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.bg_default_teacher_detail).centerCrop().into(imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
