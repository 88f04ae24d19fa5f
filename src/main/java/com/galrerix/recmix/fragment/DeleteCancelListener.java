/*
 * Handles the Cancel button of the delete confirm dialog by ending the action mode of the target
 * AudioFileFragment.
 */
package com.galrerix.recmix.fragment;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

    private DeleteConfirmDialogFragment dialog;

    DeleteCancelListener(DeleteConfirmDialogFragment deleteConfirmDialogFragment) {
        this.dialog = deleteConfirmDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The cast throws ClassCastException if the dialog's target is not an AudioFileFragment.
        AudioFileFragment fragment = (AudioFileFragment) this.dialog.getTargetFragment();
        fragment.finishActionMode();
    }
}
