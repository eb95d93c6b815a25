package unnamed;

/**
 * Notified when the selection changes.
 */
public interface CarouselSelectionListener {
  /**
   * Fired from updateSelection only when the selected item differs from the previous one.
   */
  void onSelectionChanged();
}
