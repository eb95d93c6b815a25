package unnamed;

/**
 * Callbacks from the carousel to its host, to create, select and remove tabs, and to start over
 * with a single new tab.
 */
public interface TabGalleryHost {
    Tab createTab(PrivacyMode mode, Tab tab);

    void selectTab(Tab tab);

    void removeTab(Tab tab);

    void openNewDefaultTab();
}
