/*
 * Cookie reader that flushes through CookieManager instead of the sync handler.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class LollipopCookieDatabase extends LegacyCookieDatabase {
	protected LollipopCookieDatabase(final Context context) {
		super(context);
	}

	/**
	 * No handler is bound, and because flush2 is overridden the unset handler is never used.
	 */
	@Override
	protected final void bindHandler() {}

	@Override
	public final void flush2() {
		CookieManager.getInstance().flush();
	}
}
