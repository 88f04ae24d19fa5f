/*
 * Shows a non-cancelable first-run notice with a title, a message and a single OK button. The OK
 * click goes to FirstRunOkListener, which records in the default shared preferences that the first
 * run is over.
 */
package com.galrerix.recmix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import com.galrerix.recmix.R;

public final class FirstRunDialogFragment extends DialogFragment {

    /**
     * Initialise a new {@link FirstRunDialogFragment}.
     */
    public static FirstRunDialogFragment newInstance() {
        FirstRunDialogFragment fragment = new FirstRunDialogFragment();
        Bundle args = new Bundle();
        // The arguments are an empty Bundle, and nothing in this class reads them back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so the back key or a touch outside cannot close the dialog, and the OK
        // button is the only way out.
        setCancelable(false);
    }

    /**
     * Initialise the dialog.
     *
     * @return The initialised dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_first_run_title);
        builder.setMessage(R.string.dialog_first_run_message);
        // No negative button is added, so OK is the only button the user can choose.
        builder.setPositiveButton(R.string.dialog_button_ok, new FirstRunOkListener(this));
        return builder.create();
    }
}
