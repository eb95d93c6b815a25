/*
 * Immutable title and URL pair stored and listed as one entry.
 */
package unnamed;

public final class ClosedTab {
    public final String title;
    public final String url;

    public ClosedTab(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
