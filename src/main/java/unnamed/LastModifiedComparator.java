/*
 * Comparator that FacebookThumbnailCache uses to sort its file list by modification time, which
 * leaves the oldest file at the end.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/** Orders files newest first. */
final class LastModifiedComparator implements Comparator {

	final FacebookThumbnailCache cache;

	LastModifiedComparator(FacebookThumbnailCache cache) {
		this.cache = cache;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		File file1 = (File) o1;
		File file2 = (File) o2;
		// Compares the long times directly rather than subtracting them into an int; equal times
		// return 0.
		return file1.lastModified() != file2.lastModified() ? file1
				.lastModified() > file2.lastModified() ? -1 : 1 : 0;
	}

}
