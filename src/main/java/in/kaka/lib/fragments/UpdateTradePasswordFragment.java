/*
 * Screen for changing a trade password. The submit button is bound to clicks and is handed, with
 * the three fields, to ViewUtils.enableWhenFilled. A click runs local checks, then posts the old,
 * new and confirmation values to the update endpoint. A loading dialog is shown while the request
 * runs; the success callback dismisses it, shows a toast and goes back, and handleInfo also
 * dismisses it.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.AuthFailureError;

import in.kaka.lib.R;
import in.kaka.lib.utils.ErrorMessages;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.utils.ViewUtils;
import in.kaka.lib.fragments.base.AbsLoadStateFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.Map;

public class UpdateTradePasswordFragment extends AbsLoadStateFragment {
    /**
     * Assigned in findViews, which the base onCreateView calls before bindEvents, so they are set
     * by the time bindEvents or a click uses them.
     */
    private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_password_update, container, false);
    }

    @Override
    protected void findViews() {
        // The base findViews sets up the multi-state view before the edit fields are looked up.
        super.findViews();
        oldPasswordEdit = findView(R.id.editOldPsw);
        newPasswordEdit = findView(R.id.editNewPsw);
        confirmPasswordEdit = findView(R.id.editConfirmNewPsw);
    }

    @Override
    protected void bindEvents() {
        bindClick(R.id.btn_submit);
        ViewUtils.enableWhenFilled(findView(R.id.btn_submit), oldPasswordEdit, newPasswordEdit, confirmPasswordEdit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (validateInput()) {
                submitPassword();
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast shows. For example,
     * a new password "abc" fails the length check (3 < 6) before the match check runs. An empty
     * confirmation field is caught only by the mismatch check.
     */
    private boolean validateInput() {
        if (ViewUtils.isEmpty(oldPasswordEdit)) {
            ToastUtils.show("原始密码不能为空");
            return false;
        }
        if (ViewUtils.isEmpty(newPasswordEdit)) {
            ToastUtils.show("新密码不能为空");
            return false;
        }
        if (ViewUtils.getLength(newPasswordEdit) < 6) {
            ToastUtils.show(ErrorMessages.passwordTooShort());
            return false;
        }
        if (!ViewUtils.getText(newPasswordEdit).equals(ViewUtils.getText(confirmPasswordEdit))) {
            ToastUtils.show("两次密码输入不一致");
            return false;
        }
        return true;

    }

    private void submitPassword() {
        showLoadingDialog();
        // Queues the request. The anonymous ParseListRequest subclass below supplies the form
        // body, and the listener handles the parsed BaseInfo.
        RequestQueueManager.add(new ParseListRequest<BaseInfo>(ApiPaths.updateTradePasswordPath, new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo response) {
                dismissLoadingDialog();
                ToastUtils.show("修改成功");
                goBack();
            }

            // Runs the base handling first, then dismisses the loading dialog so it does not stay
            // on screen on this path.
            @Override
            public void handleInfo(BaseInfo item) {
                super.handleInfo(item);
                dismissLoadingDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("oldPassword", ViewUtils.getText(oldPasswordEdit));
                params.put("newPassword1", ViewUtils.getText(newPasswordEdit));
                params.put("newPassword2", ViewUtils.getText(confirmPasswordEdit));
                return params;
            }
        });
    }
}
