/*
 * Event-bus subscriber for IndexedItem events that posts each one to the fragment's root view, so
 * playVideo runs later on the UI thread.
 */
package unnamed;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

public final class FullscreenMediaBusListener {
    final FullscreenMediaFragment fragment;

    private FullscreenMediaBusListener(FullscreenMediaFragment frag) {
        fragment = frag;
    }

    /**
     * The byte parameter only selects this public constructor; its value is unused.
     */
    public FullscreenMediaBusListener(FullscreenMediaFragment frag, byte fromFragment) {
        this(frag);
    }

    @Subscribe
    public final void onEvent(IndexedItem event) {
        FullscreenMediaFragment.getRootView(fragment).post(new EventDispatchTask(this, event));
    }
}
