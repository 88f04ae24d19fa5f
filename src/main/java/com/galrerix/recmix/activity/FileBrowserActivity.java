/*
 * Lets the user walk the file system from a starting folder and hands the chosen location back
 * through setResult. The mode extra fixes the starting folder and whether the select button
 * appears. updateFileList rebuilds the rows from currentDirectory each time it is called, with
 * FileBrowserFilter and FileComparator deciding which entries appear and in what order. Row clicks
 * go to FileBrowserItemClickListener; the select button returns currentDirectory, and in mode 3
 * also saves it as the storage folder.
 */
package com.galrerix.recmix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galrerix.recmix.R;
import com.galrerix.recmix.ui.ColorThemeHelper;
import com.galrerix.recmix.ui.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File browser activity. Mode 1 picks a file to import, mode 2 a folder to export to and mode 3
 * the storage folder.
 * 
 */
public class FileBrowserActivity extends Activity implements View.OnClickListener {
	ListView listView;
	File currentDirectory;
	/**
	 * Read once in onCreate and unchanged afterwards.
	 */
	int mode;

	private ThemeHelper themeHelper = new ThemeHelper();
	private ColorThemeHelper colorHelper = new ColorThemeHelper();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so the window is built with it.
		themeHelper.apply(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_browser);
		colorHelper.apply(this);

		// Without the extra the browser acts as the import picker (mode 1).
		mode = getIntent().getIntExtra("extra.PICK_ACTION", 1);
		String root = Environment.getExternalStorageDirectory().getPath();
		if (mode == 1) {
			// Imports start in the folder of the last imported file
			root = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_directory_import", root);
		}
		currentDirectory = new File(root);

		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new FileBrowserItemClickListener(this));
		Button selectButton = (Button) findViewById(R.id.btnSelect);
		selectButton.setOnClickListener(this);
		// Mode 1 shows no select button; the other modes return the open folder through onClick.
		selectButton.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
		updateFileList();
	}

	/**
	 * Files and folders are accepted in mode 1, folders alone otherwise
	 */
	boolean isAcceptedFile(final File file) {
		// In mode 2, for example, a song.wav file is refused while a folder beside it is accepted.
		return file.isDirectory() || (mode == 1 && file.isFile());
	}

	/**
	 * Lists the current directory, its parent first
	 */
	void updateFileList() {
		List items = new ArrayList();
		// At the file system root getParentFile is null, so no ".." row is added.
		File parent = currentDirectory.getParentFile();
		if (parent != null) {
			BrowserItem item = new BrowserItem(this);
			item.setName("..");
			item.setFile(parent);
			item.setDirectory(true);
			items.add(item);
		}
		// listFiles returns null when the folder can't be listed, leaving only the ".." row.
		File[] files = currentDirectory.listFiles(new FileBrowserFilter(this));
		if (files != null) {
			Arrays.sort(files, new FileComparator(this));
			for (File file : files) {
				BrowserItem item = new BrowserItem(this);
				item.setName(file.getName());
				item.setFile(file);
				item.setDirectory(file.isDirectory());
				items.add(item);
			}
		}
		// A new adapter replaces the old one on each call, so scrolling starts again at the top.
		listView.setAdapter(new BrowserItemAdapter(this, this, items));
		setTitle(currentDirectory.getPath());
	}

	/**
	 * The select button returns the current directory
	 */
	@Override
	public void onClick(final View view) {
		// The folder is stored only when writable, but the result is returned either way, so a
		// caller may receive a folder that was not saved.
		if (mode == 3 && currentDirectory.canWrite()) {
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
					.putString("pref_file_storage", currentDirectory.getPath()).commit();
		}
		Intent intent = getIntent();
		// Callers turn the Uri back into a path with getData().getPath().
		intent.setData(Uri.fromFile(currentDirectory));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
