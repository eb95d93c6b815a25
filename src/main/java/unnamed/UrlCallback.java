/*
 * Callback receiving a lookup result: the requested URL, plus a replacement stream URL or null
 * when none applies.
 */
package unnamed;

public interface UrlCallback {
    public abstract void onUrlResolved(String contextId, String videoUrl);
}
