/*
 * An EventBus subscriber bound to one MiniActivity. A server setup request opens "server:setup" in
 * the default privacy mode. A navigation event with code 0 shows a new HistoryFragment, code 2
 * dispatches an IntValue, and other codes are ignored.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.opera.android.MiniActivity;

public final class MiniActivityEvents {

    final MiniActivity activity;

    private MiniActivityEvents(final MiniActivity activity) {
        super();
        this.activity = activity;
    }

    public MiniActivityEvents(final MiniActivity activity, final byte unused) {
        this(activity);
    }

    @Subscribe
    public final void onServerSetup(final ServerSetupRequest request) {
        this.activity.urlOpener.open(PrivacyMode.Default, "server:setup", AnalyticsKeys.UI);
    }

    @Subscribe
    public final void onNavigationEvent(final StyleKind event) {
        switch (event.code) {
            case 0: {
                MiniActivity.showFragment((Fragment)new HistoryFragment());
                break;
            }
            case 2: {
                EventBus.dispatchEvent(new IntValue());
                break;
            }
            default: {
                break;
            }
        }
    }
}
