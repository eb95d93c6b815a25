/*
 * Implements ScrollHost against whichever ScrollView2 is currently in activeInstance. It
 * translates between host positions, which include topOffset, and the view's scrollY. With
 * topOffset 50, scrollY 200 is reported as 250, and setScrollPosition(250) sets scrollY to 200.
 */
package unnamed;

final class ViewportListener implements ScrollHost {
    private ViewportListener() {
    }

    ViewportListener(final byte b) {
        this();
    }

    @Override
    public final void setScrollPosition(final int n) {
        ScrollView2.activeInstance.scrollToTop();
        // Keeps the current X and scale and passes zero targets, so the move applies at once.
        ScrollView2.activeInstance.setScrollState(ScrollView2.activeInstance.scrollX, n - ScrollView2.activeInstance.topOffset, ScrollView2.activeInstance.contentScale, 0, 0, 0, true, false);
        // Returning to position 0 also shows the toolbar, and onDragBegin hides it again.
        if (n == 0) {
            ToolbarVisibilityManager.setVisible(true);
        }
    }

    @Override
    public final void invalidateArea(final int n, final int n2, final int n3, final int n4) {
        // The rectangle is ignored; the whole view is rendered again.
        ScrollView2.activeInstance.requestRender();
    }

    @Override
    public final void onScrollStart() {
        ScrollView2.activeInstance.scrollToTop();
    }

    @Override
    public final int getScrollRange() {
        return ScrollView2.activeInstance.getMaxScrollY() + ScrollView2.activeInstance.topOffset;
    }

    @Override
    public final int getScrollPosition() {
        return ScrollView2.activeInstance.scrollY + ScrollView2.activeInstance.topOffset;
    }

    @Override
    public final void onDragBegin() {
        ToolbarVisibilityManager.hide();
    }

    @Override
    public final void onDragEnd() {
    }
}
