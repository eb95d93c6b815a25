/*
 * Immutable link description with a title, URL and icon; the constructor always marks it visible
 * and enabled.
 */
package unnamed;

final class LinkEntry {
    public final boolean visible;
    public final boolean enabled;
    public final String title;
    public final String url;
    public final String icon;

    public LinkEntry(String title, String url, String icon) {
        this.visible = true;
        this.enabled = true;
        this.title = title;
        this.url = url;
        this.icon = icon;
    }
}
