/*
 * Pairs a public object with a private list given at construction.
 */
package unnamed;

import java.util.List;

public final class ObjectListPair {
  public Object object;
  private List items;

  public ObjectListPair(Object object, List items) {
    this.object = object;
    this.items = items;
  }

}
