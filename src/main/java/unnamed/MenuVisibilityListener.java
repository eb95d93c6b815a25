package unnamed;

import android.view.View;

import com.opera.android.tabui.TabGalleryMenu;

/**
 * Acts on hidden events only. It returns focus to the anchor view and clears it, disables and
 * hides the menu, then runs the hide callback once and clears it.
 */
public final class MenuVisibilityListener {
    final TabGalleryMenu menu;

    private MenuVisibilityListener(TabGalleryMenu menu) {
        super();
        this.menu = menu;
    }

    /**
     * The byte argument is ignored. It only selects this public constructor.
     */
    public MenuVisibilityListener(TabGalleryMenu menu, byte ignored) {
        this(menu);
    }

    @Subscribe
    public final void onVisibilityChanged(BooleanOption visibilityState) {
        // if visibility == false, menu hidden
        if (!visibilityState.enabled) {

            // if caller view exists
            if (TabGalleryMenu.getAnchorView(this.menu) != null) {

                // focus on caller view
                TabGalleryMenu.getAnchorView(this.menu).requestFocus();

                // remove caller view
                TabGalleryMenu.clearAnchorView(this.menu);
            }

            // disable menu interaction
            this.menu.setEnabled(false);

            // hide menu
            this.menu.setVisibility(View.INVISIBLE);

            // close callback
            if (TabGalleryMenu.getHideCallback(this.menu) != null) {

                // run callback
                TabGalleryMenu.getHideCallback(this.menu).run();

                // remove callback
                TabGalleryMenu.clearHideCallback(this.menu);
            }
        }
    }
}
