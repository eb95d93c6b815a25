/*
 * Callbacks for changes to the enabled state, for a show event, and for changes in visibility.
 */
package unnamed;

public interface AdVisibilityListener {
   void onEnabledChanged(boolean enabled);

   void onShow();

   void onVisibilityChanged(boolean visible);
}
