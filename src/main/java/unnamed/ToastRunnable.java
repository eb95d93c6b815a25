/*
 * Shows an alert whose text is the launcher_icon_toast_text string with the browser_name string
 * filled into its format argument.
 */
package unnamed;

import android.content.res.Resources;

final class ToastRunnable implements Runnable {
    @Override
    public final void run() {
        Resources resources = owner.getResources();
        final String text = resources.getString(R.string.launcher_icon_toast_text,
                resources.getString(R.string.browser_name));
        BrowserActivity.showAlert(owner, text);
    }

    final BrowserActivity owner;

    ToastRunnable(BrowserActivity owner) {
        this.owner = owner;
    }
}
