/*
 * Collects a new trade password twice and posts it to the server. findViews() hands the submit
 * button and both fields to ViewUtils.enableWhenFilled. A submit click runs the local checks
 * first, and only if they pass is a request queued, with a loading dialog shown while it runs. On
 * a loaded item the cached profile is marked as having a trade password and saved, and the screen
 * finishes with RESULT_OK.
 */
package in.kaka.lib.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.AuthFailureError;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.utils.ErrorMessages;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.utils.ViewUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserInfo;
import in.kaka.lib.models.UserProfileInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.Map;

/**
 * 设置交易密码
 */
public class SetTradePasswordActivity extends BaseActivity {

  private EditText passwordEdit, confirmPasswordEdit;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.trade_password_set);
  }

  @Override protected void findViews() {
    super.findViews();

    passwordEdit = findViewById(R.id.editPsw);
    confirmPasswordEdit = findViewById(R.id.editConfirmNewPsw);
    ViewUtils.enableWhenFilled(findViewById(R.id.btn_submit), passwordEdit, confirmPasswordEdit);
  }

  @Override protected void registerListeners() {
    // Routes the submit button's clicks to this activity's onClick().
    registerListener(R.id.btn_submit);
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.btn_submit) {
      if (isInputValid()) {
        submitTradePassword();
      }
    }
  }

  /**
   * Checks run in order: an empty first field, fewer than 6 characters, then a mismatch with the
   * confirmation. The first failure shows a toast and returns false, so "12345" fails on length
   * even when the confirmation matches.
   */
  private boolean isInputValid() {
    boolean result = false;

    if (ViewUtils.isEmpty(passwordEdit)) {
      ToastUtils.show("密码不能为空");
    } else if (ViewUtils.getLength(passwordEdit) < 6) {
      ToastUtils.show(ErrorMessages.passwordTooShort());
    } else if (!ViewUtils.getText(passwordEdit).equals(ViewUtils.getText(confirmPasswordEdit))) {
      ToastUtils.show("两次密码输入不一致");
    } else {
      result = true;
    }

    return result;
  }

  private void submitTradePassword() {
    showLoadDialog();
    RequestQueueManager.add(new ParseListRequest<BaseInfo>(ApiPaths.setTradePasswordPath, new BaseResponseListener<BaseInfo>(BaseInfo.class) {

      @Override public void onItemLoaded(BaseInfo response) {
        dismissLoadDialog();
        // The stored user info is read and saved back without being changed here.
        UserInfo userInfo = UserManager.getUserInfo();
        UserManager.saveUserInfo(userInfo);

        UserProfileInfo profile = UserManager.getProfile();
        profile.setTradePassword(true);
        UserManager.saveProfile(profile);
        ToastUtils.show("保存成功");
        setResult(RESULT_OK);
        finish();
      }

      // Also dismisses the loading dialog after the base handling of the response.
      @Override public void handleInfo(BaseInfo response) {
        super.handleInfo(response);
        dismissLoadDialog();
      }
    }) {
      // Volley asks for the parameters when it builds the request body, so they hold the field
      // text at send time.
      @Override protected Map<String, String> getParams() throws AuthFailureError {
        RequestParams params = RequestParams.newInstance();
        params.put("tradePassword", ViewUtils.getText(passwordEdit));
        params.put("confirmPassword", ViewUtils.getText(confirmPasswordEdit));
        return params;
      }
    });
  }
}
