package unnamed;

/**
 * Whether the settings show their debug sections: off until the hidden debug options are unlocked
 * (DebugUnlockEvent), then on for the rest of the process.
 */
public final class DebugConfig {
    public boolean showDebugSettings;

    DebugConfig() {
        EventBus.register(this);
    }

    @Subscribe
    public final void onDebugUnlock(DebugUnlockEvent event) {
        this.showDebugSettings = true;
    }
}
