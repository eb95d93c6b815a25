package unnamed;

/**
 * A positioned, indexable list of resource records that can be shrunk to its current item.
 */
public interface ResourceCollection {
  int size();

  ResourceRecord getItem(int index);

  int getPosition();

  void compact();
}
