/*
 * Maps the tapped row of the move dialog to its category id and asks the target AudioFileFragment
 * to move the selected items there.
 */
package com.galrerix.recmix.fragment;

import android.content.DialogInterface;

final class MoveCategoryClickListener implements DialogInterface.OnClickListener {

    private MoveCategoryDialogFragment dialog;
    private long[] categoryIds;

    MoveCategoryClickListener(MoveCategoryDialogFragment moveCategoryDialogFragment, long[] categoryIds) {
        this.dialog = moveCategoryDialogFragment;
        this.categoryIds = categoryIds;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioFileFragment fragment = (AudioFileFragment) this.dialog.getTargetFragment();
        // which is the tapped row index, so categoryIds must follow the same order as the names
        // shown in the dialog.
        fragment.moveSelectedTo(this.categoryIds[which]);
    }
}
