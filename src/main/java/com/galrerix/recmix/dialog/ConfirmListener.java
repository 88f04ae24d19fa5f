package com.galrerix.recmix.dialog;

/**
 * A callback for button clicks from a {@link ConfirmDialogFragment}.
 */
public interface ConfirmListener {

    /**
     * Called when the user clicks 'OK'.
     *
     * @param tag The tag of the fragment of the dialog which was shown
     */
    void onConfirm(String tag);

    /**
     * Called when the user clicks 'cancel'.
     *
     * @param tag The tag of the fragment of the dialog which was shown
     */
    void onCancel(String tag);
}
