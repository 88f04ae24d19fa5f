package com.galrerix.recmix.dialog;

import android.content.DialogInterface;

/**
 * OK handler; throws ClassCastException when the object from getTargetFragment() is not a ConfirmListener.
 */
final class ConfirmOkListener implements DialogInterface.OnClickListener {

    private ConfirmDialogFragment fragment;

    ConfirmOkListener(ConfirmDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((ConfirmListener)fragment.getTargetFragment()).onConfirm(fragment.getTag());
    }
}
