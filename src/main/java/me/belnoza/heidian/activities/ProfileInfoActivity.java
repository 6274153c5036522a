/*
 * Shows a user's profile and, only when it belongs to the signed-in user, lets each field be
 * edited and saved. onCreate takes a UserInfo from the intent extra or falls back to UserManager,
 * and bindUserInfo copies it into the views. For another user's profile, bindUserInfo hides the
 * photo row and strips the row drawables, and onClick ignores every tap. On the own profile, each
 * row click opens a picker or TextInputActivity for a result, and onActivityResult writes the
 * returned value back into the views while keeping the cropped avatar path and the gender in
 * fields. onClickRight uploads a new avatar first if one was cropped, then saves a profile built
 * from the current view text.
 */
package me.belnoza.heidian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.zaaach.citypicker.CityPickerActivity;

import in.kaka.lib.event.RefreshDataEvent;
import in.kaka.lib.activities.CropImageActivity;
import in.kaka.lib.activities.SelectGendarActivity;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.utils.FileUtils;
import in.kaka.lib.utils.ImageLoader;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.utils.ViewUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.UploadImageRequest;
import in.kaka.lib.network.request.UserProfileUpdateRequest;
import in.kaka.photopicker.utils.PhotoPickerIntent;

import java.util.List;

import me.belnoza.heidian.R;

/**
 * 功能描述: 个人信息编辑
 */
public class ProfileInfoActivity extends BaseActivity {

    @Bind(R.id.txtSign)
    TextView txtSign;

    @Bind(R.id.txtCity)
    TextView txtCity;

    @Bind(R.id.txtSchool)
    TextView txtSchool;

    @Bind(R.id.txtbirthdate)
    TextView txtBirthdate;

    /**
     * Clicked to start the avatar pick flow, and it shows the cropped image locally before it is
     * saved.
     */
    private ImageView avatarImage;
    /**
     * Local path of the cropped avatar. When it is non-empty, onClickRight uploads the file before
     * saving.
     */
    private String photoPath;
    /**
     * Gender currently chosen on screen. saveProfile sends it only when it differs from
     * userInfo.isMale().
     */
    private boolean male;
    /**
     * Request codes for TextInputActivity results. onActivityResult matches branches by value, so
     * these must stay distinct from 0, 1, 231 and 2333, which are used for the other pickers.
     */
    private final int nameRequestCode = 2;
    private final int schoolRequestCode = 3;
    private final int signRequestCode = 4;

    @Bind(R.id.photo_img)
    View photoImg;

