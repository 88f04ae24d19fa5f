/*
 * Handles OK in the delete confirm dialog by asking the target AudioFileFragment to delete its
 * selected items.
 */
package com.galrerix.recmix.fragment;

import android.content.DialogInterface;

final class DeleteOkListener implements DialogInterface.OnClickListener {

    private DeleteConfirmDialogFragment dialog;

    DeleteOkListener(DeleteConfirmDialogFragment deleteConfirmDialogFragment) {
        this.dialog = deleteConfirmDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog's target must be an AudioFileFragment, or this cast throws.
        AudioFileFragment fragment = (AudioFileFragment) this.dialog.getTargetFragment();
        fragment.deleteSelected();
    }
}
