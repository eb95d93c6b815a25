/*
 * Matches an item's lowercased URL against a lowercased prefix by full URL, scheme-less URL, host
 * or path segment.
 */
package unnamed;

import android.text.TextUtils;

public final class PrefixFilter implements NodeFilter {

    final String prefix;
    final boolean caseSensitive;

    public PrefixFilter(String prefix, boolean caseSensitive) {
        // The prefix is lowercased whatever the flag is, so every comparison ignores case; the
        // flag only decides whether SavedPageInfo items are rejected.
        this.prefix = prefix.toLowerCase();
        this.caseSensitive = caseSensitive;
    }

    @Override
    public final boolean matches(ThumbnailItem item) {
        boolean isMatch = true;
        if (!caseSensitive && item instanceof SavedPageInfo) {
            isMatch = false;
        } else {
            String lowcaseUrl = item.getUrl().toLowerCase();
            // A full-URL match needs a scheme in the prefix; a match on the URL without its scheme
            // applies only to prefixes starting with "www".
            isMatch = (UrlUtils.hasScheme(prefix) && lowcaseUrl.startsWith(prefix)) || (prefix.startsWith("www") && UrlUtils.stripScheme(lowcaseUrl).startsWith(prefix));
            if (!isMatch) {
                String domain = UrlUtils.getHost(lowcaseUrl);
                // Example: prefix "exa" matches any URL whose host starts with "exa".
                isMatch = !TextUtils.isEmpty(domain) && domain.startsWith(prefix);
                // Path segments from index 1 onward are checked only for prefixes of at least 3
                // characters.
                if (!isMatch && prefix.length() >= 3) {
                    String[] path = UrlUtils.splitUrl(lowcaseUrl);
                    for (int i = 1; i < path.length; i++) {
                        if (path[i].startsWith(prefix)) {
                            isMatch = true;
                            break;
                        }
                    }
                }
            }
        }
        return isMatch;
    }

}