    /**
     * File name returned by the avatar upload. saveProfile sets it as the head-show URL only when
     * it is non-empty.
     */
    private String uploadedFileName;
    /**
     * The profile being shown. Comparing its user id with UserManager's decides whether editing is
     * allowed.
     */
    private UserInfo userInfo;
    private TextView nameText;
    private TextView genderText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_info);

        // A UserInfo passed in the intent wins; otherwise the signed-in user's own info is shown.
        if (getIntent().hasExtra("extra_UserInfo")) {
            userInfo = (UserInfo) getIntent().getSerializableExtra("extra_UserInfo");
        } else {
            userInfo = UserManager.getUserInfo();
        }
        // bindUserInfo writes into nameText, genderText, avatarImage and the bound fields, so
        // those must already be set when it runs.
        bindUserInfo();
    }

    @Override
    protected void findViews() {
        ButterKnife.bind(this);

        nameText = findViewById(R.id.txtName);
        genderText = findViewById(R.id.txtGendar);
        avatarImage = findViewById(R.id.imageView);
    }

    private void bindUserInfo() {
        nameText.setText(userInfo.getNickname());
        male= userInfo.isMale();
        showGender(male);
        txtBirthdate.setText(userInfo.getBirthday());
        txtSchool.setText(userInfo.getSchool());
        txtCity.setText(userInfo.getCity());
        txtSign.setText(userInfo.getProfile());

        ImageLoader.displayImage(userInfo.getHeadShowUrl(), avatarImage);

        // On another user's profile, the photo row is hidden and the drawables on all four sides
        // of each row text are removed by passing 0 for each.
        if (!UserManager.getUserId().equals(userInfo.getUserId())) {
            // No-Self
            hiddenRightCtv();
            photoImg.setVisibility(View.GONE);
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            genderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtBirthdate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtSchool.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtSign.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    private void showGender(boolean isMale ) {
        genderText.setText(isMale ? getString(R.string.male) : getString(R.string.female));
    }

    @Override
    protected void registerListeners() {
        // The avatar is registered as a view object and the rows by id. onClick therefore matches
        // the avatar by identity and the rows by getId().
        registerListener(avatarImage);
        registerListener(R.id.nameLayout);
        registerListener(R.id.birthdateLayout);
        registerListener(R.id.gendarLayout);
        registerListener(R.id.signLayout);
        registerListener(R.id.schoolLayout);
        registerListener(R.id.cityLayout);
    }

    @Override
    public void onClick(View v) {
        // Listeners stay registered on every profile, so this check is what makes another user's
        // profile read-only.
        if(!UserManager.getUserId().equals(userInfo.getUserId())) {
            // No self-edit
            return;
        }

        if (v == avatarImage) { // 编辑头像
            PhotoPickerIntent photoPicker = new PhotoPickerIntent(ProfileInfoActivity.this);
            photoPicker.setPhotoCount(1);
            photoPicker.setShowCamera(true);
            // Request code 0 matches REQUEST_PICK_AVATAR in onActivityResult. The picker allows
            // one photo and shows the camera.
            startActivityForResult(photoPicker, 0);
        } else if (R.id.gendarLayout == v.getId()) { // 性别
            final Intent intent = new Intent(getApplicationContext(), SelectGendarActivity.class);
            // The current gender is derived by comparing the label text with the male string, not
            // from the male field.
            intent.putExtra("extra_male", genderText.getText().equals(getString(R.string.male)));
            startActivityForResult(intent, 231);
        } else if (R.id.schoolLayout == v.getId()) { // 学校
            // Each text row passes its own request code, its current value and the row's label as
            // the title.
            TextInputActivity.launch(getSelfActivity(), schoolRequestCode, ViewUtils.getText(txtSchool), getRowText(v));
        } else if (R.id.nameLayout == v.getId()) { // 昵称
            TextInputActivity.launch(getSelfActivity(), nameRequestCode, ViewUtils.getText(nameText), getRowText(v));
        } else if (R.id.signLayout == v.getId()) { // 签名
            TextInputActivity.launch(getSelfActivity(), signRequestCode, ViewUtils.getText(txtSign), getRowText(v));
        } else if (R.id.birthdateLayout == v.getId()) { // 生日

            // An empty birthday view opens the picker at 1990-01-01; otherwise the shown text is
            // passed to dateChose as the initial date.
            String defaultTimeString = "";
            if(!ViewUtils.isEmpty(txtBirthdate))
                defaultTimeString = ViewUtils.getText(txtBirthdate);
            else
                defaultTimeString = "1990-01-01";

            DatePickerPopWin.Builder datePicker = new DatePickerPopWin.Builder(getSelfActivity(), new DatePickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                    // Only the view text changes here. saveProfile reads the birthday back from
                    // txtBirthdate.
                    txtBirthdate.setText(dateDesc);
                }
            });
            // Years before 1960 cannot be picked.
            datePicker.minYear(1960).dateChose(defaultTimeString).build().showPopWin(getSelfActivity());
        } else if(R.id.cityLayout==v.getId()) { // 所在城市
            final Intent intent = new Intent(getApplicationContext(), CityPickerActivity.class);
            // The row label becomes the city picker's title. The result comes back with request
            // code 2333.
            intent.putExtra("extra_title", getRowText(v));
            startActivityForResult(intent, 2333);
        }
    }

    /**
     * Returns the first child's text as the row label when the row has at least two children, and
     * null otherwise. The casts require v to be a ViewGroup whose first child is a TextView.
     */
    private String getRowText(View v) {
        final ViewGroup vg = (ViewGroup) v;
        if(vg.getChildCount()>=2)
            return ((TextView)vg.getChildAt(0)).getText().toString();

        return null;
    }

    @Override
    public void onClickRight() {
        // The loading dialog is dismissed by the upload or save listeners, not here.
        showLoadDialog(getString(R.string.saving_message));
        // 先上传头像
        if (!TextUtils.isEmpty(photoPath)) {
            uploadPhotoAndSave();
        } else {
            saveProfile();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Logger.d("requestCode = %d , resultCode = %d", requestCode, resultCode);

        // These match the 0 passed when launching the photo picker and the 1 passed to
        // CropImageActivity.
        final int REQUEST_PICK_AVATAR = 0;
        final int REQUEST_CROP_AVATAR = 1;

        // Any result other than RESULT_OK leaves every view unchanged, for example
        // TextInputActivity's RESULT_CANCELED for empty text.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_AVATAR) {

                // 选择头像
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // Only the first selected photo goes on to cropping, and that result returns with
                // request code 1.
                if (photos != null && !photos.isEmpty()) {
                    String path = photos.get(0);
                    Logger.d("photoPath  @@ %s", path);
                    CropImageActivity.start(getSelfActivity(), REQUEST_CROP_AVATAR, path,0);
                }

            } else if (requestCode == REQUEST_CROP_AVATAR) {

                // 剪裁头像
                final String path = data.getStringExtra("extra_file_path");
                Logger.d("photoPath @@ %s", path);
                // photoPath is set only after a crop, and the preview is loaded from the local
                // file. Nothing is uploaded until save.
                if (!TextUtils.isEmpty(path)) {
                    photoPath = path;
                    Glide.with(getApplicationContext()).load(photoPath).into(avatarImage);
                }

            } else if (requestCode == 231) {

                // 性别
                male = data.getBooleanExtra("extra_male", userInfo.isMale());
                // male was just read with userInfo.isMale() as the default, so a missing extra
                // restores the stored gender.
                Logger.d("EXTRA_IS_MALE = %b", male);
                showGender(male);
            } else if (requestCode == nameRequestCode){

                // Name, school and sign results all use the extra_content key that
                // TextInputActivity writes.
                final String content = data.getStringExtra("extra_content");
                nameText.setText(content);

            } else if (requestCode == schoolRequestCode){

                final String content = data.getStringExtra("extra_content");
                txtSchool.setText(content);
            } else if (requestCode == signRequestCode){

                final String content = data.getStringExtra("extra_content");
                txtSign.setText(content);
            } else if (requestCode==2333) {
                // The city picker returns its choice under picked_city.
                final String city = data.getStringExtra("picked_city");
                txtCity.setText(city);
            }
        }
    }

    private void uploadPhotoAndSave() {
        // When the upload loads, the returned file name is stored and the profile is saved.
        // handleInfo dismisses the dialog and also calls saveProfile, without setting
        // uploadedFileName.
        final UploadImageRequest request = new UploadImageRequest(new BaseResponseListener(UploadFileInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {
                onUploaded((UploadFileInfo) info);
            }

            public void onUploaded(UploadFileInfo info) {
                Logger.d("%s", info);
                uploadedFileName = info.getFileName();
                saveProfile();
            }

            @Override
            public void handleInfo(BaseInfo info) {
                super.handleInfo(info);
                dismissLoadDialog();
                saveProfile();
            }
        });
        // The file is added under the file name taken from photoPath itself.
        request.addFile(FileUtils.getFileName(photoPath), photoPath);
        request.execute();
    }

    private void saveProfile() {
        // On success, the listener dismisses the dialog, shows a toast, posts RefreshDataEvent 2
        // and sets RESULT_OK. The activity stays open. handleInfo only dismisses the dialog.
        final UserProfileUpdateRequest.ProfileUpdateBuilder builder = new UserProfileUpdateRequest.ProfileUpdateBuilder().setListener(new UserProfileUpdateRequest.ProfileUpdateListener() {
            @Override
            public void onItemLoaded(BaseInfo info) {
                super.onItemLoaded(info);
                dismissLoadDialog();
                ToastUtils.show(R.string.request_saved_success);

                // notify that the own profile changed
                RefreshDataEvent.post(2);

                setResult(ProfileInfoActivity.RESULT_OK);
            }

            @Override
            public void handleInfo(BaseInfo info) {
                super.handleInfo(info);
                dismissLoadDialog();
            }
        }).setNickname(ViewUtils.getText(nameText));

        // Gender is sent only when it has changed. Nickname, birthday, city, profile and school
        // are always sent from the current view text.
        if (male != userInfo.isMale()) {
            builder.setGender(male);
        }

        // The head URL is set only after an upload in this session produced a file name.
        if (!TextUtils.isEmpty(uploadedFileName))
            builder.setHeadShowUrl(uploadedFileName);

        builder.setBirthday(ViewUtils.getText(txtBirthdate));
        builder.setCity(ViewUtils.getText(txtCity));
        builder.setProfile(ViewUtils.getText(txtSign));
        builder.setSchool(ViewUtils.getText(txtSchool));
        final UserProfileUpdateRequest request = builder.build();
        // The request is queued, and its outcome arrives on the listener above.
        RequestQueueManager.add(request);
    }


}
