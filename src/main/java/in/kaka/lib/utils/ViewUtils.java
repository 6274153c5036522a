/*
 * View helpers: trimmed text reads, a login-required check based on a view tag, setting a
 * background across API levels, hiding the keyboard, and a watcher that enables a button only
 * while every given field holds non-blank text. Enabling and disabling a button both go through
 * setButtonEnabled, which sets the enabled flag and swaps the background between the primary and
 * disabled drawables.
 */
package in.kaka.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.account.UserManager;

public class ViewUtils {

    public static String getText(TextView textView) {
        // The text is trimmed, so whitespace-only input counts as empty in isEmpty and has length
        // 0 in getLength. For example, "  ab " becomes "ab", with length 2.
        return textView.getText().toString().trim();
    }

    public static boolean isEmpty(TextView textView) {
        return TextUtils.isEmpty(getText(textView));
    }

    public static int getLength(TextView textView) {
        return getText(textView).length();
    }

    public static boolean isNeedLogin(View view) {
        // True only when the user is logged out and the view's tag, as a string, equals the
        // tag_need_login resource text. An untagged view never needs login.
        return !UserManager.isLoggedIn() && view.getTag() != null && view.getResources().getString(R.string.tag_need_login).equals(String.valueOf(view.getTag()));
    }

    @SuppressLint("NewApi")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground was added in API 16, and earlier versions only have setBackgroundDrawable.
        // The branch picks between them from isJellyBeanOrAbove.
        if (!ToastUtils.isJellyBeanOrAbove()) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Keeps the button enabled only while every given field holds non-blank text.
     */
    public static void enableWhenFilled(final View button, final EditText... editTexts) {
        // With no fields, no watcher is added and the button is left as it was.
        if (editTexts == null || editTexts.length == 0) {
            return;
        }

        // The button starts disabled even if the fields already hold text. It stays that way until
        // the first text change fires the watcher.
        setButtonEnabled(false, button);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // One shared watcher rechecks every field after a change in any of them. For
                // example, fields "a" and " " give an empty second field after trimming, so the
                // button is disabled.
                boolean allFilled = true;
                for (EditText editText : editTexts) {
                    String editTextString = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(editTextString)) {
                        allFilled = false;
                        break;
                    }
                }

                if (allFilled) {
                    setButtonEnabled(true, button);
                } else {
                    setButtonEnabled(false, button);
                }
            }
        };

        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
    }

    public static void setButtonEnabled(boolean enabled, View button) {
        // Both branches set white text. Only the enabled flag and the background drawable differ
        // between them.
        if (enabled) {
            button.setEnabled(true);
            applyPrimaryStyle(button);
            if (button instanceof TextView) {
                ((TextView) button).setTextColor(button.getResources().getColor(R.color.white));
            }

        } else {
            button.setEnabled(false);
            applyDisabledStyle(button);
            if (button instanceof TextView) {
                ((TextView) button).setTextColor(button.getResources().getColor(R.color.white));
            }
        }
    }

    public static void applyPrimaryStyle(View v) {
        setBackgroundCompat(v, v.getResources().getDrawable(R.drawable.btn_primary_cornor_selector));
    }

    public static void applyDisabledStyle(View v) {
        setBackgroundCompat(v, v.getResources().getDrawable(R.drawable.btn_app_disable));
    }

}
