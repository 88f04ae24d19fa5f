/*
 * Handles OK in MoveNoCategoryDialogFragment by asking the target AudioFileFragment to show the
 * category preferences.
 */
package com.galrerix.recmix.fragment;

import android.content.DialogInterface;

final class MoveNoCategoryClickListener implements DialogInterface.OnClickListener {

    private MoveNoCategoryDialogFragment dialog;

    MoveNoCategoryClickListener(MoveNoCategoryDialogFragment moveNoCategoryDialogFragment) {
        this.dialog = moveNoCategoryDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Assumes getTargetFragment() yields an AudioFileFragment; any other owner makes this cast throw
        // ClassCastException.
        AudioFileFragment fragment = (AudioFileFragment) this.dialog.getTargetFragment();
        // This is reached only from the positive button; that dialog's Cancel has no listener.
        fragment.showCategoryPreferences();
    }
}
