package unnamed;

import android.webkit.GeolocationPermissions;

/**
 * Answers one geolocation prompt for a single origin.
 */
final class GeolocationCallback implements PermissionPrompt {
    final TabChromeClient owner;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeolocationCallback(TabChromeClient client, GeolocationPermissions.Callback permissionCallback, String origin) {
        this.owner = client;
        this.callback = permissionCallback;
        this.origin = origin;
    }

    @Override
    public final void grant() {
        // The last argument, false, stops WebView from retaining the decision. cancel() answers the
        // same way as deny().
        this.callback.invoke(this.origin, true, false);
    }

    @Override
    public final void deny() {
        this.callback.invoke(this.origin, false, false);
    }

    @Override
    public final void cancel() {
        this.callback.invoke(this.origin, false, false);
    }
}
