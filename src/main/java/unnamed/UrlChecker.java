/*
 * A test of whether a tab is showing a given URL, passed along inside PendingCheck.
 */
package unnamed;

public interface UrlChecker {
    boolean matches(Tab tab, String url);
}
