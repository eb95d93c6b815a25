package unnamed;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

public final class EventDispatcher2 {
    final FullscreenMediaFragment fragment;

    private EventDispatcher2(FullscreenMediaFragment frag) {
        fragment = frag;
    }

    public EventDispatcher2(FullscreenMediaFragment frag, byte fromFragment) {
        this(frag);
    }

    @Subscribe
    public final void onEvent(IndexedItem event) {
        // Posted to the root view, so playVideo runs on the UI thread after the bus call returns.
        FullscreenMediaFragment.getRootView(fragment).post(new EventDispatchTask(this, event));
    }
}
