package com.opera.android;

import unnamed.BrowserActivity;
import unnamed.MainSettingsFragment;
import unnamed.ImageFactory;
import unnamed.NativeBitmapFactory;
import unnamed.PrivacyMode;
import unnamed.SettingsFragment;

/**
 * The browser activity of this app: BrowserActivity with its settings screen and the image
 * factory of the native engine.
 */
public class MiniActivity extends BrowserActivity {
    /** Opens addresses in new tabs; the app's subscribers (MiniActivityEvents) use it. */
    public final UrlOpener urlOpener = new UrlOpener();
    private final ImageFactory imageFactory = new NativeBitmapFactory();

    @Override
    public SettingsFragment createSettings() {
        return new MainSettingsFragment();
    }

    @Override
    public ImageFactory getImageFactory() {
        return imageFactory;
    }

    /** Opens an address in a new foreground tab. */
    public final class UrlOpener {
        /** type is where the navigation came from (AnalyticsKeys). */
        public void open(PrivacyMode mode, String url, int type) {
            openTabWithType(mode, null, url, type);
        }
    }
}
