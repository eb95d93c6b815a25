package unnamed;

/**
 * Notified when the selection changes.
 */
public interface SelectionListener2 {
  /**
   * Fired from updateSelection only when the selected item differs from the previous one.
   */
  void onSelectionChanged();
}
