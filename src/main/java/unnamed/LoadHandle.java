/*
 * Ties a dialog factory to its Tab; cancel forwards to the factory's onCancel, as CancelListener
 * does when the dialog is cancelled.
 */
package unnamed;

public final class LoadHandle {
  public CancelableDialog action;
  public final DialogFactory loader;
  public final Tab controller;

  public LoadHandle(DialogFactory dialogLoader, Tab tab) {
    this.loader = dialogLoader;
    this.controller = tab;
  }

  public final void cancel() {
    this.loader.onCancel();
  }
}
