/*
 * Wraps Android bitmaps in reference-counted handles and reuses them through a shared pool.
 * obtainWithErase takes the first pooled reference with the same width, height and config, or else
 * creates a new bitmap. It erases the bitmap if asked and acquires the reference once. release
 * lowers the count and, at exactly zero, hands the reference to the pool. The pool holds soft
 * references and a running pixel total, recycles its oldest bitmaps once that total passes a
 * display-based cap, and is emptied when creation fails so creation can be tried again. Pool
 * access runs in static methods synchronized on the class.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Iterator;

public final class BitmapRef
{
  /**
   * Shared by all instances. Entries are appended at the tail, so iteration runs from oldest to
   * newest.
   */
  private static final PoolBucket pool = new PoolBucket();
  private static final SpareList spares = new SpareList();
  public final Bitmap bitmap;
  private final String cacheKey;
  /**
   * Starts at 0 and each obtain adds one, so a fresh reference holds 1.
   */
  private int refCount;

  public final synchronized void acquire()
  {
    refCount = 1 + refCount;
  }

  public final synchronized void release()
  {
    refCount = refCount - 1;
    int i = refCount;
    // Only reaching exactly zero hands the reference to the pool; the bitmap is not recycled here.
    if (i == 0)
    {
      addToPool(this);
      return;
    }
  }

  public static synchronized BitmapRef obtain(int width, int height, Bitmap.Config config, int eraseColor)
  {
    return obtainErased(width, height, config, eraseColor, null);
  }

  public static synchronized BitmapRef obtainErased(int width, int height, Bitmap.Config config, int eraseColor, String cacheKey)
  {
    return obtainWithErase(width, height, config, eraseColor, true, cacheKey);
  }

  /**
   * Passes color 0 through obtainErased, so the bitmap is still erased, to color 0.
   */
  public static BitmapRef obtainUnerased(int width, int height, Bitmap.Config config, String cacheKey)
  {
    return obtainErased(width, height, config, 0, cacheKey);
  }

  public static synchronized BitmapRef obtainWithErase(int width, int height, Bitmap.Config config, int eraseColor, boolean needsErase, String cacheKey)
  {
    BitmapRef ref = null;
    // Reuse a pooled bitmap of the same size and config, dropping collected entries on the way.
    Iterator iterator = pool.entries.iterator();
    while (iterator.hasNext())
    {
      PoolEntry entry = (PoolEntry)iterator.next();
      BitmapRef candidate = (BitmapRef)entry.ref.get();
      if (candidate == null)
      {
        pool.removeEntry(iterator, entry);
        continue;
      }
      // The first surviving entry of equal size and config wins, and its old pixels remain unless
      // erased below.
      if (candidate.bitmap.getWidth() == width && candidate.bitmap.getHeight() == height && candidate.bitmap.getConfig().equals(config))
      {
        pool.removeEntry(iterator, entry);
        ref = candidate;
        break;
      }
    }
    // createBitmap returns null on OutOfMemoryError. The pool is then emptied once and creation
    // retried; pool.size is 0 after trimPool, so a second failure returns null.
    if (ref == null)
    {
      Bitmap bitmap1 = null;
      while (bitmap1 == null)
      {
        bitmap1 = createBitmap(width, height, config);
        if (bitmap1 != null)
          continue;
        if (pool.size == 0)
          return null;
        trimPool();
      }
      ref = new BitmapRef(bitmap1, cacheKey);
    }

    if (needsErase)
      ref.bitmap.eraseColor(eraseColor);
    // Both reused and new references end at count 1 here, because references enter the pool at 0.
    ref.acquire();
    return ref;
  }

  private static Bitmap createBitmap(int w, int h, Bitmap.Config c)
  {
    Bitmap b = null;
    try
    {
      b = Bitmap.createBitmap(w, h, c);
    }
    catch (OutOfMemoryError e)
    {
      // do nothing
    }
    return b;
  }

  /**
   * Accepts null, because trimPool passes whatever the soft reference yields.
   */
  private static void recycleBitmap(BitmapRef ref)
  {
    Bitmap bitmap = null;
    if (ref != null)
      bitmap = ref.bitmap;
    if (bitmap != null)
      bitmap.recycle();
  }

  /**
   * Removes every entry and recycles each bitmap that is still reachable.
   */
  private static synchronized void trimPool()
  {
    for (Iterator iterator = pool.entries.iterator(); iterator.hasNext();)
    {
      PoolEntry entry = (PoolEntry)iterator.next();
      pool.removeEntry(iterator, entry);
      recycleBitmap((BitmapRef)entry.ref.get());
    }

  }

  private BitmapRef(Bitmap bitmap1, String cacheKey1)
  {
    bitmap = bitmap1;
    refCount = 0;
    cacheKey = cacheKey1;
  }

  private static synchronized void addToPool(BitmapRef bitmapref)
  {
    PoolEntry newEntry = new PoolEntry(bitmapref);
    pool.entries.add(newEntry);
    pool.size = newEntry.size + pool.size;
    // The cap is in pixels, not bytes. With 1080 from getDisplayWidth and 1920 from
    // getDisplayHeight it is 4,147,200, about forty 320x320 bitmaps.
    int max = AndroidUtils.getDisplayWidth() * 2 * AndroidUtils.getDisplayHeight();
    if (pool.size > max)
    {
      Iterator iterator = pool.entries.iterator();
      // Evicts from the oldest end until the total is within the cap; if older entries are not
      // enough, the entry just added is recycled too.
      while (iterator.hasNext() && pool.size > max)
      {
        PoolEntry entry = (PoolEntry)iterator.next();
        BitmapRef ref = (BitmapRef)entry.ref.get();
        if (ref == null)
        {
          pool.removeEntry(iterator, entry);
        }
        else
        {
          pool.removeEntry(iterator, entry);
          recycleBitmap(ref);
        }
      }
    }
  }
}
