/*
 * Fills in the hooks of the shared settings screen (version, logout, help, feedback, update check)
 * and adds a cache-clearing row. The logout row is shown only when a user is logged in at the time
 * findViews runs. Clearing the cache starts Glide's disk clear on a background task, while a
 * separate fixed three-second timer closes the loading dialog and reports success, whether or not
 * the clear has finished. The update check keeps its loading dialog up until the update SDK's
 * callback reports that the check is complete.
 */
package me.belnoza.heidian.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.bumptech.glide.Glide;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.fragments.AbsSettingsFragment;
import in.kaka.lib.utils.BrowserUtils;
import in.kaka.lib.utils.ToastUtils;

import me.belnoza.heidian.R;
import me.belnoza.heidian.activities.ChannelDetailActivity;
import me.belnoza.heidian.fragments.channel.CreateChannelFragment;
import me.belnoza.heidian.navigation.ActivityNavigator;

public class SettingsFragment extends AbsSettingsFragment {

    private View loginOutLayout;

    @Override
    protected String getCurrentVersion() {
        // Reports the current version as the string "4".
        return String.valueOf(4);
    }

    @Override
    protected void findViews() {
        super.findViews();
        loginOutLayout = findViewById(R.id.loginOutLayout);
        // Visibility is decided once here and does not follow later logins or logouts while the
        // screen stays open.
        loginOutLayout.setVisibility(UserManager.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void logout() {
        // Logs out first, then closes this activity, then opens home, so home is shown in the
        // signed-out state.
        BaseApplication.getInstance().logout();
        finishActivity();
        ActivityNavigator.openHome();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.clearCacheLayout);
    }

    @Override
    public void onClick(View v) {
        // Only the cache row is handled here; every other id goes to the base class.
        if (v.getId() == R.id.clearCacheLayout) {
            showLoadingDialogWithText("正在清除缓存, 请稍等....");
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Glide's clearDiskCache must run off the main thread, which is why it runs
                    // inside an AsyncTask.
                    Glide.get(getContext()).clearDiskCache();
                    return null;
                }
            }.execute();

            // The dialog closes three seconds after the tap, a delay not tied to the AsyncTask's
            // progress.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    ToastUtils.show("清除缓存成功");
                }
            }, 3000L);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void openHelp() {
        String url = "http://www.campus-site.example/M/FAQStudent";
        BrowserUtils.openUrl(getActivity(), url);
    }

    @Override
    protected void openFeedback() {
        // Uses the same keys that ChannelDetailFragment reads: channel id 10 and type 2, which
        // that fragment treats as its image-and-text type.
        Intent intent = new Intent(getContext(), ChannelDetailActivity.class);
        intent.putExtra("extra_TopicID", 10);
        intent.putExtra(CreateChannelFragment.EXTRA_TYPE, 2);
        intent.putExtra("extra_title", getString(R.string.feedback_title));
        startActivity(intent);
    }

    @Override
    protected void checkUpdate() {
        showLoadingDialogWithText("检查更新中, 请稍等....");
        BDAutoUpdateSDK.uiUpdateAction(getActivity(), new UpdateCheckCallback());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_main;
    }

    /**
     * Only closes the dialog that checkUpdate opened.
     */
    private class UpdateCheckCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {
            dismissLoadingDialog();
        }
    }
}
