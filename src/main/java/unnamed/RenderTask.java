package unnamed;

public abstract class RenderTask implements Renderable, PageListener {
  final RenderQueue owner;
  protected PageCallback listener;
  protected String title;

  public RenderTask(RenderQueue renderQueue) {
    this.owner = renderQueue;
  }

  @Override
  public final void onAttach() {
  }

  @Override
  public final void onEnter() {
    // With no current task this one starts at once. Otherwise it becomes current and its start is
    // deferred until the queue drains.
    if (this.owner.current == null) {
      onPrepare();
      onStart();
      return;
    }
    this.owner.current = this;
    this.owner.running = true;
  }

  @Override
  public void onLeave() {
    // If this task's start is still deferred, only that pending start is cancelled. Otherwise the
    // task is stopped.
    if (!this.owner.running || this.owner.current != this) {
      onStop();
    } else {
      this.owner.running = false;
    }
    // The current task was already hidden by enqueue, so it only gives up its slot.
    if (this.owner.current != this) {
      onHide();
    } else {
      this.owner.current = null;
    }
  }

  @Override
  public final String getTitle() {
    return this.title;
  }

  @Override
  public final void setListener(PageCallback listener) {
    this.listener = listener;
  }

  @Override
  public final void refresh() {
    updateTitle();
    if (this.listener != null) {
      this.listener.onUrlChanged(getUrl());
    }
  }

  public final void updateTitle() {
    this.title = computeTitle();
    if (this.listener != null) {
      this.listener.onTitleChanged(this.title);
    }
  }

  @Override
  public final void onProgress(int progress) {
  }

  @Override
  public final void onProgressUpdate(int progress, float rate) {
  }

  @Override
  public final void load(BitmapCallback callback) {
    // Loading means queueing a view capture. The callback receives the result.
    this.owner.enqueue(this, callback);
  }

  @Override
  public void onReset() {
  }

  public abstract void onStart();

  public abstract void onPrepare();

  public abstract void onHide();

  public abstract void onStop();

  public abstract String computeTitle();
}
