package unnamed;

import android.os.Handler;

/**
 * Requests the page's bitmap, retrying a limited number of times while none is
 * available and the tab isn't loading.
 */
final class FrameWaiter implements ResultCallback, Runnable {
  final TabThumbnailAnimator page;

  private int retryCount;
  boolean scheduled;

  FrameWaiter(final TabThumbnailAnimator page) {
    this.page = page;
  }

  /**
   * Does nothing while a request or retry is pending, so repeated calls don't stack callbacks;
   * otherwise the retry count starts again at zero.
   */
  final void start() {
    if (scheduled) {
      return;
    }

    retryCount = 0;
    scheduled = true;
    run();
  }

  @Override
  public final void run() {
    NameHolder trace = TabThumbnailAnimator.screenshotTrace;
    page.tab.setResultCallback(this);
  }

  @Override
  public final void onResult(final CachableBitmap result) {
    boolean nonnull = result != null;
    if (nonnull) {
      NameHolder trace = TabThumbnailAnimator.screenshotTrace;
    }

    scheduled = false;
    // Retries only on a null bitmap while the tab isn't loading. After ten retries it sets the
    // toolbar progress to full and notifies listeners instead.
    if (!nonnull && !page.tab.isLoading()) {
      if (retryCount == 10) {
        page.toolbarAnimator.setCurrentValue(1f);

        // Update listeners when we give up.
        page.callback.onPageUpdated(page);
      } else {
        retryCount++;
        scheduled = true;
        int d = retryCount == 1 ? 0 : 20; // No delay before the first retry.
        new Handler().postDelayed(this, d);
      }
    }
  }
}
