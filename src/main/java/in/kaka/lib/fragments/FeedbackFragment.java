/*
 * Collects free-text feedback and posts it. The submit button stays disabled until the input holds
 * non-blank text. A click validates the text again, shows a loading dialog and queues a request
 * whose POST params carry the trimmed content. On success it shows a toast and finishes the
 * activity. On an error info it only dismisses the dialog, so the user can edit and try again.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.AuthFailureError;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.AbsLoadDialogStateFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment extends AbsLoadDialogStateFragment {
    private EditText contentInput;
    private View submitButton;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_main, container, false);
    }

    @Override
    protected void findViews() {
        contentInput = findViewById(R.id.editContent);
        submitButton = findViewById(R.id.btn_submit);
        // The button starts out disabled and then follows the text: it is enabled only while the
        // trimmed input is non-empty.
        ViewUtils.enableWhenFilled(submitButton, contentInput);
    }

    @Override
    protected void bindEvents() {
        bindClick(R.id.btn_submit);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.btn_submit == id) {

            // validate repeats the non-blank check as a guard. For example, an input of "   "
            // trims to "", shows a toast and sends nothing.
            if (validate()) {

                submitFeedback();
            }
        }
    }


    private boolean validate() {
        boolean valid = true;
        String content = ViewUtils.getText(contentInput);
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("内容不能为空");
            valid = false;
            return valid;
        }
        return valid;
    }

    private void submitFeedback() {
        showLoadingDialog();

        // An anonymous subclass of ParseListRequest is used so that getParams can be overridden to
        // supply the form body.
        RequestQueueManager.add(new ParseListRequest<BaseInfo>(ApiPaths.feedbackPath, new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo obj) {
                dismissLoadingDialog();
                ToastUtils.show(R.string.feedback_success);
                finishActivity();
            }

            @Override
            public void handleInfo(BaseInfo info) {
                // The base handling runs first. Then the dialog is dismissed, and the activity
                // stays open.
                super.handleInfo(info);
                dismissLoadingDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body, so the content is read
                // from the input at that moment and trimmed by ViewUtils.getText.
                Map<String, String> postParams = new HashMap<>();
                postParams.put("content", ViewUtils.getText(contentInput));

                return postParams;
            }
        });
    }


}
