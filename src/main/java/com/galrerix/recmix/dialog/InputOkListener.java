package com.galrerix.recmix.dialog;

import android.content.DialogInterface;

final class InputOkListener implements DialogInterface.OnClickListener {

    private InputDialogFragment fragment;

    InputOkListener(InputDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // listener stays null until onAttach runs; OK is reported as onConfirm.
        if (fragment.listener != null) {
            fragment.listener.onConfirm(fragment);
        }
    }
}
