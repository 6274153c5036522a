/*
 * Lets the user crop an image file and returns the path of the cropped copy as the activity
 * result. start launches the screen for a result and then empties the shared "thumbnail" folder
 * once it holds more than 30 files. onCreate loads the file through Glide into a CropImageView,
 * which uses a circle crop when cropType is 0. The right header button saves the crop there as a
 * PNG. The file path is kept in the saved instance state so it survives recreation of the
 * activity.
 */
package in.kaka.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;
import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.utils.BitmapUtils;
import in.kaka.lib.utils.FileUtils;

import java.io.File;

public class CropImageActivity extends BaseActivity {
    private CropImageView cropView;

    private int cropType;
    private String filePath;

    public static void start(Activity activity, int requestCode, String cacheFilePath, int cropType) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("extra_crop_type", cropType);
        intent.putExtra("extra_file_path", cacheFilePath);
        activity.startActivityForResult(intent, requestCode);
        clearThumbnailCache();
    }

    // Empties the thumbnail folder once it holds more than 30 files
    private static void clearThumbnailCache() {
        String thumbFolder = FileUtils.getFolderPath("thumbnail");
        File thumbFolderFile = new File(thumbFolder);
        if (thumbFolderFile.exists()) {
            // The folder is listed once for the count and again for the deletion, and only a count
            // above 30 triggers the deletion; at that point every file in it is deleted, not just
            // the oldest.
            if (thumbFolderFile.listFiles().length <= 30) {
                return;
            }
            File[] thumbFiles = thumbFolderFile.listFiles();
            for (File item : thumbFiles) {
                item.delete();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        findViews();
        filePath = getIntent().getStringExtra("extra_file_path");
        // A missing crop type defaults to 1. Only 0 changes the crop mode, so every other value
        // keeps the view's default mode.
        cropType = getIntent().getIntExtra("extra_crop_type", 1);
        Glide.with(getSelfActivity()).load(filePath).asBitmap().into(cropView);
        if (cropType == 0) {
            cropView.setCropMode(CropImageView.CropMode.CIRCLE);
        }
    }

    @Override
    public void onClickRight() {
        // Starts from the original path, so any failure while saving still returns a usable file.
        String processedFilePath = filePath;
        // There are three outcomes. With no image loaded, or when cropping throws or yields null,
        // the result is RESULT_CANCELED. Otherwise the result is RESULT_OK with a path, which is
        // the original path when the thumbnail path is empty or saveBitmap fails.
        if (cropView.getImageBitmap() != null) {
            Bitmap bitmap;
            try {
                bitmap = cropView.getCroppedBitmap();
            } catch (Exception e) {
                bitmap = null;
            }
            if (bitmap == null) {
                setResult(RESULT_CANCELED);
            } else {
                // Each crop gets a new name from createFileKey, so earlier crops are not
                // overwritten until clearThumbnailCache empties the folder.
                String thumbName = FileUtils.toFileName(FileUtils.createFileKey()) + ".png";
                processedFilePath = FileUtils.getFilePath(thumbName, "thumbnail");
                Logger.d("@@@ crop filePath  = %s  ", processedFilePath);
                if (!TextUtils.isEmpty(processedFilePath)) {
                    if (!BitmapUtils.saveBitmap(bitmap, processedFilePath)) {
                        processedFilePath = filePath; // fail
                    }
                } else {
                    processedFilePath = filePath; //fail
                }
                Logger.d("@@@ crop processedFilePath = %s filePath %s, ", processedFilePath, filePath);
                Intent data = new Intent();
                // Activity produces a result
                data.putExtra("extra_file_path", processedFilePath);
                // Activity finished ok, return the data
                setResult(RESULT_OK, data);
            }
        } else {
            // Activity canceled
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("extra_file_path", filePath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, so the saved path replaces the one onCreate
        // read from the intent.
        filePath = savedInstanceState.getString("extra_file_path");
    }

    @Override
    protected void findViews() {
        cropView = findViewById(R.id.cropImageView);
    }

    @Override
    public void finish() {
        super.finish();
        setResult(Activity.RESULT_OK);
    }
}
