package unnamed;

/**
 * An internal page drawn from a view of its own (such as the start page). Its view is shared
 * through the RenderQueue, which hides the page while another one is captured.
 */
public abstract class RenderTask implements Page {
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
  public final void onShow() {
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
  public void onHide() {
    // If this task's start is still deferred, only that pending start is cancelled. Otherwise the
    // task is stopped.
    if (!this.owner.running || this.owner.current != this) {
      onStop();
    } else {
      this.owner.running = false;
    }
    // The current task was already hidden by enqueue, so it only gives up its slot.
    if (this.owner.current != this) {
      onSaveState();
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

  public final void onProgress(int progress) {
  }

  public final void onProgressUpdate(int progress, float rate) {
  }

  @Override
  public final void captureView(ResultCallback callback) {
    // Loading means queueing a view capture. The callback receives the result.
    this.owner.enqueue(this, callback);
  }

  public void onReset() {
  }

  /**
   * A closed page gives up the queue's slot if it still holds it.
   */
  @Override
  public void onClose() {
    if (this.owner.current == this) {
      this.owner.current = null;
      this.owner.running = false;
    }
  }

  public abstract void onStart();

  public abstract void onPrepare();

  /**
   * The page's view goes to another page: its state is saved for the next onPrepare.
   */
  public abstract void onSaveState();

  public abstract void onStop();

  public abstract String computeTitle();
}
