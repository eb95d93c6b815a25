/*
 * Chromium cookie reader under its own type, adding no behaviour.
 */
package unnamed;

import android.content.Context;

final class ChromiumCookieStore extends ChromiumCookieDatabase {
	protected ChromiumCookieStore(final Context context) {
		super(context);
	}
}
