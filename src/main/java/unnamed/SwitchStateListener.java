package unnamed;

import java.util.Collections;

final class SwitchStateListener implements SectionStateListener {
    final SwitchSource adapter;
    private boolean enabled;

    SwitchStateListener(SwitchSource adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onValueChanged(int value) {
        // FAILED sets the flag and LOADED clears it. Other values keep the last value. Observers
        // hear only real changes.
        boolean enabled = value == SectionState.FAILED || this.enabled && value != SectionState.LOADED;
        this.enabled = enabled;
        if (adapter.header.enabled != enabled) {
            adapter.header.enabled = enabled;
            adapter.observers.notifyChanged(0, Collections.singletonList(adapter.header));
        }

    }
}
