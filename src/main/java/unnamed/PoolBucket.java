/*
 * Ordered list of pool entries plus a running pixel total; removeEntry keeps the two in step.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

final class PoolBucket
{
  final LinkedList entries = new LinkedList();
  int size;

  final void removeEntry(Iterator iterator, PoolEntry entry)
  {
    iterator.remove();
    size = size - entry.size;
  }
}
