/*
 * Edits one text value for a caller and returns it as the activity result. launch passes the
 * current text and a title as extras and starts this activity with the caller's request code.
 * onCreate fills the field, puts the cursor at the end and disables the right action until the
 * text changes. onClickRight returns the text under extra_content with RESULT_OK, or
 * RESULT_CANCELED when the field is empty, then finishes.
 */
package me.belnoza.heidian.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.utils.ViewUtils;

import me.belnoza.heidian.R;

public class TextInputActivity extends BaseActivity {
    @Bind(R.id.txtContent)
    EditText txtContent;

    /**
     * 启动输入一段文字的输入
     * @param activity 启动者
     * @param requestCode 启动节点
     * @param content 内容
     * @param title 标题
     */
    public static void launch(Activity activity,int requestCode,String content,String title) {
        final Intent intent = new Intent(activity, TextInputActivity.class);
        intent.putExtra("extra_content", content);
        intent.putExtra("extra_title", title);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);
        ButterKnife.bind(this);

        final String content = getIntent().getStringExtra("extra_content");
        txtContent.setText(content);
        // This requires a non-null extra_content. For the text "abc", the cursor goes to index 3,
        // after the last character.
        txtContent.setSelection(content.length());
        getRightView().setEnabled(false);

        txtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit enables the right action, even one that restores the original text.
                getRightView().setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClickRight() {
        // An empty field returns RESULT_CANCELED with no data, so the caller keeps its old value.
        if (ViewUtils.isEmpty(txtContent)) {
            setResult(RESULT_CANCELED);
        } else {
            final String content = ViewUtils.getText(txtContent);

            Intent intent = new Intent();
            intent.putExtra("extra_content",content);
            setResult(RESULT_OK,intent);
        }

        finish();
    }

}
