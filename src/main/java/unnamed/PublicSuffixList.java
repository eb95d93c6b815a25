/*
 * Finds the public-suffix part of a host name from a small rule list kept in the app's assets. The
 * list is read into a static map on the first getDomain call that finds the map empty. getDomain
 * then looks up the host's last label and, when that label's rule lists the label before it,
 * extends the result to the last two labels. The map is shared by all callers, and only loadRules
 * fills it.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

public final class PublicSuffixList {
    /**
     * Maps a top-level label to its rule; a later line with the same first token replaces the
     * earlier rule.
     */
    private static final LinkedHashMap rules;

    /**
     * Reads to the end of the stream; an IOException stops loading and keeps the rules already
     * put, because getDomain ignores the exception.
     */
    private static void loadRules(BufferedReader bufferedReader) throws IOException {
        for(String rule = bufferedReader.readLine(); rule != null; rule = bufferedReader.readLine()) {
            String[] parts = rule.split(" ");
            if(parts.length == 0) {
                break;
            }

            // The line "uk co org" gives a rule named uk with the second-level suffixes co and
            // org.
            PublicSuffixRule publicSuffixRule = new PublicSuffixRule(parts[0], (byte) 0);
            for(int i = 1; i < parts.length; ++i) {
                publicSuffixRule.suffixes.add(parts[i]);
            }

            PublicSuffixList.rules.put(parts[0], publicSuffixRule);
        }
    }

    public static String getDomain(Context context, String url) {
        // If loading fails the map stays empty, so the next call tries again, and this call
        // returns null for every host.
        if(PublicSuffixList.rules.isEmpty()) {
            try {
                InputStream inputStream = context.getAssets().open("mini_suffix_list.txt");
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    PublicSuffixList.loadRules(bufferedReader);
                }
                catch(IOException e) {
                }
                finally {
                    // Closing the reader also closes the asset stream it wraps.
                    IoUtils.closeQuietly(bufferedReader);
                }
            }
            catch(IOException e) {
            }
        }

        String domain;
        int lastDot = url.lastIndexOf('.');
        if(lastDot == -1) {
            domain = null;
        }
        else {
            domain = url.substring(lastDot + 1);
            // For "a.b.co.uk" the last label is uk; with the rule "uk co org", co is listed, so
            // the result is co.uk. For "b.example.uk" the result stays uk, and a last label with
            // no rule gives null.
            PublicSuffixRule rule = (PublicSuffixRule) PublicSuffixList.rules.get(domain);
            if(rule != null) {
                if(lastDot > 0) {
                    int previousDot = url.lastIndexOf('.', lastDot - 1);
                    // With a single dot, as in "co.uk", there is no dot before the second-level
                    // label, so the result stays uk even though co is listed.
                    if(previousDot != -1) {
                        previousDot++;
                        String secondLevel = url.substring(previousDot, lastDot);
                        // Known second-level suffixes extend the result to two labels.
                        if(rule.suffixes.contains(secondLevel)) {
                            domain = url.substring(previousDot);
                        }
                    }
                }
            }
            else {
                domain = null;
            }
        }

        return domain;
    }

    static {
        // The map starts empty, and that emptiness is what triggers the lazy load in getDomain.
        rules = new LinkedHashMap();
    }
}
