package com.galrerix.recmix.dialog;

import android.content.DialogInterface;

/**
 * Cancel handler; throws ClassCastException when the object from getTargetFragment() is not a ConfirmListener.
 */
final class ConfirmCancelListener implements DialogInterface.OnClickListener {

    private ConfirmDialogFragment fragment;

    ConfirmCancelListener(ConfirmDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((ConfirmListener)fragment.getTargetFragment()).onCancel(fragment.getTag());
    }
}
