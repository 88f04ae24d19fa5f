package com.galrerix.recmix.listener;

import android.support.v4.app.DialogFragment;

/**
 * Callback for button clicks from a dialog fragment.
 */
public interface FragmentListener {

    /**
     * Called when the user clicks 'OK'.
     *
     * @param fragment The {@link DialogFragment} of the dialog
     */
    void onConfirm(DialogFragment fragment);

    /**
     * Called when the user clicks 'cancel'.
     *
     * @param fragment The {@link DialogFragment} of the dialog
     */
    void onCancel(DialogFragment fragment);
}
