/*
 * Runs only for the zxing ENCODE action or ACTION_SEND and closes itself for any other action or a
 * missing intent. The ENCODE_DATA extra is sent to the server through QrCodeRequest while a
 * loading dialog is shown. The data in the reply replaces ENCODE_DATA in this activity's intent,
 * and QRCodeEncoder, which is given that same intent, draws it as a bitmap sized from the screen.
 * The title and image URL extras fill a name label and two image views. If encoding fails, a
 * dialog appears and the activity closes whichever way the dialog is dismissed.
 */
package in.kaka.lib.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.google.zxing.client.encode.QRCodeEncoder;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.CommonInfo;
import in.kaka.lib.network.request.QrCodeRequest;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestQueueManager;

import java.util.regex.Pattern;

/**
 * Requests the data to encode from the server and shows it as a QR code.
 */
public final class EncodeActivity extends BaseActivity {
    private static final String TAG = EncodeActivity.class.getSimpleName();

    private static final Pattern NON_ALPHANUMERIC = Pattern.compile("[^A-Za-z0-9]");

    private QRCodeEncoder encoder;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Intent intent = getIntent();
        // Returns right after finish, so no layout is set and no request is sent.
        if (intent == null) {
            finish();
            return;
        }
        String action = intent.getAction();
        if ("com.google.zxing.client.android.ENCODE".equals(action) || Intent.ACTION_SEND.equals(action)) {
            setContentView(R.layout.zxing_encode);
            encodeData();
        } else {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void showErrorDialog(int msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msgId);
        // Both the OK button and cancelling the dialog close the activity, so the user is never
        // left on an empty QR screen.
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    private void encodeData() {
        showLoadDialog();
        // The value sent is the raw ENCODE_DATA extra; showQrCode later overwrites this same extra
        // with the server's reply.
        String data = getIntent().getStringExtra("ENCODE_DATA");
        RequestQueueManager.add(new QrCodeRequest(data, new BaseResponseListener(CommonInfo.class) {

            @Override
            public void onItemLoaded(BaseInfo baseInfo) {
                handleCommonInfo((CommonInfo) baseInfo);
            }


            public void handleCommonInfo(CommonInfo commonInfo) {
                dismissLoadDialog();
                // The loading dialog is closed before drawing, and the CommonInfo's data string is
                // what gets encoded.
                showQrCode(commonInfo.getData());
            }

            @Override
            public void handleInfo(BaseInfo baseInfo) {
                super.handleInfo(baseInfo);
                // Dismisses the loading dialog after the base listener's own handling, so the
                // dialog does not stay open on this path.
                dismissLoadDialog();
            }
        }));
    }

    private void showQrCode(String data) {
        Intent intent = getIntent();
        // QRCodeEncoder is given this intent below, so the server's value has to be stored in it
        // under the same key the request read from.
        intent.putExtra("ENCODE_DATA", data);

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        int smallerDimension = width < height ? width : height;
        // The code takes three quarters of the shorter screen side; for example, 1080×1920 gives
        // 1080 * 6 / 8 = 810 pixels. Multiplying before dividing keeps integer truncation to the
        // last step.
        smallerDimension = smallerDimension * 6 / 8;

        try {
            boolean useVCard = intent.getBooleanExtra("USE_VCARD", false);
            encoder = new QRCodeEncoder(this, intent, smallerDimension, useVCard);
            Bitmap bitmap = encoder.encodeAsBitmap();
            if (bitmap == null) {
                Log.w(TAG, "Could not encode barcode");
                showErrorDialog(R.string.msg_encode_contents_failed);
                // Clears the encoder, so a failed attempt leaves no encoder behind.
                encoder = null;
                return;
            }
            ImageView imageView = findViewById(R.id.imgQrcode);
            imageView.setImageBitmap(bitmap);


            TextView nameView = findViewById(R.id.txtName);
            ImageView imgProfile = findViewById(R.id.imageView);

            nameView.setText(getIntent().getStringExtra("extra_title"));
            // The same image URL extra is loaded into both the profile image and the overlay image
            // view.
            Glide.with(BaseApplication.getInstance()).load(getIntent().getStringExtra("extra_url")).into(imgProfile);

            ImageView imgWater = findViewById(R.id.imgWater);
            Glide.with(BaseApplication.getInstance()).load(getIntent().getStringExtra("extra_url")).into(imgWater);
        } catch (WriterException e) {
            Log.w(TAG, "Could not encode barcode", e);
            showErrorDialog(R.string.msg_encode_contents_failed);
            encoder = null;
        }
    }
}
