/*
 * Shows a non-cancelable dialog holding one EditText, with OK and Cancel buttons whose listeners
 * report to the hosting activity through FragmentListener. newInstance stores the title, text and
 * hint as arguments. onAttach captures the activity as the listener. onCreate reads the arguments
 * and builds the EditText, which onCreateDialog then places in the dialog, so the EditText must
 * exist first. The trimmed text is saved in onSaveInstanceState and is restored when the fragment
 * is recreated.
 */
package com.galrerix.recmix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import com.galrerix.recmix.R;
import com.galrerix.recmix.listener.FragmentListener;

public final class InputDialogFragment extends DialogFragment {

    private String title;
    private String inputText;
    private String inputHint;
    private EditText input;
    /**
     * Package-private so InputOkListener and InputCancelListener can read it, and it stays null
     * until onAttach runs.
     */
    FragmentListener listener;

    /**
     * Create an instance of a new {@link InputDialogFragment}.
     * @return The fragment instance
     */
    public static InputDialogFragment newInstance(String title, String inputText, String inputHint) {
        InputDialogFragment fragment = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("inputText", inputText);
        args.putString("inputHint", inputHint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        // A missing hint becomes "" rather than null.
        inputHint = getArguments().getString("inputHint", "");
        // On first creation the text comes from the arguments; after recreation it comes from the
        // saved trimmed text, so edits survive, for example, a rotation.
        if (savedInstanceState == null) {
            inputText = getArguments().getString("inputText");
        } else {
            inputText = savedInstanceState.getString("inputText");
        }

        input = new EditText(getActivity());
        input.setPadding(20, 20, 20, 20);
        input.setText(inputText);
        input.setHint(inputHint);
        // Puts the cursor at the end, so "abc" gets the cursor at 3; this relies on inputText
        // being non-null.
        input.setSelection(inputText.length());
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(input);
        builder.setPositiveButton(getString(R.string.dialog_button_ok), new InputOkListener(this));
        builder.setNegativeButton(getString(R.string.dialog_button_cancel),
                new InputCancelListener(this));
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the trimmed text, so "  a  " comes back as "a" after recreation.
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
