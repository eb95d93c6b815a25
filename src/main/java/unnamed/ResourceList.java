/*
 * An ArrayList-backed ResourceCollection whose position starts at -1 unless one is given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ResourceList implements ResourceCollection {
  private final List items;
  public int position;

  public ResourceList() {
    this(-1);
  }

  public ResourceList(int position) {
    this(new ArrayList(), position);
  }

  public ResourceList(List items, int currentPosition) {
    this.items = items;
    this.position = currentPosition;
  }

  public final ResourceList add(ResourceRecord record) {
    this.items.add(record);
    return this;
  }

  @Override
  public final int size() {
    return this.items.size();
  }

  @Override
  public final ResourceRecord getItem(int index) {
    return (ResourceRecord) this.items.get(index);
  }

  @Override
  public final int getPosition() {
    return this.position;
  }

  @Override
  public final void compact() {
    // Keeps only the item at position, which moves to 0; e.g. three items at position 2 leave one
    // item at position 0. Lists of zero or one item are left as they are.
    if (this.items.size() > 1) {
      ResourceRecord current = getItem(this.position);
      this.items.clear();
      this.items.add(current);
      this.position = 0;
    }
  }
}
