/*
 * A bus event that pairs a detected portal URL with the checker that tells which tabs show it.
 */
package unnamed;

public class PendingCheck {
    public final String url;
    public final UrlChecker checker;

    public PendingCheck(String url, UrlChecker urlChecker) {
        this.url = url;
        this.checker = urlChecker;
    }
}
