package unnamed;

public class ToggleOption {
    public final String label;
    public final boolean enabled;

    /**
     * The byte parameter is ignored; this only forwards to the private constructor.
     */
    ToggleOption(String label, boolean enabled, byte unused) {
        this(label, enabled);
    }

    private ToggleOption(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
