package com.galrerix.recmix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * Browser item click listener
 * 
 */
final class FileBrowserItemClickListener implements AdapterView.OnItemClickListener {
	// Browser activity
	private FileBrowserActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity Browser activity
	 */
	FileBrowserItemClickListener(final FileBrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Directories are opened in place. Files are returned to the caller only when mode is 1;
	 * otherwise a file click does nothing.
	 */
	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {		
		// Get the item
		BrowserItem item = (BrowserItem) activity.listView.getAdapter().getItem(position);

		// Check selected item
		if (item.isDirectory()) {
			// Directory item, update current directory and rebuild file list
			activity.currentDirectory = item.getFile();
			activity.updateFileList();
		} else if (activity.mode == 1) {
			// File item, return it as result
			Intent intent = activity.getIntent();
			// The result URI is set on the intent that started this activity, so any extras it
			// carried go back with the result.
			intent.setData(Uri.fromFile(item.getFile()));

			// Get item parent directory
			String directory = item.getFile().getParent();

			// Store parent directory in shared preferences
			if (directory != null) {
				// Remember the chosen file's folder under "pref_directory_import". This is skipped
				// when the path has no parent.
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
				SharedPreferences.Editor edit = preferences.edit();
				edit.putString("pref_directory_import", directory);
				// commit() writes synchronously, so the value is stored before the activity
				// finishes.
				edit.commit();
			}

			// Set result intent and finish activity
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
