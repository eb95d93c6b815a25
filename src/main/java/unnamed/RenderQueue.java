/*
 * Captures bitmaps of pages that share one view, one at a time in enqueue order. The first entry
 * starts at once; each later one waits until RenderCallback gets the previous result and advance
 * runs it. While the queue runs, current holds the page that owned the view, so that page can be
 * restored at the end.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public abstract class RenderQueue implements UriResolver {
  private final List pending = new LinkedList();
  RenderTask current;
  protected final TabManager host;
  public final View view;
  boolean viewHidden;
  boolean running;

  public RenderQueue(TabManager tabManager, View view) {
    this.host = tabManager;
    this.view = view;
  }

  /**
   * Only an entry added to an empty list starts work; the tab's current page, if canReuse accepts
   * it, saves its state before its view is borrowed.
   */
  protected final synchronized void enqueue(RenderTask task, ResultCallback callback) {
    QueuedRender queuedRender = new QueuedRender(task, callback, (byte) 0);
    this.pending.add(this.pending.size(), queuedRender);
    if (this.pending.size() <= 1) {
      Page currentRenderer = this.host.getController().getContentView();
      if (!(currentRenderer == null || !canReuse(currentRenderer))) {
        this.current = (RenderTask) currentRenderer;
        this.current.onSaveState();
      }
      // A GONE view becomes INVISIBLE so it is laid out for capture. The flag records that
      // this must be undone.
      if (this.view.getVisibility() == View.GONE) {
        this.view.setVisibility(View.INVISIBLE);
        this.viewHidden = true;
      }
      runTask(queuedRender);
    }
  }

  final synchronized boolean advance() {
    this.pending.remove(0);
    if (this.pending.isEmpty()) {
      return false;
    }
    runTask((QueuedRender) this.pending.get(0));
    return true;
  }

  private void runTask(QueuedRender queuedRender) {
    queuedRender.renderer.onPrepare();
    // Handler() binds to the calling thread's Looper, so the capture runs in a later message on
    // that thread, after onPrepare returns.
    new Handler().post(new RenderCallback(this, queuedRender));
  }

  public abstract View wrapView(View view);

  public abstract RenderTask createRenderer();

  public abstract boolean canReuse(Page page);
}
