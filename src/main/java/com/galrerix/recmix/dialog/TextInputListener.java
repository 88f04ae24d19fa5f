package com.galrerix.recmix.dialog;

/**
 * A callback for button clicks from a {@link TextInputDialogFragment}.
 */
public interface TextInputListener {

    /**
     * Called when the user clicks 'OK'.
     *
     * @param result The input text
     * @param tag The tag of the fragment of the dialog which was shown
     */
    void onConfirm(String result, String tag);

    /**
     * Called when the user clicks 'cancel'.
     *
     * @param tag The tag of the fragment of the dialog which was shown
     */
    void onCancel(String tag);
}
