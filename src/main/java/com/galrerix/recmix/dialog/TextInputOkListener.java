package com.galrerix.recmix.dialog;

import android.content.DialogInterface;

final class TextInputOkListener implements DialogInterface.OnClickListener {

    private TextInputDialogFragment fragment;

    TextInputOkListener(TextInputDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Passes the trimmed text and tag; throws ClassCastException unless getTargetFragment() returns a
     * TextInputListener.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((TextInputListener)fragment.getTargetFragment()).onConfirm(fragment.getInputText(),
                fragment.getTag());
    }
}
