/*
 * One entry in RenderQueue's list: the page whose view is captured and the callback that receives
 * the bitmap.
 */
package unnamed;

final class QueuedRender {
  public final RenderTask renderer;
  public final ResultCallback callback;

  QueuedRender(RenderTask renderer, ResultCallback callback, byte unused) {
    this(renderer, callback);
  }

  private QueuedRender(RenderTask renderer, ResultCallback callback) {
    this.renderer = renderer;
    this.callback = callback;
  }
}
