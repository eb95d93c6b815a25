/*
 * Reasons for a sync, each with a fixed integer code.
 */
package unnamed;

public enum SyncTrigger {
    USER(1),
    PUSH_DATA(2),
    DEFAULT_VALUES(3);

    public final int value;

    SyncTrigger(int value) {
        this.value = value;
    }

    /**
     * Looks the code up linearly; any value other than 1, 2 or 3 throws IllegalArgumentException.
     */
    public static SyncTrigger fromValue(int value) {
        SyncTrigger[] values = SyncTrigger.values();

        for(int i = 0; i < values.length; ++i) {
            SyncTrigger trigger = values[i];
            if(trigger.value == value) {
                return trigger;
            }
        }

        throw new IllegalArgumentException("Unknown value");
    }
}
