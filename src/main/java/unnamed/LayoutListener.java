/*
 * On every global layout pass, asks IconedSettingsGroupContainer to update the window width of the
 * container given at construction.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.custom_views.IconedSettingsGroupContainer;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IconedSettingsGroupContainer container;

    public LayoutListener(IconedSettingsGroupContainer container) {
        this.container = container;
    }

    public final void onGlobalLayout() {
        IconedSettingsGroupContainer.updateWindowWidth(this.container);
    }
}
