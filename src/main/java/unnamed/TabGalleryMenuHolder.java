/*
 * Holds one TabGalleryMenu, fixed at construction.
 */
package unnamed;

import com.opera.android.tabui.TabGalleryMenu;

public class TabGalleryMenuHolder {
    final TabGalleryMenu menu;

    public TabGalleryMenuHolder(TabGalleryMenu menu) {
        this.menu = menu;
    }
}
