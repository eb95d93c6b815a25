package unnamed;

import com.opera.android.notifications.FacebookThumbnailDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps files newest first, with totalSize equal to the sum of their lengths in bytes.
 */
public final class FacebookThumbnailCache {

	public List files;

	private long totalSize;

	public FacebookThumbnailCache() {
		loadFiles();
	}

	private void loadFiles() {
		totalSize = 0L;
		files = new ArrayList();
		File[] unorderedFiles = FacebookThumbnailDownloader.getThumbnailDirectory()
				.listFiles();
		// listFiles returns null when the directory is missing or unreadable; the cache then
		// starts empty.
		if (unorderedFiles != null) {
			File[] array = unorderedFiles;
			int count = array.length;
			for (int j = 0; j < count; j++) {
				File file = array[j];
				files.add(file);
				totalSize += file.length();
			}

			Collections.sort(files, new LastModifiedComparator(this));
		}
	}

	/**
	 * Adds a file as the newest entry and deletes the oldest ones while the
	 * cache is too large; if a delete fails the directory is rescanned once.
	 */
	public final void addFile(File file) {
		files.add(0, file);
		totalSize += file.length();
		boolean retried = false;
		// The limit is 100000 bytes; the newest file is never evicted, so a single file over the
		// limit stays.
		while (totalSize > 100000L && files.size() != 1) {
			File oldest = (File) files.remove(files.size() - 1);
			totalSize -= oldest.length();
			if (!oldest.delete()) {
				if (retried)
					break;
				// A rescan replaces the list and total with what is on disk; a second failed
				// delete stops eviction.
				loadFiles();
				retried = true;
			}
		}
	}

}
