/*
 * Defers a visibility update by posting a MenuVisibilityRunnable to the menu view, so the slide-in
 * runs later on the UI thread.
 */
package unnamed;

import com.opera.android.OperaMenu;

public final class MenuVisibilityPoster implements VisibilityUpdateCallback {
    final OperaMenu menu;

    public MenuVisibilityPoster(OperaMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void postVisibilityUpdate() {
        this.menu.post(new MenuVisibilityRunnable(this));
    }
}
