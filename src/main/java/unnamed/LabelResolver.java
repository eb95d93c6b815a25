/*
 * Maps keys to display labels taken from an ArticleBatch. It also holds the selected key and a
 * sorted key list that ChoiceDialogFragment fills.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LabelResolver {
    final Map labelMap;
    public CaseInsensitivePair selectedKey;
    List sortedKeys;
    private Set duplicateTitles;

    public LabelResolver(ArticleBatch info) {
        labelMap = info.extras;
        selectedKey = info.key;
    }

    public final String labelFor(CaseInsensitivePair key) {
        // Cache the names shared by more than one key
        if(duplicateTitles == null) {
            HashSet<String> duplicates = new HashSet();
            HashSet<String> names = new HashSet();

            Iterator<CaseInsensitivePair> i = labelMap.keySet().iterator();
            while (i.hasNext()) {
                // A name that was already seen is a duplicate
                String id = i.next().first;
                if (!names.add(id)) {
                    duplicates.add(id);
                }
            }
            // Built once, so later changes to labelMap do not update it.
            duplicateTitles = duplicates;
        }

        NamePair filter = (NamePair)this.labelMap.get(key);
        // Example: two keys with first part "x" each get value.first + " - " + value.second. A key
        // whose first part is unique gets value.first alone.
        if(duplicateTitles.contains(key.first)) {
            return filter.first + " - " + filter.second;
        }
        return filter.first;
    }
}
