package com.galrerix.recmix.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.galrerix.recmix.R;
import com.galrerix.recmix.dialog.MessageDialogFragment;
import com.galrerix.recmix.model.AudioFile;
import com.galrerix.recmix.model.Category;
import com.galrerix.recmix.ui.ProgressTask;

import java.io.File;

/**
 * Audio import progress task
 * 
 */
final class ImportAudioTask extends ProgressTask {
	// Home activity
	private HomeActivity activity;

	// Import file path
	private String path;

	/**
	 * Constructor
	 * 
	 * @param activity the Home activity
	 * @param context an activity context
	 * @param title a title for progress dialog
	 * @param message a message to be displayed in the progress dialog
	 * @param path import file path
	 */
	ImportAudioTask(final HomeActivity activity, final Activity context, final String title, final String message, final String path) {
		super(context, title, message);

		this.activity = activity;
		this.path = path;
	}

	/**
	 * Creates an audio file model item from the import.
	 * 
	 * @return a model item or null
	 */
	private AudioFile createAudioItem() {
		// Without a non-empty extension nothing is copied and null is returned, which
		// onPostExecute reports as an import error.
		String extension = android.support.v4.app.Utils.getExtension(path);

		if (extension != null && !extension.isEmpty()) {
			// Get timestamp and create dest file
			long timestamp = System.currentTimeMillis();

			// Get import source file
			File sourceFile = new File(path);
			// The copy is named with the current milliseconds plus the source extension, e.g.
			// 123456789.wav. The same timestamp is stored on the model. The storage folder is made
			// first, as the recorders do, since nothing may have been recorded into it yet.
			android.support.v4.app.Utils.makeStorageDir(activity);
			File destFile = new File(android.support.v4.app.Utils.getStorageDir(activity), String.valueOf(timestamp) + "." + extension);

			// Any exception from the copy, the duration probe or building the model is logged and
			// becomes a null result.
			try {
				// Try to copy file to app directory
				android.support.v4.app.Utils.copyFile(sourceFile, destFile);

				// Detect source file duration
				MediaPlayer mediaPlayer = MediaPlayer.create(activity, Uri.parse(path));
				// Duration is read from the source path, not the copy. The player is only a probe,
				// so it is reset and released at once.
				int duration = mediaPlayer.getDuration();
				mediaPlayer.reset();
				mediaPlayer.release();

				// Create audio item
				AudioFile audioFile = new AudioFile();
				audioFile.setPath(destFile.getPath());

				String name;

				// The name is cut at the index the helper returns, e.g. "take.wav" cut at 4 gives
				// "take". -1 keeps the whole name.
				if (sourceFile.getName() != null) {
					name = sourceFile.getName();

					// Find file extension
					int pos = android.support.v4.app.Utils.indexOfExtension(name);

					if (pos != -1) {
						name = name.substring(0, pos);
					}
				} else {
					name = null;
				}

				audioFile.setName(name);
				audioFile.setLength(duration);
				audioFile.setLooping(false);
				audioFile.setTimestamp(timestamp);
				// The category is read from the pager after the copy finishes, not when the import
				// started.
				audioFile.setCategoryId(((Category) activity.categories.get(activity.pager.getCurrentItem())).getId());

				return audioFile;
			} catch (Exception ex) {
				Log.e(HomeActivity.TAG, "Exception", ex);
				destFile.delete();
			}
		}

		return null;
	}

	@Override
	protected final Object doInBackground(final Object[] params) {
		return createAudioItem();
	}

	@Override
	protected final void onPostExecute(final Object result) {
		AudioFile audioFile = (AudioFile) result;

		// A null result covers every failure: empty extension, failed copy or failed probe.
		if (audioFile == null) {
			// Show error dialog
			MessageDialogFragment.newInstance(activity.getString(R.string.dialog_generic_title_error), activity.getString(R.string.dialog_error_import_message)).showDialog(activity.getSupportFragmentManager(), "error_dialog");
		} else {
			// Add imported item
			activity.itemStore.addAudioFile(audioFile);
		}

		super.onPostExecute(result);
	}
}
