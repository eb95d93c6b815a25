/*
 * Shows the theme chooser popup inside the activity's coordinator view when run, but only if the
 * activity is in the foreground and ThemeChooserPopup.shouldShow allows it.
 */
package unnamed;

import android.view.ViewGroup;

import com.opera.android.settings.ThemeChooserPopup;

final class ThemeChooserRunnable implements Runnable {
    @Override
    public final void run() {
        if (owner.isForeground() && ThemeChooserPopup.shouldShow()) {
            final ViewGroup parent = (ViewGroup) owner.findViewById(R.id.coordinator);
            owner.showPopupView(ThemeChooserPopup.create(parent, true));
        }
    }

    final BrowserActivity owner;

    ThemeChooserRunnable(BrowserActivity owner) {
        this.owner = owner;
    }
}
