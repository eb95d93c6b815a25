/*
 * Holds one private linked list, created empty with each instance.
 */
package unnamed;

import java.util.LinkedList;

final class SpareList
{
  private final LinkedList items = new LinkedList();
}
