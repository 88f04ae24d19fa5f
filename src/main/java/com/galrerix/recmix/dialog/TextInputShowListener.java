/*
 * Sets the OK button's enabled state once the text input dialog appears, using the fragment's
 * updateOkButton and its EditText.
 */
package com.galrerix.recmix.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class TextInputShowListener implements DialogInterface.OnShowListener {

    private TextInputDialogFragment fragment;
    private AlertDialog dialog;

    TextInputShowListener(TextInputDialogFragment fragment, AlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Runs after the dialog is shown, when getButton can return the positive button.
        TextInputDialogFragment.updateOkButton(dialog, fragment.input);
    }
}
