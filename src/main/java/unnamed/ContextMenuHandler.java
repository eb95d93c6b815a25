/*
 * Runs the action picked from a context menu for a hit-tested spot in a page. It reads the link,
 * image or extra data from HitTestInfo and acts through the BrowserTabController, the EventBus or
 * the clipboard. addItem is a static helper for building menu items, and closing the action mode
 * scrolls the hit's owner to the top.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

/** Handles different contextual menu actions */
public final class ContextMenuHandler implements ActionMenuHost {
    private final BrowserTabController host;
    private final HitTestInfo helper;

    ContextMenuHandler(BrowserTabController host, HitTestInfo helper) {
        this.host = host;
        this.helper = helper;
    }

    static void addItem(List items, int actionId, int stringId) {
        items.add(MenuItemSpec.withIdAndTitle(actionId, stringId));
    }

    @Override
    public final boolean onItemSelected(int actionId) {
        // Ids arrive as resource-style integers. Every branch, and any id not listed, ends in a
        // return of true, so a selection always counts as handled.
        switch(actionId) {
            case 2131492916:
                IoUtils.copyToClipboard(this.helper.getExtra());
                break;

            case 2131492918:
                // Loads in the same tab and passes the tab's current URL as the referrer.
                this.host.loadUrl(this.helper.getExtra(), this.host.getUrl(), AnalyticsKeys.LINK);
                break;

            case 2131492919:
                this.host.loadUrl(this.helper.getLinkUrl(), this.host.getUrl(), AnalyticsKeys.LINK);
                break;

            case 2131492922:
                EventBus.dispatchEvent(new StringPair(this.helper.getImageUrl(),
                        this.host.getTitle()));
                break;

            case 2131492911:
                this.helper.getOwner();
                break;

            case 2131492913:
                // Always opens in the foreground with the current tab's privacy mode and no
                // referrer, unlike the two ids below.
                this.host.fragment.addTab(this.host.getPrivacy(), this.host, true,
                        this.helper.getLinkUrl(), AnalyticsKeys.LINK, null);
                break;

            case 2131492914:
            case 2131492915: {
                SettingsManager settings = AppSettings.getSettings();
                // The stored tab disposition decides whether the new tab stays in the background.
                // The second id forces a private tab whatever the current tab's mode.
                boolean background = settings.getTabDisposition()
                        == TabDisposition.BACKGROUND;
                PrivacyMode mode = this.host.getPrivacy();
                if(actionId == 2131492915) mode = PrivacyMode.Private;
                Tab subtab = this.host.fragment.addTab(mode, this.host, background,
                        this.helper.getExtra(), AnalyticsKeys.LINK,
                        this.host.getUrl());
                // The setting is read again here, and only a foreground disposition announces the
                // new tab on the EventBus.
                if(settings.getTabDisposition()
                        == TabDisposition.FOREGROUND)
                    EventBus.dispatchEvent(new LinkOpenedInNewTabEvent(subtab));
                break;
            }
            case 2131492917: {
                // Text selection starts at the centre of the hit rectangle. For example, bounds
                // (10,20)-(30,60) give x 20 and y 40.
                Rect bounds = this.helper.getBounds();
                this.helper.getOwner().startTextSelection(bounds.centerX(), bounds.centerY());
                break;
            }
            case 2131492921: {
                Rect bounds = this.helper.getBounds();
                this.helper.getOwner().onScrollChange(bounds.centerX(),
                        bounds.centerY());
                break;
            }
        }
        return true;
    }

    @Override
    public final void onActionModeClosed(ActionMenuListener listener) {
        this.helper.getOwner().scrollToTop();
    }
}
