package unnamed;

public class SelectionChange {
  /**
   * Comes from the short-name comparison in SearchEngineManager.setCurrentEngine; a changed engine
   * forces the suggestions to be refreshed.
   */
  public final boolean force;

  public SelectionChange(boolean force) {
    this.force = force;
  }
}
