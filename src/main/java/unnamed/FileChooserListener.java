/*
 * Receives a chooser's outcome: success with a path, or failure with null.
 */
package unnamed;

public interface FileChooserListener {
  void onChosen(boolean success, String path);
}
