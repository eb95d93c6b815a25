/*
 * Splits a URL's host into a display name plus the text before and after it. IP addresses are kept
 * whole. Otherwise the suffix from PublicSuffixList.getDomain is tried first, making the label
 * just left of it the name; failing that, the host is split on dots and its longest part becomes
 * the name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

public final class NameParts {
    public final String name;
    public final String prefix;
    final String suffix;

    public static NameParts parse(Context context, String url){
        String actualUrl = UrlUtils.extractHost(url);
        NameParts nameText;
        if(UrlUtils.isIpAddress(actualUrl)){
            nameText = new NameParts(actualUrl, "", "");
        } else {
            String tld = PublicSuffixList.getDomain(context, actualUrl);
            if (tld != null) {
                int i = actualUrl.lastIndexOf(46, actualUrl.length() - tld.length() - 2) + 1;
                String domainName = actualUrl.substring(i, actualUrl.length() - tld.length() - 1);
                if (domainName.length() > 0) {
                    String prefix = (i == 0) ? "" : actualUrl.substring(0, i - 1);
                    return new NameParts(domainName, prefix, tld);
                }
            }

            // Checks index 0 and the middle parts, and ties keep the earlier part: "a.bc.de" gives
            // name "bc", prefix "a" and suffix "de".
            String[] parts = actualUrl.split("[.]");
            int largestPartIndex = 0;

            for (int i = 1; i < parts.length - 1; ++i) {
                if (parts[i].length() > parts[largestPartIndex].length()) {
                    largestPartIndex = i;
                }
            }

            if (parts[largestPartIndex].length() > 0) {
                String prefix = TextUtils.join(".", Arrays.copyOfRange(parts, 0, largestPartIndex));
                String suffix = TextUtils.join(".", Arrays.copyOfRange(parts, largestPartIndex + 1, parts.length));
                nameText = new NameParts(parts[largestPartIndex], prefix, suffix);
            } else {
                // An empty chosen part makes the whole original url the name.
                nameText = new NameParts(url, "", "");
            }
        }
        return nameText;
    }

    private NameParts(String name, String prefix, String suffix) {
        this.name = name;
        this.prefix = prefix;
        this.suffix = suffix;
    }

}
