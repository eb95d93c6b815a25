/*
 * Checks that FlaggedTaskQueue holds each posted task until every bit of its mask has been set,
 * then runs it once from a main-looper message rather than inside setFlags. It also checks that a
 * cancelled task is dropped while others waiting on the same bit still run. Bits set by separate
 * setFlags calls add up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up gate: a task runs on the main looper once every bit it needs is set. */
@RunWith(RobolectricTestRunner.class)
public class FlaggedTaskQueueTest {
  private final List<String> ran = new ArrayList<>();

  private Runnable task(final String name) {
    return new Runnable() {
      @Override
      public void run() {
        ran.add(name);
      }
    };
  }

  @Test
  public void taskWaitsForAllItsBitsAndRunsOnceInOrder() {
    // "both" needs bits 20 and 21, so setting only bit 20 releases just "one".
    FlaggedTaskQueue.post(task("both"), 1 << 20 | 1 << 21);
    FlaggedTaskQueue.post(task("one"), 1 << 20);
    FlaggedTaskQueue.setFlags(1 << 20);
    assertTrue("a ready task runs in a later message, not inside setFlags", ran.isEmpty());
    // Released tasks sit on the main looper until idle drains it.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("one"), ran);

    FlaggedTaskQueue.setFlags(1 << 21);
    // Bit 21 is already set, so this task is ready at once but still waits for the looper.
    FlaggedTaskQueue.post(task("now ready"), 1 << 21);
    shadowOf(Looper.getMainLooper()).idle();
    // Setting bit 21 again must not rerun "both" or "now ready", so the final list proves each ran
    // once.
    FlaggedTaskQueue.setFlags(1 << 21);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("one", "both", "now ready"), ran);
  }

  @Test
  public void cancelledTaskNeverRuns() {
    Runnable cancelled = task("cancelled");
    FlaggedTaskQueue.post(cancelled, 1 << 22);
    FlaggedTaskQueue.post(task("kept"), 1 << 22);
    FlaggedTaskQueue.cancel(cancelled);
    FlaggedTaskQueue.setFlags(1 << 22);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("kept"), ran);
  }
}
