/*
 * A Tab with no page behind it: nearly every query returns null, false or 0, and every action does
 * nothing. Its one piece of real work is a dashed-frame bitmap sized from its bounds.
 * getPlaceholderBitmap draws it lazily and caches it, and releaseThumbnails frees it, after which
 * the next call draws it again. The tab reports the OBML load type and the Private privacy mode,
 * and getSecurityLevel returns PageSecurityLevel.MODE_TWO.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.opera.android.PulsatingLoadingView;
import com.opera.android.custom_views.PullSpinner;

public final class PlaceholderTab implements Tab {
    private final Context context;
    private final Bounds bounds;
    /**
     * The cached result of getPlaceholderBitmap. It is null until first drawn and again after
     * releaseThumbnails.
     */
    private CachableBitmap placeholderBitmap;

    PlaceholderTab(Context context, Bounds bounds) {
        this.context = context;
        this.bounds = bounds;
    }

    @Override
    public final Page getContentView() {
        // There is no page content; hasContentView answers false to match.
        return null; // not supported
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final PageEngine getActiveLoadType() {
        return null;
    }

    @Override
    public final void setVisible(boolean focused) {
    }

    @Override
    public final boolean isPrivate() {
        return false;
    }

    @Override
    public final int getSecurityLevel() {
        return PageSecurityLevel.MODE_TWO;
    }

    @Override
    public final PageEngine queryLoadType(String url, String mimeType) {
        return null; // not supported
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int getProgress() {
        return 0;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final boolean isClosed() {
        return false;
    }

    @Override
    public final String getUrl() {
        return null;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final String getDisplayUrl() {
        return null;
    }

    @Override
    public final String getOriginalUrl() {
        return null;
    }

    @Override
    public final int getMaxProgress() {
        return 0;
    }

    @Override
    public final String getTypedUrl() {
        return null;
    }

    @Override
    public final String getRequestedUrl() {
        return null;
    }

    @Override
    public final CachableBitmap getFrontBitmap() {
        // Always null, so in the non-animated path of TabThumbnailAnimator.setZoomedIn a
        // placeholder falls through to startZoom.start().
        return null;
    }

    @Override
    public final CachableBitmap getPlaceholderBitmap() {
        var result = placeholderBitmap;
        if (result == null) {
            // the placeholder is drawn at 5% of the bounds
            var w = (int) (bounds.left * 0.05F);
            var h = (int) (bounds.top * 0.05F);
            // If obtain returns null, nothing is cached and null is returned, so the next call
            // tries again.
            var pic = BitmapRef.obtain(w, h, Bitmap.Config.ARGB_8888, 0);
            if (pic != null) {
                var res = context.getResources();
                var canvas = new Canvas(pic.bitmap);
                var paint = new Paint();
                paint.setColor(ContextCompat.getColor(context, 2131296374));
                paint.setAntiAlias(true);
                // The border thickness in pixels for all four edges, taken from a dimension
                // resource.
                int size = res.getDimensionPixelSize(2131361960);
                // Traced for bounds of 1080 by 1920: w is 54 and h is 96, width16 = 54 / 7 ≈ 7.71,
                // realHeight16 ≈ 13.44, height16 = round(6.72) = 7, and height8 = 96 / 13 ≈ 7.38.
                float width16 = w / 7.0F;
                // Roughly how many width16-long slots fit down the height, plus one; halved and
                // rounded, it becomes the number of side dashes.
                float realHeight16 = h / width16 + 1.0F;
                int height16 = Math.max(2, Math.round(realHeight16 / 2.0F));
                float height8 = h / (height16 * 2.0F - 1.0F);
                // Dashes fill the even slots of seven across the top and bottom, at 0, 2, 4 and 6
                // slot widths, so the last one ends exactly at w.
                for(int i = 0; i < 4; ++i) {
                    float startY = 2 * width16 * i;
                    canvas.drawRect(startY, 0, startY + width16,size, paint);
                    canvas.drawRect(startY, h - size, startY + width16, h, paint);
                }

                // The sides use 2 * height16 - 1 slots with dashes in the even ones, so the first
                // and last dashes reach the corners. height16 is at least 2, which gives three
                // slots or more.
                for(int i = 0; i < height16; ++i) {
                    float startY = 2 * height8 * i;
                    canvas.drawRect(0, startY, size, startY + height8, paint);
                    canvas.drawRect(w - size, startY, w, startY + height8, paint);
                }

                // The CachableBitmap is built before the BitmapRef is released.
                this.placeholderBitmap = CachableBitmap.fromBitmapRef(pic);
                pic.release();
            }
            result = placeholderBitmap;
        }
        return result;
    }

    @Override
    public final void releaseThumbnails(boolean ignored) {
        // Drops this object's count on the cached bitmap and clears the field, so the next
        // getPlaceholderBitmap redraws it. The argument is not used.
        if (placeholderBitmap != null) {
            placeholderBitmap.decrementRefCount();
            placeholderBitmap = null;
        }
    }

    @Override
    public final void setResultCallback(ResultCallback callback) {
    }

    @Override
    public final BrowserUi getController() {
        return null;
    }

    @Override
    public final void setLoadingView(PulsatingLoadingView view) {
    }

    @Override
    public final LegacyInterface saveState() { return null; }

    @Override
    public final boolean canBookmark() {
        return false;
    }

    @Override
    public final void retryLoad() {
    }

    @Override
    public final boolean hasNavigableHistory() { return false; }

    @Override
    public final void setUserData(Object tag) {
    }

    @Override
    public final Object getUserData() {
        return null;
    }

    @Override
    public final void setCurrentUrl(String url) {
    }

    @Override
    public final LinkMatch getSelectedEntry() {
        return null;
    }

    @Override
    public final int getOrigin() {
        return 0;
    }

    @Override
    public final void goBack() {
    }

    @Override
    public final void onSettingChanged() {
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final ResourceCollection getEntryList() {
        return null; // not supported
    }

    @Override
    public final void loadUrl(String url, String extra, int origin) {
    }

    @Override
    public final void pauseRendering() {
        // no implementation
    }

    @Override
    public final void goToEntry(int offset) {
    }

    @Override
    public final boolean isErrorPage() {
        return false;
    }

    @Override
    public final boolean canGoForward() {
        return false;
    }

    @Override
    public final void stopLoading() {
        // no implementation
    }

    @Override
    public final void reload() {
    }

    @Override
    public final void setListener(PopupRequest request) {
    }

    @Override
    public final boolean savePage(String name) {
        return false;
    }

    @Override
    public final boolean isSuppressingAnimation() {
        return false;
    }

    /**
     * False, so TabThumbnailAnimator.refresh sets privateMode to false for a placeholder's card.
     */
    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void runScript(String script) {
    }

    @Override
    public final void resumeRendering() {
    }

    @Override
    public final void onClearHistory() {
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void freeResources() {
    }

    @Override
    public final PageEngine getLoadType() {
        return PageEngine.OBML;
    }

    @Override
    public final PrivacyMode getPrivacy() {
        return PrivacyMode.Private;
    }

    @Override
    public final ActivityListener startSearch(ActivityListenerRegistry registry, ActionListener listener) {
        return null;
    }

    @Override
    public final void markDetached() {
        // no implementation
    }

    @Override
    public final void setPullSpinner(PullSpinner spinner) {
    }

    @Override
    public final void onEvent(Priority priority, boolean immediate, boolean notify) {
    }

    @Override
    public final void onTabModeChanged(PrivacyMode mode) {
    }

    @Override
    public final void setDesktopMode(boolean desktopMode) {
    }

    @Override
    public final boolean hasContentView() {
        return false;
    }

    @Override
    public final void setTitle(String title) {
    }

    @Override
    public final void performSearch(String query) {
    }

    @Override
    public final void startFindInPage(ActionListener listener) {
    }

    @Override
    public final SearchEngine getSearchEngine() {
        return null;
    }

    @Override
    public final void setSearchEngine(SearchEngine engine) {
    }

    @Override
    public final void onStateChanged() {
    }

    @Override
    public final void scheduleRefresh() {
    }

    @Override
    public final CompressionMode getCompressionMode() {
        return null;
    }

    @Override
    public final String getFaviconUrl() {
        return null;
    }

    @Override
    public final boolean isChild() {
        return false;
    }

    @Override
    public final void goToParent() {
    }
}
