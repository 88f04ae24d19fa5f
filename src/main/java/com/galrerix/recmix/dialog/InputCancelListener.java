package com.galrerix.recmix.dialog;

import android.content.DialogInterface;

final class InputCancelListener implements DialogInterface.OnClickListener {

    private InputDialogFragment fragment;

    InputCancelListener(InputDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // listener stays null until onAttach runs; Cancel is reported as onCancel.
        if (fragment.listener != null) {
            fragment.listener.onCancel(fragment);
        }
    }
}
