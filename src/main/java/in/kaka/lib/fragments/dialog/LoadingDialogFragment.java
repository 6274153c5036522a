/*
 * Shows a loading dialog with an optional message, built from the dialog_loading layout in the
 * KK_LoadDialog style. The factories store only the message in the arguments, and onCreate reads
 * it back. onCreateDialog then inflates the view, puts the message into it and widens the window
 * to the display width.
 */
package in.kaka.lib.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import in.kaka.lib.R;

public class LoadingDialogFragment extends DialogFragment {


  /**
   * Passes an empty title; the two-argument factory puts only the message into the bundle.
   */
  public static LoadingDialogFragment newInstance(String message) {
    return newInstance("", message);
  }

  public static LoadingDialogFragment newInstance(String title, String message) {
    LoadingDialogFragment fragment = new LoadingDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("extra_message", message);
    fragment.setArguments(bundle);
    return fragment;
  }

  private String message;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      message = getArguments().getString("extra_message");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return createDialog(getActivity());
  }

  private Dialog createDialog(Activity context) {
    Dialog dialog = new Dialog(context, R.style.KK_LoadDialog);
    // The back key can cancel it, but a touch outside does not.
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(false);

    View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

    // An empty or null message keeps whatever text the layout gives txtLoading.
    if (!TextUtils.isEmpty(message)) {
      TextView txtLoading = view.findViewById(R.id.txtLoading);
      txtLoading.setText(message);
    }

    dialog.setContentView(view);
    // The window attributes are given the full display width.
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.width = windowManager.getDefaultDisplay().getWidth();
    return dialog;
  }

  @Override
  public void dismiss() {
    // Uses the state-loss variant so that a dismiss after the host has saved its state does not
    // throw.
    dismissAllowingStateLoss();
  }
}
