package unnamed;

/**
 * Notified when a page has been updated.
 */
public interface PageListener {
  /**
   * Called after a page's bitmap or state changes, and also when FrameWaiter gives up retrying.
   */
  void onPageUpdated(TabThumbnailAnimator page);
}
