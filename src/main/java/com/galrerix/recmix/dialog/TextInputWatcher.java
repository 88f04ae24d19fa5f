/*
 * Keeps the text input dialog's OK button in step with the EditText by calling updateOkButton
 * after every edit, so OK is enabled only while the trimmed text is non-blank.
 */
package com.galrerix.recmix.dialog;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

final class TextInputWatcher implements TextWatcher {

    private TextInputDialogFragment fragment;
    private AlertDialog dialog;

    TextInputWatcher(TextInputDialogFragment fragment, AlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Typing "x" into an empty field enables OK, and deleting it again disables OK.
        TextInputDialogFragment.updateOkButton(dialog, fragment.input);
    }

    /**
     * Left empty because only the final text matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Left empty because the check runs in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
