/*
 * Is told when a page's URL or title changes.
 */
package unnamed;

public interface PageCallback {
  void onUrlChanged(String url);

  void onTitleChanged(String title);
}
