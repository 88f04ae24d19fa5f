package com.galrerix.recmix.dialog;

import android.content.DialogInterface;

final class TextInputCancelListener implements DialogInterface.OnClickListener {

    private TextInputDialogFragment fragment;

    TextInputCancelListener(TextInputDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Throws ClassCastException unless getTargetFragment() returns a TextInputListener; only the tag is passed.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((TextInputListener)fragment.getTargetFragment()).onCancel(fragment.getTag());
    }
}
