/*
 * Shows a confirm/cancel alert whose title and message come from the "extra_title" and
 * "extra_message" arguments. onAttach picks up the host activity as the listener when it
 * implements ActionListener. onCreate reads the arguments, and onCreateDialog builds the dialog
 * from both. Button presses go to the listener; with no listener, the confirm button finishes the
 * host activity.
 */
package in.kaka.lib.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import in.kaka.lib.R;

public class KKDialogFragment extends DialogFragment {

  private String title;
  private String message;
  private ActionListener listener;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, title and message stay null, which gives an untitled dialog with the
    // default loading text.
    if (getArguments() != null) {
      title = getArguments().getString("extra_title");
      message = getArguments().getString("extra_message");
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof ActionListener) {
      listener = (ActionListener) activity;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return createDialog(getActivity());
  }

  private Dialog createDialog(Activity context) {
    // A null or empty message falls back to the loading_message string, while the title is used as
    // given, even when null.
    return new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(TextUtils.isEmpty(message) ? getString(R.string.loading_message) : message)
            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                  listener.onConfirm();
                } else {
                  // Without a listener, confirm closes the host activity; the null check covers a
                  // fragment that is no longer attached.
                  if (getActivity() != null) {
                    getActivity().finish();
                  }
                }
              }
            })
            .setNegativeButton(R.string.conceal, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Cancel only notifies; without a listener the press does nothing beyond the
                // button's own dismissal.
                if (listener != null) {
                  listener.onCancel();
                }
              }
            })
            .create();
  }

  @Override
  public void dismiss() {
    // Routed to dismissAllowingStateLoss so that dismissing after the host has saved its state
    // does not throw.
    dismissAllowingStateLoss();
  }

  public interface ActionListener {

    void onConfirm();

    void onCancel();
  }

}
