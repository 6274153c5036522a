/*
 * Builds a bar with cancel and confirm buttons above a three-column grid, asks for the image read
 * permission the SDK level needs, then fills photos from MediaStore. photos and selectedPhotos are
 * shared by the click handler and PhotoAdapter: each tap changes selectedPhotos, redraws the grid
 * and relabels the confirm button. Either button sets a result and finishes; confirm is disabled
 * while nothing is selected.
 */
package in.kaka.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import in.kaka.lib.R;

import java.util.ArrayList;

/**
 * Lists the device's images, newest first, in a grid. A tap selects or deselects an image, up to
 * the photo count; confirm returns the selected paths under {@link #KEY_SELECTED_PHOTOS}.
 * The views are built in code.
 */
public class PhotoPickerActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    /** Kept with the request; this picker lists the gallery only. */
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_IMAGES = 1;
    private static final int COLUMNS = 3;

    /**
     * All image paths in query order; indexes are the grid positions used by onItemClick and the
     * adapter.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Paths in the order they were picked; this list is what confirm sends back.
     */
    private final ArrayList<String> selectedPhotos = new ArrayList<>();
    private int maxCount;
    private Button cancelButton;
    private Button confirmButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clamped to at least 1: a missing extra gives 1, and 0 or -5 also become 1.
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        cancelButton = new Button(this);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = new Button(this);
        confirmButton.setOnClickListener(this);
        // Width 0 with weight 1 splits the bar evenly between the two buttons.
        bar.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView gridView = new GridView(this);
        gridView.setNumColumns(COLUMNS);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Height 0 with weight 1 gives the grid all the space left under the bar.
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        // Runs after both buttons exist, so the label starts at (0/max) and confirm starts
        // disabled.
        updateConfirmButton();

        // From API 33 images are read with READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Below API 23 permissions are granted at install, so the query runs at once without
        // asking.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_READ_IMAGES);
        } else {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request leaves the grid empty, since loadPhotos is not called.
        if (requestCode == REQUEST_READ_IMAGES && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    /**
     * Reads the file paths (DATA column) of the images in MediaStore, newest first.
     */
    private void loadPhotos() {
        // Clearing first keeps a second call from doubling the list.
        photos.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null; the finally closes the cursor even if reading a row throws.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped, so photos never holds null.
                    if (path != null) {
                        photos.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = photos.get(position);
        // A tap on a selected path removes it, and a new path is added while below maxCount; once
        // full with maxCount above 1, say 3 of 3, a further tap on an unselected photo changes
        // nothing.
        if (selectedPhotos.contains(path)) {
            selectedPhotos.remove(path);
        } else if (selectedPhotos.size() < maxCount) {
            selectedPhotos.add(path);
        } else if (maxCount == 1) {
            // With a single photo a tap on another one replaces the choice.
            selectedPhotos.clear();
            selectedPhotos.add(path);
        }
        // The whole grid is redrawn because each cell's frame and tint are read from
        // selectedPhotos in getView.
        adapter.notifyDataSetChanged();
        updateConfirmButton();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            Intent data = new Intent();
            // The paths go back in the order they were picked.
            data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selectedPhotos);
            setResult(RESULT_OK, data);
        } else {
            // Cancel, or any other view using this listener, returns no data.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void updateConfirmButton() {
        // Shows the count as picked over max, for example (2/9).
        confirmButton.setText(getString(R.string.confirm) + " (" + selectedPhotos.size() + "/" + maxCount + ")");
        confirmButton.setEnabled(!selectedPhotos.isEmpty());
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are plain ImageViews, so a recycled convertView casts back directly.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                // About square cells: the height is the screen width divided by 3, so 1080 px
                // gives 360 px, while the width fills the stretched column.
                int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
                imageView = new ImageView(PhotoPickerActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = getItem(position);
            boolean selected = selectedPhotos.contains(path);
            // A selected image is tinted and framed.
            int frame = selected ? (int) (4 * getResources().getDisplayMetrics().density) : 0;
            // The 4 dp padding lets the background color show as a frame; unselected cells are
            // reset to 0 and transparent because a recycled view may still carry a selected look.
            imageView.setPadding(frame, frame, frame, frame);
            imageView.setBackgroundColor(selected ? 0xFF3F51B5 : Color.TRANSPARENT);
            if (selected) {
                imageView.setColorFilter(0x553F51B5);
            } else {
                imageView.clearColorFilter();
            }
            // Loads the local file path; a new request on the same ImageView replaces the earlier
            // one, so recycled cells do not show the old image.
            Glide.with(PhotoPickerActivity.this).load(path).centerCrop().into(imageView);
            return imageView;
        }
    }
}
