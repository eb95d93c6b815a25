package unnamed;

public class SelectionChange {
  /**
   * Comes from the short-name comparison in SearchEngineManager.setCurrentEngine.
   */
  public final boolean changed;

  public SelectionChange(boolean changed) {
    this.changed = changed;
  }
}
