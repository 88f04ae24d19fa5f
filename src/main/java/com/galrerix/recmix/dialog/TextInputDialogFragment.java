/*
 * Builds everything in onCreateDialog. It reads the arguments or saved text, creates the EditText
 * and wires the OK and Cancel listeners. It then attaches a show listener and a text watcher, and
 * both call updateOkButton. The trimmed text is saved across recreation.
 */
package com.galrerix.recmix.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import com.galrerix.recmix.R;

/**
 * Text input dialog whose OK button is enabled only while the trimmed text is non-empty; results
 * go to the object from getTargetFragment() as a TextInputListener.
 */
public final class TextInputDialogFragment extends DialogFragment {

    private String title;
    private String inputText;
    private String inputHint;
    /**
     * Package-private because TextInputShowListener and TextInputWatcher read it through the
     * fragment.
     */
    EditText input;

    /**
     * Create an instance of a new {@link TextInputDialogFragment}.
     * @return The fragment instance
     */
    public static TextInputDialogFragment newInstance(String title, String inputText,
            String inputHint) {
        TextInputDialogFragment fragment = new TextInputDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("inputText", inputText);
        args.putString("inputHint", inputHint);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the dialog to be shown, because the positive button is only available from getButton
     * after that. For example, "   " trims to "" and disables OK, while " a " enables it.
     */
    static void updateOkButton(AlertDialog dialog, EditText input) {
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        String inputText = input.getText().toString().trim();
        positiveButton.setEnabled(!TextUtils.isEmpty(inputText));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        title = getArguments().getString("title");
        // A missing hint becomes "" rather than null.
        inputHint = getArguments().getString("inputHint", "");
        // The saved trimmed text takes priority over the argument once the fragment is recreated.
        if (savedInstanceState == null) {
            inputText = getArguments().getString("inputText");
        } else {
            inputText = savedInstanceState.getString("inputText");
        }

        input = new EditText(getActivity());
        input.setPadding(20, 20, 20, 20);
        input.setText(inputText);
        input.setHint(inputHint);
        // Puts the cursor after the last character; this relies on inputText being non-null.
        input.setSelection(inputText.length());
        setCancelable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(input);
        builder.setPositiveButton(R.string.dialog_button_ok, new TextInputOkListener(this));
        builder.setNegativeButton(R.string.dialog_button_cancel, new TextInputCancelListener(this));

        AlertDialog alertDialog = builder.create();
        // Sets the initial OK state when the dialog appears, since the prefilled text may already
        // be blank before any edit.
        alertDialog.setOnShowListener(new TextInputShowListener(this, alertDialog));
        // Added after setText, so filling in the initial text does not trigger updateOkButton
        // before the buttons exist.
        input.addTextChangedListener(new TextInputWatcher(this, alertDialog));

        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the trimmed text, which onCreateDialog reads back on recreation.
        outState.putString("inputText", getInputText());
    }

    /**
     * Return the trimmed input.
     *
     * @return The input string, trimmed
     */
    public String getInputText() {
        return String.valueOf(input.getText()).trim();
    }

}
