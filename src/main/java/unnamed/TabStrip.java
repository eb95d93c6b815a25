/*
 * Keeps one TabThumbnailAnimator per adapter tab in tabs, followed by a placeholder card, and
 * computes the index window the renderer draws. Mutators insert or remove through createTab and
 * removeTabAt, then call layoutTabs, which retargets each card's position and zooms in cards
 * alternating outward from the focused index. Public mutators lock the strip, while every insert
 * or remove also locks the tabs vector, so getTabCard on the render thread sees a consistent list.
 * focusedIndex is reset to the usable item count on every insert, remove and layout.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Iterator;
import java.util.Vector;

public final class TabStrip {
    public final CarouselView host;
    public final Vector tabs;
    /**
     * Holds the usable item count, not a position; hasTabsAfterFocus compares it against the last
     * tab index.
     */
    public int focusedIndex;
    public int lastFocusIndex;
    /**
     * Index window (clamped) that the renderer walks to draw full-size cards: lastFocusIndex minus
     * and plus halfVisible + 1.
     */
    public int lastVisibleEnd;
    public int selectedIndex;
    Rect tempRect;

    TabStrip(CarouselView host) {
        this.host = host;
        this.tabs = new Vector();
        this.tempRect = new Rect();
    }

    public final synchronized void rebuildTabs() {
        MainThread.init();
        int count = CarouselView.getItems(this.host).getCount();
        Iterator iter = CarouselView.getItems(this.host).adapter.getTabs().iterator();
        // Cards are created in adapter order, and the placeholder goes at index count, after all
        // real tabs.
        for(int i = 0; i < count; ++i) {
            TabThumbnailAnimator zLayer = this.createTab(i, (Tab) iter.next(), false);
            zLayer.refreshPreview();
        }

        this.createTab(count, CarouselView.getItems(this.host).placeholderItem, false).refreshPreview();
        this.layoutTabs(true);
    }

    private TabThumbnailAnimator createTab(int index, Tab tab, boolean animate) {
        TabThumbnailAnimator zLayer = new TabThumbnailAnimator(tab, CarouselView.getView(this.host).glLifecycle, this.host.pageListener, this.host.layoutState);
        int base = this.host.offsetForPosition(index);
        // A new card fades its overlay in from 0 and starts one page back, against the scroll
        // direction. It starts at 0 instead under forceCenter, and at its own offset in
        // privateMode when it is the focused index.
        if(animate) {
            zLayer.showingScreenshot = true;
            zLayer.overlayAnimator.setCurrentValue(0.0F);
            zLayer.overlayAnimator.setTargetValue(1.0F);
            if(this.host.forceCenter) {
                base = 0;
            } else if(!this.host.privateMode || index != this.focusedIndex) {
                base -= this.host.pageStep * this.host.direction;
            }

            zLayer.setFadeProgress(this.host.layoutState.top);
            zLayer.resetFade();
        }

        zLayer.setZoomProgress(base);
        // The focusedIndex update and the insert share the tabs lock, so readers never see one
        // without the other.
        synchronized(this.tabs) {
            this.focusedIndex = CarouselView.getItems(this.host).getUsableCount();
            this.tabs.add(index, zLayer);
            return zLayer;
        }
    }

    private void removeTabAt(int index) {
        TabThumbnailAnimator zLayer = (TabThumbnailAnimator) this.tabs.get(index);
        // The card is zoomed out and its previews are dropped before it leaves the list.
        zLayer.setZoomedIn(false, false);
        zLayer.clearPreviews(true);
        synchronized(this.tabs) {
            this.focusedIndex = CarouselView.getItems(this.host).getUsableCount();
            this.tabs.remove(index);
        }
    }

    public final synchronized void onTabSelected() {
        this.layoutTabs(false);
        if(this.tabs.size() > 0) {
            // Refreshes the last card, which rebuildTabs creates as the placeholder.
            TabThumbnailAnimator zLayer = (TabThumbnailAnimator) this.tabs.get(this.tabs.size() - 1);
            zLayer.clearPreviews(true);
            zLayer.refreshPreview();
        }
    }

    public final synchronized void scrollTabsOffscreen() {
        // Stops before the last card, leaving the placeholder's animators as they are.
        for(int i = 0; i < this.tabs.size() - 1; ++i) {
            TabThumbnailAnimator zLayer = (TabThumbnailAnimator) this.tabs.get(i);
            zLayer.resetAnimators();
        }
    }

    final synchronized void relayout() {
        this.layoutTabs(true);
    }

    final synchronized void refresh() {
        this.layoutTabs(true);
    }

    final synchronized void addTab(Tab tab) {
        int i = CarouselView.getItems(this.host).indexOfItem(tab);
        this.createTab(i, tab, true);
        this.layoutTabs(true);
    }

    final synchronized void removeTab(int index) {
        this.removeTabAt(index);
        boolean relayout = true;
        this.layoutTabs(relayout);
    }

    private int clampIndex(int index) {
        MainThread.init();
        // The range is [0, getCount() - 1], which excludes the placeholder index; with a count of
        // 0 the result is 0.
        return Math.max(0, Math.min(index, CarouselView.getItems(this.host).getCount() - 1));
    }

    final void layoutTabs(boolean animate) {
        if(this.tabs.size() != 0 && !this.host.forceCenter) {
            MainThread.init();
            this.host.updateSelection(false);
            this.focusedIndex = CarouselView.getItems(this.host).getUsableCount();
            int parentWidth = this.host.getParentWidth();
            // Example: parent width 1080, pageStep 720 and scale 1 give ceil(2.5) = 3 tabs and
            // halfVisible 2. With lastFocusIndex 5 that yields selectedIndex 2, lastVisibleEnd 8
            // and a zoom range of 3 to 7.
            float countPerWidth = (float)parentWidth / this.host.pageStep;
            float widthInPages = countPerWidth + 1.0F;
            float tabsPerPageScaled = widthInPages * this.host.scale;
            int tabsPerPage = (int)Math.ceil((double)tabsPerPageScaled);
            int halfVisible = (int)Math.ceil((double)((float)tabsPerPage / 2.0F));
            this.lastFocusIndex = CarouselView.getCurrentIndex(this.host);
            this.selectedIndex = this.clampIndex(this.lastFocusIndex - halfVisible - 1);
            this.lastVisibleEnd = this.clampIndex(this.lastFocusIndex + halfVisible + 1);
            int start = this.clampIndex(this.lastFocusIndex - halfVisible);
            int end = this.clampIndex(this.lastFocusIndex + halfVisible);
            int currentIndex = CarouselView.getItems(this.host).indexOfItem(CarouselView.getItems(this.host).getCurrentItem());
            int count = this.tabs.size();
            for(int i = 0; i < count; ++i) {
                TabThumbnailAnimator layer = (TabThumbnailAnimator) this.tabs.get(i);

                layer.refresh();
                // Real cards glide to their new offset through the zoom animator; placeholders,
                // and every card when animate is false, jump straight there.
                if(animate && !layer.isPlaceholder) {
                    float zPos = this.host.offsetForPosition(i);
                    layer.zoomAnimator.setTargetValue(zPos);
                } else {
                    layer.setZoomProgress(this.host.offsetForPosition(i));
                }
            }

            // Cards outside the selectedIndex to lastVisibleEnd window are zoomed out; the two
            // window-edge cards keep their current zoom.
            for(int i = 0; i < this.selectedIndex; ++i) {
                ((TabThumbnailAnimator) this.tabs.get(i)).setZoomedIn(false, false);
            }

            for(int i = this.lastVisibleEnd + 1; i < count; ++i) {
                ((TabThumbnailAnimator) this.tabs.get(i)).setZoomedIn(false, false);
            }

            // Zoom in visible tabs alternating outwards from the focused one
            int windowSize = (halfVisible << 1) + 1;
            // Odd steps go right and even steps go left, so with lastFocusIndex 5 the order is 5,
            // 6, 4, 7, 3; indices outside start to end are skipped.
            for(int i = 0; i < windowSize; ++i) {
                int focusedKey;
                if((i & 1) == 1) {
                    focusedKey = this.lastFocusIndex + (i + 1) / 2;
                } else {
                    focusedKey = this.lastFocusIndex - (i + 1) / 2;
                }

                if(focusedKey >= start && focusedKey <= end) {
                    ((TabThumbnailAnimator) this.tabs.get(focusedKey)).setZoomedIn(true, focusedKey == currentIndex && this.host.state == 1);
                }
            }

            if(this.host.state == 2) {
                CarouselView.getView(this.host).requestRender();
            }
            StatusBarTint.setDimAlpha(this.host.overlay.getProgress());
        }
    }

    final synchronized void removeAllTabs() {
        MainThread.init();
        // Removing from the end keeps every index valid until the list is empty.
        while(this.tabs.size() > 0) {
            this.removeTabAt(this.tabs.size() - 1);
        }
    }

    final synchronized TabThumbnailAnimator findTabCard(Tab tab) {
        Iterator iter = this.tabs.iterator();
        while(iter.hasNext()) {
            TabThumbnailAnimator zLayer = (TabThumbnailAnimator) iter.next();
            // Matches by identity; null means no card wraps this tab.
            if(zLayer.tab == tab) {
                return zLayer;
            }
        }
        return null;
    }

    final TabThumbnailAnimator getTabCard(int index) {
        synchronized(this.tabs) {
            // Out-of-range indices, including -1, return null instead of throwing.
            return index >= 0 && index < this.tabs.size() ? (TabThumbnailAnimator) this.tabs.get(index) : null;
        }
    }

    final TabThumbnailAnimator getFocusedCard() {
        return this.getTabCard(this.lastFocusIndex);
    }

    final boolean hasTabsAfterFocus() {
        return this.focusedIndex < this.tabs.size() - 1;
    }

    @TargetApi(16)
    public final synchronized void populateAccessibilityInfo(AccessibilityNodeInfo info) {
        // Each real card becomes a virtual child whose id is its list index; placeholders are left
        // out.
        for(int i = 0; i < this.tabs.size(); ++i) {
            if(!((TabThumbnailAnimator) this.tabs.get(i)).isPlaceholder) {
                info.addChild(CarouselView.getView(this.host), i);
            }
        }
    }
}
