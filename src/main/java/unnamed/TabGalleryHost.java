package unnamed;

/**
 * Callbacks from the carousel to its host, to open, activate and remove tabs and report changes.
 */
public interface TabGalleryHost {
    Tab openTab(PrivacyMode mode, Tab tab);

    void activateTab(Tab tab);

    void removeTab(Tab tab);

    void notifyChanged();
}
