package in.kaka.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import in.kaka.photopicker.PhotoPickerActivity;

/**
 * Starts the PhotoPickerActivity. The picked paths come back under
 * {@link PhotoPickerActivity#KEY_SELECTED_PHOTOS} as an ArrayList of String.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
