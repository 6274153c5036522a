/*
 * Base for a settings screen, where subclasses supply the current version string, the update check
 * and the logout action. This class binds the standard rows to clicks and routes each click by
 * view id to the matching open or check method. When views are looked up, it compares the locally
 * stored server app info with the current version and marks the screen up to date when they match.
 * Logout first asks for confirmation in a dialog. Only the positive button queues a sign-out
 * request and then calls the subclass logout.
 */
package in.kaka.lib.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.fragments.base.AbsLoadDialogStateFragment;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.SignOutRequest;
import in.kaka.lib.utils.BrowserUtils;

public abstract class AbsSettingsFragment extends AbsLoadDialogStateFragment {
    private TextView serverVersionView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    protected void findViews() {
        serverVersionView = findViewById(R.id.txtServerVersion);
        // showServerVersion writes into serverVersionView, so it has to run after that lookup and
        // not before.
        showServerVersion();
    }

    @Override
    protected void bindEvents() {
        // Each row is bound in its own try block. A layout that lacks a row, possible because
        // subclasses can override getLayoutId, only logs a warning, and the remaining rows still
        // get bound.
        try {
            bindClick(R.id.checkUpdateRLayout);
        } catch (Exception ex) {
            Logger.w("Cannot find view ", ex);
        }

        try {
            bindClick(R.id.feedbackLayout);
        } catch (Exception ex) {
            Logger.w("Cannot find view ", ex);
        }

        try {
            bindClick(R.id.contactLayout);
        } catch (Exception ex) {
            Logger.w("Cannot find view ", ex);
        }

        try {
            bindClick(R.id.loginOutLayout);
        } catch (Exception ex) {
            Logger.w("Cannot find view ", ex);
        }

        try {
            bindClick(R.id.helpRLayout);
        } catch (Exception ex) {
            Logger.w("Cannot find view ", ex);
        }

        try {
            bindClick(R.id.helpRLayout);
        } catch (Exception ex) {
            Logger.w("Cannot find view ", ex);
        }

    }

    private void showServerVersion() {
        AppInfo info = AppInfo.restoreFromSharedPrefs();
        Logger.d("@@@ version %s @@ , %s ", getCurrentVersion(), info);
        // With no stored info, or with versions that differ, the text keeps whatever the layout
        // set. Example: current "2.1.0" against a stored Android version of "2.1.0" shows
        // check_update_newest, while a stored "2.2.0" leaves the text untouched. getCurrentVersion
        // must not return null, because equals is called on it.
        if (info != null) {
            if (getCurrentVersion().equals(info.getAndroidVerNum())) {
                serverVersionView.setText(R.string.check_update_newest);
            }
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (R.id.checkUpdateRLayout == id) {
            checkUpdate();

        } else if (R.id.helpRLayout == id) {
            openHelp();

        } else if (R.id.contactLayout == id) {
            openAbout();

        } else if (R.id.feedbackLayout == id) {
            openFeedback();

        } else if (R.id.loginOutLayout == id) {

            new AlertDialog.Builder(getActivity())
                    .setMessage("确定退出?")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // The sign-out request is queued with a null listener, so its result
                            // is not handled. logout runs right away without waiting for the
                            // server.
                            RequestQueueManager.add(new SignOutRequest(null));
                            logout();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // cancel
                        }
                    })
                    .show();

        }

    }

    /**
     * Protected so subclasses can point the help row somewhere else; by default it opens a fixed
     * page in the browser.
     */
    protected void openHelp() {
        BrowserUtils.openUrl(getActivity(), "http://www.help.example/M/FAQTeacher");
    }

    protected void openAbout() {
        navigateTo(AboutFragment.class, true);
    }

    protected void openFeedback() {
        startFragment(FeedbackFragment.class);
    }

    /**
     * Override to supply another layout. Rows missing from it are tolerated by bindEvents.
     */
    protected int getLayoutId() {
        return R.layout.abs_settings_main;
    }

    protected abstract String getCurrentVersion();

    protected abstract void checkUpdate();

    protected abstract void logout();


}
