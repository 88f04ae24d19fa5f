/*
 * Opens FileBrowserActivity to pick a folder when the storage preference is clicked. The result
 * comes back to SettingsFragment.onActivityResult under request code 1001.
 */
package com.galrerix.recmix.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.galrerix.recmix.activity.FileBrowserActivity;

final class FolderPickClickListener implements Preference.OnPreferenceClickListener {

    private SettingsFragment settingsFragment;

    FolderPickClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.settingsFragment.getActivity(), FileBrowserActivity.class);
        intent.putExtra("extra.PICK_ACTION", 3);
        this.settingsFragment.startActivityForResult(intent, 1001);
        // Returning true marks the click as handled.
        return true;
    }
}
