/*
 * Handles URL events. When the URL's domain begins with "google." and the URL lacks a fixed marker
 * string, it asks HintManager for the omnibar search hint and dispatches a HintShownEvent.
 */
package unnamed;

import android.text.TextUtils;

public final class GoogleSearchTrigger {
    @Subscribe
    public final void onUrl(StringFlagPair stringFlagPair) {
        String domain = UrlUtils.getDomain(stringFlagPair.name);
        if (!TextUtils.isEmpty(domain) && domain.startsWith("google.") && !stringFlagPair.name.contains("ms-opera-mini-android")) {
            AppServices.getHintManager().showHint(OmnibarSearchHint.type);
            EventBus.dispatchEvent(new HintShownEvent(OmnibarSearchHint.type));
        }
    }
}
