package unnamed;

import java.util.Collections;

final class SwitchStateListener implements ValueListener2 {
    final SwitchSource adapter;
    private boolean enabled;

    SwitchStateListener(SwitchSource adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onValueChanged(int value) {
        // LOADING sets the flag and READY clears it. Other values keep the last value. Observers
        // hear only real changes.
        boolean enabled = value == ConcatConstants.LOADING || this.enabled && value != ConcatConstants.READY;
        this.enabled = enabled;
        if (adapter.header.enabled != enabled) {
            adapter.header.enabled = enabled;
            adapter.observers.notifyChanged(0, Collections.singletonList(adapter.header));
        }

    }
}
