package unnamed;

final class QueuedRender {
  public final RenderTask renderer;
  public final BitmapCallback callback;

  /**
   * The byte argument is ignored and only selects this constructor.
   */
  QueuedRender(RenderTask renderer, BitmapCallback callback, byte unused) {
    this(renderer, callback);
  }

  private QueuedRender(RenderTask renderer, BitmapCallback callback) {
    this.renderer = renderer;
    this.callback = callback;
  }
}
