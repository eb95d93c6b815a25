/*
 * Immutable record of a key, a display label and a search engine. The one-argument constructor
 * uses the key as the label and leaves the engine null.
 */
package unnamed;

public final class ItemInfo {
    public final String key;
    public final String label;
    public final SearchEngine item;

    public ItemInfo(String key) {
        this.key = key;
        this.label = key;
        this.item = null;
    }

    public ItemInfo(String key, String title, SearchEngine engine) {
        this.key = key;
        this.label = title;
        this.item = engine;
    }
}
