/*
 * Hosts the history screen. The constructor builds the shared HistoryViewState and the toolbar
 * clear button. onCreateView wires the view, adapter, click listeners, native listener and bus
 * subscribers into that state, and onDestroyView unregisters them and drops the view, so the two
 * run as a pair. dismissInternal decides whether back closes the screen or only closes a popup or
 * the action bar.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.history.HistoryAdapterView;
import com.opera.android.history.HistoryView;

public final class HistoryFragment extends BaseFragment {
    /**
     * View state shared with the listeners, the adapter and the delayed tasks. It outlives each
     * view instance, and its view fields are reset in onDestroyView.
     */
    final HistoryViewState historyState;
    private final HistoryStateSubscriber eventListener;
    final ToolbarItemDelegate actionBar;

    public HistoryFragment() {
        super(2131558467);
        HistoryViewState s = new HistoryViewState();
        s.countListener = new HistoryCountChangeAdapter(this);
        historyState = s;
        eventListener = new HistoryStateSubscriber(this, (byte) 0);
        ToolbarItemBuilder b = super.fragmentCallbacks;
        // The toolbar item is built with the clear-history listener and takes the fragment
        // callbacks' inflate callback before it becomes the primary item.
        ToolbarItemDelegate r = ToolbarItemDelegate.create(2131559073, new ClearHistoryClickListener(this));
        r.inflateCallback = b.inflateCallback;
        b.primaryItem = r;
        // Read back from the callbacks, so actionBar is the item just installed.
        actionBar = super.fragmentCallbacks.primaryItem;
        MainThread.init();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle previous) {
        View r = super.onCreateView(inflater, container, previous);
        inflater.inflate(2130903158, super.contentContainer);
        HistoryView v = (HistoryView) super.contentContainer.findViewById(2131493234);
        HistoryViewState history = historyState;
        Context context = getActivity();
        history.historyView = v;
        // Each view gets a new adapter, and its count is pushed at once so the toolbar button
        // starts in the right enabled state.
        history.adapter = new HistoryAdapter(context);
        history.historyView.adapter = history.adapter;
        if (history.countListener != null) {
            history.countListener.onCountChanged(history.adapter.getCount());
        }
        HistoryView view = history.historyView;
        HistoryAdapterView list = history.historyView.listView;
        HistoryAdapter adapter = history.adapter;
        list.setEmptyView(EmptyStateContent.ofTitleAndIcon(2131558591, 2131559020).bind(view));
        list.setHistoryAdapter(adapter);
        // Click and long click use two separate instances of the same listener class.
        list.setOnItemClickListener(new HistoryItemClickListener(adapter, view));
        list.setOnItemLongClickListener(new HistoryItemClickListener(adapter, view));
        // The adapter holds the list view so that it and the menu callbacks can start expansion
        // and removal animations.
        adapter.listView = list;
        history.entryListener = new HistoryEntryUpdateListener(history, (byte) 0);
        // Registered with the native handle so store changes reach the adapter; onDestroyView
        // removes it again.
        BreamEngine.instance.nativeHandle.addListener(history.entryListener);
        Resources res = context.getResources();
        history.layoutUpdater = new HistoryLayoutUpdater(res.getDimensionPixelSize(2131361869), res.getDimensionPixelSize(2131361833), history.historyView);
        EventBus.register(history.layoutUpdater);
        // Only when needsRefresh is set is the shadow visibility checked again, one second later.
        if (history.needsRefresh) {
            history.historyView.postDelayed(new DelayedVisibilityUpdate(history), 1000L);
        }
        actionBar.getIconButton().setContentDescription(getString(2131558705));
        EventBus.register(eventListener);
        EventBus.dispatchEvent(new EntryPointTapEvent(EntryPoint.HISTORY_VIEW));
        return r;
    }

    @Override
    public final void onDestroyView() {
        // Each subscriber and listener registered in onCreateView is released here. The state
        // fields are nulled so a second call skips them.
        EventBus.unregister(eventListener);
        HistoryViewState history = historyState;
        if (history.layoutUpdater != null) {
            EventBus.unregister(history.layoutUpdater);
            history.layoutUpdater = null;
        }
        if (history.entryListener != null) {
            BreamEngine.instance.nativeHandle.removeListener(history.entryListener);
            history.entryListener = null;
        }
        // Cleared so the delayed visibility update sees no view and does nothing.
        history.historyView = null;
        super.onDestroyView();
    }

    @Override
    public final void dismissInternal(boolean cancel) {
        if (cancel) {
            // On back, closing a popup or collapsing the action bar is all that happens, and the
            // fragment stays. The close button does both and always closes.
            if (((BrowserActivity) getActivity()).dismissPopupView() || actionBar.collapseIfExpanded()) {
                return;
            }
        } else {
            ((BrowserActivity) getActivity()).dismissPopupView();
            actionBar.collapseIfExpanded();
        }
        super.dismissInternal(cancel);
    }
}
