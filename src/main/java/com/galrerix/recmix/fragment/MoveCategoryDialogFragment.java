/*
 * Shows category names as a list of tappable rows, with the matching catIds array giving the id
 * for each row; Cancel closes the dialog with no action.
 */
package com.galrerix.recmix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.galrerix.recmix.R;

public final class MoveCategoryDialogFragment extends android.support.v4.app.DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The ids and names must match in order and length; getLongArray returns null if the key
        // is absent.
        long[] categoryIds = this.getArguments().getLongArray("catIds");
        CharSequence[] categoryNames = this.getArguments().getCharSequenceArray("catNames");
        return new AlertDialog.Builder(this.getActivity()).setTitle(this.getString(R.string.dialog_move_title)).setItems(categoryNames, new MoveCategoryClickListener(this, categoryIds)).setNegativeButton(this.getString(R.string.dialog_button_cancel), null).create();
    }
}
