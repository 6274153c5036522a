/*
 * Signs a user in with a phone number and an SMS code. findViews picks up the inputs and restores
 * AppInfo from shared preferences. bindEvents wires the submit and SMS buttons and creates the
 * phone formatter, so onClick depends on bindEvents having run. Submitting sends a SignInRequest
 * behind a loading dialog. On success it broadcasts a CommonEvent, hides the keyboard, opens home
 * or finishes the activity according to the "extra_source" argument, and then goes back.
 */
package me.belnoza.heidian.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import in.kaka.lib.event.CommonEvent;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.utils.ViewUtils;
import in.kaka.lib.fragments.base.AbsLoadDialogStateFragment;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.SignInRequest;
import in.kaka.lib.views.widget.SmsCodeButton;
import in.kaka.lib.views.widget.TextBinder;

import me.belnoza.heidian.R;
import me.belnoza.heidian.navigation.ActivityNavigator;

public class LoginFragment extends AbsLoadDialogStateFragment {

    private TextBinder phoneFormatter;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private SmsCodeButton smsButton;
    private AppInfo appInfo;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_main, container, false);
    }

    @Override
    protected void findViews() {
        phoneInput = findViewById(R.id.editPhone);
        smsCodeInput = findViewById(R.id.editSmsCode);
        smsButton = findViewById(R.id.txtCode);

        appInfo = AppInfo.restoreFromSharedPrefs();
        if (appInfo != null) {
            onAppInfoCached();
        } else {
            onNoAppInfo();
        }
    }

    private void onAppInfoCached() {

    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.btn_submit);
        setClickListener(smsButton);

        // Phone text is always read through phoneFormatter rather than phoneInput, both for
        // validation and for the request; the input is grouped by the "### #### ####" pattern.
        phoneFormatter = TextBinder.create(phoneInput, "### #### ####");
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            if (isFormValid()) {
                submitLogin();
            }
        } else if (smsButton == v) {
            // Before the SMS button starts, the phone must pass isPhoneNumber; a failing number
            // only shows a toast.
            boolean validPhone = ToastUtils.isPhoneNumber(phoneFormatter.getText());
            if (!validPhone) {
                ToastUtils.show(R.string.error_phone_number);
                return;
            }

            smsButton.start(phoneFormatter.getText(), smsCodeInput);
        }
    }

    private boolean isFormValid() {
        // This checks only that both fields are non-empty, so the phone format is not checked
        // again on submit.
        return !TextUtils.isEmpty(phoneFormatter.getText()) && !TextUtils.isEmpty(ViewUtils.getText(smsCodeInput));
    }

    private void submitLogin() {
        showLoadingDialogWithText(getString(R.string.login_message));
        SignInRequest request = new SignInRequest(phoneFormatter.getText(), ViewUtils.getText(smsCodeInput), new BaseResponseListener(UserSignInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {
                handleSignIn((UserSignInfo) info);
            }

            public void handleSignIn(UserSignInfo info) {
                dismissLoadingDialog();
                // Broadcasts a CommonEvent carrying 1 on the default EventBus for any subscribers,
                // before navigation starts.
                EventBus.getDefault().post(new CommonEvent(1));
                ViewUtils.hideKeyboard(smsCodeInput, getActivity());
                // leaveAfterSignIn starts home or finishes the activity before goBack runs.
                leaveAfterSignIn();
                goBack();
            }

            @Override
            public void handleInfo(BaseInfo info) {
                // After the base handling, only the dialog is dismissed, so the form stays filled
                // in for another try.
                super.handleInfo(info);
                dismissLoadingDialog();
            }
        });
        RequestQueueManager.add(request);
    }

    private void onNoAppInfo() {
    }

    protected void leaveAfterSignIn() {
        // With no arguments or no "extra_source" key the home source is used. Only that exact
        // value opens home; any other source, or a null stored under the key, finishes the
        // activity instead.
        String source = "source_go_home";
        if (getArguments() != null && getArguments().containsKey("extra_source")){
            source = getArguments().getString("extra_source");
        }
        if ("source_go_home".equals(source)) {
            ActivityNavigator.openHome();
        }else{
            finishActivity();
        }
    }

}
