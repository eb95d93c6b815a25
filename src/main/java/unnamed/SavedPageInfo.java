/*
 * Read-only view of a saved page: its URL, file path, file URL and engine.
 */
package unnamed;

public interface SavedPageInfo {

    String getUrl();

    String getPath();

    String getFileUrl();

    PageEngine getPageType();
}
