package com.galrerix.recmix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import com.galrerix.recmix.R;

/**
 * Two-button dialog that reports the clicked button, with this fragment's tag, to whatever getTargetFragment()
 * returns, which must implement ConfirmListener.
 */
public final class ConfirmDialogFragment extends DialogFragment {

    private String title;
    private String message;

    /**
     * Initialise a new {@link ConfirmDialogFragment}.
     */
    public static ConfirmDialogFragment newInstance(String title, String message) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initialise the dialog.
     *
     * @return The initialised dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        // Not cancelable, so back press or outside touch cannot close it without one of the
        // buttons being reported.
        setCancelable(false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_button_ok, new ConfirmOkListener(this));
        builder.setNegativeButton(R.string.dialog_button_cancel, new ConfirmCancelListener(this));
        return builder.create();
    }
}
