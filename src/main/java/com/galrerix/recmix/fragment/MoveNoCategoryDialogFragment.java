/*
 * Builds a message dialog with the move title. Its OK hands control to
 * MoveNoCategoryClickListener, and its Cancel has no listener, so it only closes the dialog.
 */
package com.galrerix.recmix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.galrerix.recmix.R;

public final class MoveNoCategoryDialogFragment extends android.support.v4.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return (new AlertDialog.Builder(this.getActivity())).setTitle(R.string.dialog_move_title).setMessage(R.string.dialog_move_message_no_category).setPositiveButton(R.string.dialog_button_ok, new MoveNoCategoryClickListener(this)).setNegativeButton(this.getString(R.string.dialog_button_cancel), null).create();
    }
}
