/*
 * Shows an about screen whose only live content is the installed app's version name. findViews
 * must look up versionView before onBindFallback calls showVersion, or setText would hit a null
 * field.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.fragments.base.AbsLoadStateFragment;
import in.kaka.lib.utils.DeviceUtils;

public class AboutFragment extends AbsLoadStateFragment {
    private TextView versionView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_main, container, false);
    }

    @Override
    protected void findViews() {
        versionView = findViewById(R.id.txtVersion);
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        showVersion();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * getVersionName returns "" when the package lookup fails, so an empty result hides the
     * version row instead of filling the format string with a blank. For example, "1.4.2" is shown
     * through setting_version_format, while "" sets the view to GONE.
     */
    private void showVersion() {
        String version = DeviceUtils.getVersionName(BaseApplication.getInstance());
        if (!TextUtils.isEmpty(version)) {
            versionView.setText(getString(R.string.setting_version_format, version));
        } else {
            versionView.setVisibility(View.GONE);
        }

    }

}
