/*
 * Activates the gallery only when the menu has a hide pending, and clears that flag first so a
 * repeated run does nothing.
 */
package unnamed;

import com.opera.android.tabui.TabGalleryMenu;

public final class MenuUpdateTask implements Runnable {
    final TabGalleryMenu tabGalleryMenu;

    public MenuUpdateTask(TabGalleryMenu tabGalleryMenu) {
        super();
        this.tabGalleryMenu = tabGalleryMenu;
    }

    @Override
    public final void run() {
        if (TabGalleryMenu.isHidePending(tabGalleryMenu)) {
            TabGalleryMenu.clearHidePending(tabGalleryMenu);
            TabGalleryMenu.activateGallery(tabGalleryMenu);
        }
    }
}
