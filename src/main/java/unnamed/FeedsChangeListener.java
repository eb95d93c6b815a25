/*
 * Event-bus subscriber that pushes the current feeds mode into the native store whenever the
 * "feeds" setting changes.
 */
package unnamed;

final class FeedsChangeListener {

    final NativeFavoritesManager manager;

    FeedsChangeListener(NativeFavoritesManager manager) {
        this.manager = manager;
    }

    @Subscribe
    public void onFeedsChanged(SettingEvent ev) {
        if (ev.key.equals("feeds")) {
            manager.favorites.setFeedsMode(AppSettings.getSettings().getFeedsMode());
        }
    }
}
