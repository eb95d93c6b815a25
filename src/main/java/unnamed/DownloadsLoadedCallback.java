/*
 * Receives the downloads list once the store has read it.
 */
package unnamed;

import java.util.List;

interface DownloadsLoadedCallback {
	void onLoaded(List downloads);
}
