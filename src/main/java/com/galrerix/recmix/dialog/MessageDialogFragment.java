/*
 * Shows a non-cancelable dialog with a title, a message and one OK button that only closes it. The
 * title and message travel as arguments, are read in onCreate and are used in onCreateDialog.
 * showDialog adds the fragment to a given manager under a tag in its own transaction.
 */
package com.galrerix.recmix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.galrerix.recmix.R;

public final class MessageDialogFragment extends DialogFragment {

    private String title;
    private String message;

    /**
     * Create an instance of a new {@link MessageDialogFragment}.
     * @return The fragment instance
     */
    public static MessageDialogFragment newInstance(String title, String message) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        message = getArguments().getString("message");
        setCancelable(false);
    }

    /**
     * Show the dialog corresponding to a {@link MessageDialogFragment}.
     *
     * @param manager The fragment manager
     * @param tag The fragment tag
     */
    public void showDialog(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commit() is asynchronous: the dialog appears once the manager runs its pending
        // transactions, not when this method returns.
        transaction.commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // With a null listener, the OK click just closes the dialog and reports nothing to anyone.
        builder.setPositiveButton(R.string.dialog_button_ok, null);
        return builder.create();
    }

}
