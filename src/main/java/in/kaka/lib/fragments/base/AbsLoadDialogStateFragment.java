/*
 * Shows and hides a modal loading dialog through the activity helper created in
 * AbstractFragment.onCreateView. The dialog is also dismissed in onDestroy and in
 * onSaveInstanceState.
 */
package in.kaka.lib.fragments.base;

import android.os.Bundle;

public abstract class AbsLoadDialogStateFragment extends AbsBindModelFragment {


    protected void showLoadingDialog() {
        showLoadingDialogWithText("");
    }

    protected void showLoadingDialogWithText(String text) {
        // Call only after onCreateView has set activityHelper; this method has no null check.
        activityHelper.showLoadDialog(getChildFragmentManager(), text);
    }

    protected void dismissLoadingDialog() {
        if (activityHelper != null) {
            activityHelper.dismissLoadDialog();
        }
    }


    @Override
    public void onDestroy() {
        if (activityHelper != null) {
            dismissLoadingDialog();
        }
        super.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        dismissLoadingDialog();
        super.onSaveInstanceState(outState);
    }


}
