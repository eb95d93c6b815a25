package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.custom_views.ObservableEditText;

/**
 * The OBML engine's part of the browser window. Its pages (ScrollView2) share one render surface
 * and one inline editor in the page container; only the active page is shown on the surface.
 */
public final class ViewHost implements BrowserWindow, FocusListener {
    /**
     * Filled by getWindowVisibleDisplayFrame just before each read.
     */
    static final Rect displayFrame = new Rect();

    RenderContext container;
    ScrollView2 activeView;
    final TopToolbarController privateState = new TopToolbarController();

    @Override
    public final void attach(Activity activity) {
        FrameLayout parent = (FrameLayout) activity.findViewById(R.id.main_grid);
        container = new RenderContext(activity, this);
        // The editor is placed by its margins.
        parent.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ObservableEditText editText = new ObservableEditText(activity);
        editText.setVisibility(View.GONE);
        parent.addView(editText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ScrollView2.setEditor(new InlineEditor(editText, this));
    }

    /**
     * Moves the surface to view and activates it, or deactivates it. Touches go to the active view
     * only.
     */
    final void setActive(ScrollView2 view, boolean active) {
        if (active) {
            activeView = view;
            view.setSurface(container);
            container.controller.view = view;
            view.setActive(true);
        } else {
            view.setActive(false);
            if (activeView == view) {
                activeView = null;
                container.controller.view = null;
            }
        }
    }

    /**
     * Focus returns to the page when the inline editor had it.
     */
    @Override
    public final void onFocusChanged(boolean focused) {
        if (focused) {
            container.requestFocus();
        }
    }

    @Override
    public final boolean requestFocus() {
        return container.requestFocus();
    }

    @Override
    public final PageEngine getEngine() {
        return PageEngine.OBML;
    }

    /**
     * Each OBML page is created private or not (ScrollView2.updateNativeHandle), so a mode switch
     * changes nothing here.
     */
    @Override
    public final void setPrivacyMode(PrivacyMode privacyMode) {
    }

    /**
     * The engine's own table says which engine a host wants. No opinion when the current page is
     * to be kept.
     */
    @Override
    public final PageEngine resolveEngine(String url, String mimeType, boolean replaceCurrentPage) {
        if (replaceCurrentPage) {
            return null;
        }
        return ViewTypeResolver.resolveType(url, Uri.parse(url).getHost(), true);
    }

    @Override
    public final BrowserUi createTab(PrivacyMode privacyMode) {
        ScrollView2 view = new ScrollView2(this, privacyMode);
        view.updateNativeHandle();
        return view;
    }

    @Override
    public final void onPause() {
        ScrollView2.setSuspended(true);
    }

    @Override
    public final void onResume() {
        ScrollView2.setSuspended(false);
    }

    @Override
    public final void onStart() {
    }

    /**
     * Hidden pages save their tab caches now rather than after the delay.
     */
    @Override
    public final void onStop() {
        TileCache.runPendingSaves();
    }

    @Override
    public final void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    @Override
    public final PrivateStateHolder getPrivateState() {
        return privateState;
    }
}
