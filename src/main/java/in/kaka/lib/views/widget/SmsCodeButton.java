/*
 * Sends an SMS verification code for a phone number and turns the button into a 60-second retry
 * countdown. start stores the number and sends only while canSendSms is true. sendSmsCode checks
 * the number format, starts the countdown and queues the request; the success callback shows a
 * toast. The timer's tick callbacks show the remaining seconds and block resending, and its finish
 * callback restores the title and allows sending again.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.utils.CountdownTimer;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.SmsCodeRequest;

public class SmsCodeButton extends Button {

    /**
     * Passed to CountdownTimer as the countdown length.
     */
    private final int countdownSeconds = 60;
    private CountdownTimer countDownTimer;
    private String phoneNumber;
    private TextView targetView;
    /**
     * Cleared on each displayed tick and set again in onFinish, so start is ignored while a
     * countdown is shown.
     */
    private boolean canSendSms=true;

    public SmsCodeButton(Context context) {
        this(context, null);
    }

    public SmsCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start(String phoneNumber, TextView targetView) {
        // Both values are stored even when sending is blocked.
        this.phoneNumber = phoneNumber;
        this.targetView = targetView;
        if (canSendSms) {
            sendSmsCode();
        }
    }

    private void sendSmsCode() {
        // matches needs the whole string to fit, so the number must be 11 digits starting with 1;
        // for example "12345678901" passes and "1234567890" fails.
        if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.matches("^1\\d{10}")) {
            ToastUtils.show(R.string.phone_number_error);
            return;
        }
        // The countdown starts before the request is queued, whatever the request's outcome.
        startCountdown();
        SmsCodeRequest request=new SmsCodeRequest(phoneNumber, new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo item) {
                ToastUtils.show(R.string.send_sms_code_success);
                onSmsSent(item);
            }
        });
        RequestQueueManager.add(request);
    }

    private void onSmsSent(BaseInfo item) {

    }

    private void startCountdown() {
        // Cancels any running timer first so that two timers never both write the button text.
        cancelCountdown();
        countDownTimer = new CountdownTimer(countdownSeconds, new CountdownTimer.Listener() {
            @Override
            public void onFinish(boolean isFinished) {
                SmsCodeButton.this.setText(R.string.send_sms_title);
                SmsCodeButton.this.canSendSms=true;
            }

            @Override
            public void onTick(long secondsUntilFinished) {
               showRemaining(secondsUntilFinished);
            }

            @Override
            public void showRemaining(long secondsUntilFinished) {
                // Formats retry_sms_title with the remaining seconds.
                SmsCodeButton.this.setText(getResources().getString(R.string.retry_sms_title, secondsUntilFinished));
                SmsCodeButton.this.canSendSms=false;
            }
        });
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel(true);
        }
    }
}
