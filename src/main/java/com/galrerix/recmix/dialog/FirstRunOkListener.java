/*
 * Handles the first-run dialog's OK click by storing pref_first_run as false in the app's default
 * shared preferences.
 */
package com.galrerix.recmix.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class FirstRunOkListener implements DialogInterface.OnClickListener {

    private FirstRunDialogFragment fragment;

    FirstRunOkListener(FirstRunDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(fragment.getActivity().getApplicationContext()).edit();
        editor.putBoolean("pref_first_run", false);
        // commit() writes synchronously, so the flag is stored before the click handler returns.
        editor.commit();
    }
}
