package unnamed;

/**
 * An owner of the dimmer (com.opera.android.Dimmer): while it dims the screen, a tap on the
 * dimmed area asks it to go away.
 */
public interface BrowserCallback {
    void dismiss();
}
