package com.galrerix.recmix.activity;

import java.io.File;

/**
 * Browser item
 * 
 */
final class BrowserItem {
	// File name
	private String name;

	// File object
	private File file;

	// True for directory items
	private boolean directory;

	/**
	 * Constructor
	 * 
	 * @param activity File browser activity
	 */
	BrowserItem(final FileBrowserActivity activity) {
	}

	/**
	 * @return File name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param file File object
	 */
	public final void setFile(final File file) {
		this.file = file;
	}

	/**
	 * @param name File name
	 */
	public final void setName(final String name) {
		// The display name is stored apart from the file; nothing here keeps it in step with
		// file.getName().
		this.name = name;
	}

	/**
	 * @param directory True for directory items
	 */
	public final void setDirectory(final boolean directory) {
		// Set independently of the file. The click listener and the adapter choose behaviour and
		// icon from this flag, not from the file.
		this.directory = directory;
	}

	/**
	 * @return True for directory items
	 */
	public final boolean isDirectory() {
		return directory;
	}

	/**
	 * @return File object
	 */
	public final File getFile() {
		return file;
	}
}
