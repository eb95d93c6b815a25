/*
 * Runs one queued capture and, when it finishes, advances the queue. Once the queue is empty, it
 * returns the shared view to the page that held it and undoes the visibility change.
 */
package unnamed;

import android.view.View;

final class RenderCallback implements ResultCallback, Runnable {
  final RenderQueue queue;
  private final QueuedRender task;

  public RenderCallback(RenderQueue queue, QueuedRender task) {
    this.queue = queue;
    this.task = task;
  }

  @Override
  public final void run() {
    RenderTask renderer = this.task.renderer;
    BitmapUtils.captureViewTo(renderer.owner.wrapView(renderer.getView()), this);
  }

  @Override
  public final void onResult(CachableBitmap result) {
    this.task.callback.onResult(result);
    // Only when no entries remain is the page restored: onPrepare reloads its state, and onStart
    // runs if it was showing.
    if (!this.queue.advance()) {
      if (this.queue.current != null) {
        this.queue.current.onPrepare();
        if (this.queue.running) {
          this.queue.current.onStart();
          this.queue.running = false;
        }
        this.queue.current = null;
      }
      if (this.queue.viewHidden) {
        // Set back to GONE only if still INVISIBLE, so a visibility set in the meantime is kept.
        if (this.queue.view.getVisibility() == View.INVISIBLE) {
          this.queue.view.setVisibility(View.GONE);
        }
        this.queue.viewHidden = false;
      }
    }
  }
}
