/*
 * Carries out an intent for the URL router and reports whether it was handled.
 */
package unnamed;

import android.content.Intent;

public interface IntentHandler {
  boolean handleIntent(Intent intent, boolean checkRequester);
}
