/*
 * Builds the non-cancelable delete confirmation, whose wording depends on how many items are
 * selected. OK and Cancel go to listeners that call back into the target AudioFileFragment.
 */
package com.galrerix.recmix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.galrerix.recmix.R;

public final class DeleteConfirmDialogFragment extends android.support.v4.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        this.setCancelable(false);
        int countSelectedItems = this.getArguments().getInt("countSelectedItems");
        String message;
        // Only a count of exactly 1 uses the singular message. Any other count, including the 0
        // returned when the argument is missing, uses the plural one with the count filled in.
        if (countSelectedItems == 1) {
            message = this.getString(R.string.dialog_delete_message);
        } else {
            message = this.getString(R.string.dialog_delete_message_more, countSelectedItems);
        }

        return (new AlertDialog.Builder(this.getActivity())).setMessage(message).setPositiveButton(R.string.dialog_button_ok, new DeleteOkListener(this)).setNegativeButton(R.string.dialog_button_cancel, new DeleteCancelListener(this)).create();
    }
}
