package unnamed;

import android.view.View;

final class OpenLinkListener extends OneShotClickListener {
    final BaseSettingsFragment owner;
    final String url;

    OpenLinkListener(BaseSettingsFragment owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onOneShotClick(View view) {
        // Navigation is posted before settings close, tagged as a UI navigation.
        EventBus.dispatchEvent(new UrlIntent(this.url, AnalyticsKeys.UI, true));
        this.owner.closeSettings();
    }
}
