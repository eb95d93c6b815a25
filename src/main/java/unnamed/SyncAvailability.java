/*
 * Enumerates five sync availability states, each holding a fixed lowercase label, such as not
 * logged in.
 */
package unnamed;

enum SyncAvailability {
   ENABLED("enabled"),
   DISABLED("disabled"),
   NOT_LOGGED_IN("not logged in"),
   UNSUPPORTED_DEVICE("unsupported device"),
   UNSUPPORTED_USER("unsupported user");

   public final String label;

   private SyncAvailability(final String label) {
      this.label = label;
   }
}
