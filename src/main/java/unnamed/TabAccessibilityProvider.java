/*
 * Exposes tab cards as virtual accessibility nodes under a host view. The host node is filled by
 * the view and the tab strip, while any other id is read as a tab position and turned into a node.
 * Each node's screen bounds come from the card's animator values, scaled by half and placed inside
 * the carousel's visible rectangle.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

@TargetApi(16)
final class TabAccessibilityProvider extends AccessibilityNodeProvider {
    private final View hostView;
    private final TabStrip tabStrip;

    TabAccessibilityProvider(View hostView, TabStrip tabStrip) {
        this.hostView = hostView;
        this.tabStrip = tabStrip;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int itemPosition) {
        AccessibilityNodeInfo accessibilityNodeInfo;
        // The host describes itself and the strip adds its tab children.
        if (itemPosition == AccessibilityNodeProvider.HOST_VIEW_ID) {
            accessibilityNodeInfo = AccessibilityNodeInfo.obtain(this.hostView);
            this.hostView.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
            this.tabStrip.populateAccessibilityInfo(accessibilityNodeInfo);
        } else {
            TabStrip tabStrip = this.tabStrip;
            TabThumbnailAnimator tabCard = tabStrip.getTabCard(itemPosition);
            accessibilityNodeInfo = null;
            if (tabCard != null) {
                // Fills tempRect with the carousel's visible screen area, which serves as the
                // origin and the visibility clip below.
                CarouselView.getView(tabStrip.host).getGlobalVisibleRect(tabStrip.tempRect);
                View carouselView = CarouselView.getView(tabStrip.host);
                AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
                node.setPackageName(carouselView.getContext().getPackageName());
                node.setClassName("TabView");
                // The virtual id of the node is the tab's id, not the position it was asked for.
                node.setSource(carouselView, tabCard.tab.getId());
                node.setParent(carouselView);
                node.setText(tabCard.tab.getTitle());
                node.setClickable(true);
                node.setEnabled(true);
                // Selected follows the card's privateMode flag, and the password flag marks
                // private tabs.
                node.setSelected(tabCard.privateMode);
                node.setPassword(tabCard.tab.getPrivacy() == PrivacyMode.Private);
                // The box is half the layout's left and top values.
                float boxWidth = tabStrip.host.layoutState.left * 0.5F;
                float boxHeight = tabStrip.host.layoutState.top * 0.5F;
                // Example: zoom 400, scroll 100, tempRect.left 0, layoutState.right 1080 and
                // layoutState.left 600 give boxWidth 300 and left = 150 + 0 + 540 - 150 = 540.
                float left = (tabCard.zoomAnimator.getCurrentValue() - tabStrip.host.scrollPosition) * 0.5F + tabStrip.tempRect.left + tabStrip.host.layoutState.right / 2 - boxWidth / 2.0F;
                float top = (tabCard.fadeAnimator.getCurrentValue() + tabStrip.host.dragOffset) * 0.5F + tabStrip.tempRect.top + tabStrip.host.insets.width + tabStrip.host.layoutState.bottom / 2 - boxHeight / 2.0F;
                Rect rect = new Rect((int) left, (int) top, (int) (boxWidth + left), (int) (boxHeight + top));
                node.setBoundsInScreen(rect);
                node.setFocused(tabCard == tabStrip.getFocusedCard());
                // The node counts as visible only if its box overlaps the carousel's visible area.
                node.setVisibleToUser(rect.intersect(tabStrip.tempRect));
                accessibilityNodeInfo = node;
            }
        }
        // Null for positions that have no card.
        return accessibilityNodeInfo;
    }

}
