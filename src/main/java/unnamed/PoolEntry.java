/*
 * Pool slot holding a soft reference to a BitmapRef and its pixel count.
 */
package unnamed;

import java.lang.ref.SoftReference;

final class PoolEntry
{
  public final SoftReference ref;
  public final int size;

  PoolEntry(BitmapRef ref)
  {
    this.ref = new SoftReference(ref);
    size = ref.bitmap.getWidth() * ref.bitmap.getHeight();
  }
}
