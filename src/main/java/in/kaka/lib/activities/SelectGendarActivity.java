/*
 * Lets the user pick a gender from two checkable buttons. The incoming "extra_male" flag (default
 * true) preselects one, and a click on either button closes the screen. The overridden finish()
 * then returns RESULT_OK with the male flag and the chosen button's text.
 */
package in.kaka.lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;

/**
 * 选择性别
 */
public class SelectGendarActivity extends BaseActivity implements View.OnClickListener {
  private CompoundButton maleButton, femaleButton;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_gendar_main);

    // This runs after setContentView, which calls findViews() through SimpleBaseActivity, so both
    // buttons are already bound here.
    final boolean isMale = getIntent().getBooleanExtra("extra_male", true);

    if (isMale) {
      maleButton.setChecked(true);
    } else {
      femaleButton.setChecked(true);
    }
  }

  @Override protected void findViews() {
    super.findViews();
    maleButton = findViewById(R.id.maleButton);
    maleButton.setOnClickListener(this);

    femaleButton = findViewById(R.id.femaleButton);
    femaleButton.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    finish();
  }

  @Override public void finish() {
    Intent data = new Intent();
    // Every exit through finish(), not only a click, returns RESULT_OK with these two extras.
    data.putExtra("extra_male", maleButton.isChecked());
    data.putExtra("extra_gendar_desc", maleButton.isChecked() ? maleButton.getText() : femaleButton.getText());
    Logger.d("EXTRA_IS_MALE = %b", maleButton.isChecked());
    setResult(RESULT_OK, data);
    super.finish();
  }
}
