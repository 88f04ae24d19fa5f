package com.galrerix.recmix.activity;

import android.os.AsyncTask;

import java.io.File;

/**
 * Task to delete file from system
 * 
 */
final class DeleteFileTask extends AsyncTask {
	private File file;

	/**
	 * Constructor
	 * 
	 * @param activity Home activity
	 * @param file File to delete
	 */
	DeleteFileTask(final HomeActivity activity, final File file) {
		this.file = file;
	}

	/**
	 * Runs in the background. The boolean result of delete is discarded and the task always
	 * returns null.
	 */
	@Override
	protected final Object doInBackground(final Object[] params) {
		file.delete();

		return null;
	}
}
