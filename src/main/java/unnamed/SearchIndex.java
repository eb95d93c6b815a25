/*
 * Finds objects by the words of a key string. index records each object's key in objectKeys and
 * adds the object to a set per word in the sorted prefixIndex; unindex recomputes the words from
 * the stored key, removes the object and drops sets left empty. Words come from SearchTokenizer on
 * the lowercased text, and an empty key yields none.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SearchIndex {
  public final SortedMap prefixIndex = new TreeMap();
  public final Map objectKeys = new HashMap();
  public final SearchTokenizer trie = new SearchTokenizer();

  public final Set getByPrefix(String prefix, StringPredicate IGNORE_CASE_PREDICATE) {
    Set objects = null;
    // Sorted order puts every key starting with prefix at the front of this tail.
    SortedMap subIndex = prefixIndex.tailMap(prefix);
    if (!subIndex.isEmpty()) {
      // If the predicate accepts the prefix, objects of all words starting with it are merged into
      // a new set; otherwise only an exact word match counts, returned as the index's own set.
      // Null means no key at or after the prefix, or no exact match.
      if (IGNORE_CASE_PREDICATE.test(prefix)) {
        objects = new HashSet();
        for (Map.Entry entry : (Set<Map.Entry>) subIndex.entrySet()) {
          String key = (String) entry.getKey();
          if (key.startsWith(prefix)) {
            objects.addAll((Collection) entry.getValue());
          }
        }
      } else if (((String) subIndex.firstKey()).equals(prefix)) {
        objects = (Set) subIndex.get(prefix);
      }
    }
    return objects;
  }

  public final List lookupWords(String text) {
    ArrayList words;
    if (TextUtils.isEmpty(text)) {
      words = new ArrayList();
    } else {
      SearchGroup startNode = trie.buildTree(text.toLowerCase());
      words = new ArrayList(startNode.children.size());
      startNode.appendTo(words);
    }
    return words;
  }

  public final void index(String key, Object value) {
    List keywords = lookupWords(key);
    objectKeys.put(value, key);
    Iterator iterator = keywords.iterator();
    while (iterator.hasNext()) {
      String word = (String) iterator.next();

      Set prefixObjects = (Set) prefixIndex.get(word);
      if (prefixObjects == null) {
        prefixObjects = new HashSet();
        prefixIndex.put(word, prefixObjects);
      }
      prefixObjects.add(value);
    }
  }

  public final void unindex(Object value) {
    String key = (String) objectKeys.get(value);
    List keywords = lookupWords(key);
    objectKeys.remove(value);
    Iterator iterator = keywords.iterator();
    while (iterator.hasNext()) {
      String word = (String) iterator.next();
      Set prefixObjects = (Set) prefixIndex.get(word);
      if (prefixObjects != null) {
        prefixObjects.remove(value);
        if (prefixObjects.isEmpty()) {
          prefixIndex.remove(word);
        }
      }
    }
  }

}
