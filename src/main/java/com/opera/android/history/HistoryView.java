/*
 * A frame layout hosting the history list that keeps which groups are expanded across saved
 * instance state. The saved Bundle wraps the frame's own state under "instance_state" and a nested
 * Bundle of expanded group ids under "adapter_state". Restoring reverses this, reloads the adapter
 * and unwraps the frame state for the superclass. The adapter must be assigned before saving or
 * restoring.
 */
package com.opera.android.history;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.HistoryAdapter;

public class HistoryView extends FrameLayout {
    public HistoryAdapter adapter;
    public HistoryAdapterView listView;

    public HistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HistoryView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (HistoryAdapterView) findViewById(R.id.list_container);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle result = new Bundle();
        result.putParcelable("instance_state", superState);
        Bundle adapterState = new Bundle();
        // The ids are copied into an ArrayList because putIntegerArrayList accepts only that type.
        adapterState.putIntegerArrayList("expanded_groups", new ArrayList<>(adapter.expandedIds));
        result.putParcelable("adapter_state", adapterState);
        return result;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle savedState = (Bundle) state;
            Parcelable adapterState = savedState.getParcelable("adapter_state");
            if (adapterState instanceof Bundle) {
                // Clearing first makes the saved ids replace the current set rather than merge
                // with it.
                adapter.expandedIds.clear();
                adapter.expandedIds.addAll(((Bundle) adapterState).getIntegerArrayList("expanded_groups"));
            }
            // The reload runs even when no adapter state was saved.
            adapter.reload(true);
            // The superclass must receive the state it produced itself, not the wrapping Bundle.
            state = savedState.getParcelable("instance_state");
        }
        super.onRestoreInstanceState(state);
    }
}
