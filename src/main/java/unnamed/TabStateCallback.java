package unnamed;

/**
 * Told when the user has finished with the onboarding screen (its ad-blocking choice is stored
 * by then), so the host can go on to the tabs.
 */
public interface TabStateCallback {
    void onDone();
}
