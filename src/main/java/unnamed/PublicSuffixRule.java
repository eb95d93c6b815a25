/*
 * One top-level label together with the set of second-level labels that PublicSuffixList treats as
 * part of the suffix.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class PublicSuffixRule {
    public final String name;
    public final Set suffixes;

    PublicSuffixRule(String name, byte unusedByteParam) {
        this(name);
    }

    private PublicSuffixRule(String name) {
        super();
        this.suffixes = new HashSet();
        this.name = name;
    }

    /**
     * Prints the name and then the suffixes, in the same space-separated form loadRules reads:
     * name uk with suffixes {org, co} prints "uk co org".
     */
    @Override
    public final String toString() { 
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.name);
        if(!this.suffixes.isEmpty()) {
            // Sorting a copy gives a stable order, because HashSet iteration order is unspecified.
            ArrayList suffixesList = new ArrayList(this.suffixes);
            Collections.sort(suffixesList);
            for (String entry : (List<String>)suffixesList) {
                stringBuilder.append(" ").append(entry);
            }
        }
        
        return stringBuilder.toString();
    }
}
