package com.galrerix.recmix.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File browser filter
 * 
 */
final class FileBrowserFilter implements FilenameFilter {
	// File browser activity
	private FileBrowserActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity File browser activity
	 */
	FileBrowserFilter(final FileBrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the full path from the listed directory and the name, so the activity checks the
	 * actual file rather than just the name.
	 */
	@Override
	public final boolean accept(final File dir, final String filename) {
		File file = new File(dir, filename);

		// Call filter method from browser activity
		return activity.isAcceptedFile(file);
	}
}
