/*
 * Int-carrying event with a one-slot pool: obtain reuses the single static instance while it is
 * free and allocates a fresh one while it is taken, and recycle marks an instance free again.
 */
package unnamed;

public class PooledIntEvent implements Recyclable {
  private static final PooledIntEvent cached;

  static {
    cached = new PooledIntEvent();
  }

  private boolean free;
  public int value;

  private PooledIntEvent() {
    free = true;
  }

  // Hands out the shared instance while it is free, a new one otherwise.
  public static PooledIntEvent obtain(int value) {
    MainThread.init();
    // Example: obtain(3) takes the shared instance, and obtain(4) before any recycle gets a new
    // object; once the shared one is recycled, obtain(5) gets it back.
    if ((cached.free)) {
      cached.free = false;
      cached.value = value;
      return cached;
    } else {
      PooledIntEvent pooled = new PooledIntEvent();
      pooled.free = false;
      pooled.value = value;
      return pooled;
    }
  }

  @Override
  public final void recycle() {
    free = true;
  }
}
