package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.opera.android.PulsatingLoadingView;
import com.opera.android.custom_views.PullSpinner;

/**
 * Tab with no page, session or engine behind it. Getters return null, false, zero or fixed values,
 * and setters do nothing. Only the placeholder bitmap has real content.
 */
public final class PlaceholderTab implements Tab {
    private final Context context;
    private final Bounds bounds;
    /**
     * Built lazily by getPlaceholderBitmap. It is kept until clearPlaceholder drops it.
     */
    private CachableBitmap placeholderBitmap;

    PlaceholderTab(Context context, Bounds bounds) {
        this.context = context;
        this.bounds = bounds;
    }

    @Override
    public final TabSession getSession() {
        return null; // not supported
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final PageEngine getCurrentEngine() {
        return null;
    }

    @Override
    public final void setFocused(boolean focused) {
    }

    @Override
    public final boolean isPrivate() {
        return false;
    }

    @Override
    public final int getMode() {
        return ModeConstants3.MODE_TWO;
    }

    @Override
    public final PageEngine getEngineFor(String url, String mimeType) {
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
    public final int getPosition() {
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
    public final int getHistorySize() {
        return 0;
    }

    @Override
    public final String getHost() {
        return null;
    }

    @Override
    public final String getSearchQuery() {
        return null;
    }

    @Override
    public final CachableBitmap getFrontBitmap() {
        return null;
    }

    @Override
    public final CachableBitmap getPlaceholderBitmap() {
        var result = placeholderBitmap;
        // The field is null after construction or after clearPlaceholder, and the bitmap is then
        // rebuilt.
        if (result == null) {
            // the placeholder is drawn at 5% of the bounds
            var w = (int) (bounds.left * 0.05F);
            var h = (int) (bounds.top * 0.05F);
            var pic = BitmapRef.obtain(w, h, Bitmap.Config.ARGB_8888, 0);
            // If obtain returns null, nothing is cached and null is returned. The next call tries
            // again.
            if (pic != null) {
                var res = context.getResources();
                var canvas = new Canvas(pic.bitmap);
                var paint = new Paint();
                paint.setColor(ContextCompat.getColor(context, 2131296374));
                paint.setAntiAlias(true);
                // This is the stroke thickness of the dashes along each edge.
                int size = res.getDimensionPixelSize(2131361960);
                // With w = 54, the dash length is 54 / 7 = 7.71. The four dashes start at 0,
                // 15.43, 30.86 and 46.29, so the last one ends at 54 and gaps equal dashes.
                float width16 = w / 7.0F;
                float realHeight16 = h / width16 + 1.0F;
                // With h = 96, the value is 96 / 7.71 + 1 = 13.45; halving and rounding gives 7
                // dashes. There are never fewer than 2.
                int height16 = Math.max(2, Math.round(realHeight16 / 2.0F));
                // 96 / 13 = 7.38, so the 7 dashes and 6 gaps of equal size fill the height
                // exactly.
                float height8 = h / (height16 * 2.0F - 1.0F);
                for(int i = 0; i < 4; ++i) {
                    float startY = 2 * width16 * i;
                    canvas.drawRect(startY, 0, startY + width16,size, paint);
                    canvas.drawRect(startY, h - size, startY + width16, h, paint);
                }

                for(int i = 0; i < height16; ++i) {
                    float startY = 2 * height8 * i;
                    canvas.drawRect(0, startY, size, startY + height8, paint);
                    canvas.drawRect(w - size, startY, w, startY + height8, paint);
                }

                // pic is released only after it has been wrapped.
                this.placeholderBitmap = CachableBitmap.of(pic);
                pic.release();
            }
            result = placeholderBitmap;
        }
        return result;
    }

    @Override
    public final void clearPlaceholder(boolean ignored) {
        // A second call finds null and does nothing. The next getPlaceholderBitmap call rebuilds
        // the bitmap.
        if (placeholderBitmap != null) {
            placeholderBitmap.decrementRefCount();
            placeholderBitmap = null;
        }
    }

    @Override
    public final void setResultCallback(ResultCallback callback) {
    }

    @Override
    public final BrowserUi getBrowserUi() {
        return null;
    }

    @Override
    public final void setLoadingView(PulsatingLoadingView view) {
    }

    @Override
    public final LegacyInterface getLegacy() { return null; }

    @Override
    public final boolean isSecure() {
        return false;
    }

    @Override
    public final void onActivated() {
    }

    @Override
    public final boolean canActivate() { return false; }

    @Override
    public final void setTag(Object tag) {
    }

    @Override
    public final Object getTag() {
        return null;
    }

    @Override
    public final void setUrl(String url) {
    }

    @Override
    public final LinkMatch getLinkMatch() {
        return null;
    }

    @Override
    public final int getSecurityLevel() {
        return 0;
    }

    @Override
    public final void onNavigate() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final ResourceCollection getResourceCollection() {
        return null; // not supported
    }

    @Override
    public final void showMessage(String title, String message, int duration) {
    }

    @Override
    public final void onPause() {
        // no implementation
    }

    @Override
    public final void setProgress(int progress) {
    }

    @Override
    public final boolean isRefreshing() {
        return false;
    }

    @Override
    public final boolean canRefresh() {
        return false;
    }

    @Override
    public final void onRelease() {
        // no implementation
    }

    @Override
    public final void reload() {
    }

    @Override
    public final void setPopupRequest(PopupRequest request) {
    }

    @Override
    public final boolean isAllowed(String url) {
        return false;
    }

    @Override
    public final boolean isSuspended() {
        return false;
    }

    @Override
    public final boolean isFrozen() {
        return false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void removeItem(String key) {
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onBlur() {
    }

    @Override
    public final PageEngine getPageEngine() {
        return PageEngine.OBML;
    }

    @Override
    public final PrivacyMode getPrivacyMode() {
        return PrivacyMode.Private;
    }

    @Override
    public final ActivityListener startAction(ActivityListenerRegistry registry, ActionListener listener) {
        return null;
    }

    @Override
    public final void onTabClosed() {
        // no implementation
    }

    @Override
    public final void setSpinner(PullSpinner spinner) {
    }

    @Override
    public final void setPriority(Priority priority, boolean immediate, boolean notify) {
    }

    @Override
    public final void setPrivacyMode(PrivacyMode mode) {
    }

    @Override
    public final void setPinned(boolean pinned) {
    }
}
