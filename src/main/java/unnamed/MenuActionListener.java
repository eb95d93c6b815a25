/*
 * Acts on menu ids for selected text, taking the text and bounds from the ActionListener and the
 * UI from its BrowserUi. addListener only clears the fragment's pending action when given that
 * same listener object.
 */
package unnamed;

import android.graphics.Rect;

import com.opera.android.browser.BrowserFragment;

public final class MenuActionListener implements ActivityListenerRegistry {
    final BrowserFragment fragment;

    private MenuActionListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    MenuActionListener(BrowserFragment browserFragment, byte b) {
        this(browserFragment);
    }

    @Override
    public final void addListener(ActivityListener listener) {
        // == compares identity, so an equal but distinct listener leaves the pending action in
        // place.
        if (BrowserFragment.getPendingAction(this.fragment) == listener) {
            BrowserFragment.clearPendingAction(this.fragment);
        }
    }

    @Override
    public final void setListener(int actionId, ActionListener item) {
        BrowserUi browserUi = item.getBrowserUi();
        // Every action works on the selected text. Unknown ids are ignored.
        String toolbar = item.getSelectedText();
        switch (actionId) {
            case 2131492910:
                IoUtils.copyToClipboard(toolbar);
                return;
            case 2131492912:
                browserUi.showMessage(toolbar, null, AnalyticsKeys.LINK);
                return;
            case 2131492917:
                // Selection starts at the centre of the item's bounds. For example, bounds
                // (0,0)-(100,40) give (50,20).
                Rect bounds = item.getBounds();
                browserUi.startTextSelection(bounds.centerX(), bounds.centerY());
                return;
            case 2131492920:
                EventBus.dispatchEvent(new NamedItem(toolbar));
                return;
            default:
                return;
        }
    }
}
