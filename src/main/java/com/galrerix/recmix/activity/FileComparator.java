package com.galrerix.recmix.activity;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

/**
 * File comparator
 * 
 */
final class FileComparator implements Comparator {
	// Collator object
	private Collator collator = Collator.getInstance();

	/**
	 * Constructor
	 * 
	 * @param activity File browser activity
	 */
	FileComparator(final FileBrowserActivity activity) {
	}

	/**
	 * Directories sort before files, then names sort by locale collation. For example, folder "b"
	 * comes before file "a". The same reference gives 0.
	 */
	@Override
	public final int compare(final Object lhs, final Object rhs) {
		int compare;

		if (lhs == rhs) {
			compare = 0;
		} else {
			// Cast file objects
			File file1 = (File) lhs;
			File file2 = (File) rhs;

			// Two directories, two files, or paths that are neither fall through to name
			// comparison.
			if (file1.isDirectory() && file2.isFile()) {
				// Directory before file
				compare = -1;
			} else if (file1.isFile() && file2.isDirectory()) {
				// File after directory
				compare = 1;
			} else {
				// Compare file names
				compare = collator.compare(file1.getName(), file2.getName());
			}
		}

		return compare;
	}
}
