/*
 * Shows a single-choice list built from the "extra_itms" and "extra_checked_index" arguments and
 * closes on the first pick. If the host activity implements DialogInterface.OnClickListener,
 * onAttach stores it. The listener then receives the dialog and the picked index before the dialog
 * dismisses itself.
 */
package in.kaka.lib.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class SingleChoiceDialogFragment extends DialogFragment{

  private CharSequence[] items;
  /**
   * Preselected row index, overwritten by each pick.
   */
  private int checkedIndex;
  private DialogInterface.OnClickListener listener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity hears the choice when it implements the listener.
    if (activity instanceof DialogInterface.OnClickListener) {
      listener = (DialogInterface.OnClickListener) activity;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getInt yields 0 for an absent key, so the first row is preselected by default.
      checkedIndex = getArguments().getInt("extra_checked_index");
      items = getArguments().getCharSequenceArray("extra_itms");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return createDialog(getActivity());
  }

  private Dialog createDialog(Activity context) {
    return new AlertDialog.Builder(context)
            .setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                  listener.onClick(dialog, which);
                }
                // update checkedIndex;
                checkedIndex = which;
                // Dismissing right after the callback makes one tap both choose and close.
                dialog.dismiss();
              }
            })
            .create();
  }

  @Override
  public void dismiss() {
    // Dismisses without throwing when the host has already saved its state.
    dismissAllowingStateLoss();
  }
}
