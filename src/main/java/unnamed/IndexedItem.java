/*
 * Pairs a download with an int position; FullscreenMediaBusListener consumes it as an event.
 */
package unnamed;

public class IndexedItem {
    public final DownloadBase item;
    public final int position;

    public IndexedItem(DownloadBase download, int pos) {
        item = download;
        position = pos;
    }
}
