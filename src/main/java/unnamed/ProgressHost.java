package unnamed;

/**
 * A launcher activity that can show WaveProgressFragment while startup finishes. The fragment
 * clears progressVisible and calls hideProgress once the startup flags are all set.
 */
public abstract class ProgressHost extends QueuedIntentActivity {
    /** True while the wave progress is on screen. */
    public boolean progressVisible;

    /** Takes the wave progress off the screen and goes on with the start. */
    public abstract void hideProgress(boolean animate);
}
